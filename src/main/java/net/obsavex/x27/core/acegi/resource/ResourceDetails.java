/*
 * Serializable description of a resource: its resource string, its type, and a replaceable
 * GrantedAuthority array.
 */
package net.obsavex.x27.core.acegi.resource;

import java.io.Serializable;

import org.acegisecurity.GrantedAuthority;

public interface ResourceDetails extends Serializable {

	public String getResString();

	public String getResType();

	public GrantedAuthority[] getAuthorities();

	public void setAuthorities(GrantedAuthority[] authorities);

}
