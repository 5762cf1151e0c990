/*
 * Implements the role service on top of injected role, user and privilege managers. Name checks
 * guard save and update. Basic updates null out the links so only scalar fields are copied.
 * Privilege binding replaces the role's whole set and saves the role. User binding changes each
 * user through the Role methods and saves that user. findAllRoles builds detached copies so that
 * serializing them does not follow the entity links.
 */
package net.obsavex.x27.core.service.impl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.obsavex.x27.core.manager.PrivilegeManager;
import net.obsavex.x27.core.manager.RoleManager;
import net.obsavex.x27.core.manager.UserManager;
import net.obsavex.x27.core.model.Privilege;
import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.core.service.RoleService;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.springframework.beans.BeanUtils;

/**
 * Users own their role links and roles own their privilege links, so bindings are saved on that
 * side, without a system-log entry (the logged role and user fields do not change).
 */
public class RoleServiceImpl implements RoleService {

	private RoleManager roleManager;

	private UserManager userManager;

	private PrivilegeManager privilegeManager;

	@Override
	public void save(Role role) {
		// Uniqueness of roleName is checked before any write.
		checkRoleName(role);
		roleManager.save(role);
	}

	@Override
	public void updateBasicInfo(Role role) {
		checkRoleName(role);
		// With users and privileges nulled, updateByParam's copy leaves the stored links in place
		// and changes only the basic fields.
		role.setUsers(null);
		role.setPrivileges(null);
		roleManager.updateByParam(role);
	}

	@Override
	public boolean hasUserByIdList(List ids) {
		for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
			Role role = roleManager.findById((String) iterator.next());
			// Unknown ids are skipped. The first role with at least one user ends the scan with
			// true.
			if (role != null && !role.getUsers().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasPrivilegeByIdList(List ids) {
		for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
			Role role = roleManager.findById((String) iterator.next());
			if (role != null && !role.getPrivileges().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void deleteByIdList(List ids) {
		roleManager.deleteByIdList(ids);
	}

	@Override
	public Page findRolesPageByExample(Role example, PageParam pageParam) {
		return roleManager.findPage(example, pageParam);
	}

	@Override
	public Role findById(String id) {
		return roleManager.findById(id);
	}

	/**
	 * Copies of the roles with copies of their users (no password) and privileges, all without
	 * their links back, so that serializing them does not follow the user/role cycle.
	 */
	@Override
	public List findAllRoles() {
		List list = new LinkedList();
		for (Iterator iterator = roleManager.findList("roleName").iterator(); iterator.hasNext();) {
			Role entity = (Role) iterator.next();
			// The copies are filled through getUsers and getPrivileges, so a new Role must start
			// with non-null lists for these adds to work.
			Role role = new Role();
			role.setIdStr(entity.getIdStr());
			role.setRoleName(entity.getRoleName());
			role.setDescription(entity.getDescription());
			role.setNodeId(entity.getNodeId());
			for (Iterator it = entity.getUsers().iterator(); it.hasNext();) {
				User user = new User();
				// Leaving out roles and organizations breaks the back-links, and the copied users
				// carry no password.
				BeanUtils.copyProperties(it.next(), user, new String[] { "password", "roles", "organizations" });
				role.getUsers().add(user);
			}
			for (Iterator it = entity.getPrivileges().iterator(); it.hasNext();) {
				Privilege privilege = new Privilege();
				BeanUtils.copyProperties(it.next(), privilege, new String[] { "roles" });
				role.getPrivileges().add(privilege);
			}
			list.add(role);
		}
		return list;
	}

	@Override
	public void authorizationRole(String roleId, String[] privilegeIds) {
		Role role = findExistingRole(roleId);
		// Clearing first makes this a replacement, not a merge. For example, a role holding A and
		// B given ids [B, C] ends with B and C.
		role.getPrivileges().clear();
		if (privilegeIds != null) {
			for (int i = 0; i < privilegeIds.length; i++) {
				role.addPrivilege(privilegeManager.findById(privilegeIds[i]));
			}
		}
		// The role is saved because it owns the privilege link, and no system-log entry is
		// written.
		roleManager.updateNotSystemLogRecords(role);
	}

	@Override
	public List findNotBindUserListByRoleId(String roleId) {
		Role role = findExistingRole(roleId);
		List list = new LinkedList();
		for (Iterator iterator = userManager.findList("userName").iterator(); iterator.hasNext();) {
			User user = (User) iterator.next();
			// Membership is checked by user id through Role.hasUser, so users are listed in the
			// order findList("userName") returns them.
			if (!role.hasUser(user.getIdStr())) {
				list.add(user);
			}
		}
		return list;
	}

	@Override
	public void addRoleUser(String roleId, String[] userIds) {
		Role role = findExistingRole(roleId);
		// userIds must not be null. An unknown id throws partway, after the earlier users have
		// already been passed to update.
		for (int i = 0; i < userIds.length; i++) {
			User user = findExistingUser(userIds[i]);
			role.addUser(user);
			// Each user is saved right after its change, because the user side holds the link.
			userManager.updateNotSystemLogRecords(user);
		}
	}

	@Override
	public void delRoleUser(String roleId, String[] userIds) {
		Role role = findExistingRole(roleId);
		for (int i = 0; i < userIds.length; i++) {
			User user = findExistingUser(userIds[i]);
			// The same per-user save applies when unbinding. Removing a user who does not hold the
			// role still issues an update.
			role.removeUser(user);
			userManager.updateNotSystemLogRecords(user);
		}
	}

	/** Role names are unique. */
	private void checkRoleName(Role role) {
		roleManager.isUnique(role, "roleName", new X27Exception("角色名称已存在"));
	}

	private Role findExistingRole(String roleId) {
		Role role = roleManager.findById(roleId);
		if (role == null) {
			throw new X27Exception("角色不存在");
		}
		return role;
	}

	private User findExistingUser(String userId) {
		User user = userManager.findById(userId);
		if (user == null) {
			throw new X27Exception("用户不存在");
		}
		return user;
	}

	public void setRoleManager(RoleManager roleManager) {
		this.roleManager = roleManager;
	}

	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}

	public void setPrivilegeManager(PrivilegeManager privilegeManager) {
		this.privilegeManager = privilegeManager;
	}
}
