package net.obsavex.x27.core.acegi.intercept.web;

import java.util.Iterator;
import java.util.Set;

import net.obsavex.x27.core.acegi.cache.AcegiCacheManager;

import org.acegisecurity.ConfigAttributeDefinition;
import org.acegisecurity.SecurityConfig;
import org.acegisecurity.intercept.web.AbstractFilterInvocationDefinitionSource;

/**
 * URL definitions for FilterSecurityInterceptor from the privileges bound to roles: a URL matched
 * by privilege patterns needs one of the roles granting them; other URLs are not protected here.
 */
public class PrivilegeDefinitionSource extends AbstractFilterInvocationDefinitionSource {

	private AcegiCacheManager acegiCacheManager;

	public ConfigAttributeDefinition lookupAttributes(String url) {
		Set<String> authorities = acegiCacheManager.getAuthoritiesOf(url);
		if (authorities == null) {
			return null;
		}
		ConfigAttributeDefinition definition = new ConfigAttributeDefinition();
		for (Iterator<String> iterator = authorities.iterator(); iterator.hasNext();) {
			definition.addConfigAttribute(new SecurityConfig(iterator.next()));
		}
		return definition;
	}

	/** Definitions change at run time, so none are listed for start-up validation. */
	public Iterator getConfigAttributeDefinitions() {
		return null;
	}

	public void setAcegiCacheManager(AcegiCacheManager acegiCacheManager) {
		this.acegiCacheManager = acegiCacheManager;
	}
}
