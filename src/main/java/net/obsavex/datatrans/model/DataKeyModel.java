/*
 * Pairs a placeholder token from DataKeyEnum with the text meant to take its place.
 */
package net.obsavex.datatrans.model;

import net.obsavex.datatrans.enume.DataKeyEnum;

public class DataKeyModel {
	
	/**
	 * sql中需要替换的字符类型
	 */
	private DataKeyEnum dataKey;
	
	/**
	 * 替换成的节点值
	 */
	private String value;
	
	public DataKeyModel(DataKeyEnum dataKey,String value){
		this.dataKey = dataKey;
		// A null value is stored as an empty string, so getValue never returns null.
		this.value = value == null ? "":value;
	}

	public DataKeyEnum getDataKey() {
		return dataKey;
	}

	public String getValue() {
		return value;
	}
	
	

}
