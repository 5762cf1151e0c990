package net.obsavex.fund.service;

import java.util.Collection;
import java.util.List;

import net.obsavex.fund.model.TrusteeReport;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 托管人报表配置服务类
 * 
 */

public interface TrusteeReportService {
	
	
	
	/**
	 * 添加一条新的托管表
	 * 
	 * @param trusteeroport 新托管表信息
	 * 
	 */
	public void saveTrusteeReport(TrusteeReport trusteeroport);
	
	/**
	 * 更新某个托管表信息
	 * 
	 * @param trusteeroport 更新托管表信息
	 */
	public void updateTrusteeReport(TrusteeReport trusteeroport);
	
	
	/**
	 * 查询所有的托管表类型
	 * 
	 * @return 基金托管表信息列表
	 * 
	 */
	public List findList();
	
	
	
	/**
	 * 根据托管表类型ID删除托管表信息
	 * 
	 * @param trusteeReportIds 托管表类型ID
	 * 
	 */
	public void deleteTrusteeReportByIds(Collection trusteeReportIds);
	
	
	/**
	 * 分页查询
	 * @param trusteeReport 用于包装查询参数的JavaBean
	 * @param pageParam  包含分页信息的对象
	 * @return Page 分页对象
	 */
	
	public Page findTrusteeReportPageByExample(TrusteeReport trusteeReport, PageParam pageParam);
}
