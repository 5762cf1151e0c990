/*
 * Wraps one NetValueTxtModel together with details of a FenJi so that facts can be matched by
 * context segment. A null FenJi leaves isfenji false and leaves the name and class null. Otherwise
 * the name is the FenJiEnum value of the fund-name code: "AB" with isAB set for the AB constant,
 * or "A" when the code is blank or not recognised.
 */
package net.obsavex.report.txt;

import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.FenJiEnum;
import net.obsavex.x27.dict.model.Enumeration;

import org.apache.commons.lang.StringUtils;

public class NetValueTextFenJiModel {

    private NetValueTxtModel netValueTxtModel;

    public NetValueTextFenJiModel(NetValueTxtModel netValueTxtModel, FenJi fenji) {
        super();
        this.netValueTxtModel = netValueTxtModel;
        // init runs after the model is stored and fills every other field, so the getters reflect
        // the FenJi as it was at construction time.
        init(fenji);
    }

    void init(FenJi fj) {
        if (fj != null) {

            isfenji = true;

            Enumeration en = fj.getFundName();
            String fundname = "A";
            if (en != null && StringUtils.isNotBlank(en.getCode())) {
                FenJiEnum fenJiEnum = FenJiEnum.parse(en.getCode());
                if (fenJiEnum != null) {
                    if (FenJiEnum.AB.equals(fenJiEnum)) {
                        isAB = true;
                        fundname = "AB";
                    } else {
                        fundname = fenJiEnum.getValue();
                    }
                }

            }
            fenjiname = fundname;
            fenjiclass = fj.getFundClass();
        }
    }

    /**
     * 分级名称，与上下文的 segment 对应
     */
    private String fenjiname;
    private String fenjiclass;
    private boolean isfenji;
    private boolean isAB;

    public String getFenjiname() {
        return fenjiname;
    }

    public String getFenjiclass() {
        return fenjiclass;
    }

    public NetValueTxtModel getNetValueTxtModel() {
        return netValueTxtModel;
    }

    public boolean isIsfenji() {
        return isfenji;
    }

    public boolean isAB() {
        return isAB;
    }

}
