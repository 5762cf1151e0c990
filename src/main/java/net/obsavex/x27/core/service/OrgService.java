package net.obsavex.x27.core.service;

import java.util.Collection;
import java.util.List;

import net.obsavex.x27.core.model.Organization;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * Organizations and users: membership, roles, passwords, status and the login bookkeeping.
 * Failures are reported as X27Exception.
 */
public interface OrgService {

	List findTopLevelOrgs();

	Organization findOrgById(String id);

	List findOrgsByExample(Organization example);

	/** The parent is looked up by name; a blank name makes a top-level organization. */
	void saveOrg(String parentOrgName, Organization org);

	void updateOrgByParam(String parentOrgName, Organization param);

	void deleteOrgById(String id);

	void addOrgMembers(String orgId, String[] userIds);

	/** Rows [orgId, orgName, [[userId, name], ..]] of every organization and its members. */
	Collection findList2LevelEmployeeAndDepart();

	List findAllUsers();

	User findUserById(String id);

	User findUserByUserName(String userName);

	boolean userExist(String userName);

	Page findUserPageByExample(User example, PageParam pageParam);

	List findUsersByExample(User example);

	/** Saves a new user; its password is given in plain text and stored hashed. */
	void saveUser(User user);

	void updateUserByParam(User param);

	/** Saves the login time and failure count without a system-log entry. */
	void updateConfig(User user);

	void updateUserStatus(String userId, String status);

	void delUsers(String commaIds);

	void resetPwd(String userId, String plainPwd, String operator);

	void resetPwdPersonal(User user, String plainPwd, String operator);

	/** Hashes of the user's last cnt passwords, newest first. */
	List findLastCntPwd(String userId, int cnt);

	/** Replaces the user's roles (and organizations when orgIds is not null). */
	void updateUserRoleOrgByParam(User param, String[] roleIds, String[] orgIds);

	/** Adds roleIds to and removes notRoleIds from the user's roles; either may be null. */
	void updateUserRole(String userId, String[] roleIds, String[] notRoleIds);

	List findNotBindRoleListByUserId(String userId);

	void addUserRole(String userId, String[] roleIds, String operator);

	void delUserRole(String userId, String[] roleIds, String operator);

	/** Counts a failed login; returns 1 when this failure froze the user, else 0. */
	int saveLoginFailureCnt(String userName);

	/** Freezes users who have not logged in for a while; true when any was frozen. */
	boolean lockNotLoginUser();

	/** Resets every failure count; true when any was reset. */
	boolean updateUserLoginFailCntZero();
}
