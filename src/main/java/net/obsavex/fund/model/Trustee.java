package net.obsavex.fund.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

/**
 * 托管人(Trustee)实体对象。
 */
public class Trustee extends BaseLogModel {

	/**
	 * Primary key held as a string.
	 */
	private String idStr;//主键
	private String trusteeName;//托管人名称
	private String trusteeNameEnglish;//托管人英文名称
	private String trusteeShortName;//托管人中文简称
	private String trusteeShortNameEnglish;//托管人英文简称
	private String registAddress;//注册地址
	private String registAddressEnglish;//英文注册地址
	private String workAddress;//办公地址
	private String workAddressEnglish;//英文办公地址
	private String postalcode;//邮政编码
	private String rightMember;//法定代表人名称
	private String rightMemberEnglish;//法定代表人英文名称
	private String infoPrincipal;//信息披露人
	private String infoPrincipalEnglish;//信息披露人英文名称
	private String telephone;//电话
	private String fax;//传真
	private String internetAddress;//网址
	private String email;//邮箱
	/**
	 * The funds in custody are a single free-text string, not a list of fund entities.
	 */
	private String trusteeFund;//托管基金
	/**
	 * The code and telephone under the tuoGuanRen names are separate fields from telephone and the
	 * name fields. Nothing in this class keeps them in step.
	 */
	private String tuoGuanRenCode;//托管人代码
	private String tuoGuanRenTelephone;//托管人电话
	private String approvalOfficeAndNumber;//批准设立机关和批准设立文号
	private String businessApprovalNumber;//基金托管业务批准文号
	/**
	 * Registered capital is kept as text, so this class does no numeric parsing or range check.
	 */
	private String registeredCapital;//注册资本
	/**
	 * The founding date is kept as text, so no date format is enforced here.
	 */
	private String registeredDate;//成立日期
	/**
	 * Duration is free text as well, so no period format is enforced.
	 */
	private String duration;//存续期间
	private String trusteeBusinessRemark;//托管人经营情况备注说明

	/**
	 * 获得托管人代码
	 * 
	 * @return the tuoGuanRenCode
	 */
	public String getTuoGuanRenCode() {
		return tuoGuanRenCode;
	}

	/**
	 * 设置托管人代码
	 * 
	 * @param tuoGuanRenCode
	 *            托管人代码
	 */
	public void setTuoGuanRenCode(String tuoGuanRenCode) {
		this.tuoGuanRenCode = tuoGuanRenCode;
	}

	/**
	 * 获得托管人电话
	 * 
	 * @return the tuoGuanRenTelephone
	 */
	public String getTuoGuanRenTelephone() {
		return tuoGuanRenTelephone;
	}

	/**
	 * 设置托管人电话
	 * 
	 * @param tuoGuanRenTelephone
	 *            托管人电话
	 */
	public void setTuoGuanRenTelephone(String tuoGuanRenTelephone) {
		this.tuoGuanRenTelephone = tuoGuanRenTelephone;
	}

	
	/**
	 * 获得主键
	 * 
	 * @return
	 */
	public String getIdStr() {
		return idStr;
	}

	/**
	 * 设置主键
	 * 
	 * @param idStr 主键
	 */
	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
	/**
	 * 获得托管人名称
	 * 
	 * @return
	 */
	public String getTrusteeName() {
		return trusteeName;
	}

	/**
	 * 设置托管人名称
	 * 
	 * @param trusteeName 托管人名称
	 */
	public void setTrusteeName(String trusteeName) {
		this.trusteeName = trusteeName;
	}
	/**
	 * 获得注册地址
	 * 
	 * @return
	 */
	public String getRegistAddress() {
		return registAddress;
	}

	/**
	 * 设置注册地址
	 * 
	 * @param registAddress 注册地址
	 */
	public void setRegistAddress(String registAddress) {
		this.registAddress = registAddress;
	}
	/**
	 * 获得办公地址
	 * 
	 * @return
	 */
	public String getWorkAddress() {
		return workAddress;
	}

