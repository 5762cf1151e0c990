/*
 * Implements the organization and user service on top of injected managers that must be set before
 * use. Reads pass straight through. Writes load the entity, change it in memory, then save it.
 * Users own their role and organization links, so every membership change is made on the User and
 * saved through userManager. Login bookkeeping ties three methods together: saveLoginFailureCnt
 * counts failures and freezes at MAX_LOGIN_FAILURE_CNT, updateUserStatus back to normal clears the
 * count, and lockNotLoginUser and updateUserLoginFailCntZero sweep all users. Password resets
 * store a new hash and add an UpdPwdHistory row. Role bind and unbind write their own system-log
 * entry.
 */
package net.obsavex.x27.core.service.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.x27.core.manager.OrgManager;
import net.obsavex.x27.core.manager.RoleManager;
import net.obsavex.x27.core.manager.UpdPwdHistoryManager;
import net.obsavex.x27.core.manager.UserManager;
import net.obsavex.x27.core.model.Organization;
import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.core.model.UpdPwdHistory;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.core.service.OrgService;
import net.obsavex.x27.core.util.PasswordUtils;
import net.obsavex.x27.dict.util.DictEnumCfg;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.ModelUtils;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;

/**
 * Changes that are not user-visible edits (login bookkeeping, passwords, role links) are written
 * with the managers' *NotSystemLogRecords methods: the logging advice would otherwise find no
 * logged field changed and reject them.
 */
public class OrgServiceImpl implements OrgService {

	private OrgManager orgManager;

	private UserManager userManager;

	private RoleManager roleManager;

	private UpdPwdHistoryManager updPwdHistoryManager;

	private LogService logService;

	private JoinUserProPostService joinUserProPostService;

	/** Failed logins in a row that freeze a user. */
	private static final int MAX_LOGIN_FAILURE_CNT = 5;

	/** Days without login after which lockNotLoginUser freezes a user. */
	private static final int NOT_LOGIN_LOCK_DAYS = 90;

	@Override
	public List findTopLevelOrgs() {
		return orgManager.findTopLevelOrgs();
	}

	@Override
	public Organization findOrgById(String id) {
		return orgManager.findById(id);
	}

	@Override
	public List findOrgsByExample(Organization example) {
		return orgManager.findList(example);
	}

	@Override
	public void saveOrg(String parentOrgName, Organization org) {
		// The name is checked for uniqueness before the parent is resolved, because findParent
		// relies on names being unique.
		checkOrgName(org);
		org.setParentOrganization(findParent(parentOrgName));
		orgManager.save(org);
	}

	/**
	 * Copies the non-null fields of param and sets the parent; links to children and members are
	 * kept.
	 */
	@Override
	public void updateOrgByParam(String parentOrgName, Organization param) {
		checkOrgName(param);
		Organization org = orgManager.findById(param.getIdStr());
		// Clearing these links on param, given that transferValue copies only non-null fields,
		// keeps the loaded organization's children and parent out of the copy. The parent is then
		// set explicitly from the name.
		param.setChildOrgs(null);
		param.setParentOrganization(null);
		ModelUtils.transferValue(param, org);
		org.setParentOrganization(findParent(parentOrgName));
		orgManager.update(org);
	}

	@Override
	public void deleteOrgById(String id) {
		orgManager.deleteById(id);
	}

	/**
	 * Adds the users to the organization's members; users already in it are skipped.
	 */
	@Override
	public void addOrgMembers(String orgId, String[] userIds) {
		if (userIds == null) {
			return;
		}
		Organization org = orgManager.findById(orgId);
		for (int i = 0; i < userIds.length; i++) {
			User user = findExistingUser(userIds[i]);
			// The link is added on the user's list and the user is saved, because the user side
			// owns it. An organization already present causes no write.
			if (!user.getOrganizations().contains(org)) {
				user.getOrganizations().add(org);
				userManager.updateNotSystemLogRecords(user);
			}
		}
	}

