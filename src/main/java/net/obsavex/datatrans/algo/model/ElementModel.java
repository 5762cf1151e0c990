/*
 * Template concept entry that adds a weight, a scale and two insertion-ordered maps of child
 * models to the base fields.
 */
package net.obsavex.datatrans.algo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功能描述：计算模板concept对象
 */
public class ElementModel extends AlgoModel {

    String weight;// 对应权重
    Integer scale;// 对应权重精度
    public static final int precision = 4;// 对应精度默认4

    int i = 0;

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    /**
     * LinkedHashMap, so iteration follows insertion order.
     */
    public Map<String, PriorityModel> priorLinkedMap = new LinkedHashMap<String, PriorityModel>();

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getScale() {
        // An unset scale falls back to the default precision, so this getter returns 4 rather than
        // null.
        if (scale == null)
            return precision;
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    /**
     * Keyed by Integer and kept in insertion order.
     */
    public Map<Integer, ElementModel> eleMap = new LinkedHashMap<Integer, ElementModel>();
}
