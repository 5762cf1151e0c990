/*
 * Holds one report's dates, period, identifiers, currency, scheme and context prefix. It also
 * decides whether the report is a transition report. That decision uses the product first, then an
 * optional status string, and only without a status the period range built by PeriodProcessor.
 */
package net.obsavex.xbrl.ent.adapter.impl;

import java.util.Map;

import net.obsavex.xbrl.ent.adapter.NoteNumberInterface;
import net.obsavex.xbrl.ent.adapter.ProductInfo;
import net.obsavex.xbrl.ent.adapter.ReportInfo;
import net.obsavex.xbrl.ent.adapter.ReportPeriodEnum;
import net.obsavex.xbrl.ent.instance.context.PeriodProcessor;

/**
 * Report data.
 */
public class ReportInfoImpl implements ReportInfo {

	private final String startDate;
	private final String endDate;
	private final ReportPeriodEnum period;
	private final int year;
	private final String reportId;
	private final String href;
	private final String currency;
	private final String scheme;
	private final ProductInfo productInfo;
	private final String zhuanXingStatus;
	/**
	 * The only mutable field: it is null until setContextPrefix is called.
	 */
	private String contextPrefix;

	public ReportInfoImpl(String startDate, String endDate, ReportPeriodEnum period, int year, String reportId,
			String href, String currency, String scheme, ProductInfo productInfo,
			Map<String, NoteNumberInterface> noteMap, String zhuanXingStatus) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.period = period;
		this.year = year;
		this.reportId = reportId;
		this.href = href;
		this.currency = currency;
		this.scheme = scheme;
		this.productInfo = productInfo;
		this.zhuanXingStatus = zhuanXingStatus;
	}

	/** Only for asking isTransition(). */
	public ReportInfoImpl(ReportPeriodEnum period, int year, ProductInfo productInfo, String zhuanXingStatus) {
		// Dates, report id, href, currency and scheme stay null. Only period, year, product and
		// status feed isTransition, and the other getters return null.
		this(null, null, period, year, null, null, null, null, productInfo, null, zhuanXingStatus);
	}

	/**
	 * A transition product's report is a transition report when its status says so ("1" or
	 * "true"); without a status, when the transition date falls after the period start and no
	 * later than its end.
	 */
	public boolean isTransition() {
		if (productInfo == null || !productInfo.isTransitionProduct()) {
			return false;
		}
		// A non-blank status decides on its own: " 1 " or "TRUE" give true, and any other text,
		// such as "0", gives false without looking at dates.
		if (zhuanXingStatus != null && zhuanXingStatus.trim().length() > 0) {
			return "1".equals(zhuanXingStatus.trim()) || "true".equalsIgnoreCase(zhuanXingStatus.trim());
		}
		PeriodProcessor periods = new PeriodProcessor(period, year, startDate, endDate);
		String start = periods.getStart();
		String end = periods.getEnd();
		String date = productInfo.getTransitionDate().trim();
		// Compares "yyyy-MM-dd" strings, which sort in calendar order. A transition date equal to
		// the period start gives false, and one equal to the end gives true. A null start gives
		// false.
		return start != null && date.compareTo(start) > 0 && date.compareTo(end) <= 0;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public ReportPeriodEnum getPeriod() {
		return period;
	}

	public int getYear() {
		return year;
	}

	public String getReportId() {
		return reportId;
	}

	public String getHref() {
		return href;
	}

	public String getCurrency() {
		return currency;
	}

	public String getScheme() {
		return scheme;
	}

	public String getContextPrefix() {
		return contextPrefix;
	}

	public void setContextPrefix(String contextPrefix) {
		this.contextPrefix = contextPrefix;
	}
}
