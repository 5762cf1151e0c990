/*
 * Looks up roles through the generic Hibernate manager it extends, with getModelClass tying the
 * inherited queries to Role. findPage builds criteria for one page of roles, filtered by name.
 */
package net.obsavex.x27.core.manager;

import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class RoleManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return Role.class;
	}

	public Role findById(String id) {
		// Calls the inherited findById, not the findByIdAllowNull used by UserManager, so a
		// missing id gets whatever the inherited findById does.
		return (Role) super.findById(id);
	}

	/**
	 * roleName matches anywhere when given. Ordered by roleName.
	 */
	public Page findPage(Role example, PageParam pageParam) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// An empty or null roleName adds no filter, so every role is paged; "adm" matches
		// "sysadmin".
		if (StringUtils.isNotEmpty(example.getRoleName())) {
			dc.add(Restrictions.like("roleName", example.getRoleName(), MatchMode.ANYWHERE));
		}
		dc.addOrder(Order.asc("roleName"));
		return super.findPage(dc, pageParam);
	}
}