	/**
	 * 设置办公地址
	 * 
	 * @param workAddress 办公地址
	 */
	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}
	/**
	 * 获得邮政编码
	 * 
	 * @return
	 */
	public String getPostalcode() {
		return postalcode;
	}

	/**
	 * 设置邮政编码
	 * 
	 * @param postalcode 邮政编码
	 */
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}
	/**
	 * 获得法定代表人名称
	 * 
	 * @return
	 */
	public String getRightMember() {
		return rightMember;
	}

	/**
	 * 设置法定代表人名称
	 * 
	 * @param rightMember 法定代表人名称
	 */
	public void setRightMember(String rightMember) {
		this.rightMember = rightMember;
	}
	/**
	 * 获得信息披露人
	 * 
	 * @return
	 */
	public String getInfoPrincipal() {
		return infoPrincipal;
	}

	/**
	 * 设置信息披露人
	 * 
	 * @param infoPrincipal 信息披露人
	 */
	public void setInfoPrincipal(String infoPrincipal) {
		this.infoPrincipal = infoPrincipal;
	}
	/**
	 * 获得电话
	 * 
	 * @return
	 */
	public String getTelephone() {
		return telephone;
	}

	/**
	 * 设置电话
	 * 
	 * @param telephone 电话
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	/**
	 * 获得传真
	 * 
	 * @return
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * 设置传真
	 * 
	 * @param fax 传真
	 */
	public void setFax(String fax) {
		this.fax = fax;
	}
	/**
	 * 获得网址
	 * 
	 * @return
	 */
	public String getInternetAddress() {
		return internetAddress;
	}

	/**
	 * 设置网址
	 * 
	 * @param internetAddress 网址
	 */
	public void setInternetAddress(String internetAddress) {
		this.internetAddress = internetAddress;
	}
	/**
	 * 获得邮箱
	 * 
	 * @return
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * 设置邮箱
	 * 
	 * @param email 邮箱
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * 获得托管基金
	 * 
	 * @return
	 */
	public String getTrusteeFund() {
		return trusteeFund;
	}

	/**
	 * 设置托管基金
	 * 
	 * @param trusteeFund 托管基金
	 */
	public void setTrusteeFund(String trusteeFund) {
		this.trusteeFund = trusteeFund;
	}
	/**
	 * 获得托管人英文名称
	 * 
	 * @return
	 */
	public String getTrusteeNameEnglish() {
		return trusteeNameEnglish;
	}

	/**
	 * 设置托管人英文名称
	 * 
	 * @param trusteeNameEnglish 托管人英文名称
	 */
	public void setTrusteeNameEnglish(String trusteeNameEnglish) {
		this.trusteeNameEnglish = trusteeNameEnglish;
	}
	/**
	 * 获得托管人中文简称
	 * 
	 * @return
	 */
	public String getTrusteeShortName() {
		return trusteeShortName;
	}

	/**
	 * 设置托管人中文简称
	 * 
	 * @param trusteeShortName 托管人中文简称
	 */
	public void setTrusteeShortName(String trusteeShortName) {
		this.trusteeShortName = trusteeShortName;
	}
	/**
	 * 获得托管人英文简称
	 * 
	 * @return
	 */
	public String getTrusteeShortNameEnglish() {
		return trusteeShortNameEnglish;
	}

	/**
	 * 设置托管人英文简称
	 * 
	 * @param trusteeShortNameEnglish 托管人英文简称
	 */
	public void setTrusteeShortNameEnglish(String trusteeShortNameEnglish) {
		this.trusteeShortNameEnglish = trusteeShortNameEnglish;
	}
	/**
	 * 获得英文注册地址
	 * 
	 * @return
	 */
	public String getRegistAddressEnglish() {
		return registAddressEnglish;
	}

	/**
	 * 设置英文注册地址
	 * 
	 * @param registAddressEnglish 英文注册地址
	 */
	public void setRegistAddressEnglish(String registAddressEnglish) {
		this.registAddressEnglish = registAddressEnglish;
	}
	/**
	 * 获得英文办公地址
	 * 
	 * @return
	 */
	public String getWorkAddressEnglish() {
		return workAddressEnglish;
	}

	/**
	 * 设置英文办公地址
	 * 
	 * @param workAddressEnglish 英文办公地址
	 */
	public void setWorkAddressEnglish(String workAddressEnglish) {
		this.workAddressEnglish = workAddressEnglish;
	}
	/**
	 * 获得法定代表人英文名称
	 * 
	 * @return
	 */
	public String getRightMemberEnglish() {
		return rightMemberEnglish;
	}

	/**
	 * 设置法定代表人英文名称
	 * 
	 * @param rightMemberEnglish 法定代表人英文名称
	 */
	public void setRightMemberEnglish(String rightMemberEnglish) {
		this.rightMemberEnglish = rightMemberEnglish;
	}
	/**
	 * 获得信息披露人英文名称
	 * 
	 * @return
	 */
	public String getInfoPrincipalEnglish() {
		return infoPrincipalEnglish;
	}

	/**
	 * 设置信息披露人英文名称
	 * 
	 * @param infoPrincipalEnglish 信息披露人英文名称
	 */
	public void setInfoPrincipalEnglish(String infoPrincipalEnglish) {
		this.infoPrincipalEnglish = infoPrincipalEnglish;
	}
	
	@Override
	public String dictEnumCfgLogInfo() {
		// Fixed log dictionary code for the trustee entity, used by the audit log base class.
		return "2014-0030";
	}

	@Override
	public Map<String, Object> importantToString() {
		// Keys are the Chinese labels shown in the change log. HashMap does not keep the order of
		// the puts below. Every field except trusteeShortNameEnglish is logged.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("邮箱",this.getEmail());//Email
		map.put("传真",this.getFax());//Fax
		map.put("主键",this.getIdStr());//IdStr
		map.put("信息披露人",this.getInfoPrincipal());//InfoPrincipal
		map.put("信息披露人英文名称",this.getInfoPrincipalEnglish());//InfoPrincipalEnglish
		map.put("网址",this.getInternetAddress());//InternetAddress
		map.put("邮政编码",this.getPostalcode());//Postalcode
		map.put("英文注册地址",this.getRegistAddressEnglish());//RegistAddressEnglish
		map.put("注册地址",this.getRegistAddress());//RegistAddress
		// The log labels here read 法定代言人, which differs from the 法定代表人 wording on the field. Log
		// readers see the label written here.
		map.put("法定代言人",this.getRightMember());//RightMember
		map.put("法定代言人英文名称",this.getRightMemberEnglish());//RightMemberEnglish
		map.put("电话",this.getTelephone());//Telephone
		map.put("托管基金",this.getTrusteeFund());//TrusteeFund
		map.put("托管人名称",this.getTrusteeName());//TrusteeName
		map.put("托管人英文名称",this.getTrusteeNameEnglish());//TrusteeNameEnglish
		map.put("托管人中文简称",this.getTrusteeShortName());//TrusteeShortName
		// These two keys use the same Chinese text as their trailing comments, so the label and
		// the getter name differ here.
		map.put("托管人代码", this.getTuoGuanRenCode());//托管人代码
		map.put("托管人电话", this.getTuoGuanRenTelephone());//托管人电话
		map.put("办公地址",this.getWorkAddress());//WorkAddress
		map.put("英文办公地址",this.getWorkAddressEnglish());//WorkAddressEnglish
		// The remaining fields were appended after the address and contact fields. Their values
		// are logged as raw strings with no formatting.
		map.put("批准设立机关和批准设立文号",this.getApprovalOfficeAndNumber());//ApprovalOfficeAndNumber
		map.put("基金托管业务批准文号",this.getBusinessApprovalNumber());//BusinessApprovalNumber
		map.put("注册资本",this.getRegisteredCapital());//RegisteredCapital
		map.put("存续期间",this.getDuration());//Duration
		map.put("托管人经营情况备注说明",this.getTrusteeBusinessRemark());//TrusteeBusinessRemark
		map.put("成立日期",this.getRegisteredDate());//RegisteredDate
		return map;
	}

	@Override
	public String signLogName() {
		// Log entries are named by the full trustee name. A null name gives an unnamed entry.
		return this.getTrusteeName();
	}

	/**
	 * 获得批准设立机关和批准设立文号
	 * @return
	 */
	public String getApprovalOfficeAndNumber() {
		return approvalOfficeAndNumber;
	}

	/**
	 * 设置批准设立机关和批准设立文号 
	 * @param approvalOfficeAndNumber
	 */
	public void setApprovalOfficeAndNumber(String approvalOfficeAndNumber) {
		this.approvalOfficeAndNumber = approvalOfficeAndNumber;
	}

	/**
	 * 获得注册资本
	 * @return
	 */
	public String getRegisteredCapital() {
		return registeredCapital;
	}

	/**
	 * 设置注册资本
	 * @param registeredCapital
	 */
	public void setRegisteredCapital(String registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	/**
	 * 获得存续期间
	 * @return
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * 设置存续期间
	 * @param duration
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * 获得托管人经营情况备注说明
	 * @return
	 */
	public String getTrusteeBusinessRemark() {
		return trusteeBusinessRemark;
	}

	/**
	 * 设置托管人经营情况备注说明
	 * @param trusteeBusinessRemark
	 */
	public void setTrusteeBusinessRemark(String trusteeBusinessRemark) {
		this.trusteeBusinessRemark = trusteeBusinessRemark;
	}

	/**
	 * 获得基金托管业务批准文号
	 * @return
	 */
	public String getBusinessApprovalNumber() {
		return businessApprovalNumber;
	}

	/**
	 * 设置基金托管业务批准文号
	 * @param businessApprovalNumber
	 */
	public void setBusinessApprovalNumber(String businessApprovalNumber) {
		this.businessApprovalNumber = businessApprovalNumber;
	}

	/**
	 * 获得成立日期
	 * @return
	 */
	public String getRegisteredDate() {
		return registeredDate;
	}

	/**
	 * 设置成立日期
	 * @param registeredDate
	 */
	public void setRegisteredDate(String registeredDate) {
		this.registeredDate = registeredDate;
	}

}
