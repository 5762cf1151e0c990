/*
 * Carries an Excel service, a report, an in-memory output buffer and a file name together as one
 * object, with plain accessors and no logic.
 */
package net.obsavex.util;

import java.io.ByteArrayOutputStream;

import net.obsavex.report.model.Report;
import net.obsavex.report.service.ExcelService;

public class FutureModel {

	ExcelService excelService; 
	
	Report report;
	
	ByteArrayOutputStream baos;
	
	String fileName;

	public ExcelService getExcelService() {
		return excelService;
	}

	public void setExcelService(ExcelService excelService) {
		this.excelService = excelService;
	}

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}

	public ByteArrayOutputStream getBaos() {
		return baos;
	}

	/**
	 * The getter hands back this same buffer, so writes through either reference are shared.
	 */
	public void setBaos(ByteArrayOutputStream baos) {
		this.baos = baos;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
}
