/*
 * Queries and deletes the join rows that link a user to a post (postManagement) and, optionally,
 * to a product. Most finders filter on user.idStr and then handle the product in one of two ways.
 * A nullable Boolean can require the product to be present or absent. Otherwise rows for the given
 * product id are returned together with rows that have no product, so a product-less row applies
 * to every product. Post-type filters go through an inner join on postManagement, and blank ids
 * return null or do nothing before any query runs. findHasPostByUserId builds its own Session
 * criteria with a projection, and cpoyPermission copies one product's rows onto another product
 * with native SQL.
 */
package net.obsavex.common.manager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * 负责用户与岗位对应管理
 */
public class JoinUserProPostManager extends BaseManager {

	/**
	 * Supplies the entity type for the inherited criteria helpers; findHasPostByUserId names the
	 * same class directly when it builds its own Criteria.
	 */
	@Override
	public Class<JoinUserProPost> getModelClass() {
		return JoinUserProPost.class;
	}

	/**
	 * 根据用户id查询该用户与岗位之间的关联关系
	 * 
	 * @param userId
	 *            用户id
	 * @param hasProduct
	 *            是否有产品
	 * @return
	 */
	public List<JoinUserProPost> findByUserId(String userId, Boolean hasProduct) {
		// hasProduct works three ways: null adds no product filter, true keeps only rows tied to a
		// product, and false keeps only rows without one. A blank userId returns null rather than
		// an empty list, so callers must check for null.
		if (StringUtils.isBlank(userId)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("user.idStr", userId));
		if (hasProduct != null) {
			if (hasProduct) {
				dc.add(Restrictions.isNotNull("product.idStr"));
			} else if (!hasProduct) {
				dc.add(Restrictions.isNull("product.idStr"));
			}
		}
		return super.findList(dc);
	}

	/**
	 * 根据用户id查询该用户与岗位之间的关联关系
	 * 
	 * @param userId
	 *            用户id
	 * @return
	 */
	public List<JoinUserProPost> findByUserId(String userId) {
		// Gives the same result as the other overload with hasProduct null: every row of the user,
		// with or without a product.
		if (StringUtils.isBlank(userId)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("user.idStr", userId));
		return super.findList(dc);
	}

