/*
 * Groups validation results into lists by check kind. The document, calculation and formula lists
 * are created by their add methods on first use, so their getters return null until something is
 * added. The check-total list has only a getter and setter and is never created here.
 */
package net.obsavex.report.validate.model;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.x27.util.hibernate.BaseObject;

/**
 * 校验结果
 *
 */

public class ValidateResultSet extends BaseObject {

    /**
     * 传检总表结果表
     */
    private List<Result> checkTotalList;

    /**
     * 文档框架一致性检查结果表
     */
    private List<Result> documentList;

    /**
     * 计算一致性检查结果表
     */
    private List<Result> calculationList;

    /**
     * 公式检查结果表
     */
    private List<Result> formulaList;

    /**
     * Returns null unless setCheckTotalList has been called.
     */
    public List<Result> getCheckTotalList() {
        return checkTotalList;
    }

    public void setCheckTotalList(List<Result> checkTotalList) {
        this.checkTotalList = checkTotalList;
    }

    public List<Result> getDocumentList() {
        return documentList;
    }

    /**
     * Creates the list on the first call, then appends, so results stay in insertion order.
     */
    public void addDocumentList(Result result) {
        if(documentList == null){
            documentList = new ArrayList<>();
        }
        documentList.add(result);
    }

    public List<Result> getCalculationList() {
        return calculationList;
    }

    public void addCalculationList(Result result) {
        if(calculationList == null){
            calculationList = new ArrayList<>();
        }
        calculationList.add(result);
    }

    /**
     * Null until addFormulaList runs once; otherwise this is the live list, and changes through it
     * affect this set.
     */
    public List<Result> getFormulaList() {
        return formulaList;
    }

    public void addFormulaList(Result result) {
        if(formulaList == null){
            formulaList = new ArrayList<>();
        }
        formulaList.add(result);
    }
}
