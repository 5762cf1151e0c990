package net.obsavex.x27.core.acegi.resource;

import org.acegisecurity.GrantedAuthority;

/**
 * A protected resource: resString is the URL pattern of a privilege, resType the privilege type,
 * and the authorities are those of the roles holding the privilege.
 */
public class UrlResourceDetails implements ResourceDetails {
	private static final long serialVersionUID = 1L;

	private String resString;

	private String resType;

	private GrantedAuthority[] authorities;

	public UrlResourceDetails(String resString, String resType, GrantedAuthority[] authorities) {
		this.resString = resString;
		this.resType = resType;
		this.authorities = authorities;
	}

	public String getResString() {
		return resString;
	}

	public String getResType() {
		return resType;
	}

	public GrantedAuthority[] getAuthorities() {
		return authorities;
	}

	public void setAuthorities(GrantedAuthority[] authorities) {
		this.authorities = authorities;
	}
}
