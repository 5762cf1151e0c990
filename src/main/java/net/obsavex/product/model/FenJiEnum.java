/*
 * Maps each graded-fund dictionary code to the share letter used in FenJi's log name, and parse
 * does the lookup from a code to its constant.
 */
package net.obsavex.product.model;

/**
 * 
 * 分级基金标识(字典)值与编码对
 */
public enum FenJiEnum {
    A("3020-1010","A"),
    B("3020-1020","B"),
    C("3020-1030","C"),
    AB("3020-1040", "A"),
    D("3020-1050", "D"),
    E("3020-1060", "E"),
    F("3020-1070", "F"),
    G("3020-1080", "G"),
    H("3020-1090", "H"),
    I("3020-1100", "I"),
    J("3020-1110", "J"),
    K("3020-1120", "K"),
    L("3020-1130", "L"),
    M("3020-1140", "M"),
    N("3020-1150", "N"),
    O("3020-1160", "O"),
    P("3020-1170", "P"),
    Q("3020-1180", "Q"),
    R("3020-1190", "R"),
    S("3020-1200", "S"),
    T("3020-1210", "T"),
    U("3020-1220", "U"),
    V("3020-1230", "V"),
    W("3020-1240", "W"),
    X("3020-1250", "X"),
    Y("3020-1260", "Y"),
    Z("3020-1270", "Z");

    private String code;
    
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    FenJiEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument exactly. A null, blank or unknown code yields null, so callers must check for it,
     * as FenJi.getIdentifierByCode does.
     */
    public static FenJiEnum parse(String code) {
        for(FenJiEnum fje : FenJiEnum.values()){
            if(fje.getCode().equals(code)){
                return fje;
            }
        }
        return null;
    }

}
