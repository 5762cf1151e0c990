/*
 * Servlet filter that, on each request, marks the response as not cacheable, sets an HTML UTF-8
 * content type and stores the context path as request attribute "base" before passing control down
 * the chain.
 */
package net.obsavex.x27.core.web;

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
 * 页面过滤器：禁用缓存、设置编码并写入上下文路径
 */
public class FreemarkerFilter implements Filter {
	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {

		//清除缓存
		HttpServletResponse hresponse = (HttpServletResponse) res;
		hresponse.setHeader("Pragma", "No-cache");
		hresponse.setHeader("Cache-Control", "no-cache");
		hresponse.setDateHeader("Expires", 0);

		HttpServletRequest request = (HttpServletRequest)req;
		res.setContentType("text/html; charset=UTF-8");
		request.setAttribute("base", request.getContextPath());

		chain.doFilter(req, res);
	}

	public void init(FilterConfig filterConfig){}
	public void destroy(){}
}
