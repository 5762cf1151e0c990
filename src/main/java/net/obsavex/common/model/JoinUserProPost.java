/*
 * Records that one User holds one PostManagement post on one Product, with a remove flag that
 * defaults to false. InitPostExist reads these rows through getProduct and getPostManagement. For
 * logging, the class supplies a constant code, an ordered value map, and a display name that joins
 * user, product and post.
 */
package net.obsavex.common.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.product.model.Product;
import net.obsavex.x27.core.model.User;

/**
 * 用户分配产品岗位
 */
public class JoinUserProPost extends BaseLogModel {

	private String idStr;
	/**
	 * 用户
	 */
	private User user;

	/**
	 * 产品
	 */
	private Product product;

	/**
	 * 岗位
	 */
	private PostManagement postManagement;
	private boolean remove = false;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public PostManagement getPostManagement() {
		return postManagement;
	}

	public void setPostManagement(PostManagement postManagement) {
		this.postManagement = postManagement;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0330";
	}

	@Override
	public Map<String, Object> importantToString() {
		// LinkedHashMap keeps insertion order, so the log lists id, post, product and user in the
		// order written here.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("主键", getIdStr());
		map.put("岗位", getPostManagement());
		map.put("产品", getProduct());
		map.put("用户", getUser());
		return map;
	}

	/**
	 * A missing part is skipped, but the dash in front of a present product or post is still
	 * written. With no user, the name therefore starts with a dash: a product shown as "A" and a
	 * post shown as "B" give "-A-B".
	 */
	@Override
	public String signLogName() {
		StringBuilder sb = new StringBuilder();
		if (getUser() != null) {
			sb.append(getUser().signLogName());
		}
		if (getProduct() != null) {
			sb.append("-");
			sb.append(getProduct().signLogName());
		}
		if (getPostManagement() != null) {
			sb.append("-");
			sb.append(getPostManagement().signLogName());
		}
		return sb.toString();
	}

}
