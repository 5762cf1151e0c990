/*
 * Exercises sign-in and what follows from it: licence and home pages, sign-out, failure counting
 * up to freezing, URL access decided by the privileges of a user's roles, and the scheduled jobs
 * that zero failure counts, freeze idle users, evict idle cache entries and apply privilege copy
 * tasks. Outcomes are read from the session through failure and assertSignedIn, from response
 * status codes, and from the user, user_role and pri_copy_task tables. After roles or privileges
 * change, the user is signed in again and the new session is checked.
 */
package net.obsavex.x27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import net.obsavex.common.model.PriCopyTask;
import net.obsavex.common.service.PriCopyTaskService;
import net.obsavex.report.util.InstanceCache;
import net.obsavex.util.Scheduling;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.core.web.UserJob;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Sign in and out, home pages, URL access control, scheduled work. */
public class SignInTest extends X27TestSupport {

	/**
	 * Text that each login-related page in the first test must contain.
	 */
	private static final String LICENCE = "许可证";

	@Test
	public void signInThenLicencePagesAndSignOut() throws Exception {
		MockHttpSession admin = signInAdmin();
		assertSignedIn(admin);
		MockHttpServletResponse login = get("/login.login", admin);
		assertTrue(body(login).contains(LICENCE));
		assertTrue(body(get("/gotoLoginPage.login", null)).contains(LICENCE));
		assertTrue(body(get("/time_out.login", null, "j_username", "admin")).contains(LICENCE));
		// The validation image endpoint must return a non-empty body.
		assertTrue(get("/build_validate_image.login", null).getContentAsByteArray().length > 0);
		// Signing out shows the licence page again and invalidates the session.
		assertTrue(body(get("/logout.login", admin)).contains(LICENCE));
		assertTrue(admin.isInvalid());
	}

	@Test
	public void homePages() throws Exception {
		MockHttpSession admin = signInAdmin();
		assertTrue(body(get("/index.login", admin)).contains("listview.user"));
		assertTrue(body(get("/show_home.login", admin)).contains("首页"));
		// The portal forwards to the organisation list.
		assertEquals("listView.org", get("/portal.login", admin).getForwardedUrl());
	}

	@Test
	public void unknownUserAndWrongPasswordsUntilLocked() throws Exception {
		// An unknown user gets the same message as a wrong password.
		assertEquals("用户名或密码错误", failure(signIn(unique("nobody"), "whatever")));
		MockHttpSession admin = signInAdmin();
		String name = unique("lock");
		String id = createUser(admin, name, "secret1");
		// Each of four wrong passwords adds one to login_failure_cnt, giving 1, 2, 3, 4.
		for (int i = 1; i <= 4; i++) {
			assertEquals("用户名或密码错误", failure(signIn(name, "wrong")));
			assertEquals(i, jdbc().queryForInt("select login_failure_cnt from user where id = ?", id));
		}
		// The right password still works after four failures, yet a single failure afterwards sets
		// user_status to "0", and then even the right password is refused as frozen.
		assertSignedIn(signIn(name, "secret1"));
		assertEquals("用户名或密码错误", failure(signIn(name, "wrong")));
		assertEquals("0", jdbc().queryForObject("select user_status from user where id = ?", String.class, id));
		assertEquals("用户已冻结", failure(signIn(name, "secret1")));
		// unfreezing clears the count and lets the user in again
		result(true, post("/reset_user.user", admin, "userId", id));
		// reset_user sets the failure count back to 0.
		assertEquals(0, jdbc().queryForInt("select login_failure_cnt from user where id = ?", id));
		assertSignedIn(signIn(name, "secret1"));
	}

	@Test
	public void privilegesBoundToRolesDecideWhatAUserMayOpen() throws Exception {
		MockHttpSession admin = signInAdmin();
		String name = unique("acl");
		String userId = createUser(admin, name, "secret1");
		MockHttpSession user = signIn(name, "secret1");
		// A user with no roles gets 403 on the role list but 200 on the user list, while admin
		// gets 200.
		assertEquals(403, get("/listview.role", user).getStatus());
		assertEquals(200, get("/listview.user", user).getStatus());
		assertEquals(200, get("/listview.role", admin).getStatus());

		String roleName = unique("角色");
		result(true, post("/save_do_new.role", admin, "roleName", roleName));
		String roleId = id("role", "role_name", roleName);
		// Grants the privilege with id "privil-role" to a new role and binds the user to it; a
		// fresh sign-in then opens the role list but still gets 403 on the privilege list.
		result(true, post("/update_privil_do.role", admin, "roleId", roleId, "ids", "privil-role"));
		result(true, post("/add_user_do.role", admin, "roleId", roleId, "ids", userId));
		user = signIn(name, "secret1");
		assertEquals(200, get("/listview.role", user).getStatus());
		assertEquals(403, get("/listview.privilege", user).getStatus());

		// taking the privilege away closes the page again after the cache reload
		result(true, post("/update_privil_do.role", admin, "roleId", roleId, "ids", ""));
		// With the role's privileges cleared, a fresh sign-in is refused the role list again.
		assertEquals(403, get("/listview.role", signIn(name, "secret1")).getStatus());
	}

