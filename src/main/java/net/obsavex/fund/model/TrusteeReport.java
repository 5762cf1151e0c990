/*
 * Entity for one trustee report: the fund code and short name, the Trustee entity it belongs to, a
 * year and a period, and the report text, all held as plain bean properties with no logic of their
 * own.
 */
package net.obsavex.fund.model;

import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 托管人报告(TrusteeReport)实体对象。
 */
public class TrusteeReport extends BaseModel {

	private String idStr;
	private String fundId;//基金代码
	private String fundShortName;//基金名称
	/**
	 * Holds a reference to a whole Trustee object rather than its idStr, so the trustee's details
	 * are reached through this field.
	 */
	private Trustee trustee;//托管人公司
	private Integer year;//年度
	private Enumeration period;//期间
	private String report;//报告内容

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getFundId() {
		return fundId;
	}

	public void setFundId(String fundId) {
		this.fundId = fundId;
	}

	public String getFundShortName() {
		return fundShortName;
	}

	public void setFundShortName(String fundShortName) {
		this.fundShortName = fundShortName;
	}

	public Trustee getTrustee() {
		return trustee;
	}

	public void setTrustee(Trustee trustee) {
		this.trustee = trustee;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Enumeration getPeriod() {
		return period;
	}

	public void setPeriod(Enumeration period) {
		this.period = period;
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}
}
