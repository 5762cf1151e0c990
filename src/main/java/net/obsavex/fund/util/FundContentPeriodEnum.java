/*
 * Lists the report periods, each with the code string that FundContentConfig puts into the layout
 * file name.
 */
package net.obsavex.fund.util;

public enum FundContentPeriodEnum {

    quart("2018-2410"),
    year("2018-2430"),
    halfyear("2018-2420");

    private String value = null;

    public String getValue() {
        return value;
    }

    FundContentPeriodEnum(String value) {
        this.value = value;
    }

    /**
     * Matches the code exactly; an unknown code or null returns null.
     */
    public static FundContentPeriodEnum parse(String value) {
        for (FundContentPeriodEnum fundContentPeriodEnum : values()) {
            if (fundContentPeriodEnum.value.equals(value)) {
                return fundContentPeriodEnum;
            }
        }
        return null;
    }


}
