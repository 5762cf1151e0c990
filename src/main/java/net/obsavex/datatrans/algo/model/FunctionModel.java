/*
 * Template function entry that adds a tuple id, fund type and report type lists, and an ordered
 * map of element models keyed by string.
 */
package net.obsavex.datatrans.algo.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：计算模板bdmx对象
 */
public class FunctionModel extends AlgoModel {

    String ttupleid;// 用于指定计算tuple标识
    /**
     * Both lists are null until set; the enums' parseArrays returns null rather than an empty
     * list.
     */
    List<FundTypeEnum> fundtypeList;
    List<ReportTypeEnum> reporttypeList;

    public String getTtupleid() {
        return ttupleid;
    }

    public void setTtupleid(String ttupleid) {
        this.ttupleid = ttupleid;
    }

    public List<FundTypeEnum> getFundtypeList() {
        return fundtypeList;
    }

    public void setFundtypeList(List<FundTypeEnum> fundtypeList) {
        this.fundtypeList = fundtypeList;
    }

    public List<ReportTypeEnum> getReporttypeList() {
        return reporttypeList;
    }

    public void setReporttypeList(List<ReportTypeEnum> reporttypeList) {
        this.reporttypeList = reporttypeList;
    }

    /**
     * LinkedHashMap, so elements come back in the order they were put in.
     */
    public Map<String, ElementModel> eleLinkedMap = new LinkedHashMap<String, ElementModel>();
}
