/*
 * Provides two maintenance methods that each ask OrgService to change stored user state. Each
 * method reinitialises the security cache only when the service returns true, which avoids a
 * rebuild when nothing changed. Both collaborators come in through setters.
 */
package net.obsavex.x27.core.web;

import net.obsavex.x27.core.acegi.cache.AcegiCacheManager;
import net.obsavex.x27.core.service.OrgService;

public class UserJob {
	private OrgService orgService;
	private AcegiCacheManager acegiCacheManager;
	public void lockNotLoginUser() {
		// The boolean result decides whether the cache needs rebuilding.
		boolean needInit = orgService.lockNotLoginUser();
		if(needInit){
			acegiCacheManager.reInit();
		}
	}
	
	public void updateUserLoginFailCntZero(){
		// Follows the same pattern as lockNotLoginUser: reinit happens only when the service
		// reports true.
		boolean needInit = orgService.updateUserLoginFailCntZero();
		if(needInit){
			acegiCacheManager.reInit();
		}    
	}
	/**
	 * IOC方法
	 * @param orgService
	 */
	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}

	public void setAcegiCacheManager(AcegiCacheManager acegiCacheManager) {
		this.acegiCacheManager = acegiCacheManager;
	}
}
