/*
 * Report type codes, each constant tied to a numeric string key from "1" to "4", with lookup by a
 * single key or by an array of keys.
 */
package net.obsavex.datatrans.algo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：计算模板bdmx 下 reporttype枚举
 */
public enum ReportTypeEnum {
    jibao("1"), nanbao("2"), bannianbao("3"), yuebao("4");

    private String key;

    private ReportTypeEnum(String key) {
        this.key = key;
    }

    public String getkey() {
        return key;
    }

    /**
     * 根据数字编码获取枚举对象
     */
    public static ReportTypeEnum parse(String key) {
        // A null or unmatched key, such as "5", falls through every constant and returns null.
        for (ReportTypeEnum ft : ReportTypeEnum.values()) {
            if (ft.key.equals(key)) {
                return ft;
            }
        }
        return null;
    }

    /**
     * 根据数字编码数组获取枚举对象列表
     */
    public static List<ReportTypeEnum> parseArrays(String[] key) {
        // Gives null for a null or empty array or when every code is unknown; otherwise known
        // codes are kept in input order, e.g. {"4","x"} yields [yuebao].
        if (key == null || key.length == 0)
            return null;
        List<ReportTypeEnum> rtList = new ArrayList<ReportTypeEnum>();
        for (String s : key) {
            ReportTypeEnum ft = parse(s);
            if (ft != null)
                rtList.add(ft);
        }
        if (rtList.isEmpty())
            return null;
        return rtList;
    }
}
