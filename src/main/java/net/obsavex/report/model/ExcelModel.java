/*
 * Carries one titled block of the daily net value summary workbook: the column definitions, and a
 * list of reports in which each report supplies the values of one row.
 */
package net.obsavex.report.model;

import java.util.List;

/**
 * 日净值汇总表中的一个带标题的数据块：列定义与填充各行的报告。
 */
public class ExcelModel {

	private String title;// 标题（也作 sheet 名）
	private List<ColumnModel> column;// 列定义
	private List<Report> data;// 各行对应的报告

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ColumnModel> getColumn() {
		return column;
	}

	public void setColumn(List<ColumnModel> column) {
		this.column = column;
	}

	public List<Report> getData() {
		return data;
	}

	public void setData(List<Report> data) {
		this.data = data;
	}
}
