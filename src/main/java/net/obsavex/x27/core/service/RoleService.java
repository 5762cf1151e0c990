package net.obsavex.x27.core.service;

import java.util.List;

import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * Roles, the privileges they grant and the users holding them.
 */
public interface RoleService {

	void save(Role role);

	/** Updates name, description and node only; users and privileges are kept. */
	void updateBasicInfo(Role role);

	boolean hasUserByIdList(List ids);

	boolean hasPrivilegeByIdList(List ids);

	void deleteByIdList(List ids);

	Page findRolesPageByExample(Role example, PageParam pageParam);

	Role findById(String id);

	/** Every role with its users and privileges, as copies ready to be written as JSON. */
	List findAllRoles();

	/** Sets the role's privileges to privilegeIds; null removes them all. */
	void authorizationRole(String roleId, String[] privilegeIds);

	List findNotBindUserListByRoleId(String roleId);

	void addRoleUser(String roleId, String[] userIds);

	void delRoleUser(String roleId, String[] userIds);
}
