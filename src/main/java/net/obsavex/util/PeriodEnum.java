/*
 * Pairs each reporting-period constant with a lowercase code; parse matches that code, not the
 * constant name, so parse("daily") gives day while parse("day") gives null.
 */
package net.obsavex.util;

/**
 * 上报资料类型处理的枚举类
 */
public enum PeriodEnum {	
	day("daily"),
	quater("quarterly"),
	year("yearly"),
	halfyear("halfyearly"),
	interim("interim"),
	monthly("monthly"),
	selfreports("selfreports"),
	dayreport("dayreport"),
	weekreport("weekly"),
	recruit("recruit");
	private String value;

	PeriodEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	public static PeriodEnum parse(String value) {
		for (PeriodEnum pe : PeriodEnum.values()) {
			if (pe.value.equals(value))
				return pe;
		}
		return null;
	}
}
