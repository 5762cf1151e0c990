/*
 * Assembles the web application in process for tests. start() must run before any request or bean
 * call, because they all use the static context, servlet and filters it sets. Each request passes
 * the filters in array order and ends at the DispatcherServlet. The servlet gets its own servlet
 * configuration files and uses the root context as parent.
 */
package net.obsavex;

import javax.servlet.Filter;

import net.obsavex.x27.util.web.FreemarkerFilter;
import net.obsavex.x27.util.web.SpecialCharacterFilter;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.filter.DelegatingFilterProxy;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The program as web.xml joins it: the same context files, the Acegi filter chain, the request filters and
 * one DispatcherServlet, over a mock servlet context whose root is src/main/webapp. Loaded once a JVM.
 */
public abstract class WebTestSupport {

	public static final String ADMIN = "admin";
	public static final String ADMIN_PASSWORD = "admin";

	protected static XmlWebApplicationContext context;
	private static DispatcherServlet servlet;
	private static Filter[] filters;

	/**
	 * The null check makes repeated calls from several test classes cheap. The context is assigned
	 * last, so a failure midway leaves it null and the next call starts over.
	 */
	protected static synchronized void start() throws Exception {
		if (context != null)
			return;
		MockServletContext sc = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		XmlWebApplicationContext root = new XmlWebApplicationContext();
		root.setServletContext(sc);
		root.setConfigLocation("classpath:spring/applicationContext*.xml");
		root.refresh();
		// Registering the root under this attribute lets the DispatcherServlet find its parent
		// context; it must happen before ds.init.
		sc.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, root);
		MockServletConfig config = new MockServletConfig(sc, "dispatcher");
		config.addInitParameter("contextConfigLocation", "classpath:spring/servlet*.xml");
		DispatcherServlet ds = new DispatcherServlet();
		ds.init(config);
		// The proxy delegates to the bean filterChainProxy of the root context, which is passed
		// directly.
		DelegatingFilterProxy acegi = new DelegatingFilterProxy("filterChainProxy", root);
		acegi.init(new MockFilterConfig(sc, "acegiFilterChain"));
		// The security proxy comes first, so the other filters and the dispatcher only see
		// requests it lets through.
		filters = new Filter[] { acegi, new SpecialCharacterFilter(), new FreemarkerFilter() };
		servlet = ds;
		context = root;
	}

	protected static <T> T bean(String name) {
		// The cast is unchecked: a wrong T fails with ClassCastException at the caller.
		return (T) context.getBean(name);
	}

	/** One request through the filters and the dispatcher; params are name, value pairs. */
	protected static MockHttpServletResponse request(String method, String url, MockHttpSession session, String... params)
			throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest(context.getServletContext(), method, url);
		// The servlet path is the whole URL, so the dispatcher maps on the full path.
		req.setServletPath(url);
		req.setCharacterEncoding("UTF-8");
		if (session != null)
			req.setSession(session);
		// Parameters are read in pairs; a trailing odd name is ignored, e.g. ("a", "1", "b") adds
		// only a=1.
		for (int i = 0; i + 1 < params.length; i += 2)
			req.addParameter(params[i], params[i + 1]);
		MockHttpServletResponse res = new MockHttpServletResponse();
		// A new chain is built per request, since a MockFilterChain can be run only once.
		new MockFilterChain(servlet, filters).doFilter(req, res);
		return res;
	}

	/** A request built by the caller (a multipart post) through the filters and the dispatcher. */
	protected static MockHttpServletResponse send(MockHttpServletRequest req) throws Exception {
		MockHttpServletResponse res = new MockHttpServletResponse();
		new MockFilterChain(servlet, filters).doFilter(req, res);
		return res;
	}

	protected static MockHttpServletResponse get(String url, MockHttpSession session, String... params) throws Exception {
		return request("GET", url, session, params);
	}

	protected static MockHttpServletResponse post(String url, MockHttpSession session, String... params) throws Exception {
		return request("POST", url, session, params);
	}

	/** Signs in through the Acegi filter; the session carries the signed-in user. */
	protected static MockHttpSession signIn(String user, String password) throws Exception {
		MockHttpSession session = new MockHttpSession(context.getServletContext());
		// The response is ignored. A wrong password still returns the session, just without a
		// signed-in user.
		post("/j_acegi_security_check", session, "j_username", user, "j_password", password);
		return session;
	}

	protected static MockHttpSession signInAdmin() throws Exception {
		return signIn(ADMIN, ADMIN_PASSWORD);
	}
}
