/*
 * Template subtype that derives its name, level and disclosure code from InterimTemplateEnum by
 * parsing its own idStr, as InterimTemplate does. Each getter parses again on every call and
 * returns a fallback when no enum matches. The log map adds the derived name, and the log name
 * carries a fixed prefix.
 */
package net.obsavex.common.template.model;

import java.io.Serializable;
import java.util.Map;

import net.obsavex.common.template.InterimTemplateEnum;

/**
 * 社保自评报告模板
 * 
 */
public class SelfReportTemplate extends Template implements Serializable {

	/**
	 * Set through the constructor and setter; getTemplateName reads the enum instead of this
	 * field.
	 */
	private String templateName;

	public String getTemplateName() {
		// No enum match for the id gives "" rather than null.
		InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum.parse(this.getIdStr());
		if (interimTemplateEnum == null) {
			return "";
		}
		return interimTemplateEnum.getName();
	}

	public int getFenJi() {
		InterimTemplateEnum interimTemplateEnum = InterimTemplateEnum.parse(this.getIdStr());
		if (interimTemplateEnum == null) {
			// -1 stands for an id with no matching enum constant.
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

	public SelfReportTemplate() {

	}

	public SelfReportTemplate(String idStr, String name) {
		super(idStr, name);
	}

	public SelfReportTemplate(String idStr, String name, String templateName) {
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
		// Uses the enum-derived name, so this entry changes only with idStr.
		map.put("模板名称", getTemplateName());
		return map;
	}

	@Override
	public String signLogName() {
		return new StringBuilder("社保自评报告模板").append(super.signLogName()).toString();
	}
}
