/*
 * Records one password change as a plain persistent row. OrgServiceImpl.resetPwdPersonal fills
 * every field except idStr and saves it right after updating the user.
 * OrgServiceImpl.findLastCntPwd reads these rows back through the history manager to get a user's
 * recent hashes.
 */
package net.obsavex.x27.core.model;

import java.util.Date;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * One password change of a user: old and new hashes, when and by whom.
 */
public class UpdPwdHistory extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String idStr;

	private String userId;

	/**
	 * The hash the user held before the change. It is read from the user before the new hash
	 * overwrites it, and is null if the user had none.
	 */
	private String oldPwd;

	private String newPwd;

	private Date updTime;

	/**
	 * Whatever operator string the caller passed to resetPwd or resetPwdPersonal. It is stored as
	 * given.
	 */
	private String operator;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public Date getUpdTime() {
		return updTime;
	}

	public void setUpdTime(Date updTime) {
		this.updTime = updTime;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
