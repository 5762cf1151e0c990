/*
 * Public entry to the package-private state enums. Unknown or blank codes map to level 0, and
 * getReportStateCode returns null for a level no report state has; for example,
 * getReportStateCode(29) gives "2009-0011".
 */
package net.obsavex.report.util;

public class StateUtil {
	
	
	public static int getReportLevel(String code){
		ReportStateEnum reportState =  ReportStateEnum.parse(code);
		if(reportState==null){
			return 0;
		}
		return reportState.getLevel();
		
	}
	
	public static int getReportItemLevel(String code){
		ReportItemStateEnum itemState =  ReportItemStateEnum.parse(code);
		if(itemState==null){
			return 0;
		}
		return itemState.getLevel();
		
	}
	
	public static String getReportStateCode(int level){
		ReportStateEnum reportState =  ReportStateEnum.parse(level);
		if(reportState==null){
			return null;
		}
		return reportState.getCode();
	}
	

}
