/*
 * Looks up users through the generic Hibernate manager it extends. findPage and findList share one
 * criteria builder, so a page and a full list built from the same example hold the same users in
 * the same order. findByUserName instead matches the name exactly and returns at most one user.
 */
package net.obsavex.x27.core.manager;

import java.util.List;

import net.obsavex.x27.core.model.User;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class UserManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return User.class;
	}

	/**
	 * The user with this id, or null when there is none.
	 */
	public User findById(String id) {
		return super.findByIdAllowNull(id);
	}

	/**
	 * The user with exactly this name, or null.
	 */
	public User findByUserName(String userName) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// This is an exact match, unlike the list filters, so "adm" does not find "admin".
		dc.add(Restrictions.eq("userName", userName));
		return (User) super.findUniqueResult(dc);
	}

	public Page findPage(User example, PageParam pageParam) {
		return super.findPage(getFindListCriteria(example), pageParam);
	}

	public List findList(User example) {
		return super.findList(getFindListCriteria(example));
	}

	/**
	 * userName and realName match anywhere, userStatus exactly; empty fields add no filter.
	 * Ordered by userName.
	 */
	private DetachedCriteria getFindListCriteria(User example) {
		DetachedCriteria dc = super.getDetachedCriteria();
		if (StringUtils.isNotEmpty(example.getUserName())) {
			// The criteria are combined with AND: userName "li" with realName "Wang" keeps only
			// users whose user name contains "li" and whose real name contains "Wang".
			dc.add(Restrictions.like("userName", example.getUserName(), MatchMode.ANYWHERE));
		}
		if (StringUtils.isNotEmpty(example.getRealName())) {
			dc.add(Restrictions.like("realName", example.getRealName(), MatchMode.ANYWHERE));
		}
		if (StringUtils.isNotEmpty(example.getUserStatus())) {
			dc.add(Restrictions.eq("userStatus", example.getUserStatus()));
		}
		// Added after all the filters, so every page and list is sorted by userName, whichever
		// filters are set.
		dc.addOrder(Order.asc("userName"));
		return dc;
	}
}
