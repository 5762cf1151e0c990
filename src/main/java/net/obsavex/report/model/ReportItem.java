/*
 * Immutable row of a report's basic information: the concept id of the indicator, the label shown
 * for it and its value, all set once in the constructor.
 */
package net.obsavex.report.model;

/**
 * 报告基本信息的一行：指标ID、显示标签与取值。
 */
public class ReportItem {

	private String conceptId;
	private String label;
	private String value;

	public ReportItem(String conceptId, String label, String value) {
		this.conceptId = conceptId;
		this.label = label;
		this.value = value;
	}

	public String getConceptId() {
		return conceptId;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
