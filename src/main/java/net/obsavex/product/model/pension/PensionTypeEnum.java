/*
 * Top-level pension asset categories that AssetsProductTypeEnum constants point to. Each id equals
 * its constant name.
 */
package net.obsavex.product.model.pension;

import org.apache.commons.lang.StringUtils;

public enum PensionTypeEnum {

    QuanYiLeiZiChan("QuanYiLeiZiChan","权益类资产"),
    GuDingShouYiLeiZiChan("GuDingShouYiLeiZiChan","固定收益型"),
    LiuDongXingZiChan("LiuDongXingZiChan","流动性资产"),
    QiTaTouZiZiChan("QiTaTouZiZiChan","其他投资资产")
    ;


    private String id;
    private String name; // 名称

    private PensionTypeEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A linear scan over the four constants compares ids exactly. Blank, unmatched or differently
     * cased input yields null, so callers such as PensionType.getPensionTypeEnum can receive null.
     */
    public static PensionTypeEnum prase(String id) {
        if (StringUtils.isBlank(id))
            return null;
        PensionTypeEnum[] assetsTypeEnumList = PensionTypeEnum.values();
        for (PensionTypeEnum assetsTypeEnum : assetsTypeEnumList) {
            if (assetsTypeEnum.getId().equals(id)) {
                return assetsTypeEnum;
            }
        }
        return null;
    }





}
