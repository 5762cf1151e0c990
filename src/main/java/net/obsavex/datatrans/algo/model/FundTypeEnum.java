/*
 * Fund type codes, each constant tied to a numeric string key. parse maps one key to its constant
 * and parseArrays maps an array of keys to a list of constants.
 */
package net.obsavex.datatrans.algo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：bdmxs中fundtype枚举
 */
public enum FundTypeEnum {
    QDII("1"), ETF("2"), etfLinkedFund("3"), baoBenFund("4"), zengQianZhiShu("5"), DuanQiLiCaiZhaiQuan("6"), fenBiShi_old("7"), sanXingXiLeiJiJinZiJiJin(
            "8"), fenBiShi_new("9"), shiFouShangShi("10"), guPiao("11"), zhaiQuan("12"), hunHe("13"), huoBi("14");

    private String key;

    private FundTypeEnum(String key) {
        this.key = key;
    }

    public String getkey() {
        return key;
    }

    /**
     * 根据数字编码获取枚举对象
     */
    public static FundTypeEnum parse(String key) {
        // Linear scan over all constants; a null or unknown key matches none and gives null.
        for (FundTypeEnum ft : FundTypeEnum.values()) {
            if (ft.key.equals(key)) {
                return ft;
            }
        }
        return null;
    }

    /**
     * 根据数字编码数组获取枚举对象列表
     */
    public static List<FundTypeEnum> parseArrays(String[] key) {
        // Returns null, not an empty list, for a null or empty array and also when no code is
        // recognised. Unknown codes are skipped and duplicates are kept, so {"1","99","1"} yields
        // [QDII, QDII].
        if (key == null || key.length == 0)
            return null;
        List<FundTypeEnum> ftList = new ArrayList<FundTypeEnum>();
        for (String s : key) {
            FundTypeEnum ft = parse(s);
            if (ft != null)
                ftList.add(ft);
        }
        if (ftList.isEmpty())
            return null;
        return ftList;
    }
}
