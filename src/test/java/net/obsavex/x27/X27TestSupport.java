package net.obsavex.x27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.obsavex.WebTestSupport;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.acegisecurity.ui.AbstractProcessingFilter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Shared steps of the security tests: bodies as text or JSON, users made through UserCtrl. */
public abstract class X27TestSupport extends WebTestSupport {

	static String body(MockHttpServletResponse res) throws Exception {
		return new String(res.getContentAsByteArray(), "UTF-8");
	}

	static JSONObject json(MockHttpServletResponse res) throws Exception {
		return JSONObject.fromObject(body(res));
	}

	static JSONArray array(MockHttpServletResponse res) throws Exception {
		return JSONArray.fromObject(body(res));
	}

	/** Asserts a {"success":..,"msg":..} answer and returns its msg. */
	static String result(boolean success, MockHttpServletResponse res) throws Exception {
		JSONObject o = json(res);
		assertEquals(o.toString(), success, o.getBoolean("success"));
		return o.getString("msg");
	}

	static JdbcTemplate jdbc() {
		return new JdbcTemplate((javax.sql.DataSource) bean("dataSource"));
	}

	static String unique(String prefix) {
		return prefix + System.nanoTime();
	}

	/** Creates a user through save_do_new.user and returns its id. */
	static String createUser(MockHttpSession admin, String userName, String password) throws Exception {
		result(true, post("/save_do_new.user", admin, "userName", userName, "realName", "测试" + userName,
				"password", password));
		return jdbc().queryForObject("select id from user where user_name = ?", String.class, userName);
	}

	/** Message of the last failed sign-in kept in the session, or null. */
	static String failure(MockHttpSession session) {
		Exception e = (Exception) session.getAttribute(AbstractProcessingFilter.ACEGI_SECURITY_LAST_EXCEPTION_KEY);
		return e == null ? null : e.getMessage();
	}

	static void assertSignedIn(MockHttpSession session) {
		assertTrue(session.getAttribute("ACEGI_SECURITY_CONTEXT") != null && failure(session) == null);
	}
}
