/*
 * Lists the items another daily-instance rule set works on, with the same prefix, element name and
 * description shape as DayInstanceGuiZhe2. Several element names, such as QiMoJiJinZiChanJingZhi,
 * appear in both enums under the same constant name.
 */
package net.obsavex.report.validate.model;

public enum DayInstanceGuiZhe3_ {

    qiMoJiJinZiChanJingZhi("cfid-pt", "QiMoJiJinZiChanJingZhi", "基金资产净值"),
    qiMoJiJinFenEJingZhi("cfid-pt", "QiMoJiJinFenEJingZhi", "基金份额净值"),
    jiJinFenELeiJiJingZhi("cfid-pt", "JiJinFenELeiJiJingZhi", "基金份额累计净值"),
    meiWanFenJingShouYi("cfid-ie", "MeiWanFenJingShouYi", "每万份基金已实现收益"),
    qiRiNianHuaShouYiLv("cfid-ie", "QiRiNianHuaShouYiLv", "7日年化收益率"),
    /**
     * From here on, some stored element names differ from their constant names. For example,
     * guZhiRi stores "GuZhiRiQi", so lookups by element text must use getName and not the
     * constant's own name.
     */
    fengBiQiJieJiaRiStart("cfid-ie", "FengBiQiJieJiaRiKaiShiRiQi", "封闭期/节假日开始日期"),
    fengBiQiJieJiaRiEnd("cfid-ie", "FengBiQiJieJiaRiJieShuRiQi", "封闭期/节假日结束日期"),
    guZhiRi("cfid-ie", "GuZhiRiQi", "估值日期"),
    jiJinDeFenECanKaoJingZhi("cfid-ie", "JiJinDeFenECanKaoJingZhi", "基金的份额参考净值"),
    jiJinDeFenELeiJiCanKaoJingZhi("cfid-ie", "JiJinDeFenELeiJiCanKaoJingZhi", "基金的份额累计参考净值");

    private String prefix;

    private String name;

    private String desc;

    private DayInstanceGuiZhe3_(String prefix, String name, String desc){
        this.prefix = prefix;
        this.name = name;
        this.desc = desc;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * The setters change the single shared constant, so the change is seen everywhere the constant
     * is used afterwards.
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
}
