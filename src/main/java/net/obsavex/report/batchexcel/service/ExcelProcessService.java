/*
 * Declares the service that reads the batch Excel import/export mapping XML files.
 */
package net.obsavex.report.batchexcel.service;

import java.util.List;

import net.obsavex.report.service.BaseReportService;

public interface ExcelProcessService extends BaseReportService {
	String getXMLConfig();
	List getConfigByMenuXml(String fileName);
}
