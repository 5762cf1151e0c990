package net.obsavex.flow.service;

import net.obsavex.common.model.PostManagement;
import net.obsavex.flow.jsonmodel.FlowJson;
import net.obsavex.flow.model.Flow;
import net.obsavex.report.model.ReportState;

/**
 * 流程服务实现接口
 *
 */
public interface FlowService {
	
	/**
	 * 保存流程
	 * @param flow
	 */
	void save(Flow flow);
	
	/**
	 * 获取流程
	 * @return 返回流程Json
	 */
	FlowJson get();
	
	/**
	 * 查询下个要执行的动作
	 * @return 返回执行流程
	 */
	PostManagement findNextPostManagement(String postManagementId);
	
	/**
	 * 获取流程进度
	 * @return 返回流程进度
	 */
	public double getProgress(ReportState reportState, String id);
}
