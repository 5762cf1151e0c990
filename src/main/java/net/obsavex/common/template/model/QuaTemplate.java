/*
 * Template subtype with the base fields unchanged; the overrides defer to Template except
 * signLogName, which adds a fixed label before the name.
 */
package net.obsavex.common.template.model;

import java.util.Map;

public class QuaTemplate extends Template {

	public QuaTemplate() {

	}

	public QuaTemplate(String idStr, String name) {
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
		return new StringBuilder("季报模板").append(super.signLogName()).toString();
	}
}
