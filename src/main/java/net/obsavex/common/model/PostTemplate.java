/*
 * Links a post to a taxonomy configuration, together with a name and URL for that taxonomy, and
 * implements the BaseLogModel logging hooks. The log map holds the linked PostManagement and
 * TaxonomyConf objects themselves rather than their keys.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

import org.apache.commons.lang.StringUtils;

public class PostTemplate extends BaseLogModel {
	
	private String idStr;

	private PostManagement postManagement;

	/**
	 * Stored beside taxonomyConf and logged separately; nothing in this class keeps it in step
	 * with the configuration.
	 */
	private String taxonomyUrl;

	private String taxonomyName;

	private TaxonomyConf taxonomyConf;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String id) {
		this.idStr = id;
	}

	public PostManagement getPostManagement() {
		return postManagement;
	}

	public void setPostManagement(PostManagement postManagement) {
		this.postManagement = postManagement;
	}

	public String getTaxonomyUrl() {
		return taxonomyUrl;
	}

	public void setTaxonomyUrl(String taxonomyUrl) {
		this.taxonomyUrl = taxonomyUrl;
	}

	public String getTaxonomyName() {
		return taxonomyName;
	}

	public void setTaxonomyName(String taxonomyName) {
		this.taxonomyName = taxonomyName;
	}

	public TaxonomyConf getTaxonomyConf() {
		return taxonomyConf;
	}

	public void setTaxonomyConf(TaxonomyConf taxonomyConf) {
		this.taxonomyConf = taxonomyConf;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0332";
	}

	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("主键", getIdStr());
		map.put("岗位", getPostManagement());
		map.put("分类标准", getTaxonomyConf());
		map.put("名称", getTaxonomyName());
		map.put("地址", getTaxonomyUrl());

		return map;
	}

	@Override
	public String signLogName() {
		StringBuilder sb = new StringBuilder();
		// Each half is added only when its name is non-blank. Post "P" and taxonomy "T" give
		// "P与T的关联", a missing post gives "与T的关联", and neither gives an empty string.
		if(this.getPostManagement() != null && StringUtils.isNotBlank(this.getPostManagement().getPostName())){
			sb.append(this.getPostManagement().getPostName());
		}
		if(this.getTaxonomyConf() != null && StringUtils.isNotBlank(this.getTaxonomyConf().getName())){
			sb.append("与");
			sb.append(this.getTaxonomyConf().getName());
			sb.append("的关联");
		}
		return sb.toString();
	}
}
