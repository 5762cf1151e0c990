package net.obsavex.xbrl.ent.adapter;

/**
 * Report data used when an instance is written: period, dates, schemaRef, currency, identifier
 * scheme and context-id prefix.
 */
public interface ReportInfo {

	/** Explicit start date "yyyy-MM-dd"; null when the period gives it. */
	String getStartDate();

	/** Explicit end date "yyyy-MM-dd"; null when the period gives it. */
	String getEndDate();

	ReportPeriodEnum getPeriod();

	int getYear();

	String getReportId();

	String getHref();

	String getCurrency();

	String getScheme();

	String getContextPrefix();

	void setContextPrefix(String prefix);

	/** The report period spans the product's transition. */
	boolean isTransition();
}