	/**
	 * One row [orgId, orgName, [[userId, name], ..]] per organization, ordered by name; a member
	 * shows its real name, or its user name when that is blank.
	 */
	@Override
	public Collection findList2LevelEmployeeAndDepart() {
		List rows = new ArrayList();
		for (Iterator iterator = orgManager.findList().iterator(); iterator.hasNext();) {
			Organization org = (Organization) iterator.next();
			List members = new ArrayList();
			if (org.getUsers() != null) {
				for (Iterator it = org.getUsers().iterator(); it.hasNext();) {
					// Each member becomes a two-element list. For example, realName "" with
					// userName "ab" gives [id, "ab"].
					User user = (User) it.next();
					members.add(Arrays.asList(new String[] { user.getIdStr(),
							StringUtils.defaultIfEmpty(user.getRealName(), user.getUserName()) }));
				}
			}
			rows.add(Arrays.asList(new Object[] { org.getIdStr(), org.getOrgName(), members }));
		}
		return rows;
	}

	@Override
	public List findAllUsers() {
		return userManager.findList("userName");
	}

	@Override
	public User findUserById(String id) {
		return userManager.findById(id);
	}

	@Override
	public User findUserByUserName(String userName) {
		return userManager.findByUserName(userName);
	}

	@Override
	public boolean userExist(String userName) {
		// A null or empty name returns false without querying the manager.
		return StringUtils.isNotEmpty(userName) && userManager.findByUserName(userName) != null;
	}

	@Override
	public Page findUserPageByExample(User example, PageParam pageParam) {
		return userManager.findPage(example, pageParam);
	}

	@Override
	public List findUsersByExample(User example) {
		return userManager.findList(example);
	}

	@Override
	public void saveUser(User user) {
		if (StringUtils.isBlank(user.getUserName())) {
			throw new X27Exception("用户名不能为空");
		}
		// The duplicate check runs before hashing, so a rejected user keeps its plain password
		// field untouched.
		if (userManager.findByUserName(user.getUserName()) != null) {
			throw new X27Exception("用户名已存在");
		}
		// The given value is hashed once as plain text. Passing an already hashed value would
		// store a hash of that hash.
		user.setPassword(PasswordUtils.hash(user.getPassword()));
		if (StringUtils.isBlank(user.getUserStatus())) {
			user.setUserStatus(DictEnumCfg.USER_STATUS_normal);
		}
		// New users always start with zero failures. The status defaults to normal only when none
		// was given.
		user.setLoginFailureCnt(Integer.valueOf(0));
		userManager.save(user);
	}

	/**
	 * Copies the non-null fields except the password, which only the reset methods change.
	 */
	@Override
	public void updateUserByParam(User param) {
		User other = userManager.findByUserName(param.getUserName());
		// A match on the same id is the user itself and passes. Only a different user holding the
		// name is rejected.
		if (other != null && !other.getIdStr().equals(param.getIdStr())) {
			throw new X27Exception("用户名已存在");
		}
		// Nulling the password makes the non-null copy in updateByParam leave the stored hash
		// unchanged.
		param.setPassword(null);
		userManager.updateByParam(param);
	}

	@Override
	public void updateConfig(User user) {
		userManager.updateNotSystemLogRecords(user);
	}

	/**
	 * Setting a user back to normal also clears the failure count that may have frozen it.
	 */
	@Override
	public void updateUserStatus(String userId, String status) {
		User user = findExistingUser(userId);
		user.setUserStatus(status);
		// Without this reset, a user frozen at 5 failures and set back to normal would hold count
		// 5. Their next failure would reach 6, which is at least 5, and freeze them again at once.
		// Freezing by this method leaves the count as it is.
		if (DictEnumCfg.USER_STATUS_normal.equals(status)) {
			user.setLoginFailureCnt(Integer.valueOf(0));
		}
		// Unlike the bookkeeping writes, this goes through the logged update, so status changes
		// appear in the system log.
		userManager.update(user);
	}

	@Override
	public void delUsers(String commaIds) {
		// Each id's authorizations in joinUserProPostService are reset before the users themselves
		// are deleted.
		for (String id : StrUtils.str2List(commaIds)) {
			joinUserProPostService.resetAuthorise(id);
		}
		userManager.deleteByIds(commaIds);
	}

	@Override
	public void resetPwd(String userId, String plainPwd, String operator) {
		// An unknown user id fails with 用户不存在 before any hashing.
		resetPwdPersonal(findExistingUser(userId), plainPwd, operator);
	}

