/*
 * In-memory form of a converted calculation template, held as five public maps that are created
 * empty with the object and filled by callers.
 */
package net.obsavex.datatrans.algo.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.datatrans.algo.model.FunctionModel;
import net.obsavex.datatrans.algo.model.FunctionTtupleModel;

/**
 * 功能描述：计算模板转化后的内存对象
 */
public class AlgoConfig {
    /**
     * LinkedHashMap keeps functions in the order they were added.
     */
    public Map<String, FunctionModel> funcMap = new LinkedHashMap<String, FunctionModel>();
    /**
     * HashMap, so unlike the linked maps here it gives no iteration order.
     */
    public Map<String, String> fundTypeMap = new HashMap<String, String>();// bdmx下fundtype对应map
    public Map<String, String> reportTypeMap = new HashMap<String, String>();// bdmx下reporttype对应map
    public Map<String, List<FunctionTtupleModel>> eleTitemMap = new LinkedHashMap<String, List<FunctionTtupleModel>>();
    public Map<String, String> ttupleMap = new LinkedHashMap<String, String>();// 模板tuple对应ttupleid
}
