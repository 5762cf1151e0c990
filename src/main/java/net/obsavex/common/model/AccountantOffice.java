package net.obsavex.common.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

/**
 * 会计师事务所（公共字典），绑定到产品，招募说明书报告中写入其信息。
 */
public class AccountantOffice extends BaseLogModel {

	private String idStr;// 主键
	private String name;// 会计师事务所名称
	private String residence;// 住所
	private String workAddress;// 办公地址
	private String partner;// 首席合伙人
	private String tel;// 电话
	private String fax;// 传真
	private String contactPerson;// 联系人
	private String handleAccount;// 经办注册会计师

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

	public String getResidence() {
		return residence;
	}

	public void setResidence(String residence) {
		this.residence = residence;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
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

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getHandleAccount() {
		return handleAccount;
	}

	public void setHandleAccount(String handleAccount) {
		this.handleAccount = handleAccount;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0403";
	}

	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("主键", this.getIdStr());
		map.put("会计师事务所名称", this.getName());
		map.put("住所", this.getResidence());
		map.put("办公地址", this.getWorkAddress());
		map.put("首席合伙人", this.getPartner());
		map.put("电话", this.getTel());
		map.put("传真", this.getFax());
		map.put("联系人", this.getContactPerson());
		map.put("经办注册会计师", this.getHandleAccount());
		return map;
	}

	@Override
	public String signLogName() {
		return this.getName();
	}
}
