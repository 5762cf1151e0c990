/*
 * Holds a registration agency's key, name, residence, office address, legal representative,
 * telephone, fax and contact person as strings. Each accessor reads or writes its field directly,
 * with no trimming or validation.
 */
package net.obsavex.product.model;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 份额注册登记机构，产品通过 agencyId 引用。
 */
public class RegistrationAgencies extends BaseModel {

	private String idStr;// 主键
	private String name;// 登记机构名称
	private String postalAddr;// 住所
	private String workAddr;// 办公地址
	private String legalPerson;// 法定代表人
	/**
	 * Kept as free text, so numbers with area codes or extensions are stored unchanged.
	 */
	private String telePhone;// 电话
	private String fax;// 传真
	private String contactPerson;// 联系人

	/**
	 * Null until assigned, since nothing here generates the key.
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

	public String getPostalAddr() {
		return postalAddr;
	}

	public void setPostalAddr(String postalAddr) {
		this.postalAddr = postalAddr;
	}

	public String getWorkAddr() {
		return workAddr;
	}

	public void setWorkAddr(String workAddr) {
		this.workAddr = workAddr;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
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
}