	@Test
	public void scheduledUserJobsFreezeIdleUsersAndClearFailureCounts() throws Exception {
		MockHttpSession admin = signInAdmin();
		String name = unique("idle");
		String id = createUser(admin, name, "secret1");
		// 100L keeps the product in long: 100 × 24 × 3600 × 1000 = 8,640,000,000 ms, which would
		// overflow int; the user looks 100 days idle with three failures.
		jdbc().update("update user set login_failure_cnt = 3, last_login_time = ? where id = ?",
				new Date(System.currentTimeMillis() - 100L * 24 * 3600 * 1000), id);
		UserJob job = bean("userJob");
		// The failure-count job runs first and must zero the count; the idle-user job then freezes
		// the user, so sign-in is refused.
		job.updateUserLoginFailCntZero();
		assertEquals(0, jdbc().queryForInt("select login_failure_cnt from user where id = ?", id));
		job.lockNotLoginUser();
		assertEquals("0", jdbc().queryForObject("select user_status from user where id = ?", String.class, id));
		assertEquals("用户已冻结", failure(signIn(name, "secret1")));
		// the cache job drops the instances left idle past their time (InstanceCache makes its cache when loaded)
		InstanceCache.clearCache("idle");
		Cache instances = CacheManager.create().getCache("instanceCache");
		// Element(key, value, eternal, timeToIdle, timeToLive) with a 1-second idle time; the 1100
		// ms sleep lets it lapse before evictExpiredElements runs.
		instances.put(new Element("idle", "instance", null, 1, null));
		Thread.sleep(1100);
		((Scheduling) bean("scheduling")).evictExpiredElements();
		assertFalse(instances.getKeysNoDuplicateCheck().contains("idle"));
	}

	@Test
	public void privilegeCopyTaskGivesTheRolesForItsPeriod() throws Exception {
		MockHttpSession admin = signInAdmin();
		String baseId = createUser(admin, unique("base"), "secret1");
		String targetId = createUser(admin, unique("target"), "secret1");
		String roleName = unique("复制");
		result(true, post("/save_do_new.role", admin, "roleName", roleName));
		String roleId = id("role", "role_name", roleName);
		result(true, post("/add_role_do.user", admin, "userId", baseId, "ids", roleId));

		// A copy task from the base user with start and end both tomorrow; saving it for the
		// target must not give the target the role yet.
		PriCopyTask task = new PriCopyTask();
		task.setBaseUser(new User(baseId));
		task.setStartDate(DateTimeUtils.getNextDay(DateTimeUtils.now2StrDate()));
		task.setEndDate(DateTimeUtils.getNextDay(DateTimeUtils.now2StrDate()));
		task.setState(0);
		PriCopyTaskService service = bean("priCopyTaskService");
		service.save(task, targetId);
		String sql = "select count(*) from user_role where user_id = ? and role_id = ?";
		assertEquals(0, jdbc().queryForInt(sql, targetId, roleId));

		// Moving the start to today makes the job give the target the base user's role.
		jdbc().update("update pri_copy_task set start_date = ? where target_user_id = ?", DateTimeUtils.now2StrDate(), targetId);
		service.priCopyTaskJob();
		assertEquals(1, jdbc().queryForInt(sql, targetId, roleId));
		// Moving the end to yesterday makes the job take the role back and set the task state to
		// -1.
		jdbc().update("update pri_copy_task set end_date = ? where target_user_id = ?",
				DateTimeUtils.getBeforeDay(DateTimeUtils.now2StrDate()), targetId);
		service.priCopyTaskJob();
		assertEquals(0, jdbc().queryForInt(sql, targetId, roleId));
		assertEquals(-1, jdbc().queryForInt("select state from pri_copy_task where target_user_id = ?", targetId));
	}
}
