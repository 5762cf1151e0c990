/*
 * Holds everything parsed from one validation configuration file. That covers entrance file names,
 * type value lists keyed by id, integrality, function, custom and RuleFour data source rules, and
 * the rule date string. Every collection starts empty and non-null, so ValidateConfigLoader fills
 * it by adding to the lists returned from the getters instead of calling the setters. The setters
 * replace a whole collection at once.
 */
package net.obsavex.report.validate.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.report.validate.model.CustomElement;
import net.obsavex.report.validate.model.Function;
import net.obsavex.report.validate.model.IntegralityElement;
import net.obsavex.report.validate.model.rulefour.DataSource;

/**
 * 
 * 校验配置数据保存
 */
public class ValidateConfig implements Serializable {
	/**
	 * Maps a type section's id to the value attributes of its children in document order. A
	 * repeated id replaces the earlier list.
	 */
	private Map<String, List<String>> typeMap = new HashMap<String, List<String>>();

	private List<IntegralityElement> integralityList = new ArrayList<IntegralityElement>();

	private List<String> entranceFileList = new ArrayList<String>();

	private List<Function> functionList = new ArrayList<Function>();

	private List<CustomElement> customList = new ArrayList<CustomElement>();
	
	private List<DataSource> dataSource = new ArrayList<DataSource>();

	/**
	 * Stays null unless the file has a validateruledate section with at least one child.
	 */
	public String validateRuleDate = null;

	public Map<String, List<String>> getTypeMap() {
		return typeMap;
	}

	public List<IntegralityElement> getIntegralityList() {
		return integralityList;
	}

	public List<String> getEntranceFileList() {
		return entranceFileList;
	}

	public List<Function> getFunctionList() {
		return functionList;
	}

	public void setTypeMap(Map<String, List<String>> typeMap) {
		this.typeMap = typeMap;
	}

	public void setIntegralityList(List<IntegralityElement> integralityList) {
		this.integralityList = integralityList;
	}

	public void setEntranceFileList(List<String> entranceFileList) {
		this.entranceFileList = entranceFileList;
	}

	public void setFunctionList(List<Function> functionList) {
		this.functionList = functionList;
	}

	public String getValidateRuleDate() {
		return validateRuleDate;
	}

	public void setValidateRuleDate(String validateRuleDate) {
		this.validateRuleDate = validateRuleDate;
	}

	public List<CustomElement> getCustomList() {
		return customList;
	}

	public void setCustomList(List<CustomElement> customList) {
		this.customList = customList;
	}

	public List<DataSource> getDataSource() {
		return dataSource;
	}

	public void setDataSource(List<DataSource> dataSource) {
		this.dataSource = dataSource;
	}

	
}
