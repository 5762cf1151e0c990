/*
 * Runs before each filtered request. It tells browsers and proxies not to cache the response and
 * sets the content type to UTF-8 HTML. It also exposes the context path to the page before passing
 * control down the chain.
 */
package net.obsavex.x27.util.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 过滤Freemarker页面请求, 禁止浏览器缓存
 *
 */
public class FreemarkerFilter implements Filter {

	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		HttpServletResponse hresponse = (HttpServletResponse) res;
		hresponse.setHeader("Pragma", "No-cache");
		hresponse.setHeader("Cache-Control", "no-cache");
		// An Expires value of 0 is a date in the past, so any cached copy counts as stale.
		hresponse.setDateHeader("Expires", 0);
		
		HttpServletRequest request = (HttpServletRequest)req;  
		res.setContentType("text/html; charset=UTF-8");
		// Templates can read the context path as "base" to build links.
		request.setAttribute("base",request.getContextPath());
		
		chain.doFilter(req, res);
	}

	public void init(FilterConfig filterConfig) {}

	public void destroy() {}

}
