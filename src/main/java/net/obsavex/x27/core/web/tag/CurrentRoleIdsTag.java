/*
 * A JSP tag that writes the current user's role ids as one comma-separated string. doStartTag
 * fetches the AuthenticationUtil and OrgService beans once into static fields shared by every
 * instance. doEndTag depends on those fields and reloads the user by name.
 */
package net.obsavex.x27.core.web.tag;

import java.util.Iterator;

import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.core.service.OrgService;
import net.obsavex.x27.util.web.BaseTag;
import net.obsavex.x27.util.web.TagUtils;

public class CurrentRoleIdsTag extends BaseTag {
	private static AuthenticationUtil authenticationUtil;
	private static OrgService orgService;
	
	private static final String URL_DIVIDER = ",";

	public int doStartTag() {
		if (authenticationUtil == null) {
			authenticationUtil = (AuthenticationUtil) super.getWebApplicationContext().getBean("authenticationUtil");
		}
		
		if(orgService == null){
			orgService = (OrgService) super.getWebApplicationContext().getBean("orgService");
		}
		
		return EVAL_BODY_INCLUDE;
	}
	
	public int doEndTag() {
        StringBuffer buf = new StringBuffer(10);
		
        User user = orgService.findUserByUserName((authenticationUtil.getCurrentUserName()));
        
        Iterator iterator = user.getRoles().iterator();
        
     	while(iterator.hasNext()){
     		Role role = (Role)iterator.next();
     		buf.append(URL_DIVIDER).append(role.getIdStr());
     	}
		// Each id was appended after a comma, so the first character is dropped: ids r1 and r2
		// give ",r1,r2" and then "r1,r2". With no roles, the buffer is empty and this delete does
		// nothing.
		buf.delete(0, 1);
		TagUtils.pageContextWrite(pageContext, buf.toString());
		return EVAL_PAGE;
	}
}
