/*
 * Starts the shared web setup once, then checks that an anonymous request for a user page is
 * redirected to the sign-in page.
 */
package net.obsavex;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest extends WebTestSupport {

	@BeforeClass
	public static void setUp() throws Exception {
		start();
	}

	@Test
	public void startsAndSendsStrangersToSignIn() throws Exception {
		assertTrue(get("/listview.user", null).getRedirectedUrl().endsWith("/gotoLoginPage.login"));
	}
}
