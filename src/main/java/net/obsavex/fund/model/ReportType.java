/*
 * Lists four report kinds, each with a code value and a Chinese display text, and maps a code
 * string back to its constant.
 */
package net.obsavex.fund.model;

public enum ReportType {

	RegularReport(
			"regularReport",
			"定期报告"
	),
	
	NetValueReport(
			"netValueReport",
			"净值公告"
	),
	
	TempReport(
			"tempReport",
			"临时公告"
	),
	
	SelfReport(
			"selfReport",
			"自评报告"
	);
	
	/**
	 * 枚举值
	 */
	private String value = null;
	
	/**
	 * 文本值
	 */
	private String textValue = null;
	
	public String getValue() {
		return value;
	}
	
	public String getTextValue() {
		return textValue;
	}
	
	ReportType(String value, String textValue) {
		this.value = value;
		this.textValue = textValue;
	}
	
	/**
	 * 
	 * 报告类型
	 * @param value
	 * @return
	 */
	public static ReportType parse(String value){
		
		// Null or empty input returns null, as does any unmatched code; matching is exact and
		// case-sensitive, so "tempReport" gives TempReport but "TempReport" gives null.
		if(value == null || value.equals("")){
			return null;
		}
		else if(RegularReport.getValue().equals(value)){
			return RegularReport;
		}
		else if(NetValueReport.getValue().equals(value)){
			return NetValueReport;
		}
		else if(TempReport.getValue().equals(value)){
			return TempReport;
		}
		else if(SelfReport.getValue().equals(value)){
			return SelfReport;
		}
		else{
			return null;
		}
	}
}