	/**
	 * 根据产品id查询关联关系（包括未关联产品的记录）
	 * 
	 * @param productId
	 *            产品id
	 * @return
	 */
	public List<JoinUserProPost> findByProductId(String productId) {
		if (StringUtils.isBlank(productId)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		// The OR also brings back product-less rows for any productId. For example, with rows for
		// product A, product B and no product, querying A returns A's rows plus the product-less
		// rows.
		dc.add(Restrictions.or(Restrictions.eq("product.idStr", productId),
				Restrictions.isNull("product.idStr")));

		return super.findList(dc);
	}

	/**
	 * 根据岗位id精确查询关联关系
	 * 
	 * @param postId
	 *            岗位id
	 * @return
	 */
	public List<JoinUserProPost> findByPostId(String postId) {

		if (StringUtils.isBlank(postId)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();

		// Matches on the post id only; the product is ignored here.
		dc.add(Restrictions.eq("postManagement.idStr", postId));

		return super.findList(dc);
	}

	/**
	 * 根据用户ID和产品ID查找对应岗位管理
	 * 
	 * @param userId
	 *            用户ID
	 * @param proId
	 *            产品ID
	 * @return
	 */
	public List<JoinUserProPost> findByUserIdAndProId(String userId, String proId) {
		if (StringUtils.isBlank(userId)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("user.idStr", userId));
		// When proId is null, the eq branch binds a null parameter, which SQL equality never
		// matches, so only product-less rows come back. findZiPingBaoGaoByUserIdAndPostType relies
		// on this by passing null.
		dc.add(Restrictions.or(Restrictions.eq("product.idStr", proId), Restrictions.isNull("product.idStr")));

		return super.findList(dc);
	}

	/**
	 * 根据用户ID、产品ID、岗位类型查找对应岗位管理
	 * 
	 * @param userId
	 *            用户ID
	 * @param proId
	 *            产品ID
	 * @param postTypeCode
	 *            岗位类型编码
	 * @return
	 */
	public List<JoinUserProPost> findByUserIdAndProId(String userId, String proId, String postTypeCode) {
		if (StringUtils.isBlank(userId)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("user.idStr", userId));
		dc.add(Restrictions.or(Restrictions.eq("product.idStr", proId), Restrictions.isNull("product.idStr")));
		// createCriteria adds an inner join to the post, so postType.code is checked on the joined
		// post, and rows without a post drop out.
		DetachedCriteria dcPostManagement = dc.createCriteria("postManagement");
		dcPostManagement.add(Restrictions.eq("postType.code", postTypeCode));

		return super.findList(dc);
	}

	/**
	 * 根据用户ID和产品ID和岗位ID查找对应岗位管理
	 * 
	 * @param userId
	 *            用户ID
	 * @param proId
	 *            产品ID
	 * @param postId
	 *            岗位ID
	 * @return
	 */
	public JoinUserProPost findByUserIdAndProIdAndPostId(String userId, String proId, String postId) {
		// Unlike the other finders, this one needs all three ids before it queries.
		if (StringUtils.isBlank(userId) || StringUtils.isBlank(proId) || StringUtils.isBlank(postId)) {
			return null;
		}

		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("user.idStr", userId));
		dc.add(Restrictions.or(Restrictions.eq("product.idStr", proId), Restrictions.isNull("product.idStr")));
		dc.add(Restrictions.eq("postManagement.idStr", postId));

		List<JoinUserProPost> list = super.findList(dc);

		// Several rows can match, for example one for proId and one with no product. No order is
		// added, so the query decides which of them comes first and is returned.
		if (list == null || list.size() == 0) {
			return null;
		}
		return list.get(0);
	}
	
	/**
	 * 根据用户ID和岗位类型查找对应岗位管理集合
	 * @param userId
	 *            用户ID
	 * @param postTypeCode
	 *            岗位类型编码
	 * @param hasProduct
	 *            是否有产品
	 * 
	 * @return
	 */
	public List<JoinUserProPost> findByUserIdAndPostType(String userId,String postTypeCode,Boolean hasProduct) {
		if (StringUtils.isBlank(userId)) {
			return null;
		}
		// hasProduct filters the same way as in findByUserId, and the post type is checked through
		// an inner join on postManagement.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("user.idStr", userId));
		if (hasProduct != null) {
			if (hasProduct) {
				dc.add(Restrictions.isNotNull("product.idStr"));
			} else if (!hasProduct) {
				dc.add(Restrictions.isNull("product.idStr"));
			}
			
		}
		DetachedCriteria dcPostManagement = dc.createCriteria("postManagement");
		dcPostManagement.add(Restrictions.eq("postType.code", postTypeCode));
		return super.findList(dc);
	}

	/**
	 * 根据用户ID和岗位类型和产品ID查找对应岗位管理集合
	 * 
	 * @param userId
	 *            用户ID
	 * @param productId
	 *            产品ID
	 * @param postTypeCode
	 *            岗位类型编码
	 * @return
	 */
	public List<JoinUserProPost> findByUserIdAndProIdAndPostType(String userId,String productId, String postTypeCode) {
		// productId may be null, which limits the result to product-less rows, as described for
		// findByUserIdAndProId.
		if (StringUtils.isBlank(userId) || StringUtils.isBlank(postTypeCode)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("user.idStr", userId));
		dc.add(Restrictions.or(Restrictions.eq("product.idStr", productId), Restrictions.isNull("product.idStr")));
		DetachedCriteria dcPostManagement = dc.createCriteria("postManagement");
		dcPostManagement.add(Restrictions.eq("postType.code", postTypeCode));

		return super.findList(dc);
	}


	/**
	 * 子公司查询所有临时报告
	 * 
	 * @param userId
	 * @param postTypeCode
	 * @return 所有临时报告列表
	 */
	public List<JoinUserProPost> findZiPingBaoGaoByUserIdAndPostType(String userId,String postTypeCode) {
		if (StringUtils.isBlank(userId) || StringUtils.isBlank(postTypeCode)) {
			return null;
		}
		// Returns the union of two queries. The first joins both postManagement and product and
		// keeps rows whose product has one fixed type code. The second adds the user's
		// product-less rows of the same post type.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("user.idStr", userId));
		DetachedCriteria dcPostManagement = dc.createCriteria("postManagement");
		dcPostManagement.add(Restrictions.eq("postType.code", postTypeCode));
		DetachedCriteria dcProduct = dc.createCriteria("product");
		dcProduct.add(Restrictions.eq("type.code", "3010-0003"));
		List<JoinUserProPost> list = new ArrayList<JoinUserProPost>();
		// The ArrayList created just above is replaced by the findList result, so addAll below
		// appends to the list returned by the query.
		list=  super.findList(dc);
		
		
		// The two parts cannot overlap. The first part's inner join on product requires a product,
		// while the null productId here matches only rows without one.
		List<JoinUserProPost> notProductlist = findByUserIdAndProIdAndPostType(userId, null, postTypeCode);
		if(notProductlist!=null&&notProductlist.size()>0) {
			list.addAll(notProductlist);
		}
		
		return list;
	}
	
	/**
	 * 根据用户ID和岗位ID查找对应岗位管理
	 * @param userId
	 *            用户ID
	 * @param postId
	 *            岗位ID
	 * @param hasProduct
	 *            是否类型产品岗位
	 * 
	 * @return
	 */
	public List<JoinUserProPost> findByUserIdAndPostId(String userId,String postId,Boolean hasProduct) {
		if (StringUtils.isBlank(userId) || StringUtils.isBlank(postId)) {
			return null;
		}
		
		// Both ids are required; hasProduct narrows the result the same way as in findByUserId.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("user.idStr", userId));
		dc.add(Restrictions.eq("postManagement.idStr", postId));
		if (hasProduct != null) {
			if (hasProduct) {
				dc.add(Restrictions.isNotNull("product.idStr"));
			} else if (!hasProduct) {
				dc.add(Restrictions.isNull("product.idStr"));
			}
			
		}
	
		
		return super.findList(dc);
	}

	/**
	 * 根据产品id删除关联关系
	 * 
	 * @param productId
	 *            产品id
	 */
	public void deleteByProductId(String productId) {
		if (StringUtils.isBlank(productId)) {
			return;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		// Only this product's own rows are selected; rows with no product are kept.
		dc.add(Restrictions.eq("product.idStr", productId));
		// The matching rows are loaded and then deleted as entities; an empty result returns
		// before deleteAll is called.
		List list = super.findList(dc);
		if (list == null || list.isEmpty())
			return;
		
		super.deleteAll(list);
	}

	
	/**
	 * 根据岗位id删除关联关系
	 * 
	 * @param PostManagementId
	 *            岗位id
	 */
	public void deleteByPostManagementId(String PostManagementId) {
		if (StringUtils.isBlank(PostManagementId)) {
			return;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		// Deletes every row for this post, whatever its user or product.
		dc.add(Restrictions.eq("postManagement.idStr", PostManagementId));
		List list = super.findList(dc);
		if (list == null || list.isEmpty())
			return;
		
		super.deleteAll(list);
	}
	
	
	
	/**
	 * 根据产品类型精确查询关联关系
	 * 
	 * @param productType
	 *            产品类型编码
	 * @return
	 */
	public List<JoinUserProPost> findByProductType(String productType) {

		// Only rows with a product are returned. A blank productType returns all of them;
		// otherwise an inner join on product filters by the type code.
		DetachedCriteria dc = super.getDetachedCriteria();

		dc.add(Restrictions.isNotNull("product.idStr"));
		if (StringUtils.isNotBlank(productType)) {
			DetachedCriteria dcProduct = dc.createCriteria("product");
			dcProduct.add(Restrictions.eq("type.code", productType));
		}
		return super.findList(dc);
	}

	/**
	 * 子公司查询哪些产品已经设置岗位
	 * 
	 * @param userId
	 *            用户id
	 * @param hasProduct
	 *            是否有产品
	 * @return
	 */
	public Set<String> findHasPostByUserId(String userId, Boolean hasProduct) {
		// A blank userId returns an empty set here, not null as in the list finders.
		Set<String> setStr = new HashSet<String>();
		if (StringUtils.isBlank(userId)) {
			return setStr;
		}

		// Runs a Session Criteria with a projection, so each result row is an Object[] rather than
		// an entity.
		Session session = getSession();
		ProjectionList projectionList = Projections.projectionList();

		// 添加分组
		projectionList.add(Projections.groupProperty("product.idStr"));
		// Each result row is [product id, row count], with one row per product id; the count is
		// always at least 1.
		projectionList.add(Projections.rowCount());

		Criteria criteria = session.createCriteria(JoinUserProPost.class);
		
		criteria.add(Restrictions.eq("user.idStr", userId));
		// With false, only the null-product group remains, and the loop skips it, so the set comes
		// back empty.
		if (hasProduct != null) {
			if (hasProduct) {
				criteria.add(Restrictions.isNotNull("product.idStr"));
			} else if (!hasProduct) {
				criteria.add(Restrictions.isNull("product.idStr"));
			}
		}

		// 添加投影列表
		criteria.setProjection(projectionList);
		List list = criteria.list();

		Object[] objectArray;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			objectArray = (Object[]) iterator.next();
			// 未关联产品的分组没有产品id
			if (objectArray[0] == null) {
				continue;
			}
			String productId = objectArray[0].toString();
			// Parsing the count through toString works whichever numeric type the projection
			// returns. Example: rows for product A twice, B once and none once give the groups
			// (A,2), (B,1) and (null,1), which yield {A, B}.
			int count = Integer.parseInt(objectArray[1].toString());
			if (!setStr.contains(productId) && count > 0) {
				setStr.add(productId);
			}
		}

		return setStr;
	}

	/**
	 * 复制权限
	 * @param srcProductId 原权限的产品
	 * @param targetProductId 目标产品
	 * @throws HibernateException
	 */
	public void cpoyPermission(String srcProductId, String targetProductId)
			throws HibernateException {
		Session session = getSession();
		// The class name of the dialect chooses the id function: sys_guid() for Oracle and uuid()
		// for MySQL.
		String dialect = ((Object) getDialect()).getClass().getName();
		String sql = "insert into join_user_pro_post(id,user_id,product_id,postmanagement_id) select ";
		if (dialect.indexOf("Oracle") > -1) {
			sql += " sys_guid() ";
		} else if (dialect.indexOf("MySQL") > -1) {
			sql += " uuid() ";
		}
		// Copies each source row with the target product id, keeping its user and post. The NOT IN
		// skips user/post pairs the target already has. Example: source (u1,p1),(u2,p1) and target
		// (u1,p1) insert only (u2,p1), so running the copy again adds nothing.
		sql += " , user_id, ? ,postmanagement_id from join_user_pro_post where PRODUCT_ID = ? and (user_id,postmanagement_id) not in (select user_id,postmanagement_id from join_user_pro_post where PRODUCT_ID = ?)";
		Query query = session.createSQLQuery(sql);
		// The bind order follows the placeholders: the target id in the select list, the source id
		// in the WHERE clause, then the target id in the subquery.
		query.setString(0, targetProductId);
		query.setString(1, srcProductId);
		query.setString(2, targetProductId);
		query.executeUpdate();
	}
}
