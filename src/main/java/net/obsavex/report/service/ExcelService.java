package net.obsavex.report.service;

import javax.xml.transform.stream.StreamResult;

import net.obsavex.common.template.model.Template;
import net.obsavex.report.model.Report;
import net.obsavex.xbrl.core.XbrlInstance;

import org.xml.sax.InputSource;

/**
 * excel导入导出报告 
 */
public interface ExcelService {
	/**
	 * excel导出时  生成实例数据流
	 * @param report excel导出模板
	 * @param template
	 * @param file
	 * @return
	 */
	public int exportExcel(Report report, Template template, StreamResult file);
	
	/**
	 * 导入excel 生成实例对象
	 * @param report excel导入模板
	 * @param productId
	 * @param reportPeriod
	 * @param template
	 * @param source
	 * @return
	 */
	public XbrlInstance importExcel(Report report, String productId, String reportPeriod, Template template, InputSource source);

}
