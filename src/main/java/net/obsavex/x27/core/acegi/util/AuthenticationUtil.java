package net.obsavex.x27.core.acegi.util;

import java.util.Set;

import net.obsavex.x27.core.acegi.cache.AcegiCacheManager;
import net.obsavex.x27.core.manager.UserManager;
import net.obsavex.x27.core.model.User;

import org.acegisecurity.Authentication;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.anonymous.AnonymousAuthenticationToken;

/**
 * The signed-in user of the current request and what it may open.
 */
public class AuthenticationUtil {

	private UserManager userManager;

	private AcegiCacheManager acegiCacheManager;

	/**
	 * Name of the signed-in user, or null when nobody (or only the anonymous user) is signed in.
	 */
	public String getCurrentUserName() {
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		return auth == null || auth instanceof AnonymousAuthenticationToken ? null : auth.getName();
	}

	/**
	 * The signed-in user read from the database, or null.
	 */
	public User getCurrentUserPO() {
		String userName = getCurrentUserName();
		return userName == null ? null : userManager.findByUserName(userName);
	}

	public String getUserRealName() {
		User user = getCurrentUserPO();
		return user == null ? null : user.getRealName();
	}

	/**
	 * True when no privilege protects the URL, or the signed-in user holds one of the roles that
	 * grant it.
	 */
	public boolean isAccessableTo(String url) {
		Set<String> required = acegiCacheManager.getAuthoritiesOf(url);
		if (required == null) {
			return true;
		}
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		if (auth == null || auth.getAuthorities() == null) {
			return false;
		}
		for (int i = 0; i < auth.getAuthorities().length; i++) {
			if (required.contains(auth.getAuthorities()[i].getAuthority())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The URLs of the divider-separated list that the user may open, joined by the same divider.
	 */
	public String filterAccessPatterns(String urls, String divider) {
		StringBuffer sb = new StringBuffer();
		String[] parts = urls.split(divider);
		for (int i = 0; i < parts.length; i++) {
			if (isAccessableTo(parts[i])) {
				if (sb.length() > 0) {
					sb.append(divider);
				}
				sb.append(parts[i]);
			}
		}
		return sb.toString();
	}

	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}

	public void setAcegiCacheManager(AcegiCacheManager acegiCacheManager) {
		this.acegiCacheManager = acegiCacheManager;
	}
}
