/*
 * Fixed catalogue of asset product types, each tying an id, a display name, a code and the
 * PensionTypeEnum category it falls under. prase turns a stored id string back into a constant.
 * PensionType writes and reads these ids as element attribute values, so an id must not change
 * once data holding it has been stored.
 */
package net.obsavex.product.model.pension;

import org.apache.commons.lang.StringUtils;

public enum AssetsProductTypeEnum {

    /**
     * Every id equals its constant name, and all codes are distinct. Four constants fall under
     * QuanYiLeiZiChan and eleven, HunHeXing included, under GuDingShouYiLeiZiChan. One falls under
     * LiuDongXingZiChan and one under QiTaTouZiZiChan.
     */
    GuPiaoXing("GuPiaoXing","股票型",PensionTypeEnum.QuanYiLeiZiChan,"A0"),
    GuQuanXing("GuQuanXing","股权型",PensionTypeEnum.QuanYiLeiZiChan,"Aa"),
    YouXianGuXing("YouXianGuXing","优先股型",PensionTypeEnum.QuanYiLeiZiChan,"Ab"),
    GuPiaoZhuanXiangXing("GuPiaoZhuanXiangXing","股票专项型",PensionTypeEnum.QuanYiLeiZiChan,"Ac"),
    HunHeXing("HunHeXing","混合型",PensionTypeEnum.GuDingShouYiLeiZiChan,"B0"),
    PuTong("PuTong","固定收益型 普通",PensionTypeEnum.GuDingShouYiLeiZiChan,"Ca"),
    CunKuan("CunKuan","固定收益型 存款",PensionTypeEnum.GuDingShouYiLeiZiChan,"Cb"),
    ZhaiJuan("ZhaiJuan","固定收益型 债券",PensionTypeEnum.GuDingShouYiLeiZiChan,"Cc"),
    ZhaiJuanJiJin("ZhaiJuanJiJin","固定收益型 债券基金",PensionTypeEnum.GuDingShouYiLeiZiChan,"Cd"),
    ShangYeXingHangLiCaiChanPin("ShangYeXingHangLiCaiChanPin","固定收益型 商业银行理财产品",PensionTypeEnum.GuDingShouYiLeiZiChan,"Ce"),
    XinTuoChanPin("XinTuoChanPin","固定收益型 信托产品",PensionTypeEnum.GuDingShouYiLeiZiChan,"Cf"),
    ZhaiQuanJiHua("ZhaiQuanJiHua","固定收益型 债权计划",PensionTypeEnum.GuDingShouYiLeiZiChan,"Cg"),
    TeDingZiChanLiCaiJiHua("TeDingZiChanLiCaiJiHua","固定收益型 特定资产理财计划",PensionTypeEnum.GuDingShouYiLeiZiChan,"Ch"),
    BaoXianChanPin("BaoXianChanPin","固定收益型 保险产品",PensionTypeEnum.GuDingShouYiLeiZiChan,"Cj"),
    QiTa("QiTa","固定收益型 其他",PensionTypeEnum.GuDingShouYiLeiZiChan,"Ck"),
    HuoBi("HuoBi","货币",PensionTypeEnum.LiuDongXingZiChan,"D0"),
    QiTaXing("QiTaXing","其他型",PensionTypeEnum.QiTaTouZiZiChan,"E0"),
    ;

    private String id;
    private String name; // 名称
    private PensionTypeEnum pensionTypeEnum;
    private String code;

    private AssetsProductTypeEnum(String id, String name,PensionTypeEnum pensionTypeEnum,String code) {
        this.id = id;
        this.name = name;
        this.pensionTypeEnum = pensionTypeEnum;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public PensionTypeEnum getPensionTypeEnum() {
        return pensionTypeEnum;
    }

    /**
     * Unlike valueOf, this returns null rather than throwing for blank or unknown input. Matching
     * is case-sensitive and on id only, so "HuoBi" gives HuoBi, while "huobi" or the code "D0"
     * give null.
     */
    public static AssetsProductTypeEnum prase(String id) {
        if (StringUtils.isBlank(id))
            return null;
        AssetsProductTypeEnum[] assetsTypeEnumList = AssetsProductTypeEnum.values();
        for (AssetsProductTypeEnum assetsTypeEnum : assetsTypeEnumList) {
            if (assetsTypeEnum.getId().equals(id)) {
                return assetsTypeEnum;
            }
        }
        return null;
    }
}
