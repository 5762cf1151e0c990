/*
 * Holds one accounting firm record as nine string properties: key, name, residence, office
 * address, chief partner, telephone, fax, contact person and the signing accountant. Each getter
 * and setter reads or writes its field directly, with no trimming, validation or default, so unset
 * fields stay null.
 */
package net.obsavex.common.model;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 会计师事务所（公共字典），绑定到产品，招募说明书报告中写入其信息。
 */
public class AccountantOffice extends BaseModel {

	private String idStr;// 主键
	private String name;// 会计师事务所名称
	private String residence;// 住所
	private String workAddress;// 办公地址
	private String partner;// 首席合伙人
	private String tel;// 电话
	private String fax;// 传真
	private String contactPerson;// 联系人
	private String handleAccount;// 经办注册会计师

	/**
	 * Null until the key is assigned, since nothing here generates it.
	 */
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
}
