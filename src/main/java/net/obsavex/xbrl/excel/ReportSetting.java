package net.obsavex.xbrl.excel;

/**
 * Settings of an ExcelBridge run: the report period ("yyyy-MM-dd") and entity whose facts fill
 * the template.
 */
public class ReportSetting {

	private String reportStartDate;
	private String reportEndDate;
	private String defaultIdentifier;
	private String defaultScheme;
	private boolean overrideXbrlValue;

	public String getReportStartDate() {
		return reportStartDate;
	}

	public void setReportStartDate(String reportStartDate) {
		this.reportStartDate = reportStartDate;
	}

	public String getReportEndDate() {
		return reportEndDate;
	}

	public void setReportEndDate(String reportEndDate) {
		this.reportEndDate = reportEndDate;
	}

	public String getDefaultIdentifier() {
		return defaultIdentifier;
	}

	public void setDefaultIdentifier(String defaultIdentifier) {
		this.defaultIdentifier = defaultIdentifier;
	}

	public void setDefaultScheme(String defaultScheme) {
		this.defaultScheme = defaultScheme;
	}

	/** Excel values replace instance values (import). */
	public void setOverrideXbrlValue(boolean overrideXbrlValue) {
		this.overrideXbrlValue = overrideXbrlValue;
	}
}
