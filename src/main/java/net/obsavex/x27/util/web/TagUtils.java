package net.obsavex.x27.util.web;

import java.io.IOException;

import javax.servlet.jsp.PageContext;

/**
 * Helpers for the JSP tags.
 */
public class TagUtils {

	/** Writes str (nothing for null) to the page; an IOException becomes unchecked. */
	public static void pageContextWrite(PageContext pageContext, String str) {
		try {
			pageContext.getOut().write(str == null ? "" : str);
		} catch (IOException e) {
			throw new IllegalStateException("cannot write to the page", e);
		}
	}
}
