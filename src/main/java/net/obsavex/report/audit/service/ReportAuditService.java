package net.obsavex.report.audit.service;

import java.util.List;

import net.obsavex.report.audit.model.AuditModule;
import net.obsavex.report.model.ReportState;

/**
 * 报表审核service
 *
 */
public interface ReportAuditService {

	/**
	 * 获取报告的审核列表，按权限排列审核点
	 * @param reportId 报表id
	 */
	 public List<AuditModule> getAuditModultList(String reportId);
	 
	 /**
	  * 对部份报告项进行审核动作
	  * @param auditModuleList 审核模块
	  */
	 public void audit(String reportId,List<AuditModule> auditModuleList);
	 /**
	  * 对部份审核通过的报告项自动匹配审核逻辑
	  * @param reportId reportStateList pageaudit
	  */
     public void shenHeTongGuo(String reportId,List<ReportState> reportStateList,String pageaudit);
	 
}
