/*
 * Describes a logged user entity that holds its role and organization lists directly. addRole and
 * removeRole keep the role list free of nulls and repeats. userIsAdmin scans roles by name, and
 * isFrozen compares the status with the dictionary's frozen value. The log hooks sign entries with
 * the user name and log a status label derived from isFrozen rather than the raw code.
 */
package net.obsavex.x27.core.model;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.dict.util.DictEnumCfg;

/**
 * 系统用户. The password holds PasswordUtils.hash of the plain text; userStatus is "1" (normal)
 * or "0" (frozen). The user owns both links to roles and to organizations.
 */
public class User extends BaseLogModel {
	private static final long serialVersionUID = 1L;

	/** Users holding a role of this name are administrators. */
	private static final String ADMIN_ROLE_NAME = "系统管理员";

	private String idStr;

	private String userName;

	private String password;

	private String realName;

	private String userStatus;

	private Date lastLoginTime;

	/**
	 * May be null. OrgServiceImpl.saveLoginFailureCnt treats null as zero when counting, and
	 * saveUser starts new users at 0.
	 */
	private Integer loginFailureCnt;

	/**
	 * Both lists start empty, so services can add to a freshly built User without null checks.
	 * setRoles and setOrganizations replace the list object itself.
	 */
	private List roles = new LinkedList();

	private List organizations = new LinkedList();

	public User() {
	}

	public User(String idStr) {
		this.idStr = idStr;
	}

	/**
	 * Null roles and roles the list already contains (by its contains check) are ignored. A role
	 * looked up by an unknown id therefore adds nothing.
	 */
	public void addRole(Role role) {
		if (role != null && !roles.contains(role)) {
			roles.add(role);
		}
	}

	/**
	 * Removing a role the user does not hold leaves the list unchanged.
	 */
	public void removeRole(Role role) {
		roles.remove(role);
	}

	/**
	 * True when one of the user's roles is named ADMIN_ROLE_NAME.
	 */
	public boolean userIsAdmin() {
		for (Iterator iterator = roles.iterator(); iterator.hasNext();) {
			Role role = (Role) iterator.next();
			if (ADMIN_ROLE_NAME.equals(role.getRoleName())) {
				return true;
			}
		}
		return false;
	}

	public boolean isFrozen() {
		// The constant is on the left, so a null status is simply not frozen.
		return DictEnumCfg.USER_STATUS_frozen.equals(userStatus);
	}

	@Override
	public String signLogName() {
		return getUserName();
	}

	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("用户主键", getIdStr());
		map.put("用户名", getUserName());
		map.put("真实姓名", getRealName());
		// Any status other than the frozen code, null included, is logged as 正常.
		map.put("用户状态", isFrozen() ? "冻结" : "正常");
		return map;
	}

	@Override
	public String dictEnumCfgLogInfo() {
		return DictEnumCfg.LogInfo.LOG_user;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public Integer getLoginFailureCnt() {
		return loginFailureCnt;
	}

	public void setLoginFailureCnt(Integer loginFailureCnt) {
		this.loginFailureCnt = loginFailureCnt;
	}

	public List getRoles() {
		return roles;
	}

	public void setRoles(List roles) {
		this.roles = roles;
	}

	public List getOrganizations() {
		return organizations;
	}

	public void setOrganizations(List organizations) {
		this.organizations = organizations;
	}
}
