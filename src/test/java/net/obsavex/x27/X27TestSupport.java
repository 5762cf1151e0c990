package net.obsavex.x27;

import static org.junit.Assert.assertTrue;

import net.obsavex.common.CommonTestSupport;

import org.acegisecurity.context.HttpSessionContextIntegrationFilter;
import org.acegisecurity.ui.AbstractProcessingFilter;
import org.springframework.mock.web.MockHttpSession;

/** Shared steps of the security tests: users made through UserCtrl, the outcome of a sign-in. */
public abstract class X27TestSupport extends CommonTestSupport {

	/** Creates a user through save_do_new.user and returns its id. */
	static String createUser(MockHttpSession admin, String userName, String password) throws Exception {
		result(true, post("/save_do_new.user", admin, "userName", userName, "realName", "测试" + userName,
				"password", password));
		return id("user", "user_name", userName);
	}

	/** Message of the last failed sign-in kept in the session, or null. */
	static String failure(MockHttpSession session) {
		Exception e = (Exception) session.getAttribute(AbstractProcessingFilter.ACEGI_SECURITY_LAST_EXCEPTION_KEY);
		return e == null ? null : e.getMessage();
	}

	static void assertSignedIn(MockHttpSession session) {
		assertTrue(session.getAttribute(HttpSessionContextIntegrationFilter.ACEGI_SECURITY_CONTEXT_KEY) != null && failure(session) == null);
	}
}
