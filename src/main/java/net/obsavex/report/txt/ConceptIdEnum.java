/*
 * Maps concept ids to net-value fields. A holiday flag tells apart the two pairs of constants that
 * share an id, and parse picks the constant for a given id and holiday state.
 */
package net.obsavex.report.txt;

/**
 * 基金 netValueTxt 映射关系
 */
public enum ConceptIdEnum {

    fundNav("cfid-pt_QiMoJiJinFenEJingZhi"), // 期末基金份额净值
    ljFundNav("cfid-pt_JiJinFenELeiJiJingZhi"), //基金份额累计净值
    fmwfsy("cfid-ie_MeiWanFenJingShouYi", false), // 每万份基金净收益
    fqrsyl("cfid-ie_QiRiNianHuaShouYiLv", false), // 七日年化收益率
    fmwfsy1("cfid-ie_MeiWanFenJingShouYi", true), //  每万份基金净收益(节假日)
    fqrsyl1("cfid-ie_QiRiNianHuaShouYiLv", true), //  七日年化收益率(节假日)
    jzzzx("cfid-ie_JiaZhiZengZhangXian"), //  价值增长线
    fenECanKao("cfid-ie_JiJinDeFenECanKaoJingZhi"), // 基金净值
    leiJiCanKao("cfid-ie_JiJinDeFenELeiJiCanKaoJingZhi"); // 累计净值
    
    private String conceptId;
    
    /**
     * true 是节假日, false 非节假日, null 不限
     */
    private Boolean holiday;

    ConceptIdEnum(String conceptId) {
        this.conceptId = conceptId;
    }

    ConceptIdEnum(String conceptId, boolean holiday) {
        this.conceptId = conceptId;
        this.holiday = holiday;
    }

    /**
     * Scans in declaration order and returns the first match, or null. Because fmwfsy comes before
     * fmwfsy1, their shared id gives fmwfsy when holiday is false and fmwfsy1 when it is true.
     * Constants built with the one-argument constructor have a null flag and match either way.
     */
    public static ConceptIdEnum parse(String conceptId, boolean holiday) {
        ConceptIdEnum[] enums = ConceptIdEnum.values();
        for (ConceptIdEnum cd : enums) {
            if (cd.conceptId.equals(conceptId)) {
                if (cd.holiday == null || cd.holiday == holiday)
                    return cd;
            }
        }

        return null;
    }
}
