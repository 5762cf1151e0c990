/*
 * Describes one business concept to be filled from SQL: its concept id, segment, scenario, context
 * type, description, value kind, required flag and decimal scale, plus the SQL element models it
 * draws on. Scalar fields go through plain setters. sqleleList is a public final list that starts
 * empty for each instance, and callers fill it directly because no method adds to it.
 */
package net.obsavex.datatrans.dbsql.model;

import java.util.ArrayList;
import java.util.List;

public class SqlFunctionModel {
	
	/**
	 * 业务上的意义最小的概念id
	 */
	private String conceptid;
	
	/**
	 * 所需要的业务上的维度
	 */
	private String segment;
	
	/**
	 * 所需要业务上的场景
	 */
	private String scenario;
	
	/**
	 * 主要是为了区分 期末、期初、年初至报告期
	 */
	private int contextType; 
	
	/**
	 * 业务上的意义说明
	 */
	private String desc;
	
	/**
	 * 0自然数字列 1时间 2文本 3公式索引 4枚举值
	 */
	private String identif;
	
	/**
	 * 是否必填
	 */
	private boolean isopen;
	
	/**
	 * 数值的小数数
	 */
	private Integer scale;
	
	/**
	 * 涉及到的sql元素码
	 */
	public final List<SqlElementModel> sqleleList = new ArrayList<SqlElementModel>();

	public String getConceptid() {
		return conceptid;
	}

	public void setConceptid(String conceptid) {
		this.conceptid = conceptid;
	}

	public String getSegment() {
		return segment;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public String getScenario() {
		return scenario;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public int getContextType() {
		return contextType;
	}

	public void setContextType(int contextType) {
		this.contextType = contextType;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIdentif() {
		return identif;
	}

	/**
	 * Nothing ties the stored string to the codes 0 to 4 listed on the field, and an unset value
	 * stays null.
	 */
	public void setIdentif(String identif) {
		this.identif = identif;
	}

	/**
	 * Returns the flag described as required; it is false until setIsopen is called.
	 */
	public boolean isIsopen() {
		return isopen;
	}

	public void setIsopen(boolean isopen) {
		this.isopen = isopen;
	}
	
	

	/**
	 * Integer rather than int, so an unset scale is null and callers must handle it before
	 * unboxing. contextType is a primitive, so an unset value reads as 0.
	 */
	public Integer getScale() {
		return scale;
	}


	public void setScale(Integer scale) {
		this.scale = scale;
	}

	
	
	
}
