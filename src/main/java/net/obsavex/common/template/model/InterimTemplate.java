/*
 * Template subtype whose name, level and disclosure code are derived from InterimTemplateEnum by
 * parsing the record's idStr. Each getter parses again on every call and returns a fallback when
 * no enum matches. The log map adds the derived name, and the log name carries a fixed prefix.
 */
package net.obsavex.common.template.model;

import java.util.Map;

import net.obsavex.common.template.InterimTemplateEnum;

public class InterimTemplate extends Template {
	/**
	 * Set by the constructor and setter, but getTemplateName derives its value from the id instead
	 * of reading this field.
	 */
	private String templateName;

	public String getTemplateName() {
		// An idStr with no matching enum constant gives "" rather than null.
		InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum.parse(this.getIdStr());
		if (interimTemplateEnum == null) {
			return "";
		}
		return interimTemplateEnum.getName();
	}

	public int getFenJi() {
		InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum.parse(this.getIdStr());
		if (interimTemplateEnum == null) {
			// -1 marks an id that no enum constant matches.
			return -1;
		}
		return interimTemplateEnum.getFenJi();
	}

	public String getDisclosureCode() {
		InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum.parse(this.getIdStr());
		if (interimTemplateEnum == null) {
			return "";
		}
		return interimTemplateEnum.getDisclosureCode();
	}

	public InterimTemplate() {

	}

	public InterimTemplate(String idStr, String name) {
		super(idStr, name);
	}

	public InterimTemplate(String idStr, String name, String templateName) {
		super(idStr, name);
		this.templateName = templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return super.dictEnumCfgLogInfo();
	}

	@Override
	public Map<String, Object> importantToString() {
		// The map entry uses the enum-derived name, so it depends on idStr, not on the
		// templateName field.
		Map<String, Object> map = super.importantToString();
		map.put("模板名称", getTemplateName());
		return map;
	}

	@Override
	public String signLogName() {
		return new StringBuilder("临时公模板").append(super.signLogName()).toString();
	}
}
