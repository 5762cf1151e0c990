/*
 * Pairs each report state code with a numeric level and parses in either direction; code outside
 * the package reaches it through StateUtil. Every level here is distinct, so the two parse methods
 * invert each other: "2009-0005" has level 30, and parse(30) returns shenhetongguo. Declaration
 * order does not follow level order, since chongxinfuhe at 29 comes after shenhetongguo at 30.
 */
package net.obsavex.report.util;

import org.apache.commons.lang.StringUtils;

enum ReportStateEnum {

	//编制
	bianji("2009-0003",10),
	
	//审核未通过
	shenhebutongguo("2009-0006",9),
	
	//可修正
	xiuzheng("2009-0007",8),

	//提交
	tijiao("2009-0008",20),
	
	//审核通过
	shenhetongguo("2009-0005",30),
	
	//重新复核
	chongxinfuhe("2009-0011",29),
	
	//复核中
	fuhezhong("2009-0010",40), 
	
	//已签名
	yiqianming("2009-0009",50), 
	
	//冻结
	dongjie("2009-0002",60), 
	
	//归档
	guidang("2009-0001",70); 
	
	
	private String code;
	
	private int level;
	
	private ReportStateEnum(String code,int level){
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
	 * A blank code returns null; otherwise the code must match exactly, and no match returns null.
	 */
	public static ReportStateEnum parse(String code){
		if(StringUtils.isBlank(code)){
			return null;
		}
		ReportStateEnum [] reportStateEnums = ReportStateEnum.values();
		if(reportStateEnums!=null&&reportStateEnums.length>0){
			for(ReportStateEnum reportStateEnum : reportStateEnums){
				if(code.equals(reportStateEnum.code)){
					return reportStateEnum;
				}
			}
		}else{
			return null;
		}
		return null;
	}
	
	/**
	 * Levels of zero or below return null, and so do levels no state uses, such as 15.
	 */
	public static ReportStateEnum parse(int level){
		if(level<=0){
			return null;
		}
		ReportStateEnum[] reportStateEnums = ReportStateEnum.values();
		if(reportStateEnums!=null&&reportStateEnums.length>0){
			for(ReportStateEnum  reportStateEnum: reportStateEnums){
				if(level==reportStateEnum.level){
					return reportStateEnum;
				}
			}
		}else{
			return null;
		}
		return null;
	}
}
