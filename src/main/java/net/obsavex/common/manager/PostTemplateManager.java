/*
 * Looks up post templates, which tie a post (postManagement) to a taxonomy configuration
 * (taxonomyConf) and a taxonomyUrl. Some finders treat an empty argument as no filter and return
 * every template. Others return null on a blank id before querying, and two of them check the post
 * type through an inner join on postManagement.
 */
package net.obsavex.common.manager;

import java.util.List;

import net.obsavex.common.model.PostTemplate;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * 负责岗位与类别对应管理
 */
public class PostTemplateManager extends BaseManager {
    @SuppressWarnings("rawtypes")
    @Override
    public Class getModelClass() {
        return PostTemplate.class;
    }

    /**
     * 岗位所有的 岗位模板
     * 
     * @param postId
     * @return
     */
    @SuppressWarnings("rawtypes")
    public List findPostTemplate(String postId) {
        DetachedCriteria dc = super.getDetachedCriteria();
        // An empty postId adds no filter, so every template is returned.
        if (StringUtils.isNotEmpty(postId)) {
            dc.add(Restrictions.eq("postManagement.idStr", postId));
        }
        List list = super.findList(dc);
        return list;
    }

    /**
     * 根据岗位和分类配置查找岗位模板
     * 
     * @param postId
     * @param taxonomyId
     * @return
     */
    @SuppressWarnings("rawtypes")
    public List findByPostIdAndTaxId(String postId, String taxonomyId) {
        DetachedCriteria dc = super.getDetachedCriteria();
        // Each id filters only when it is non-empty, so with both empty every template is
        // returned.
        if (StringUtils.isNotEmpty(postId)) {
            dc.add(Restrictions.eq("postManagement.idStr", postId));
        }
        if (StringUtils.isNotEmpty(taxonomyId)) {
            dc.add(Restrictions.eq("taxonomyConf.idStr", taxonomyId));
        }
        List list = super.findList(dc);
        return list;
    }



    /**
     * 根据taxonomyConfId，roleUri查找岗位
     * 
     * @param taxonomyConfId
     * @param roleUri
     * @param postTypeCode
     * @return
     */
    public PostTemplate findByTaxonomyConfAndRoleUri(String taxonomyConfId, String roleUri
            , String postTypeCode) {
        // Both the configuration id and roleUri are required. postTypeCode is not checked, so a
        // null code is bound into the post-type comparison as is.
        if (StringUtils.isBlank(taxonomyConfId) || StringUtils.isBlank(roleUri)) {
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("taxonomyConf.idStr", taxonomyConfId));
        dc.add(Restrictions.eq("taxonomyUrl", roleUri));
        // The inner join to postManagement limits the result to templates whose post has the given
        // type. The result is read with findUniqueResult, so the three filters are meant to pick
        // out one template.
        DetachedCriteria dcPostManagement = dc.createCriteria("postManagement");
        dcPostManagement.add(Restrictions.eq("postType.code", postTypeCode));
        return (PostTemplate) super.findUniqueResult(dc);
    }

    /**
     * Makes the inherited deleteAll callable from outside this manager.
     */
    public void deleteAll(List entities) {
        super.deleteAll(entities);
    }

    /**
     * 根据taxonomyConfId，岗位类型查找岗位
     * 
     * @param taxonomyConfId
     * @param postTypeCode
     * @return
     */
    public List<PostTemplate> findByTaxonomyConfAndRole(String taxonomyConfId, String postTypeCode) {
        if (StringUtils.isBlank(taxonomyConfId)) {
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("taxonomyConf.idStr", taxonomyConfId));
        // Same join as above, but returns every template of the configuration whose post has this
        // type.
        DetachedCriteria dcPostManagement = dc.createCriteria("postManagement");
        dcPostManagement.add(Restrictions.eq("postType.code", postTypeCode));
        return super.findList(dc);
    }

    /**
     * 根据taxonomyConfId查找岗位
     * 
     * @param taxonomyConfId
     * @return
     */
    public List<PostTemplate> findByTaxonomyId(String taxonomyConfId) {
        // A blank configuration id returns null instead of querying.
        if (StringUtils.isBlank(taxonomyConfId)) {
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.eq("taxonomyConf.idStr", taxonomyConfId));
        return super.findList(dc);
    }

    /**
     * 根据taxonomyConfId获取岗位模板的集合，没有结果时返回null
     * 
     * @param param
     * @return
     */
    @SuppressWarnings("rawtypes")
    public List findListPostTemplate(String param) {
        DetachedCriteria dc = super.getDetachedCriteria();
        // A blank param returns templates of all configurations.
        if (StringUtils.isNotBlank(param)) {
            dc.add(Restrictions.eq("taxonomyConf.idStr", param));
        }
        List list = super.findList(dc);
        // An empty result is returned as null, not as an empty list.
        if (list != null && list.size() != 0) {
            return list;
        }
        return null;
    }

    /**
     * 根据岗位集合查找所有对应的PostTemplate
     * 
     * @param postIdArray
     * @return
     */
    public List<PostTemplate> findByPostIds(List<String> postIdArray) {

        // An empty id list returns null before a query; otherwise an IN over the given post ids is
        // used.
        if (postIdArray.size() <= 0) {
            return null;
        }
        DetachedCriteria dc = super.getDetachedCriteria();
        dc.add(Restrictions.in("postManagement.idStr", postIdArray));
        return super.findList(dc);
    }
}
