/*
 * Holds one fund manager's registration and contact details as plain strings, each read and
 * written through a getter/setter pair with no validation or conversion. As a BaseLogModel
 * subclass it also supplies three hooks for the logging base: a constant code from
 * dictEnumCfgLogInfo, a labelled map of field values from importantToString, and a display name
 * from signLogName. The class imposes no call order. The hooks read whatever the setters last
 * stored, so unset fields come out as null.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

public class FundManagerInfo extends BaseLogModel {	
	/**
	 * Fixed so that instances serialized by one build can still be read after the class is
	 * recompiled. Change it only when the serialized form should stop being compatible.
	 */
	private static final long serialVersionUID = -1423467730958028677L;
	/**
	 * Record identifier; importantToString logs it under the primary-key label.
	 */
	private String idStr;
	/**
	 * Each Chinese-language text field has a separate English counterpart (nameEnglish,
	 * registerAddressEnglish and so on). Setting one never fills or changes the other.
	 */
	private String nameChina;
	private String nameEnglish;
	/**
	 * Stored as text exactly as supplied; nothing here parses it or checks its format.
	 */
	private String buildDate;// 成立时间
	private String registerAddress;
	private String registerAddressEnglish;
	private String officeAddress;
	private String officeAddressEnglish;
	private String postAlCode;
	private String legalRepresentative;
	private String legalRepresentativeEnglish;
	private String pilouManCode;
	private String infoPilouMan;
	private String infoPilouManEnglish;
	private String tel;
	private String fax;
	private String internetAddress;
	private String email;
	private String customerServiceTel;
	private String vipTel;
	private String institutionCode;//机构代码
	private String approval;//证监会批文
	/**
	 * registeredCapital and duration are also free text, so no arithmetic or date handling is
	 * applied to them anywhere in this class.
	 */
	private String registeredCapital;//注册资本
	private String duration;//存续期间
	private String contactsOfInstitutions;//直销机构联系人
	private String contactsTel;//直销机构联系人电话
	private String institutionDesc;//直销机构说明
	private String institutionSite;//直销机构网址
	private String institutionFax;//机构传真
	private String institutionCustomerTel;//机构客户电话
	
	/**
	 * Each accessor returns or replaces its field directly, with no trimming, copying or null
	 * check, so callers get back exactly what was last set.
	 */
	public String getNameChina() {
		return nameChina;
	}

	public void setNameChina(String nameChina) {
		this.nameChina = nameChina;
	}

	public String getNameEnglish() {
		return nameEnglish;
	}

	public void setNameEnglish(String nameEnglish) {
		this.nameEnglish = nameEnglish;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public String getRegisterAddress() {
		return registerAddress;
	}

	public void setRegisterAddress(String registerAddress) {
		this.registerAddress = registerAddress;
	}

	public String getOfficeAddress() {
		return officeAddress;
	}

	public void setOfficeAddress(String officeAddress) {
		this.officeAddress = officeAddress;
	}

	public String getPostAlCode() {
		return postAlCode;
	}

	public void setPostAlCode(String postAlCode) {
		this.postAlCode = postAlCode;
	}

	public String getLegalRepresentative() {
		return legalRepresentative;
	}

	public void setLegalRepresentative(String legalRepresentative) {
		this.legalRepresentative = legalRepresentative;
	}

	public String getInfoPilouMan() {
		return infoPilouMan;
	}

	public void setInfoPilouMan(String infoPilouMan) {
		this.infoPilouMan = infoPilouMan;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getInternetAddress() {
		return internetAddress;
	}

	public void setInternetAddress(String internetAddress) {
		this.internetAddress = internetAddress;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCustomerServiceTel() {
		return customerServiceTel;
	}

	public void setCustomerServiceTel(String customerServiceTel) {
		this.customerServiceTel = customerServiceTel;
	}

	public String getVipTel() {
		return vipTel;
	}

	public void setVipTel(String vipTel) {
		this.vipTel = vipTel;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
	
	public void setPilouManCode(String pilouManCode) {
		this.pilouManCode = pilouManCode;
	}

	public String getPilouManCode() {
		return pilouManCode;
	}

	public String getRegisterAddressEnglish() {
		return registerAddressEnglish;
	}

	public void setRegisterAddressEnglish(String registerAddressEnglish) {
		this.registerAddressEnglish = registerAddressEnglish;
	}

	public String getOfficeAddressEnglish() {
		return officeAddressEnglish;
	}

	public void setOfficeAddressEnglish(String officeAddressEnglish) {
		this.officeAddressEnglish = officeAddressEnglish;
	}

	public String getLegalRepresentativeEnglish() {
		return legalRepresentativeEnglish;
	}

	public void setLegalRepresentativeEnglish(String legalRepresentativeEnglish) {
		this.legalRepresentativeEnglish = legalRepresentativeEnglish;
	}

	public String getInfoPilouManEnglish() {
		return infoPilouManEnglish;
	}

	public void setInfoPilouManEnglish(String infoPilouManEnglish) {
		this.infoPilouManEnglish = infoPilouManEnglish;
	}

	public String getInstitutionCode() {
		return institutionCode;
	}

	public void setInstitutionCode(String institutionCode) {
		this.institutionCode = institutionCode;
	}

	/**
	 * Returns a constant code for the logging base. It is the same for every instance and depends
	 * on no field.
	 */
	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0080";
	}

	/**
	 * Builds a new map on every call, so values changed through the setters appear the next time
	 * it is called. Because the map is a HashMap, iteration order does not follow insertion order.
	 * Unset fields stay in the map as null values rather than being left out. Every label must
	 * stay distinct, because a repeated key would overwrite the earlier entry.
	 */
	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("成立时间", getBuildDate());// 成立时间
		map.put("客户电话", getCustomerServiceTel());
		map.put("邮箱", getEmail());
		map.put("传真", getFax());
		// The record id goes under the primary-key label, the same label the other models in this
		// package use for their idStr.
		map.put("主键", getIdStr());
		map.put("披露人", getInfoPilouMan());
		map.put("披露人英文名称", getInfoPilouManEnglish());
		map.put("网络地址", getInternetAddress());
		map.put("法定代言人", getLegalRepresentative());
		map.put("法定代言人英文名称", getLegalRepresentativeEnglish());
		map.put("中文名称", getNameChina());
		map.put("英文名称", getNameEnglish());
		map.put("办公地址", getOfficeAddress());
		map.put("英文办公地址", getOfficeAddressEnglish());
		map.put("披露人代码", getPilouManCode());
		map.put("邮政编码", getPostAlCode());
		map.put("注册地址", getRegisterAddress());
		map.put("英文注册地址", getRegisterAddressEnglish());
		map.put("电话", getTel());
		map.put("贵宾电话", getVipTel());
		
		map.put("机构代码", getInstitutionCode());//机构代码
		map.put("证监会批文", getApproval());//证监会批文
		map.put("注册资本", getRegisteredCapital());//注册资本
		map.put("存续期间", getDuration());//存续期间
		map.put("直销机构联系人", getContactsOfInstitutions());//直销机构联系人
		map.put("直销机构联系电话", getContactsTel());//直销机构联系人电话
		map.put("直销机构说明", getInstitutionDesc());//直销机构说明
		map.put("直销机构网址", getInstitutionSite());//直销机构网址
		
		return map;
	}
	
	/**
	 * The Chinese name alone serves as the display name in log entries, so this returns null when
	 * nameChina was never set.
	 */
	@Override
	public String signLogName() {
		return this.getNameChina();
	}

	public String getApproval() {
		return approval;
	}

	public void setApproval(String approval) {
		this.approval = approval;
	}

	public String getRegisteredCapital() {
		return registeredCapital;
	}

	public void setRegisteredCapital(String registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getContactsOfInstitutions() {
		return contactsOfInstitutions;
	}

	public void setContactsOfInstitutions(String contactsOfInstitutions) {
		this.contactsOfInstitutions = contactsOfInstitutions;
	}

	public String getContactsTel() {
		return contactsTel;
	}

	public void setContactsTel(String contactsTel) {
		this.contactsTel = contactsTel;
	}

	public String getInstitutionDesc() {
		return institutionDesc;
	}

	public void setInstitutionDesc(String institutionDesc) {
		this.institutionDesc = institutionDesc;
	}

	public String getInstitutionSite() {
		return institutionSite;
	}

	public void setInstitutionSite(String institutionSite) {
		this.institutionSite = institutionSite;
	}

	public String getInstitutionFax() {
		return institutionFax;
	}

	public void setInstitutionFax(String institutionFax) {
		this.institutionFax = institutionFax;
	}

	public String getInstitutionCustomerTel() {
		return institutionCustomerTel;
	}

	public void setInstitutionCustomerTel(String institutionCustomerTel) {
		this.institutionCustomerTel = institutionCustomerTel;
	}
	
}
