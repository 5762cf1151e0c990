package net.obsavex.common.service;

import net.obsavex.common.model.PriCopyTask;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 附注模板key值转换交换表(PriCopyTask)表数据服务层接口
 */
public interface PriCopyTaskService {


	
	/**
	 * 根据试图参数分页查找PriCopyTask数据
	 * 参    数：PriCopyTask item
	 * 参    数：PageParam pageParam
	 * 返    回：Page
	 */
	public Page findPage(PriCopyTask item, PageParam pageParam);
	
	/**
	 * 功    能：根据主键标识更新PriCopyTask数据
	 * 参    数：PriCopyTask item
	 * 返    回：void
	 */
	public void update(PriCopyTask item);
	
	/**
	 * 功    能：删除PriCopyTask，数据从数据库物理删除
	 * 参    数：String ids
	 * 返    回：void
	 */
	public void deleteByIds(String ids);

	/**
	 * Has no parameters and no result. Progress or failure can only show through exceptions or
	 * stored data, not through a return value.
	 */
	public void priCopyTaskJob();

	/**
	 * 功    能：查询一条PriCopyTask记录
	 * 参    数：String id
	 * 返    回：PriCopyTask
	 */
	public PriCopyTask findById(String id);

	/**
	 * 不建议使用
	 * 功    能：删除一个用户的所有报告关系
	 * 参    数：String userId
	 * 返    回：void
	 */
	public void deleteByUserId(String userId);

	/**
	 * 功    能：保存PriCopyTask，新增时替换相同用户与相同代码
	 * 参    数：PriCopyTask modelInfo
	 * 参    数：String userId
	 * 返    回：void
	 */
	public void save(PriCopyTask modelInfo, String userId);
	

}
