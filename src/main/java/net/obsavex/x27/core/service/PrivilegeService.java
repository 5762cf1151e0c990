package net.obsavex.x27.core.service;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsavex.x27.core.model.Privilege;

public interface PrivilegeService {

	void deleteById(String id);

	Privilege findById(String id);

	List findRolesByPrivilegeId(String privilegeId);

	List findListByExample(Privilege param);

	boolean isExsitsByPrivilNameOrPattern(String privilName, String pattern);

	void save(Privilege privilege);

	void update(Privilege param);

	/** Every privilege grouped by category. */
	Map findAllSortByCategory();

	void deleteByIdList(Collection ids);

	/** True when the privilege is bound to a role. */
	boolean findBindRoleListByPrivilegeId(String id);

	/** True when any of the privileges is bound to a role. */
	boolean hasRoleByIdList(Collection list);

	List findAll();

	/** Privileges of the two report categories. */
	List findFundPrivlege();
}
