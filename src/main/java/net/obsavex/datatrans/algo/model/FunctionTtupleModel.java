/*
 * Function model that also holds a list of ElementTitemModel entries; the list is null until set.
 */
package net.obsavex.datatrans.algo.model;

import java.util.List;

/**
 * 功能描述：计算模板bdmx对象下的tuple对象
 */
public class FunctionTtupleModel extends FunctionModel {

    List<ElementTitemModel> eleTList;

    public List<ElementTitemModel> getEleTList() {
        return eleTList;
    }

    public void setEleTList(List<ElementTitemModel> eleTList) {
        this.eleTList = eleTList;
    }
}
