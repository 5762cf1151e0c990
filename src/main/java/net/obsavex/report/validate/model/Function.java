/*
 * Holds one formula definition as plain mutable fields: a left FunctionElement, a list of right
 * FunctionElements, and string settings for condition, value, notValue, order, precision, parents,
 * segments, context, period and namespaces. No field is checked or converted here. Values that
 * look numeric, such as precision and order, stay strings, so whatever evaluates the formula has
 * to parse them.
 */
package net.obsavex.report.validate.model;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.x27.util.hibernate.BaseObject;

public class Function extends BaseObject {
    private String condition;
    private String value;
    private String notValue;
    private String desc;
    private FunctionElement leftParam;
    /**
     * Starts as an empty list, so right operands can be added through getRightParamList without a
     * null check. The getter returns this live list, so additions made through it change this
     * Function.
     */
    private List<FunctionElement> rightParamList = new ArrayList<FunctionElement>();
    private String order;
    /**
     * Kept as raw text. An empty or non-numeric value is not rejected here and only fails when a
     * caller parses it.
     */
    private String precision;
    private String parent;
    private String rightParent;
    private String isin;
    /**
     * Separate from calSeg and from each FunctionElement's own segment. Nothing here keeps these
     * values consistent with each other.
     */
    private String segment;
    private String contextType;
    private String periodType;
    private String shengxiaori;
    
    private String namespace;
    private String parentNamespace;
    private String calSeg;  // 计算段



    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getShengxiaori() {
        return shengxiaori;
    }

    public void setShengxiaori(String shengxiaori) {
        this.shengxiaori = shengxiaori;
    }

    public String getContextType() {
        return contextType;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public List<FunctionElement> getRightParamList() {
        return rightParamList;
    }

    /**
     * Replaces the list reference outright. Passing null makes getRightParamList return null
     * instead of an empty list, so callers that iterate it would then need their own null check.
     */
    public void setRightParamList(List<FunctionElement> rightParamList) {
        this.rightParamList = rightParamList;
    }

    public String getCondition() {
        return condition;
    }

    /**
     * Stores the text unchanged; no value for condition is validated or normalised here.
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNotValue() {
        return notValue;
    }

    public void setNotValue(String notValue) {
        this.notValue = notValue;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public FunctionElement getLeftParam() {
        return leftParam;
    }

    /**
     * Null is accepted, so a Function can exist without a left operand until one is set.
     */
    public void setLeftParam(FunctionElement leftParam) {
        this.leftParam = leftParam;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getRightParent() {
        return rightParent;
    }

    public void setRightParent(String rightParent) {
        this.rightParent = rightParent;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getCalSeg() {
        return calSeg;
    }

    public void setCalSeg(String calSeg) {
        this.calSeg = calSeg;
    }

	public String getParentNamespace() {
		return parentNamespace;
	}

	public void setParentNamespace(String parentNamespace) {
		this.parentNamespace = parentNamespace;
	}
}
