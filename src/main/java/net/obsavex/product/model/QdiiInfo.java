/*
 * Overseas institution record that Product uses for both its overseas custodian and overseas
 * investor fields, so the same class serves both roles and the role comes from which Product field
 * holds it. It stores Chinese and English names, registered and office addresses in both
 * languages, a postal code and a dictionary type. For logging it reports every stored field and is
 * named by its Chinese name.
 */
package net.obsavex.product.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.dict.model.Enumeration;

/**
 * 产品的境外机构（境外托管人、境外投资人）信息实体类
 * 
 */
public class QdiiInfo extends BaseLogModel {

	private String idStr;

	private String nameChina ;// 机构中文名

	private String nameEnglish ;// 机构英文名

	private String registerAddress ;// 注册地址

	private String officeAddress ;// 办公地址
	
	private String registerAddressEnglish ;// 英文注册地址
	
	private String officeAddressEnglish ;// 英文办公地址
	
	/**
	 * Postal code, as the log label in importantToString shows.
	 */
	private String postAlCode;
	
	private Enumeration type; //机构类型


	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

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
	public Enumeration getType() {
		return type;
	}

	public void setType(Enumeration type) {
		this.type = type;
	}
	/**
	 * Sets only the key and leaves all names, addresses and type null, which makes it suited to
	 * building a reference by id.
	 */
	public QdiiInfo(String idStr){
		this.idStr=idStr;
	}
	public QdiiInfo(){
		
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

	@Override
	public String dictEnumCfgLogInfo() {
		// Dictionary code for institution log entries, separate from the product's code.
		return "2014-0020";
	}

	@Override
	public Map<String, Object> importantToString() {
		// Every stored field appears under a Chinese label, including the English address pair
		// that the fields above them do not comment.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("主键", this.getIdStr());
		map.put("中文名称", this.getNameChina());
		map.put("英文名称", this.getNameEnglish());
		map.put("办公地址", this.getOfficeAddress());
		map.put("注册地址",this.getRegisterAddress());
		map.put("英文办公地址",this.getOfficeAddressEnglish());
		map.put("英文注册地址",this.getRegisterAddressEnglish());
		map.put("邮政编码",this.getPostAlCode());
		map.put("类型",this.getType());
		return map;
	}

	@Override
	public String signLogName() {
		// The log name is the Chinese name and is null until setNameChina is called, even when an
		// English name is set.
		return this.getNameChina();
	}

}
