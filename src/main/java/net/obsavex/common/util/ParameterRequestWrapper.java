/*
 * Serves a request's parameters from the given map instead of from the wrapped request, which
 * still supplies everything else.
 */
package net.obsavex.common.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 以给定的参数表（值为 String[] 或 String）替换请求参数。
 */
public class ParameterRequestWrapper extends HttpServletRequestWrapper {

	private final Map params;

	public ParameterRequestWrapper(HttpServletRequest request, Map params) {
		super(request);
		this.params = params;
	}

	@Override
	public String getParameter(String name) {
		String[] values = getParameterValues(name);
		// A multi-valued parameter yields its first value; an empty array counts as absent.
		return values == null || values.length == 0 ? null : values[0];
	}

	@Override
	public String[] getParameterValues(String name) {
		Object value = params.get(name);
		if (value instanceof String[]) {
			return (String[]) value;
		}
		if (value instanceof String) {
			return new String[] { (String) value };
		}
		// Values of any other type, such as Integer, are treated as absent.
		return null;
	}

	@Override
	public Map getParameterMap() {
		// Callers get a read-only view, but later changes to the passed map still show through it.
		return Collections.unmodifiableMap(params);
	}

	@Override
	public Enumeration getParameterNames() {
		return Collections.enumeration(params.keySet());
	}
}
