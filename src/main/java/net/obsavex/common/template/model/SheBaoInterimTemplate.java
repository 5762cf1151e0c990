/*
 * Template subtype that derives its name, level and disclosure code from InterimTemplateEnum by
 * parsing its own idStr, the same way as InterimTemplate. Each getter parses again on every call
 * and returns a fallback when no enum matches. The log map adds the derived name, and the log name
 * carries a fixed prefix.
 */
package net.obsavex.common.template.model;

import java.util.Map;

import net.obsavex.common.template.InterimTemplateEnum;

public class SheBaoInterimTemplate extends Template {
	/**
	 * Written by the constructor and setter; getTemplateName takes its value from the enum, not
	 * from here.
	 */
	private String templateName;

	public String getTemplateName() {
		// An id with no enum match yields "" rather than null.
		InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum.parse(this.getIdStr());
		if (interimTemplateEnum == null) {
			return "";
		}
		return interimTemplateEnum.getName();
	}

	public int getFenJi() {
		InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum.parse(this.getIdStr());
		if (interimTemplateEnum == null) {
			// -1 is returned when the id matches no enum constant.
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

	public SheBaoInterimTemplate() {

	}

	public SheBaoInterimTemplate(String idStr, String name) {
		super(idStr, name);
	}

	public SheBaoInterimTemplate(String idStr, String name, String templateName) {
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
		Map<String, Object> map = super.importantToString();
		// Entry value comes from the id-derived enum name, not from the templateName field.
		map.put("模板名称", getTemplateName());
		return map;
	}

	@Override
	public String signLogName() {
		return new StringBuilder("社保临时公模板").append(super.signLogName()).toString();
	}
}
