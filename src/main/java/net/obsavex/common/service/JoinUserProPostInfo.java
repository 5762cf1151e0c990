package net.obsavex.common.service;

import net.obsavex.common.model.PostManagement;
import net.obsavex.product.model.Product;
import net.obsavex.x27.core.model.User;

/**
 * 用户所拥有的产品岗位信息产品岗位枚举
 * 
 * 
 */
public interface JoinUserProPostInfo {
	
	/**
	 * 根据 用户Id 、 岗位Id 、产品Id 返回有数据权限的信息
	 * 
	 * @param userId	非空	
	 * @param postId	非空 
	 * @param productId	非空
	 * @return
	 */
	public boolean isHasQuanXianByUserIdAndPostIdAndProductId(String userId, String postId, String productId);
	/**
	 * Takes the admin flag as an argument instead of deciding it. isHasQuanXianByProductId works
	 * from the logged-in user instead.
	 */
	public boolean isHasQuanXianByUserAndPostAndProduct(boolean isAdmin, User user,PostManagement postManagement, Product product);
	/**
	 * 判断当前 用户是否是管理员
	 * 
	 * @return
	 */
	public boolean isAdmin();
	

	/**
	 * 返回当前 登陆用户在该产品下是否有权限
	 * @param productId
	 * @return 
	 */
	public boolean isHasQuanXianByProductId(String productId);
	 

}
