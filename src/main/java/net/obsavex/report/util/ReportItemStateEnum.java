/*
 * Pairs each report-item state code with a numeric level and parses in either direction. Levels
 * are not unique: 9 belongs to shenhebutongguo and yemianshenhebutongguo, and 20 to tijiao and
 * yemianshenhetongguo. parse(int) returns the first declared match, so parse(20) gives tijiao, and
 * going from a code to its level and back can yield a different state.
 */
package net.obsavex.report.util;

import org.apache.commons.lang.StringUtils;

enum ReportItemStateEnum {

	//编制
	bianji("2013-0010",10),
	
	//审核未通过
	shenhebutongguo("2013-0030",9),
	
	//可修正
	xiuzheng("2013-0040",8),

	//提交
	tijiao("2013-0020",20),
	
	//审核通过
	shenhetongguo("2013-0050",30),
	
	//页面审核通过
	yemianshenhetongguo("2013-0031",20), 
	
	//页面审核未通过
	yemianshenhebutongguo("2013-0032",9); 
	
	
	
	private String code;
	
	private int level;
	
	private ReportItemStateEnum(String code,int level){
		this.code = code;
		this.level = level;
	}

	public String getCode() {
		return code;
	}

	public int getLevel() {
		return level;
	}
	
	
	/**
	 * A blank code returns null; otherwise the code must match exactly, and no match also returns
	 * null.
	 */
	public static ReportItemStateEnum parse(String code){
		if(StringUtils.isBlank(code)){
			return null;
		}
		ReportItemStateEnum [] reportIitemStateEnums = ReportItemStateEnum.values();
		if(reportIitemStateEnums!=null&&reportIitemStateEnums.length>0){
			for(ReportItemStateEnum reportIitemStateEnum : reportIitemStateEnums){
				if(code.equals(reportIitemStateEnum.code)){
					return reportIitemStateEnum;
				}
			}
		}else{
			return null;
		}
		return null;
	}
	
	/**
	 * Levels of zero or below return null without searching.
	 */
	public static ReportItemStateEnum parse(int level){
		if(level<=0){
			return null;
		}
		ReportItemStateEnum [] reportIitemStateEnums = ReportItemStateEnum.values();
		if(reportIitemStateEnums!=null&&reportIitemStateEnums.length>0){
			for(ReportItemStateEnum reportIitemStateEnum : reportIitemStateEnums){
				if(level==reportIitemStateEnum.level){
					return reportIitemStateEnum;
				}
			}
		}else{
			return null;
		}
		return null;
	}
}
