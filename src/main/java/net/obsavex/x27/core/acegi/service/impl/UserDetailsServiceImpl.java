/*
 * Serves Acegi's user lookups from AcegiCacheManager's in-memory user map instead of querying the
 * database. A user who is added or changed is only seen here after the cache is reloaded.
 */
package net.obsavex.x27.core.acegi.service.impl;

import net.obsavex.x27.core.acegi.cache.AcegiCacheManager;

import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.UsernameNotFoundException;

/**
 * Users for DaoAuthenticationProvider, taken from AcegiCacheManager.
 */
public class UserDetailsServiceImpl implements UserDetailsService {

	private AcegiCacheManager acegiCacheManager;

	public UserDetails loadUserByUsername(String userName) throws UsernameNotFoundException {
		UserDetails user = acegiCacheManager.getUser(userName);
		if (user == null) {
			// Acegi's contract asks for this exception instead of a null return for an unknown
			// name; the message includes the name that was looked up.
			throw new UsernameNotFoundException("用户不存在:" + userName);
		}
		return user;
	}

	public void setAcegiCacheManager(AcegiCacheManager acegiCacheManager) {
		this.acegiCacheManager = acegiCacheManager;
	}
}
