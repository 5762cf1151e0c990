/*
 * Carries one Word export job: the report, the ReportService used to build the document, the
 * report type, the file name, and the stream that receives the generated bytes. It is a plain
 * holder with no synchronisation, so passing it between threads depends on how the caller hands it
 * over.
 */
package net.obsavex.report.word.thread;

import java.io.ByteArrayOutputStream;

import net.obsavex.report.model.Report;
import net.obsavex.report.service.ReportService;

/**
 * Word 导出任务的输入与结果：报告、服务、类型（"0" 全文 / "1" 摘要）、文件名与生成的字节流。
 */
public class WordFutureModel {

	private Report report;
	private ReportService reportService;
	private String reportType;
	private String wordName;
	/**
	 * Holds the generated document once it is set and is null until then, so the file name and
	 * these bytes travel together as one result.
	 */
	private ByteArrayOutputStream baos;

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}

	public ReportService getReportService() {
		return reportService;
	}

	public void setReportService(ReportService reportService) {
		this.reportService = reportService;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getWordName() {
		return wordName;
	}

	public void setWordName(String wordName) {
		this.wordName = wordName;
	}

	public ByteArrayOutputStream getBaos() {
		return baos;
	}

	public void setBaos(ByteArrayOutputStream baos) {
		this.baos = baos;
	}
}
