package net.obsavex.x27.core.acegi.service.impl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.obsavex.x27.core.acegi.resource.UrlResourceDetails;
import net.obsavex.x27.core.acegi.service.AuthenticationService;
import net.obsavex.x27.core.manager.PrivilegeManager;
import net.obsavex.x27.core.manager.UserManager;
import net.obsavex.x27.core.model.Privilege;
import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.core.model.User;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.apache.commons.lang.StringUtils;

/**
 * Users and resources from the database. A role becomes the authority "ROLE_" + role id, both on
 * the users holding it and on the privileges it grants. Walks lazy collections, so it must run in
 * a (read-only) transaction.
 */
public class AuthenticationServiceImpl implements AuthenticationService {

	private static final String ROLE_PREFIX = "ROLE_";

	private UserManager userManager;

	private PrivilegeManager privilegeManager;

	/**
	 * Acegi UserDetails of every user with a name and password; a frozen user is disabled.
	 */
	public List getUsers() {
		List list = new LinkedList();
		for (Iterator iterator = userManager.findList().iterator(); iterator.hasNext();) {
			User user = (User) iterator.next();
			if (StringUtils.isEmpty(user.getUserName()) || StringUtils.isEmpty(user.getPassword())) {
				continue;
			}
			list.add(new org.acegisecurity.userdetails.User(user.getUserName(), user.getPassword(),
					!user.isFrozen(), true, true, true, toAuthorities(user.getRoles())));
		}
		return list;
	}

	/**
	 * One resource per privilege with a pattern that at least one role grants.
	 */
	public List getResources() {
		List list = new LinkedList();
		for (Iterator iterator = privilegeManager.findList().iterator(); iterator.hasNext();) {
			Privilege privilege = (Privilege) iterator.next();
			if (StringUtils.isEmpty(privilege.getPattern()) || privilege.getRoles().isEmpty()) {
				continue;
			}
			list.add(new UrlResourceDetails(privilege.getPattern(), privilege.getType(),
					toAuthorities(privilege.getRoles())));
		}
		return list;
	}

	private GrantedAuthority[] toAuthorities(List roles) {
		GrantedAuthority[] authorities = new GrantedAuthority[roles.size()];
		for (int i = 0; i < authorities.length; i++) {
			authorities[i] = new GrantedAuthorityImpl(ROLE_PREFIX + ((Role) roles.get(i)).getIdStr());
		}
		return authorities;
	}

	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}

	public void setPrivilegeManager(PrivilegeManager privilegeManager) {
		this.privilegeManager = privilegeManager;
	}
}