	/**
	 * Stores the new hash and records the change in the password history.
	 */
	@Override
	public void resetPwdPersonal(User user, String plainPwd, String operator) {
		UpdPwdHistory history = new UpdPwdHistory();
		history.setUserId(user.getIdStr());
		// The old hash must be read before the password is replaced below, or the history would
		// record the new hash twice.
		history.setOldPwd(user.getPassword());
		history.setNewPwd(PasswordUtils.hash(plainPwd));
		history.setUpdTime(new Date());
		history.setOperator(operator);
		user.setPassword(history.getNewPwd());
		// The user is saved first, then the history row. Both use the same hash computed once
		// above.
		userManager.updateNotSystemLogRecords(user);
		updPwdHistoryManager.save(history);
	}

	@Override
	public List findLastCntPwd(String userId, int cnt) {
		return updPwdHistoryManager.findLastCntPwd(userId, cnt);
	}

	@Override
	public void updateUserRoleOrgByParam(User param, String[] roleIds, String[] orgIds) {
		User user = findExistingUser(param.getIdStr());
		// Roles are always cleared, so a null roleIds leaves the user with no roles. Organizations
		// are replaced only when orgIds is not null, and are otherwise kept.
		user.getRoles().clear();
		if (roleIds != null) {
			for (int i = 0; i < roleIds.length; i++) {
				user.addRole(roleManager.findById(roleIds[i]));
			}
		}
		if (orgIds != null) {
			user.getOrganizations().clear();
			for (int i = 0; i < orgIds.length; i++) {
				user.getOrganizations().add(orgManager.findById(orgIds[i]));
			}
		}
		userManager.updateNotSystemLogRecords(user);
	}

	@Override
	public void updateUserRole(String userId, String[] roleIds, String[] notRoleIds) {
		User user = findExistingUser(userId);
		if (roleIds != null) {
			for (int i = 0; i < roleIds.length; i++) {
				// Additions run before removals, so an id present in both arrays ends up unbound.
				user.addRole(roleManager.findById(roleIds[i]));
			}
		}
		if (notRoleIds != null) {
			for (int i = 0; i < notRoleIds.length; i++) {
				user.removeRole(roleManager.findById(notRoleIds[i]));
			}
		}
		userManager.updateNotSystemLogRecords(user);
	}

	@Override
	public List findNotBindRoleListByUserId(String userId) {
		List bound = findExistingUser(userId).getRoles();
		List list = new LinkedList();
		// Roles come in the order the manager returns for findList("roleName"). A role is excluded
		// when the user's list contains it.
		for (Iterator iterator = roleManager.findList("roleName").iterator(); iterator.hasNext();) {
			Role role = (Role) iterator.next();
			if (!bound.contains(role)) {
				list.add(role);
			}
		}
		return list;
	}

	@Override
	public void addUserRole(String userId, String[] roleIds, String operator) {
		User user = findExistingUser(userId);
		List<String> names = new ArrayList<String>();
		// roleIds must not be null here, unlike in updateUserRole. Only roles the user did not
		// already hold are named, so binding only held roles writes no log entry.
		for (int i = 0; i < roleIds.length; i++) {
			Role role = roleManager.findById(roleIds[i]);
			if (!user.getRoles().contains(role)) {
				user.addRole(role);
				names.add(role.getRoleName());
			}
		}
		userManager.updateNotSystemLogRecords(user);
		logRoleChange(user, "绑定角色", names, DictEnumCfg.LogInfo.OPER_TYP_bind, operator);
	}

