package net.obsavex.common;

import static org.junit.Assert.assertTrue;

import net.obsavex.WebTestSupport;
import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.springframework.mock.web.MockHttpSession;

/** Signed-in admin session and the JSON readers the common reference-data tests share. */
public abstract class CommonTestSupport extends WebTestSupport {

	protected static MockHttpSession session;

	@BeforeClass
	public static void signInOnce() throws Exception {
		start();
		if (session == null)
			session = signInAdmin();
	}

	protected static String body(String url, String... params) throws Exception {
		return post(url, session, params).getContentAsString();
	}

	protected static JSONObject json(String url, String... params) throws Exception {
		return JSONObject.fromObject(body(url, params));
	}

	/** Asserts a {success:true} answer and returns its message. */
	protected static String ok(String url, String... params) throws Exception {
		JSONObject result = json(url, params);
		assertTrue(result.toString(), result.getBoolean("success"));
		return result.optString("msg");
	}

	/** Asserts a {success:false} answer and returns its message. */
	protected static String refused(String url, String... params) throws Exception {
		JSONObject result = json(url, params);
		assertTrue(result.toString(), !result.getBoolean("success"));
		return result.optString("msg");
	}

	protected static String unique(String prefix) {
		return prefix + System.nanoTime();
	}
}
