/*
 * Holds one row of fund information for a spreadsheet: codes, names, valuation date, net values,
 * manager and custodian names, contract and liquidation text, dividend and subscription status,
 * and the fund's category. It is a plain bean with no logic. Every field is null until its setter
 * is called, and no accessor checks or converts its value.
 */
package net.obsavex.report.model;

import net.obsavex.product.model.FundCategory;

public class NewExcelModel {
	private String code;//基金代码
	private String name;//基金名称
	private String shorter;//基金简称
	/**
	 * The valuation date is stored as text in whatever format the caller supplies. It is not
	 * parsed or checked.
	 */
	private String valueData;//估值日期
	private String fundValue;//期末基金份额净值
	private String commonValue;//基金份额参考净值
	private String commonsValue;//基金份额累计参考净值
	private String custodian;//基金管理人名称
	private String johnson;//基金托管人名称
	private String temporal;//基金合同生效日
	private String court;//基金合同终止及基金财产清算的法律依据
	private String bonus;//分红情况
	private String explain;//申赎状态
	/**
	 * The only field that is not a String. It keeps the category object the caller passes in, so
	 * no lookup or conversion happens here.
	 */
	private FundCategory tiJian;//所属种类
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShorter() {
		return shorter;
	}
	public void setShorter(String shorter) {
		this.shorter = shorter;
	}
	public String getValueData() {
		return valueData;
	}
	public void setValueData(String valueData) {
		this.valueData = valueData;
	}
	public String getFundValue() {
		return fundValue;
	}
	public void setFundValue(String fundValue) {
		this.fundValue = fundValue;
	}
	public String getCommonValue() {
		return commonValue;
	}
	public void setCommonValue(String commonValue) {
		this.commonValue = commonValue;
	}
	public String getCommonsValue() {
		return commonsValue;
	}
	public void setCommonsValue(String commonsValue) {
		this.commonsValue = commonsValue;
	}
	public String getCustodian() {
		return custodian;
	}
	public void setCustodian(String custodian) {
		this.custodian = custodian;
	}
	public String getJohnson() {
		return johnson;
	}
	public void setJohnson(String johnson) {
		this.johnson = johnson;
	}
	public String getTemporal() {
		return temporal;
	}
	public void setTemporal(String temporal) {
		this.temporal = temporal;
	}
	public String getCourt() {
		return court;
	}
	public void setCourt(String court) {
		this.court = court;
	}
	public String getBonus() {
		return bonus;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public FundCategory getTiJian() {
		return tiJian;
	}
	/**
	 * Accepts null, which leaves the row without a category.
	 */
	public void setTiJian(FundCategory tiJian) {
		this.tiJian = tiJian;
	}
}
