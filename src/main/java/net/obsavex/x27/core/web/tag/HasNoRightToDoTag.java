/*
 * A JSP tag that shows its body only when the current user can access none of the URLs in its
 * comma-separated url attribute; AuthenticationUtil is looked up once and cached in a static
 * field.
 */
package net.obsavex.x27.core.web.tag;

import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.util.web.BaseTag;

public class HasNoRightToDoTag extends BaseTag{
private static final String URL_DIVIDER = ",";
	
	private String url;
	private static AuthenticationUtil authenticationUtil;

	public int doStartTag() {
		if (authenticationUtil == null) {
			authenticationUtil = (AuthenticationUtil) super.getWebApplicationContext().getBean("authenticationUtil");
		}
			
		String userName = authenticationUtil.getCurrentUserName();
		if (log.isDebugEnabled()){
			log.debug("[userName="+userName+"|url="+url+"]");
		}
		
        // With no url attribute, the body is always shown.
        if (url==null){
            return EVAL_BODY_INCLUDE;
        }
        
        // URL_DIVIDER分割url，只要能访问其中之一就不显示内容
        String[] dd = url.split(URL_DIVIDER);
        // Stops at the first accessible URL and skips the body: with "/a.do,/b.do", where only
        // /b.do is allowed, the body is hidden.
        for (int i=0;i<dd.length;i++){
        	if (authenticationUtil.isAccessableTo(dd[i])){
        		return SKIP_BODY;
        	}
        }
        
        if (log.isDebugEnabled())
        	log.debug("User["+userName+"]hasNoRightToDo with anyone of url(s)["+url+"]");
        return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() {
		return EVAL_PAGE;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
