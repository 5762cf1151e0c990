package net.obsavex.other.util;

/**
 *开放式基金月报信息
 */
public enum MonthReportModelEnum {
	/**
	 * Constants are not declared in code order. parse matches by code, so the order only affects
	 * values().
	 */
	LLBB("001","D利润报表"),
	JYYJ("004","D经营业绩"),
	TZZH("002","D投资组合"),
	ZCFZ("003","D资产负债");
	
	private String code;
	private String modelName;
	
	private MonthReportModelEnum(String code,String modelName){
		this.code = code;
		this.modelName = modelName;
	}
	
	/**
	 * 根据编码对应的枚举
	 * @param code 编码
	 * @return 编码对应的枚举
	 */
	public static MonthReportModelEnum parse(String code){
		// This is a linear scan by code. An unknown or null code returns null and never throws.
		for(MonthReportModelEnum monthModelEnum : values()){
			if(monthModelEnum.code.equals(code)){
				return monthModelEnum;
			}
		}
		return null;
	}

	/**
	 * 获取枚举编码
	 * @return 枚举的编码
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 获取模板名称
	 * @return string
	 */
	public String getModelName() {
		return modelName;
	}

	/**
	 * 设置模板编码
	 * @param code 枚举字符串
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 设置模板名称
	 * @param modelName 枚举名称
	 */
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	
}
