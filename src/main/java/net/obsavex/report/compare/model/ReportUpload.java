package net.obsavex.report.compare.model;

import net.obsavex.report.model.Report;

/**
 * 上传（管理人报送）报告的登记信息：产品、模板、年份与报告期间，与 Report 相同。
 */
public class ReportUpload extends Report {
}
