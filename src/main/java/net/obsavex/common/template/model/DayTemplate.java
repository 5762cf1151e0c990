/*
 * Template subtype that adds a riBaoType field, lists it in the log map and puts a fixed label in
 * front of the inherited log name.
 */
package net.obsavex.common.template.model;

import java.util.Map;

public class DayTemplate extends Template {

	public DayTemplate() {

	}

	public DayTemplate(String idStr, String name) {
		super(idStr, name);
	}

	private String riBaoType;

	public String getRiBaoType() {
		return riBaoType;
	}

	public void setRiBaoType(String riBaoType) {
		this.riBaoType = riBaoType;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return super.dictEnumCfgLogInfo();
	}

	@Override
	public Map<String, Object> importantToString() {
		// Adds riBaoType to the base map; a null value is stored as null.
		Map<String, Object> map = super.importantToString();
		map.put("日报类型", getRiBaoType());
		return map;
	}

	@Override
	public String signLogName() {
		return new StringBuilder("日报模板").append(super.signLogName()).toString();
	}
}
