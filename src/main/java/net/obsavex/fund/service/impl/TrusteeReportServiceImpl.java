/*
 * Delegates custodian report configuration calls to an injected TrusteeReportManager, mapping each
 * service method onto one manager method without validation.
 */
package net.obsavex.fund.service.impl;

import java.util.Collection;
import java.util.List;

import net.obsavex.fund.manager.TrusteeReportManager;
import net.obsavex.fund.model.TrusteeReport;
import net.obsavex.fund.service.TrusteeReportService;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 托管人报表配置服务实现类
 * 
 */
public class TrusteeReportServiceImpl implements TrusteeReportService{
	/**
	 * Only a setter exists for it, and it must be injected before any method runs.
	 */
	private TrusteeReportManager trusteeReportManager;


	public void setTrusteeReportManager(TrusteeReportManager trusteeReportManager) {
		this.trusteeReportManager = trusteeReportManager;
	}



	/**
	 * 添加一条新的托管表
	 * 
	 * @param trusteeReport 新托管表信息
	 * 
	 */
	public void saveTrusteeReport(TrusteeReport trusteeReport) {
		trusteeReportManager.save(trusteeReport);
	}
	
	
	/**
	 * 更新某个托管表信息
	 * 
	 * @param trusteeroport 更新托管表信息
	 */
	public void updateTrusteeReport(TrusteeReport trusteeroport) {
		trusteeReportManager.update(trusteeroport);
	}
	
	
	
	/**
	 * 查询所有的托管表类型
	 * 
	 * @return 基金托管表信息列表
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List findList() {
		return trusteeReportManager.findList();
	}
	
	
	
	/**
	 * 根据托管表类型ID删除托管表信息
	 * 
	 * @param trusteeReportIds 托管表类型ID
	 * 
	 */
	public void deleteTrusteeReportByIds(Collection trusteeReportIds) {
		// The whole id collection goes to the manager in one call; nothing is checked or removed
		// here first.
		trusteeReportManager.deleteByIdList(trusteeReportIds);
	}
	
	
	/**
	 * 分页查询
	 * @param trusteeReport 用于包装查询参数的JavaBean
	 * @param pageParam  包含分页信息的对象
	 * @return Page 分页对象
	 */
	public Page findTrusteeReportPageByExample(TrusteeReport trusteeReport, PageParam pageParam) {
		// The example's fields and the paging parameters reach the manager unchanged, and its Page
		// is returned as is.
		return trusteeReportManager.findListPage(trusteeReport, pageParam);
		
	}
}
