/*
 * Template subtype with the base fields unchanged; the overrides defer to Template except
 * signLogName, which adds a fixed label before the name.
 */
package net.obsavex.common.template.model;

import java.util.Map;

public class YearTemplate extends Template {

	public YearTemplate() {

	}

	public YearTemplate(String idStr, String name) {
		super(idStr, name);
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return super.dictEnumCfgLogInfo();
	}

	@Override
	public Map<String, Object> importantToString() {
				return super.importantToString();
	}

	@Override
	public String signLogName() {
		return new StringBuilder("半年报年报模板").append(super.signLogName()).toString();
	}
}
