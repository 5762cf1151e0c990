/*
 * A JSP tag that writes the current user name at its end tag; the AuthenticationUtil bean is
 * looked up on the first doStartTag and cached in a static field shared by all instances.
 */
package net.obsavex.x27.core.web.tag;

import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.util.web.BaseTag;
import net.obsavex.x27.util.web.TagUtils;

public class CurrentUserNameTag extends BaseTag {
	private static AuthenticationUtil authenticationUtil;

	public int doStartTag() {
		if (authenticationUtil == null) {
			authenticationUtil = (AuthenticationUtil) super.getWebApplicationContext().getBean("authenticationUtil");
		}
		return EVAL_BODY_INCLUDE;
	}
	
	public int doEndTag() {
		TagUtils.pageContextWrite(pageContext, authenticationUtil.getCurrentUserName());
		return EVAL_PAGE;
	}
}
