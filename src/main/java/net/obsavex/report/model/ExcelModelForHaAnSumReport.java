/*
 * Carries one fund's block of the holiday summary workbook: the fund code, the first and last day
 * of the holiday, the column definitions and the rows to write under them. All values are plain
 * fields set by the caller.
 */
package net.obsavex.report.model;

import java.util.List;

/**
 * 节假日汇总表中一只基金的数据块：列定义、节假日起止日期与各行数据。
 */
public class ExcelModelForHaAnSumReport {

	private String fundCode;// 基金代码（排序用）
	private String beginDate;// 节假日开始日期
	private String endDate;// 节假日结束日期
	private List<ColumnModel> column;// 列定义
	/**
	 * The rows are typed as Ha_DaySum_ExcelModel, unlike ExcelModel, whose rows are Report
	 * objects.
	 */
	private List<Ha_DaySum_ExcelModel> data;// 各行数据

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public List<ColumnModel> getColumn() {
		return column;
	}

	public void setColumn(List<ColumnModel> column) {
		this.column = column;
	}

	public List<Ha_DaySum_ExcelModel> getData() {
		return data;
	}

	public void setData(List<Ha_DaySum_ExcelModel> data) {
		this.data = data;
	}
}
