/*
 * Manages the links between users, posts and, optionally, products, delegating storage to
 * JoinUserProPostManager and loading users, posts and products through the other managers. Writes
 * go through save(JoinUserProPost), which inserts a link only when its user, product and post
 * triple is absent and deletes it when the link is flagged for removal. The list and set variants
 * funnel into it and then run deleteRepeatData to drop duplicate triples. save_tongyong keeps a
 * separate set of product-less links in step with a given id string. Most reads delegate, some
 * adding filters by post type code, product validity or report period.
 */
package net.obsavex.common.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.JoinUserProPostManager;
import net.obsavex.common.manager.PostManagementManager;
import net.obsavex.common.model.InitPostExist;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostByInitEnum;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.common.template.InterimTemplateEnum;
import net.obsavex.common.template.model.Template;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.x27.core.manager.UserManager;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.util.text.StrUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;

/**
 * 
 * @Description 填报、审核岗位、产品详情业务逻辑层实现
 * 
 */
public class JoinUserProPostServiceImpl implements JoinUserProPostService {

	private JoinUserProPostManager joinUserProPostManager;
	private ProductManager productManager;
	private UserManager userManager;
	private PostManagementManager postManagementManager;

	public void setPostManagementManager(
			PostManagementManager postManagementManager) {
		this.postManagementManager = postManagementManager;
	}

	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}

	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}

	@Override
	public Set<String> findHasPostByUserId(String userId, Boolean hasProduct) {
		return joinUserProPostManager.findHasPostByUserId(userId, hasProduct);
	}

	@Override
	public void resetAuthorise(String userId) {
		List<JoinUserProPost> list = joinUserProPostManager.findByUserId(userId,
				null);
		if (list != null) {
			for (JoinUserProPost jupp : list) {
				joinUserProPostManager.delete(jupp);
			}
		}
	}

	@Override
	public void save_tongyong(String postIds,String userId) {
		Set<String> postIdSet = new HashSet<String>();
		if (StringUtils.isNotBlank(postIds)) {
			postIdSet.addAll(StrUtils.str2List(postIds));
		}
		List<JoinUserProPost> juppList = joinUserProPostManager
				.findByUserId(userId,false);
		for (JoinUserProPost jupp : juppList) {
			String postId = jupp.getPostManagement().getIdStr();
			// Removing matched ids leaves in the set only the posts that still need a new link.
			if (postIdSet.contains(postId)) {
				postIdSet.remove(postId);
			} else {
				joinUserProPostManager.delete(jupp);
			}
		}
		if (postIdSet != null && postIdSet.size() > 0) {
			// The user is loaded once and shared by every new link created below.
			User user = userManager.findById(userId);
			
			for(String postId:postIdSet){
				PostManagement post = postManagementManager.findById(postId);
				JoinUserProPost jupp = new JoinUserProPost();
				jupp.setPostManagement(post);
				jupp.setUser(user);
				joinUserProPostManager.save(jupp);
			}
		}
	}

	@Override
	public synchronized void save(final JoinUserProPost param) {
		JoinUserProPost entity = joinUserProPostManager
				.findByUserIdAndProIdAndPostId(param.getUser().getIdStr(),
						param.getProduct().getIdStr(), param
								.getPostManagement().getIdStr());
		if (param.isRemove()) {
			if (entity != null) {
				joinUserProPostManager.delete(entity);
				return;
			}
		} else {
			if (entity == null) {
				joinUserProPostManager.save(param);
			}
		}
	}

	@Override
	public synchronized boolean save(List<JoinUserProPost> list) {
		if (list == null || list.size() == 0) {
			return false;
		}
		for (JoinUserProPost joinUserProPost : list) {
			save(joinUserProPost);
		}
		// Runs once after all entries, so duplicate triples in the table are reduced to one.
		deleteRepeatData();
		return true;
	}

	@Override
	public void deleteRepeatData() {
		List<JoinUserProPost> list = joinUserProPostManager.findList();
		if (list == null || list.size() == 0) {
			return;
		}
		List<String> needRemoveDataIdList = new ArrayList<String>();
		Set<String> set = new HashSet<String>();
		for (JoinUserProPost joinUserProPost : list) {
			Product product = joinUserProPost.getProduct();
			if (product == null) {
				continue;
			}
			StringBuffer key = new StringBuffer();
			key.append(joinUserProPost.getUser().getIdStr());
			key.append(product.getIdStr());
			key.append(joinUserProPost.getPostManagement().getIdStr());
			if (set.contains(key.toString())) {
				needRemoveDataIdList.add(joinUserProPost.getIdStr());
			} else {
				set.add(key.toString());
			}
		}
		if (needRemoveDataIdList != null && needRemoveDataIdList.size() > 0) {
			joinUserProPostManager.deleteByIdList(needRemoveDataIdList);
		}
	}

	@Override
	public List<JoinUserProPost> findByUserId(String userId, Boolean hasProduct) {
		return joinUserProPostManager.findByUserId(userId, hasProduct);
	}

	@Override
	public List<JoinUserProPost> findByProductId(String productId) {
		return joinUserProPostManager.findByProductId(productId);
	}

	@Override
	public List<JoinUserProPost> findByPostId(String postId) {
		return joinUserProPostManager.findByPostId(postId);
	}

	@Override
	public Map<String, Object> getReportQianXianMap(String productId, User user) {
		Map map = new HashMap();
		InitPostExist initPostExist = null;
		if (StringUtils.isNotBlank(productId)) {
			initPostExist = findPostInitExist(user.getIdStr(), productId);
		} else {
			List<JoinUserProPost> joinList = findByUserId(user.getIdStr(), null);
			initPostExist = new InitPostExist(joinList);
		}
		map.put("initPostExist", initPostExist);
		return map;
	}

	@Override
	public Set<String> findAllPostByProductType(String productType) {
		Set<String> set = new HashSet<String>();
		List<Product> proList = productManager
				.findZaiChangProductType(productType);
		int proListSize = 0;
		if (proList != null && proList.size() > 0) {
			proListSize = proList.size();
		}
		if (proListSize >= 0) {
			Map<String, Integer> juppCountMap = new HashMap<String, Integer>();
			List<JoinUserProPost> juppList = joinUserProPostManager
					.findByProductType(productType);
			if (juppList != null && juppList.size() > 0) {
				for (JoinUserProPost jupp : juppList) {
					PostManagement post = jupp.getPostManagement();
					User user = jupp.getUser();
					if (post == null || post.getPostType() == null
							|| user == null) {
						continue;
					}
					if ("3030-1030".equals(post.getPostType().getCode())) {
						continue;
					}
					if (jupp.getProduct() == null
							|| jupp.getProduct().getValidity() == null) {
						continue;
					}
					if ("8001-0002".equals(jupp.getProduct().getValidity()
							.getCode())) {
						continue;
					}
					String key = new StringBuilder().append(user.getIdStr())
							.append(",").append(post.getIdStr()).toString();
					Integer value = juppCountMap.get(key);
					if (value == null) {
						value = 1;
					} else {
						value++;
					}
					juppCountMap.put(key, value);
				}
			}
			if (juppCountMap != null && juppCountMap.size() > 0) {
				Set<String> keySet = juppCountMap.keySet();
				for (String key : keySet) {
					// get returns an Integer that is unboxed for the comparison with the int size.
					if (juppCountMap.get(key) == proListSize) {
						set.add(key);
					}
				}
				return set;
			}
		}
		return set;
	}

	@Override
	public void save(Set<String> userIdPostIdSet, Product product) {
		Map<String, User> userMap = new HashMap<String, User>();
		Map<String, PostManagement> postMap = new HashMap<String, PostManagement>();
		List<JoinUserProPost> juppList = new ArrayList<JoinUserProPost>();
		if (userIdPostIdSet != null && userIdPostIdSet.size() > 0
				&& product != null) {
			for (String str : userIdPostIdSet) {
				List<String> strList = StrUtils.str2List(str);
				if (strList != null && strList.size() == 2) {
					String userId = strList.get(0);
					String postId = strList.get(1);
					User user = null;
					if (userMap.get(userId) != null) {
						user = userMap.get(userId);
					} else {
						user = userManager.findById(userId);
					}

					PostManagement post = null;
					if (postMap.get(postId) != null) {
						post = postMap.get(postId);
					} else {
						post = postManagementManager.findById(postId);
					}
					JoinUserProPost jupp = new JoinUserProPost();
					if (user != null && post != null) {
						jupp.setProduct(product);
						jupp.setUser(user);
						jupp.setPostManagement(post);
						juppList.add(jupp);
					}
				}
			}
			save(juppList);
		}
	}

	@Override
	public InitPostExist findPostInitExist(String userId, String proId) {
		List<JoinUserProPost> joinList = findByUserIdAndProIdAndPostType(
				userId, proId, "3030-1010");
		return new InitPostExist(proId, joinList);
	}

	@Override
	public List<JoinUserProPost> findByUserIdAndPostId(String userId,
			String postId, Boolean hasProduct) {
		return joinUserProPostManager.findByUserIdAndPostId(userId, postId,hasProduct);
	}

	/**
	 * Collects the product ids of the user's links on the post identified by initEnum. Returns
	 * null, not an empty set, when initEnum is null or no link is found, so callers must check for
	 * null. Every link found must carry a product.
	 */
	public Set<String> findProductList(String userId, PostByInitEnum initEnum,
			Boolean hasProduct) {
		if (initEnum == null) {
			return null;
		}
		Set<String> set = new HashSet<String>();
		List<JoinUserProPost> list = joinUserProPostManager
				.findByUserIdAndPostId(userId, initEnum.getIdStr(), hasProduct);
		if (list == null || list.size() == 0) {
			return null;
		}
		for (JoinUserProPost joinUserProPost : list) {
			String productId = joinUserProPost.getProduct().getIdStr();
			set.add(productId);
		}
		return set;
	}

	@Override
	public List<JoinUserProPost> findByUserIdAndProIdAndPostType(
			String userId, String proId, String postTypeCode) {
		return joinUserProPostManager.findByUserIdAndProId(userId, proId,
				postTypeCode);
	}

	@Override
	public JoinUserProPost findByUserIdAndProIdAndPostId(String userId,
			String productId, String postId, Report report) {
		Template template = report.getTemplate();
		if ("2002-2177".equals(report.getPeriod().getCode())
				&& InterimTemplateEnum.parse(template.getIdStr()).getIsFoundCompany()) {
			List<JoinUserProPost> foundList = joinUserProPostManager.findByUserIdAndPostId(userId,
					postId, true);
			if (foundList != null && foundList.size() > 0) {
				return foundList.get(0);
			}
		}
		JoinUserProPost joinUserProPost = joinUserProPostManager
				.findByUserIdAndProIdAndPostId(userId, productId, postId);
		return joinUserProPost;
	}

	@Override
	public List<JoinUserProPost> findByUserIdAndPostType(String userId,
			String postType, Boolean hasProduct) {
		return joinUserProPostManager.findByUserIdAndPostType(userId, postType,
				hasProduct);
	}

	public List<JoinUserProPost> findZiPingBaoGaoByUserIdAndPostType(
			String userId, String postTypeCode) {
		return joinUserProPostManager.findZiPingBaoGaoByUserIdAndPostType(
				userId, postTypeCode);
	}

	public void setJoinUserProPostManager(
			JoinUserProPostManager joinUserProPostManager) {
		this.joinUserProPostManager = joinUserProPostManager;
	}

	@Override
	public void cpoyPermission(final String srcProductId, final String targetProductId)
			throws HibernateException {
		joinUserProPostManager.cpoyPermission(srcProductId, targetProductId);
	}
}
