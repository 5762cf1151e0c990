package net.obsavex.x27.util.web;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Base of the page tags: a logger and the Spring context of the web application.
 */
public abstract class BaseTag extends TagSupport {

	protected Logger log = Logger.getLogger(getClass());

	protected WebApplicationContext getWebApplicationContext() {
		return WebApplicationContextUtils.getRequiredWebApplicationContext(pageContext.getServletContext());
	}
}
