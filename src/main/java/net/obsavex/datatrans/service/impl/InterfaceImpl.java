/*
 * Abstract base for the data-transfer services that holds injected managers and resolves related
 * reports. Each lookup builds a product id, period code, year and language from the current report
 * and queries reportManager.findByPreviousReport, returning null when nothing matches. The
 * managers are set only through the setters, so they must be injected before any lookup runs.
 */
package net.obsavex.datatrans.service.impl;

import java.util.Map;

import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.service.Interface;
import net.obsavex.datatrans.service.InterfaceUtils;
import net.obsavex.datatrans.service.YJBJJZService;
import net.obsavex.datatrans.utils.DataProcessUtils;
import net.obsavex.fund.manager.NoteNumberManager;
import net.obsavex.product.model.Product;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;

import org.apache.log4j.Logger;

/**
 * 接口基类,定义了业务处理的业务方法
 */
abstract  class InterfaceImpl implements Interface{
	
	protected static final Logger logger = Logger
			.getLogger(InterfaceImpl.class);
	
	/**
	 * Set only through setNoteNumberManager and used by getNoteNumberInterface to load the note
	 * map.
	 */
	private   NoteNumberManager 		noteNumberManager;  // 附注处理类
	
	protected ReportManager 			reportManager; // 报告业务
	
	protected YJBJJZService 			yjBJJZService;//业绩表解析业务
	
	/**
	 * Protected so that subclasses can look up fund manager details for a report.
	 */
	protected FundManagerInfoService    fundManagerInfoService;

	/**
	 * 获取上一期的英文版的报告的
	 * 
	 * @param report  当前报告 
	 * @param product 关联的产品信息
	 * @param previousYear 年度信息
	 * @param period 报告期间
	 * @param language 语言
	 * @param fundManagerInfoCode 
	 * @return 返回WrappedXbrl
	 */
	protected WrappedXbrl getPreviousReport(Report report,Product product,Integer previousYear,Enumeration period,
					Enumeration language,String fundManagerInfoCode) {
		
		// A null period leaves the code null; otherwise the enumeration code is mapped through
		// DataProcessUtils.getPeriodCode before both the year shift and the query.
		String periodCode = null;
		if(period!=null){
			periodCode = DataProcessUtils.getPeriodCode(period.getCode());	
		}
		
		// Unlike the other lookups, a missing product gives an empty id rather than null.
		String productId = "";
		if(product!=null){
			productId =  product.getIdStr() ;
		}
		
		// The year passed in is not queried directly but shifted according to the mapped period
		// code.
		Integer lastYear =  DataProcessUtils.getPreviousYear(previousYear, periodCode);
		
		String reportCode = getReportCodeByRecurt(report);
		
		Report previousReport = reportManager.findByPreviousReport(reportCode,productId,
							periodCode, lastYear,language);
		// Callers store this null directly, so later readers of the instance must allow for it.
		if (previousReport == null) {
			return null;
		}
		return InterfaceUtils.getWrappedXbrl(previousReport,fundManagerInfoCode);
	}
	
	/**
	 * 取得报告代码，报告为空时返回null
	 * @param report
	 * @return
	 */
	private String getReportCodeByRecurt(Report report){
		if(report==null){
			return null;
		}
		String code = report.getCode(); 
		return code;

	}
	
	/**
	 *  设置附注对象
	 * @param noteNumberManager
	 */
	public void setNoteNumberManager(NoteNumberManager noteNumberManager) {
		this.noteNumberManager = noteNumberManager;
	}
	
	
	/**
	 *  获取上期的附注信息
	 * @param model 接口模型
	 * @return Map<String, NoteNumberInterface>
	 */
	protected Map<String, NoteNumberInterface> getNoteNumberInterface(InterfaceModel model) {
		// A null model yields null, which the caller treats as having no note numbers.
		if (model == null) {
			return null;
		}
		Report report = model.getReport();
		Product product = model.getProduct();
		String productId = null;
		if(product!=null){
			productId = product.getIdStr();
		}
		// Uses the report's own year and raw period code, without the mapping and year shift that
		// getPreviousReport applies.
		Integer previousYear = report==null?null:report.getYear();
		Enumeration period = report==null?null:report.getPeriod();
		
		String code = null;
		if(period!=null){
			code = period.getCode();	
		}
		// A fixed language code is used whatever the current report's language is.
		Enumeration language = new Enumeration("1998-0001");
		
		String reportCode = report==null?null:report.getCode();
		Report previousReport = reportManager.findByPreviousReport(reportCode,productId,
				 code, previousYear,language);
	 
		if (previousReport == null) {
			return null;
		}
		// 获取对应有附注号的数据
		return noteNumberManager.findNoteNumberMapByInstance(previousReport.getIdStr());
	}
	
	/**
	 *  取得本期的中文版
	 * @param model 接口模型
	 * @return 返回WrappedXbrl中文版信息
	 */
	protected WrappedXbrl getThisChineseReport(InterfaceModel model) {
		Report report =model.getReport();
		String fundManagerInfoCode = model.getFundManagerInfoCode();
        
		// Unlike the other lookups this one throws when the report is missing.
		if(report==null){
			throw new X27Exception("报告为空");
		}
		Product product = model.getProduct();
		
        String productId = null;
        if(product!=null){
        	productId = product.getIdStr();
        } 
		// The query parameters match getNoteNumberInterface, so both locate the same report.
		Integer previousYear = report.getYear();
		Enumeration period = report.getPeriod();

		String code = null;
		if(period!=null){
			code = period.getCode();	
		}
		Enumeration language = new Enumeration("1998-0001");
        Report previousReport=reportManager.findByPreviousReport(report.getCode(), productId, 
        		 code, previousYear,language);

		if (previousReport == null) {
			return null;
		}
		return InterfaceUtils.getWrappedXbrl(previousReport,fundManagerInfoCode);
	}

	public void setReportManager(ReportManager reportManager) {
		this.reportManager = reportManager;
	}

	/**
	 * @param yjBJJZService the yjBJJZService to set
	 */
	public void setYjBJJZService(YJBJJZService yjBJJZService) {
		this.yjBJJZService = yjBJJZService;
	}

	/**
	 * @param fundManagerInfoService the fundManagerInfoService to set
	 */
	public void setFundManagerInfoService(
			FundManagerInfoService fundManagerInfoService) {
		this.fundManagerInfoService = fundManagerInfoService;
	}

}
