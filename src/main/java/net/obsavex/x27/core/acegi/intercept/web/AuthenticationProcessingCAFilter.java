/*
 * Extends Acegi's form-login filter so it checks that the user exists before authenticating and
 * turns framework failures into LoginFailedException messages. attemptAuthentication first asks
 * OrgService whether the name exists and then delegates to the parent. On bad credentials it
 * records a failure through saveLoginFailureCnt, and when that returns 1 it calls
 * acegiCacheManager.reInit. Username and password come from request attributes first, falling back
 * to the parent's lookup, so an earlier component can supply them. Both orgService and
 * acegiCacheManager must be set before the filter runs.
 */
package net.obsavex.x27.core.acegi.intercept.web;

import javax.servlet.http.HttpServletRequest;

import net.obsavex.x27.core.acegi.cache.AcegiCacheManager;
import net.obsavex.x27.core.acegi.exception.LoginFailedException;
import net.obsavex.x27.core.service.OrgService;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.DisabledException;
import org.acegisecurity.concurrent.ConcurrentLoginException;
import org.acegisecurity.ui.webapp.AuthenticationProcessingFilter;
import org.apache.log4j.Logger;

public class AuthenticationProcessingCAFilter extends AuthenticationProcessingFilter {
	private static final String errorMsg = "用户名或密码错误";
	private static final String concurrentLoginMsg="用户已登录";
	private static final Logger log = Logger.getLogger(AuthenticationProcessingCAFilter.class);

	private OrgService orgService;
	
	
	private AcegiCacheManager acegiCacheManager;
	
	public void setAcegiCacheManager(AcegiCacheManager acegiCacheManager) {
		this.acegiCacheManager = acegiCacheManager;
	}
	
	public Authentication attemptAuthentication(HttpServletRequest req) {
		String userName = null;
		userName = obtainUsername(req);

		boolean userExist =orgService.userExist(userName);
		if (!userExist) {
			// Unknown users get the same message as wrong passwords, so the response does not
			// reveal whether a name exists.
			throw new LoginFailedException(this.errorMsg);
		}
		Authentication authentication = null;
		try{
			 authentication = super.attemptAuthentication(req);
        	 return authentication ;
        }catch (BadCredentialsException e) {
        	// Failures are counted only for names that passed the existence check. A result of 1
        	// triggers acegiCacheManager.reInit before the generic message is thrown.
        	int result=orgService.saveLoginFailureCnt(userName);
        	if(result==1){
        		acegiCacheManager.reInit();
        	}
			throw new LoginFailedException(this.errorMsg);
		}catch (DisabledException e) {
			throw new LoginFailedException("用户已冻结");
		}catch (AuthenticationServiceException e) {	
			// 依赖框架抛出的异常信息文本判断用户不存在
			if(("UserDetailsService returned null, which is an interface contract violation").equals(e.getMessage())){
				throw new LoginFailedException(this.errorMsg);
			}
			// Any other service exception is printed and rethrown unchanged.
			e.printStackTrace();
			throw e ;
		}catch (ConcurrentLoginException e) {
			throw new LoginFailedException(this.concurrentLoginMsg);
		}catch (AuthenticationException e) { 
	        e.printStackTrace();
	        throw e ;
       } 
	}

	protected String obtainUsername(HttpServletRequest req) {
		String username = (String) req.getAttribute("username");
		// Only a null attribute falls back to the parent. An empty-string attribute is used as it
		// is.
		return (username == null) ? super.obtainUsername(req) : username;
	}

	protected String obtainPassword(HttpServletRequest req) {
		String password = (String) req.getAttribute("password");
		return (password == null) ? super.obtainPassword(req) : password;
	}
	
	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}
	
}
