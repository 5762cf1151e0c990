package net.obsavex.socialsecurity.report.service;

import java.util.LinkedHashMap;
import java.util.Map;

import net.obsavex.common.template.model.Template;
import net.obsavex.report.model.Report;
import net.obsavex.report.service.ReportService;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.xml.sax.InputSource;

/**
 * @{desc} < 定期报告Service 接口 >
 */
public interface SelfReportService extends ReportService {
	/**
	 * <p>
	 * 根据当前用户来查找用户下所有时自报报告
	 * </p>
	 * 
	 * @param vo
	 * @param pageParam
	 * @return
	 */
	public Page findSelfReportAll(Report vo, PageParam pageParam);

	/**
	 * 获取定期报产生超维度menu的模板
	 * 
	 * @param report
	 * @return
	 */
	public Map<String, Template> pushTemplateMenu(Report report);
	
	
	/**
	 * 注册取值或提交的报告xbrl
	 * @param report 报告对象
	 * @param andSource 报告数据源
	 * @param isSubmit 是否是提交动作
	 */
	public void registReportXbrl(Report report, InputSource andSource,boolean isSubmit);
	
	/**
	 * @{desc} < 获取人员列表信息 >
	 *
	 * @param report
	 * @return
	 */
	public LinkedHashMap<Integer, String> pushPersion(Report report);
	
	/**
	 * Returns the export file name of the report; iszip selects the name for a zipped export.
	 */
	public String getSelfReportAttachmentName(Report report, boolean iszip);

	
	/**
	 * The answer is a string rather than a boolean, so callers must compare its text.
	 */
	public String postIsExist(String userId,String productId,String post);
}
