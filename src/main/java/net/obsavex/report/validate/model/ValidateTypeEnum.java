/*
 * Maps string rule codes to validation kinds, each with a code and a display name. parse resolves
 * a code to a constant and is what CustomElement.setType relies on.
 */
package net.obsavex.report.validate.model;

import org.apache.commons.lang.StringUtils;

public enum ValidateTypeEnum
{

	/**
	 * The first six constants share the code "RuleFour_Date".
	 */
	RuleFourWeightDaYuDengYu("RuleFour_Date", "大于等于"), 
	RuleFourWeightDaYu("RuleFour_Date", "大于"), 
	RuleFourWeightXiaoYuDengYu("RuleFour_Date", "小于等于"), 
	RuleFourWeightXiaoYu("RuleFour_Date", "小于"), 
	RuleFourWeightBuDengYu("RuleFour_Date", "不等于"), 
	RuleFourValidateTypeDate("RuleFour_Date", "日期校验"), 
	RuleFourValidateTypeDouble("RuleFour_Double", "数值校验"), 
	CustomValidateTypeRange("custom_range", "自定义规则范围校验"),

	;
	ValidateTypeEnum(String code, String name)
	{
		this.code = code;
		this.name = name;
	}

	/**
	 * Compares codes exactly and case-sensitively, and returns null for null, blank or unknown
	 * input. The loop stops at the first match in declaration order, so a code shared by several
	 * constants returns the earliest one.
	 */
	public static ValidateTypeEnum parse(String code)
	{
		if (StringUtils.isBlank(code))
		{
			return null;
		}
		for (ValidateTypeEnum customValidateTypeEnum : ValidateTypeEnum.values())
		{
			if (customValidateTypeEnum.getCode().equals(code))
			{
				return customValidateTypeEnum;
			}
		}
		return null;
	}

	private String code;
	private String name;

	public String getCode()
	{
		return code;
	}

	/**
	 * Changes the shared constant, so every later parse call matches against the new code instead
	 * of the old one.
	 */
	public void setCode(String code)
	{
		this.code = code;
	}
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