	@Override
	public void delUserRole(String userId, String[] roleIds, String operator) {
		User user = findExistingUser(userId);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < roleIds.length; i++) {
			Role role = roleManager.findById(roleIds[i]);
			// remove returns true only for roles actually held, so the log names just the roles
			// that were unbound.
			if (user.getRoles().remove(role)) {
				names.add(role.getRoleName());
			}
		}
		userManager.updateNotSystemLogRecords(user);
		logRoleChange(user, "解除绑定的角色", names, DictEnumCfg.LogInfo.OPER_TYP_cancel, operator);
	}

	@Override
	public int saveLoginFailureCnt(String userName) {
		// The user name must exist, since the result is used without a null check.
		User user = userManager.findByUserName(userName);
		// A null count counts as zero. For example, count 4 becomes 5, which meets the limit, so a
		// normal user is frozen and 1 is returned. The next failure makes 6, but the user is
		// already frozen, so 0 is returned.
		int cnt = user.getLoginFailureCnt() == null ? 1 : user.getLoginFailureCnt().intValue() + 1;
		user.setLoginFailureCnt(Integer.valueOf(cnt));
		int result = 0;
		if (cnt >= MAX_LOGIN_FAILURE_CNT && !user.isFrozen()) {
			user.setUserStatus(DictEnumCfg.USER_STATUS_frozen);
			result = 1;
		}
		userManager.updateNotSystemLogRecords(user);
		return result;
	}

	/**
	 * Users who have logged in before but not within NOT_LOGIN_LOCK_DAYS days are frozen.
	 */
	@Override
	public boolean lockNotLoginUser() {
		Calendar limit = Calendar.getInstance();
		// The cut-off is now minus 90 days. A last login 91 days ago falls before it and freezes
		// the user; one 89 days ago does not.
		limit.add(Calendar.DATE, -NOT_LOGIN_LOCK_DAYS);
		boolean locked = false;
		for (Iterator iterator = userManager.findList().iterator(); iterator.hasNext();) {
			User user = (User) iterator.next();
			// Users with no last login time are never frozen here, and already frozen users are
			// skipped without a write.
			if (!user.isFrozen() && user.getLastLoginTime() != null
					&& user.getLastLoginTime().before(limit.getTime())) {
				user.setUserStatus(DictEnumCfg.USER_STATUS_frozen);
				// Each frozen user is saved as soon as it is changed, not in one batch.
				userManager.updateNotSystemLogRecords(user);
				locked = true;
			}
		}
		return locked;
	}

	@Override
	public boolean updateUserLoginFailCntZero() {
		boolean changed = false;
		for (Iterator iterator = userManager.findList().iterator(); iterator.hasNext();) {
			User user = (User) iterator.next();
			// Null and zero counts are skipped, so users needing no reset get no write.
			if (user.getLoginFailureCnt() != null && user.getLoginFailureCnt().intValue() > 0) {
				user.setLoginFailureCnt(Integer.valueOf(0));
				userManager.updateNotSystemLogRecords(user);
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * The organization found by OrgManager.findByOrgName; null (top level) for a blank name.
	 */
	private Organization findParent(String parentOrgName) {
		if (StringUtils.isBlank(parentOrgName)) {
			return null;
		}
		Organization parent = orgManager.findByOrgName(parentOrgName);
		if (parent == null) {
			// A non-blank name that matches no organization fails rather than silently making a
			// top-level one.
			throw new X27Exception("上级机构不存在:" + parentOrgName);
		}
		return parent;
	}

	/** Organization names are unique: parents are looked up by name. */
	private void checkOrgName(Organization org) {
		orgManager.isUnique(org, "orgName", new X27Exception("机构名称已存在"));
	}

	private User findExistingUser(String userId) {
		User user = userManager.findById(userId);
		// Shared by every user-id entry point, so an unknown id fails with one message before any
		// change is made.
		if (user == null) {
			throw new X27Exception("用户不存在");
		}
		return user;
	}

	/** One log entry "action: role names" (LOG_user_role) when any role changed. */
	private void logRoleChange(User user, String action, List<String> roleNames, String operCode, String operator) {
		if (roleNames.isEmpty()) {
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// The action text is the single key, and its value is the role names joined by
		// StrUtils.list2Str. The entry is filed under the user's signLogName, which is the user
		// name.
		map.put(action, StrUtils.list2Str(roleNames));
		JSONArray array = new JSONArray();
		array.add(logService.fromMapToJSONObject(map));
		logService.systemLogInsert(DictEnumCfg.LogInfo.LOG_user_role, operCode, user.signLogName(), operator, array);
	}

	public void setOrgManager(OrgManager orgManager) {
		this.orgManager = orgManager;
	}

	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}

	public void setRoleManager(RoleManager roleManager) {
		this.roleManager = roleManager;
	}

	public void setUpdPwdHistoryManager(UpdPwdHistoryManager updPwdHistoryManager) {
		this.updPwdHistoryManager = updPwdHistoryManager;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setJoinUserProPostService(JoinUserProPostService joinUserProPostService) {
		this.joinUserProPostService = joinUserProPostService;
	}
}
