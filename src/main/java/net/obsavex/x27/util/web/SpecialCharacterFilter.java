/*
 * Removes markup and the characters <, >, &, ' and ; from request parameter values before later
 * filters and servlets see them. doFilter copies the parameter map, and processParamsters rewrites
 * each value through replaceStr. The copy is then handed on inside a ParameterRequestWrapper. A
 * URI containing any explictURL entry keeps its values unchanged.
 */
package net.obsavex.x27.util.web;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import net.obsavex.common.util.ParameterRequestWrapper;

import org.apache.log4j.Logger;

/**
 * 敏感字符过滤器
 */
public class SpecialCharacterFilter implements Filter {

	public static final Logger log = Logger.getLogger(SpecialCharacterFilter.class);

	// 敏感词汇
	private static final String[] explictChars = { "<.*>.*</.*>",   "<.*/>", "<", ">", "&", "\'", ";" };

	// URL白名单
	private static final String[] explictURL = {
			"/save_do_new.valuationlib",
			"/update_password.valuationlib",
			"/update_do_new.finance_dt_year", 
			"/save_do_new.finance_dt_year", 
			"/add_sqlvalue.finance_dt_year",
			"/update_sqlvalue.finance_dt_year",
			"/save_do_new.user",
			"/reset_pwd.user",
			"/change_pwd_do.user"};

	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		// The map is copied so entries can be replaced with put; String[] values are edited in
		// place.
		HashMap m = new HashMap(request.getParameterMap());

		String fullURL = request.getRequestURI();
		// matchURL returns true for every URI, so wrapping happens whenever processParamsters
		// reports a non-empty map.
		if (matchURL(fullURL)) {
			if (processParamsters(m, fullURL)) {
				ParameterRequestWrapper wrapRequest = new ParameterRequestWrapper(
						request, m);
				chain.doFilter(wrapRequest, res);
				return; 
			}
		}
		chain.doFilter(req, res);
	}

	private boolean matchURL(String url) {
		return true;
	}

	private boolean processParamsters(HashMap m, String fullUrl) {
		Set keySet = m.keySet();
		if (m.size() == 0)
			return false;
		for (Iterator iter = keySet.iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			Object object = m.get(name);
			if (object instanceof String[]) { 
				String[] strArr = (String[]) object;
				for (int i = 0; i < strArr.length; i++) {
					if (strArr[i] == null)
						continue;
					strArr[i] = replaceStr(strArr[i], fullUrl);
				}
				m.put(name, object);
			} else if(object instanceof String){
				String str = (String) object;
				if (str != null)
					str = replaceStr(str, fullUrl);
				m.put(name, str);
			}
		}

		return true;
	}

	private String replaceStr(String str, String fullUrl) {
		boolean flag = false;
		for (int i = 0; i < explictURL.length; i++) {
			String explictUrl = explictURL[i];
			// Matching is by substring, so a URI such as /ctx/save_do_new.user skips all
			// filtering.
			if (fullUrl.indexOf(explictUrl) > -1)
				return str;
		}
		// Patterns are regular expressions applied in array order. For "a<b>x</b>c" the first,
		// greedy pattern removes "<b>x</b>" and leaves "ac", while removing only "<" and ">" would
		// leave "abx/bc".
		for (int i = 0; i < explictChars.length; i++) {
			flag = false;
			String explictChar = explictChars[i];
			//如果包含可接受的URL则跳过验证
			int pos1 = explictChar.indexOf('[');
			if(pos1!=-1){
				int pos2 = explictChar.indexOf(']');
				String explictUrlStr = explictChar.substring(pos1+1, pos2);
				String[] explictUrl = explictUrlStr.split(",");
				for (int j = 0; j < explictUrl.length; j++) {
					if (fullUrl.indexOf(explictUrl[j]) > -1){
						flag = true;
						break;
					}
				}
				if(flag) continue;
				explictChar = explictChar.substring(0,pos1);
			}
			str = str.replaceAll(explictChar, "");
		}
		return str;
	}

	@Override
	public void init(FilterConfig filterConfig) {
	}

	@Override
	public void destroy() {
	}
}
