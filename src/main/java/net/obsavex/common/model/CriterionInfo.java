/*
 * A plain BaseModel subclass holding a string id plus a criterion name and code, with getters and
 * setters and no further behaviour.
 */
package net.obsavex.common.model;

import net.obsavex.x27.util.hibernate.BaseModel;

public class CriterionInfo extends  BaseModel {

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
	private String idStr;
	private String criterionName; //说明 成立规模
	private String criterionCode; //标准代码
	public String getCriterionName() {
		return criterionName;
	}
	public void setCriterionName(String criterionName) {
		this.criterionName = criterionName;
	}
	public String getCriterionCode() {
		return criterionCode;
	}
	public void setCriterionCode(String criterionCode) {
		this.criterionCode = criterionCode;
	}

}
