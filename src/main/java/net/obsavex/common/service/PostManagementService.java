package net.obsavex.common.service;

import java.util.List;

import net.obsavex.common.model.PostManagement;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 岗位管理信息维护
 * 
 */
public interface PostManagementService {

	/**
	 * 根据试图参数分页查找岗位管理数据
	 * 参    数：PostManagement ptm
	 * 参    数：PageParam pageParam
	 * 返    回：Page
	 */
	public Page findPostManagementPageByExample(PostManagement ptm, PageParam pageParam);

	/**
	 * 功    能：保存岗位管理信息，岗位管理名称唯一性判断，先删除失效的同名岗位
	 * 参    数：PostManagement postManagement
	 * 返    回：void
	 */
	public void save(PostManagement postManagement);

	/**
	 * 参    数：PostManagement ptm
	 * 返    回：void
	 */
	public void updatePostManageByParam(PostManagement ptm);

	/**
	 * 参    数：String idstr
	 * 返    回：void
	 */
	public void delPostManages(String idstr);

	/**
	 * 功    能：返回未被锁定的岗位列表
	 * 返    回：List
	 */
	public List findList();

	/**
	 * 参    数：String id
	 * 返    回：PostManagement
	 */
	public PostManagement findPostManages(String id);

	/**
	 * 查询岗位是否重名，并且1-启用/0-停用
	 * 参    数：PostManagement postManagement
	 * 返    回：List<PostManagement>
	 */
	public List<PostManagement> findByPostManagement(PostManagement postManagement);

	/**
	 * 参    数：String name
	 * 参    数：String productType
	 * 返    回：List<PostManagement>
	 */
	public List<PostManagement> findByNameAndType(String name, String productType);

	/**
	 * 参    数：String postId
	 * 返    回：PostManagement
	 */
	public PostManagement findById(String postId);

	/**
	 * 通过岗位类型查找岗位信息
	 */
	public List<PostManagement> findByPostType(String postTypeCode);

	public List<PostManagement> findByType(String typeCode);

}
