/*
 * Base entity shared by every template subtype and the managers above. It holds the id, names,
 * memo, type code and taxonomyConf association that the managers filter on, supplies the fields
 * that subclasses extend for logging, and reports through TemplateFileFactory whether each kind of
 * template file exists.
 */
package net.obsavex.common.template.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.log.util.BaseLogModel;

/**
 * <p>
 * 模板基类
 * </p>
 * 
 */
public class Template extends BaseLogModel {

	/**
	 * Association the managers filter on by its idStr and, through it, by productType.code.
	 */
	private TaxonomyConf taxonomyConf;

	public TaxonomyConf getTaxonomyConf() {
		return taxonomyConf;
	}

	public void setTaxonomyConf(TaxonomyConf taxonomyConf) {
		this.taxonomyConf = taxonomyConf;
	}

	/**
	 * String key the managers use with findById and the update methods.
	 */
	private String idStr;

	private String name;

	private String name_CN;

	private String memo;

	public Template() {

	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Template(String idStr, String name) {
		this.idStr = idStr;
		this.name = name;
	}

	public String getName_CN() {
		return name_CN;
	}

	public void setName_CN(String name_CN) {
		this.name_CN = name_CN;
	}

	/**
	 * Fixed code returned for every template; the subclasses defer to it.
	 */
	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0100";
	}

	@Override
	public Map<String, Object> importantToString() {
		// HashMap keeps no key order; subclasses add their own entries to the map returned here.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("主键", getIdStr());
		map.put("模版说明", getMemo());
		map.put("模版名称", getName());
		map.put("模版中文名称", getName_CN());
		return map;
	}

	@Override
	public String signLogName() {

		// Subclasses prepend a fixed label to this; a null name gives the label followed by
		// "null".
		return getName();
	}

	/**
	 * Type code that TemplateManager compares against fixed codes to choose the per-type manager.
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	// 菜单目录是否完成标记
	public boolean getMenuSign() {
		// Each call asks TemplateFileFactory again for this template; the result is not cached on
		// the object.
		return TemplateFileFactory.fileExist(this, TemplateFileEnum.menu);
	}

	// 中文模板是否完成标记
	public boolean getDotSign() {
		return TemplateFileFactory.fileExist(this, TemplateFileEnum.word);
	}

	// 英文模板是否完成标记
	public boolean getDotEnSign() {
		return TemplateFileFactory.fileExist(this, TemplateFileEnum.wordEn);
	}

	// excel模板是否完成标记
	public boolean getExcelSign() {
		return TemplateFileFactory.fileExist(this, TemplateFileEnum.excel);
	}

	public boolean getDotZySign() {
		// Same check as the other flags, for the wordZy file kind.
		return TemplateFileFactory.fileExist(this, TemplateFileEnum.wordZy);
	}

	public boolean getDotEnZySign() {
		// Same check as the other flags, for the wordEnZy file kind.
		return TemplateFileFactory.fileExist(this, TemplateFileEnum.wordEnZy);
	}

}
