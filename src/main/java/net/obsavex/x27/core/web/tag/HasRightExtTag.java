/*
 * A JSP tag that writes the result of AuthenticationUtil.filterAccessPatterns for its url
 * attribute, split on commas; the bean is cached statically on the first doStartTag.
 */
package net.obsavex.x27.core.web.tag;

import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.util.web.BaseTag;
import net.obsavex.x27.util.web.TagUtils;

public class HasRightExtTag extends BaseTag {
	private static final String URL_DIVIDER = ",";
	
	private String url;

	private static AuthenticationUtil authenticationUtil;

	public int doStartTag() {
		if (authenticationUtil == null) {
			authenticationUtil = (AuthenticationUtil) super.getWebApplicationContext().getBean("authenticationUtil");
		}
        return EVAL_BODY_INCLUDE;
	}
	
	public int doEndTag() {
        TagUtils.pageContextWrite(pageContext, authenticationUtil.filterAccessPatterns(url, URL_DIVIDER));
        return EVAL_PAGE;
	}

	public void setUrl(String url) {
		// The url is lower-cased when it is set, so the patterns are passed on in lower case.
		this.url = url.toLowerCase();
	}
}
