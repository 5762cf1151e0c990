package net.obsavex.x27.core.service;

import java.util.Collection;
import java.util.List;

import net.obsavex.x27.core.model.Privilege;

public interface PrivilegeService {

	List findListByExample(Privilege param);

	void save(Privilege privilege);

	void update(Privilege param);

	void deleteByIdList(Collection ids);

	/** True when any of the privileges is bound to a role. */
	boolean hasRoleByIdList(Collection list);

	List findAll();
}
