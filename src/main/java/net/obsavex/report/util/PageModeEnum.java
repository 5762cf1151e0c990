/*
 * Ties each page mode to a string code. parse searches the constants in order and returns the
 * match, or null for an unknown or null code; for example, parse("2") gives pageAudit.
 */
package net.obsavex.report.util;

public enum PageModeEnum {
	
	edit("1"),
	
	view("0"),
	//页面模板审核页面
	pageAudit("2"),
	//编制机自报表历史版本浏览页面
	selfReportHistoryView("3"),
	
	//编制机中期报表历史版本浏览页面
	interimReportHistoryView("4");
	
	private String value;
	
	private PageModeEnum(String value){
		this.value = value;
	}
	
	public static PageModeEnum parse(String value){
		for (int i = 0; i < values().length; i++) {
			PageModeEnum pageModeEnum = values()[i];
			if(pageModeEnum.value.equals(value)){
				return pageModeEnum;
			}
		}
		return null;
	}

	public String getValue() {
		return value;
	}



}
