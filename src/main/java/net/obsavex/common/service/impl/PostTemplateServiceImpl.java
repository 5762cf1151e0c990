/*
 * Stores and looks up the links between posts and taxonomy templates, delegating to
 * PostTemplateManager. Saving rejects a template whose taxonomy configuration, taxonomy URL and
 * post type code are already linked to a post.
 */
package net.obsavex.common.service.impl;

import java.util.List;

import net.obsavex.common.manager.PostTemplateManager;
import net.obsavex.common.model.PostTemplate;
import net.obsavex.common.service.PostTemplateService;
import net.obsavex.x27.exception.X27Exception;

/**
 * 
 * @Description 岗位与模板关联表业务逻辑层实现
 * 
 */
public class PostTemplateServiceImpl implements PostTemplateService {

	private PostTemplateManager postTemplateManager;

	public void setPostTemplateManager(PostTemplateManager postTemplateManager) {
		this.postTemplateManager = postTemplateManager;
	}

	@Override
	public List findPostTemplate(String postId) {
		return postTemplateManager.findPostTemplate(postId);
	}

	@Override
	public List<PostTemplate> findByPostIdAndTaxId(String postId,String taxId) {
		return postTemplateManager.findByPostIdAndTaxId(postId,taxId);
		
	}

	@Override
	public void delArrayTemplates(String[] idArray) {
		// A null array is ignored; ids are deleted one at a time in array order.
		if(idArray != null){
			for(int i=0;i<idArray.length;i++){
				postTemplateManager.deleteById(idArray[i]);
			}
		}
	}

	@Override
	public void save(List<PostTemplate> list) {
		if(list == null || list.size() <= 0){
			return;
		}
		for(PostTemplate postTemplate:list){
			PostTemplate post = postTemplateManager.findByTaxonomyConfAndRoleUri(postTemplate.getTaxonomyConf().getIdStr(),postTemplate.getTaxonomyUrl(),postTemplate.getPostManagement().getPostType().getCode());
			if(post != null){
				throw new X27Exception(post.getTaxonomyName()+"已关联岗位："+post.getPostManagement().getPostName()+",不能添加");
			}

			postTemplateManager.save(postTemplate);
		}
	}

	@Override
	public List<PostTemplate> findByPostIds(List<String> postIdArray) {
		return postTemplateManager.findByPostIds(postIdArray);
	}

	@Override
	public PostTemplate findByTaxonomyConfAndRoleUri(String taxonomyConfId,
			String roleUri,String postTypeCode) {
		return postTemplateManager.findByTaxonomyConfAndRoleUri(taxonomyConfId, roleUri,postTypeCode);
	}

	@Override
	public List<PostTemplate> findByTaxonomyConfAndRole(String taxonomyConfId,
			String postTypeCode) {
		return postTemplateManager.findByTaxonomyConfAndRole(taxonomyConfId,postTypeCode);
	}

	@Override
	public List<PostTemplate> findByTaxonomyId(String taxonomyConfId) {
		return postTemplateManager.findByTaxonomyId(taxonomyConfId);
	}
}
