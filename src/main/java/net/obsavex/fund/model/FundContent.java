/*
 * Stores one saved value keyed by fund, report type and concept label, plus a configuration item,
 * all as strings with plain accessors and no validation.
 */
package net.obsavex.fund.model;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 基金页面表单项的已保存值：基金 × 报告类型 × 标签（概念 linkName）→ 值。
 */
public class FundContent extends BaseModel {

	private String idStr;// 主键
	/**
	 * This is the fund's key as a string, not an object reference, so loading the fund takes a
	 * separate lookup by this id.
	 */
	private String fundId;// 基金主键
	private String reportType;// 报告类型（FundContentPeriodEnum 的值）
	private String item;// 配置项
	private String label;// 概念标识（FundPageItem.linkName）
	private String value;// 保存的值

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

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
