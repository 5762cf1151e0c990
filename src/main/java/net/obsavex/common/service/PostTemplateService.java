package net.obsavex.common.service;

import java.util.List;

import net.obsavex.common.model.PostTemplate;

/**
 * 工作流 模板关系
 * 
 * 
 */
public interface PostTemplateService {


	/**
	 * 功能描述：根据工作流ID，查询工作流下的模板信息（只取单报告模板信息）
	 * 
	 * @param productPostId
	 * @return
	 */
	public List findPostTemplate(String productPostId);

	/**
	 * 删除工作流信息 ,同时删除对应的模板，包含父子关系
	 * 参    数：String[] s1
	 * 返    回：void
	 */
	public void delArrayTemplates(String[] s1);

	/**
	 * 保存工作流程模板
	 * 参    数：List<PostTemplate> postTemplateList
	 * 返    回：void
	 */
	public void save(List<PostTemplate> postTemplateList);
	
	/**
	 * 根据 岗位Id 宣传公司Id 查询 
	 * 参    数：String postId
	 * 参    数：String taxId
	 * 返    回：List<PostTemplate>
	 */
	public List<PostTemplate> findByPostIdAndTaxId(String postId,String taxId);

	/**
	 * 参    数：String id
	 * 参    数：String templateName
	 * 参    数：String taxonomyUri
	 * 返    回：PostTemplate
	 */
	public PostTemplate findByTaxonomyConfAndRoleUri(String id, String templateName, String taxonomyUri);

	/**
	 * 参    数：String id
	 * 参    数：String templateType
	 * 返    回：List<PostTemplate>
	 */
	public List<PostTemplate> findByTaxonomyConfAndRole(String id, String templateType);

	/**
	 * 参    数：List<String> postIds
	 * 返    回：List<PostTemplate>
	 */
	public List<PostTemplate> findByPostIds(List<String> postIds);

	/**
	 * 功    能：根据分类Id 查找工作流模板
	 * 参    数：String taxonomyId
	 * 返    回：List<PostTemplate>
	 */
	public List<PostTemplate> findByTaxonomyId(String taxonomyId);

}
