package net.obsavex.x27.core.acegi.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.x27.core.acegi.resource.ResourceDetails;
import net.obsavex.x27.core.acegi.service.AuthenticationService;

import org.acegisecurity.userdetails.UserDetails;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

/**
 * The users and URL resources Acegi works from, loaded from AuthenticationService on first use.
 * Call reInit after any change of users, roles or privileges.
 */
public class AcegiCacheManager {

	private AuthenticationService authenticationService;

	private final List<ResourceDetails> resources = new ArrayList<ResourceDetails>();

	private final Map<String, UserDetails> users = new HashMap<String, UserDetails>();

	private final PathMatcher pathMatcher = new AntPathMatcher();

	private boolean initialized;

	public synchronized void init() {
		for (Iterator iterator = authenticationService.getUsers().iterator(); iterator.hasNext();) {
			UserDetails user = (UserDetails) iterator.next();
			users.put(user.getUsername(), user);
		}
		resources.addAll(authenticationService.getResources());
		initialized = true;
	}

	/** Empties the cache; the next use (or init) loads it again. */
	public synchronized void clearResources() {
		resources.clear();
		users.clear();
		initialized = false;
	}

	public synchronized void reInit() {
		clearResources();
		init();
	}

	/** The user with this name, or null. */
	public synchronized UserDetails getUser(String userName) {
		ensureInitialized();
		return users.get(userName);
	}

	/**
	 * Authorities of every resource whose pattern matches the URL (query string dropped, compared
	 * in lower case); null when no resource protects the URL.
	 */
	public synchronized Set<String> getAuthoritiesOf(String url) {
		ensureInitialized();
		int query = url.indexOf('?');
		String path = (query < 0 ? url : url.substring(0, query)).toLowerCase();
		Set<String> authorities = null;
		for (ResourceDetails resource : resources) {
			if (pathMatcher.match(resource.getResString().toLowerCase(), path)) {
				if (authorities == null) {
					authorities = new HashSet<String>();
				}
				for (int i = 0; i < resource.getAuthorities().length; i++) {
					authorities.add(resource.getAuthorities()[i].getAuthority());
				}
			}
		}
		return authorities;
	}

	private void ensureInitialized() {
		if (!initialized) {
			init();
		}
	}

	public void setAuthenticationService(AuthenticationService authenticationService) {
		this.authenticationService = authenticationService;
	}
}
