/*
 * Looks up and saves post entities by name, post type, type and orderNumber. Each optional filter
 * is added only when its value is non-empty, and the filters are combined with AND, so empty input
 * widens the result.
 */
package net.obsavex.common.manager;

import java.util.List;

import net.obsavex.common.model.PostManagement;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * 负责岗位的维护，如岗位名称，岗位类型等
 */
public class PostManagementManager extends BaseManager {
	@SuppressWarnings("rawtypes")
	@Override
	public Class getModelClass() {

		return PostManagement.class;
	}

	/**
	 * Casts the inherited untyped lookup to PostManagement.
	 */
	public PostManagement findById(String id) {
		return (PostManagement) super.findById(id);
	}

	/**
	 * 根据指定条件分页查找岗位
	 * 
	 * @param example
	 * @param pageParam
	 * @return
	 */
	public Page findPostManagementPageByExample(PostManagement example,
			PageParam pageParam) {
		DetachedCriteria dc = super.getDetachedCriteria();

		// The name is a substring match; the post type and type filters apply only when their code
		// is non-blank.
		if (StringUtils.isNotEmpty(example.getPostName())) {
			dc.add(Restrictions.like("postName", example.getPostName(),
					MatchMode.ANYWHERE));
		}

		if (example.getPostType() != null
				&& StringUtils.isNotBlank(example.getPostType().getCode())) {
			dc.add(Restrictions.eq("postType.code", example.getPostType()
					.getCode()));
		}

		if (example.getType() != null
				&& StringUtils.isNotBlank(example.getType().getCode())) {
			dc.add(Restrictions.eq("type.code", example.getType().getCode()));
		}
		// 排除岗位类型为3030-1010的岗位
		dc.add(Restrictions.ne("postType.code", "3030-1010"));
		
		// The page is read through the inherited pager using pageParam.
		return super.findPage(dc, pageParam);
	}

	/**
	 * 保存岗位
	 * 
	 * @param perm
	 * @return
	 */
	public PostManagement save(PostManagement perm) {
		return (PostManagement) super.save(perm);
	}

	/**
	 * 查询全部岗位
	 * 
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List findList() {
		// Overrides the no-argument list so that all posts are sorted by orderNumber, ascending.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.addOrder(Order.asc("orderNumber"));
		return super.findList(dc);
	}

	/**
	 * 岗位名称不可重复，查询岗位，名称不可重复
	 * 
	 * @param postName
	 * @return
	 */
	public PostManagement find_post_name(String postName) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// An empty postName matches no post, so null is returned without a query.
		if (StringUtils.isEmpty(postName)) {
			return null;
		}
		dc.add(Restrictions.eq("postName", postName));
		@SuppressWarnings("rawtypes")
		List list = super.findList(dc);
		if (list == null || list.size() == 0) {
			return null;
		}
		// Two or more posts with the same name raise X27Exception, so a name-uniqueness check gets
		// an exception instead of a post.
		if (list.size() > 1) {
			throw new X27Exception("岗位名称重复");
		}
		return (PostManagement) list.get(0);

	}

	/**
	 * 根据岗位类型查找岗位集合
	 * 
	 * @param postTypeCode
	 * @return
	 */
	public List<PostManagement> findByPostType(String postTypeCode) {
		if (StringUtils.isBlank(postTypeCode)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("postType.code", postTypeCode));
		return super.findList(dc);
	}
	
	/**
	 * 根据产品类型 和岗位类型查找岗位集合
	 * 
	 * @param postManagement
	 * @return
	 */
	public List<PostManagement> findByPostManagement(PostManagement postManagement) {
		
		DetachedCriteria dc = super.getDetachedCriteria();
		// A null argument or blank codes add no filter, which returns every post.
		if (postManagement != null) {
			if (postManagement.getType() != null &&StringUtils.isNotBlank(postManagement.getType().getCode())) {
				dc.add(Restrictions.eq("type.code", postManagement.getType().getCode()));
			}
			if (postManagement.getPostType() != null &&StringUtils.isNotBlank(postManagement.getPostType().getCode())) {
				dc.add(Restrictions.eq("postType.code", postManagement.getPostType().getCode()));
			}
		}
		
		return super.findList(dc);
	}

	/**
	 * 根据岗位类型编码和名称查找岗位
	 * 
	 * @param postName
	 * @param typeCode
	 * @return
	 */
	public List<PostManagement> findByNameAndType(String postName,
			String typeCode){
		DetachedCriteria dc = super.getDetachedCriteria();
		if (StringUtils.isNotEmpty(postName)) {
			dc.add(Restrictions.like("postName", postName, MatchMode.ANYWHERE));
		}
		// typeCode is compared with postType.code, not type.code; with both arguments empty, every
		// post is returned.
		if (StringUtils.isNotBlank(typeCode)) {
			dc.add(Restrictions.eq("postType.code", typeCode));
		}
		return super.findList(dc);
	}
}
