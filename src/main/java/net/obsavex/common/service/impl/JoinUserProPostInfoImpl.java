/*
 * Holds one user's product-post permission records and answers permission queries from precomputed
 * sets. The constructor turns each JoinUserProPost into a string key by concatenating post id and
 * user id, plus the product id when the record has a product. Records without a product grant the
 * permission for any product id. The check methods rebuild the same keys and test membership, so
 * the concatenation order must match between construction and lookup.
 */
package net.obsavex.common.service.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.service.JoinUserProPostInfo;
import net.obsavex.product.model.Product;
import net.obsavex.x27.core.model.User;

/**
 * 这个类不是业务类；只是存储，业务运算的model
 * */
public class JoinUserProPostInfoImpl implements JoinUserProPostInfo {
	/**
	 * Replaced by the constructor argument as given, so it is null when null is passed.
	 */
	private List<JoinUserProPost> juppList = new ArrayList<JoinUserProPost>();

	private Set<String> quanXian_HasProductSet = new HashSet<String>();

	private Set<String> quanXian_NoHasProductSet = new HashSet<String>();

	private boolean isAdmin = false;

	/**
	 * Product ids are collected only while no product-less record has been seen. After one is
	 * seen, later ids are not added, since isHasQuanXianByProductId then returns true anyway.
	 */
	private Set<String> hasQuanXianProductIdSet = new HashSet<String>();
	

	private boolean isHasTongYongQuanXian = false;

	/**
	 * The user must be non-null, since its admin flag is read first.
	 */
	public JoinUserProPostInfoImpl(List<JoinUserProPost> juppList,User user) {
		isAdmin = user.userIsAdmin();
		this.juppList = juppList;
		if (juppList != null && juppList.size() > 0) {
			for (JoinUserProPost jupp : juppList) {
				Product pro = jupp.getProduct();
				String postId = jupp.getPostManagement().getIdStr();
				String userId = jupp.getUser().getIdStr();

				StringBuilder sb = new StringBuilder(postId);
				sb.append(userId);
				if (pro == null) {
					quanXian_NoHasProductSet.add(sb.toString());
					if (!isHasTongYongQuanXian) {
						isHasTongYongQuanXian = true;
					}
				} else {
					sb.append(pro.getIdStr());
					quanXian_HasProductSet.add(sb.toString());
					if (!isHasTongYongQuanXian) {
						hasQuanXianProductIdSet.add(pro.getIdStr());
					}
				}
			}
		}
	}

	/**
	 * Checks the general key postId+userId first, then postId+userId+productId. Example: post p1,
	 * user u1 and product x test p1u1, then p1u1x.
	 */
	public boolean isHasQuanXianByUserIdAndPostIdAndProductId(String userId,
			String postId, String productId) {

		boolean boo = false;
		StringBuilder sb = new StringBuilder(postId);
		sb.append(userId);
		boo = (quanXian_NoHasProductSet != null && quanXian_NoHasProductSet
				.contains(sb.toString()));
		if (boo) {
			return boo;
		}

		sb.append(productId);
		boo = (quanXian_HasProductSet != null && quanXian_HasProductSet
				.contains(sb.toString()));
		return boo;
	}
	/**
	 * The isAdmin parameter, not the field, enables the admin shortcut, and then only if the user
	 * is an admin. A null user, post or product contributes an empty string to the key.
	 */
	public boolean isHasQuanXianByUserAndPostAndProduct(boolean isAdmin,
			User user, PostManagement post, Product product) {

		boolean boo = false;
		String userId = "";
		String postId = "";
		String proId = "";

		if (isAdmin) {
			if (user != null && user.userIsAdmin()) {
				return true;
			}
		}
		if (user != null) {
			userId = user.getIdStr();
		}
		if (post != null) {
			postId = post.getIdStr();
		}
		if (product != null) {
			proId = product.getIdStr();
		}

		return this.isHasQuanXianByUserIdAndPostIdAndProductId(userId, postId,
				proId);
	}

	public List<JoinUserProPost> getJuppList() {
		return juppList;
	}

	public Set<String> getQuanXian_HasProductSet() {
		return quanXian_HasProductSet;
	}

	public Set<String> getQuanXian_NoHasProductSet() {
		return quanXian_NoHasProductSet;
	}

	public boolean isAdmin() {
		return isAdmin;
	}

	public Set<String> getHasQuanXianProductIdSet() {
		return hasQuanXianProductIdSet;
	}

	public boolean isHasTongYongQuanXian() {
		return isHasTongYongQuanXian;
	}

	public boolean isHasQuanXianByProductId(String productId) {
		if (isHasTongYongQuanXian()) {
			return true;
		} else {
			return hasQuanXianProductIdSet.contains(productId);
		}
	}

	
}
