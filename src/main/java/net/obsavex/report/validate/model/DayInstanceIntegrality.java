/*
 * Lists the items that one completeness check covers. Each constant holds a namespace prefix
 * ("cfid-fgi" or "cfid-gcd"), an element name and a description. The main method prints the
 * descriptions.
 */
package net.obsavex.report.validate.model;

public enum DayInstanceIntegrality {

    shiJianShuXing("cfid-fgi", "ShiJianShuXing", "时间属性"),
    jiJinLeiBie("cfid-fgi", "JiJinLeiBie", "基金类别"),
    pinDuShuXing("cfid-fgi", "PinDuShuXing", "频度属性"),
    shiFouFenJi("cfid-fgi", "ShiFouFenJi", "是否分级"),
    gongGaoMingCheng("cfid-gcd", "GongGaoMingCheng", "公告名称"),
    songChuRiQi("cfid-gcd", "SongChuRiQi", "送出日期"),
    jiJinMingCheng("cfid-fgi", "JiJinMingCheng", "基金名称"),
    jiJinJianCheng("cfid-fgi", "JiJinJianCheng", "基金简称"),
    jiJinJiaoYiDaiMa("cfid-fgi", "JiJinJiaoYiDaiMa", "基金交易代码"),
    jiJinGuanLiRenMingCheng("cfid-fgi", "JiJinGuanLiRenMingCheng", "基金管理人名称"),
    jiJinGuanLiRenDaiMa("cfid-fgi", "JiJinGuanLiRenDaiMa", "基金管理人代码"),
    jiJinTuoGuanRenMingCheng("cfid-fgi", "JiJinTuoGuanRenMingCheng", "基金托管人名称"),
    jiJinTuoGuanRenDaiMa("cfid-fgi", "JiJinTuoGuanRenDaiMa", "基金托管代码");

    private String prefix;

    private String name;

    private String desc;

    private DayInstanceIntegrality(String prefix, String name, String desc){
        this.prefix = prefix;
        this.name = name;
        this.desc = desc;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Enum constants are shared singletons, so a value set here replaces the value for every user
     * of that constant.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Prints each description on its own line in declaration order, starting with shiJianShuXing's
     * and ending with jiJinTuoGuanRenDaiMa's. Because it reads the shared constants, any earlier
     * setDesc call shows up in the output.
     */
    public static void main(String[] args) {
        for (DayInstanceIntegrality dayInstanceIntegrality : values()) {
            System.out.println(dayInstanceIntegrality.getDesc());
        }

    }
}
