/*
 * Covers user maintenance through the user controller: creating, listing, updating, freezing,
 * unfreezing and deleting users, password reset and change under the complexity and history rules,
 * binding roles and product posts, and the paged user list. Each test makes its own user with
 * createUser, acts on it in the admin session or the user's own, and checks responses and the user
 * and link tables. findUser reads one user back through the list endpoint and userField one column
 * of the user table.
 */
package net.obsavex.x27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.obsavex.x27.core.util.PasswordUtils;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Users, passwords, a user's roles and rights, a user's product posts, paged user list. */
public class UserTest extends X27TestSupport {

	/**
	 * Asserts that the name filter matches exactly one user, then returns that row.
	 */
	private static JSONObject findUser(MockHttpSession admin, String name) throws Exception {
		JSONObject page = json(post("/list_do_new.user", admin, "userName", name, "page", "1", "rows", "10"));
		assertEquals(1, page.getInt("total"));
		return page.getJSONArray("rows").getJSONObject(0);
	}

	/**
	 * column is joined into the SQL text while id is bound, so only fixed column names from the
	 * tests belong here.
	 */
	private static String userField(String id, String column) {
		return jdbc().queryForObject("select " + column + " from user where id = ?", String.class, id);
	}

	@Test
	public void maintainUsers() throws Exception {
		MockHttpSession admin = signInAdmin();
		// The user list page shows the password-length hint.
		assertTrue(body(get("/listview.user", admin)).contains("6位以上任意字符"));
		String name = unique("user");
		String id = createUser(admin, name, "secret1");
		JSONObject row = findUser(admin, name);
		assertEquals(id, row.getString("idStr"));
		// A new user has status "1"; freezing sets "0".
		assertEquals("1", row.getString("userStatus"));
		// The stored password equals PasswordUtils.hash of the plain text.
		assertEquals(PasswordUtils.hash("secret1"), userField(id, "password"));
		assertEquals(name, array(get("/listForJsonNew.user", admin, "userName", name)).getJSONObject(0).getString("userName"));
		// load_json answers with the signed-in user, here admin.
		assertEquals("admin", json(get("/load_json.user", admin)).getString("userName"));
		String roles = json(get("/saveViewNew.user", admin)).getJSONArray("roleList").toString();
		assertTrue(roles, roles.contains("系统管理员") && roles.contains("\"userName\":\"admin\"") && roles.contains("角色管理"));

		result(true, post("/update_do_new.user", admin, "idStr", id, "userName", name, "realName", "改名"));
		assertEquals("改名", userField(id, "real_name"));
		assertTrue(body(get("/detailNew.user", admin, "userId", id)).contains("改名"));
		result(true, post("/freeze_user.user", admin, "userId", id));
		assertEquals("0", userField(id, "user_status"));
		result(true, post("/reset_user.user", admin, "userId", id));
		assertEquals("1", userField(id, "user_status"));
		// Characters such as &, ;, ', < and > must survive the reset and still sign in.
		result(true, post("/reset_pwd.user", admin, "idStr", id, "pwd1", "a&b;c'<d>", "pwd2", "a&b;c'<d>"));
		assertSignedIn(signIn(name, "a&b;c'<d>"));
		result(true, post("/delete_do.user", admin, "userId", id));
		assertEquals(0, jdbc().queryForInt("select count(*) from user where id = ?", id));
	}

	@Test
	public void userRulesRefuseBadInput() throws Exception {
		MockHttpSession admin = signInAdmin();
		String name = unique("rule");
		String id = createUser(admin, name, "secret1");
		assertEquals("用户名已存在", result(false, post("/save_do_new.user", admin, "userName", name, "password", "secret1")));
		// A five-character password and an empty one are both refused by the complexity check.
		assertTrue(result(false, post("/save_do_new.user", admin, "userName", unique("weak"), "password", "12345")).startsWith("密码验证失败"));
		assertTrue(result(false, post("/save_do_new.user", admin, "userName", unique("empty"), "password", "")).startsWith("密码验证失败"));
		assertEquals("你2次输入的密码不一致！", result(false, post("/reset_pwd.user", admin, "idStr", id, "pwd1", "secret2", "pwd2", "secret3")));
		// Renaming a user to an existing name is refused like a duplicate save.
		assertEquals("用户名已存在", result(false, post("/update_do_new.user", admin, "idStr", id, "userName", "admin")));
		// A comma-separated delete list that also holds "user-admin" is refused as self-deletion,
		// and the other user stays too.
		assertEquals("不能删除自身用户。", result(false, post("/delete_do.user", admin, "userId", id + ",user-admin")));
		assertEquals(1, jdbc().queryForInt("select count(*) from user where id = ?", id));
	}

	@Test
	public void changeOwnPassword() throws Exception {
		MockHttpSession admin = signInAdmin();
		String name = unique("pwd");
		// The password holds characters that must survive storage and comparison.
		createUser(admin, name, "s&c;r'1");
		MockHttpSession user = signIn(name, "s&c;r'1");
		assertTrue(body(get("/list_view_pwd.user", user)).contains(name));
		// Wrong old password, mismatched confirmation and a three-character password are each
		// refused without changing the password.
		assertEquals("旧密码不正确！", result(false, post("/change_pwd_do.user", user, "oldPwd", "bad", "newPwd", "secret2", "newPwdConfirm", "secret2")));
		assertEquals("你2次输入的密码不一致！", result(false, post("/change_pwd_do.user", user, "oldPwd", "s&c;r'1", "newPwd", "secret2", "newPwdConfirm", "secret3")));
		assertTrue(result(false, post("/change_pwd_do.user", user, "oldPwd", "s&c;r'1", "newPwd", "123", "newPwdConfirm", "123")).startsWith("密码验证失败"));
		// Two changes make the history s&c;r'1, secret2, <s>3;'&.
		result(true, post("/change_pwd_do.user", user, "oldPwd", "s&c;r'1", "newPwd", "secret2", "newPwdConfirm", "secret2"));
		result(true, post("/change_pwd_do.user", user, "oldPwd", "secret2", "newPwd", "<s>3;'&", "newPwdConfirm", "<s>3;'&"));
		// the last upd.pwd.cnt (5) passwords may not come back
		assertEquals("不能使用前5次的历史密码！", result(false, post("/change_pwd_do.user", user, "oldPwd", "<s>3;'&", "newPwd", "secret2", "newPwdConfirm", "secret2")));
		// The refused reuse leaves the last password in force.
		assertSignedIn(signIn(name, "<s>3;'&"));
	}

	@Test
	public void passwordComplexityChoice() throws Exception {
		MockHttpSession admin = signInAdmin();
		// Four complexity options are offered; the one at index 1 is used as the strict setting.
		JSONArray options = array(get("/filePropertiesPasswordVerif.user", admin));
		assertEquals(4, options.size());
		String strict = options.getJSONObject(1).getString("namee");
		// The current setting is saved here and written back in finally, so the strict rule does
		// not stay in force after this test.
		String current = PasswordUtils.getProperteisPasswordCom().get(0).getNamee();
		try {
			result(true, post("/writePassowordVeri.user", admin, "complexity", strict));
			assertTrue(result(true, get("/findDefaultPasswordVeri.user", admin)).contains(strict));
			// Under the strict rule, "abcdefg" is refused with a message naming the rule.
			assertTrue(result(false, post("/save_do_new.user", admin, "userName", unique("cx"), "password", "abcdefg")).contains(strict));
			// An unknown rule name is refused.
			assertTrue(result(false, post("/writePassowordVeri.user", admin, "complexity", "无此规则")).startsWith("没有此密码复杂度"));
		} finally {
			PasswordUtils.writasswordComplexity(current);
		}
	}

	@Test
	public void rolesAndRightsOfAUser() throws Exception {
		MockHttpSession admin = signInAdmin();
		String name = unique("roles");
		String id = createUser(admin, name, "secret1");
		assertTrue(body(get("/user_role_list_view.user", admin, "userId", id, "userName", name)).contains(name));
		assertTrue(body(get("/role_user_list_view.user", admin, "userId", id)).contains(id));
		// Before binding, role-admin is among the roles the user does not have.
		assertTrue(array(get("/not_bind_list_do.user", admin, "userId", id)).toString().contains("role-admin"));

		// Binding role-admin lists it as bound, names its role in update_role_view, shows its
		// rights, and lets the user open the role list.
		result(true, post("/add_role_do.user", admin, "userId", id, "ids", "role-admin"));
		assertEquals("role-admin", array(get("/bind_list_do.user", admin, "userId", id)).getJSONObject(0).getString("idStr"));
		assertEquals("[\"系统管理员\"]", json(get("/update_role_view.user", admin, "userId", id)).getString("msg"));
		String notBound = array(get("/not_bind_list_do.user", admin, "userId", id)).toString();
		assertFalse(notBound, notBound.contains("role-admin"));
		assertTrue(body(get("/user_privil_list_view.user", admin, "userId", id)).contains(name));
		String rights = array(get("/user_privil_list.user", admin, "userId", id)).toString();
		assertTrue(rights, rights.contains("角色管理") && rights.contains("机构管理"));
		assertEquals(200, get("/listview.role", signIn(name, "secret1")).getStatus());

		result(true, post("/del_user_do.user", admin, "userId", id, "ids", "role-admin"));
		assertEquals(0, array(get("/bind_list_do.user", admin, "userId", id)).size());
		// update_role_node_do adds the roles in roleIds and removes those in notRoleIds.
		result(true, post("/update_role_node_do.user", admin, "idStr", id, "roleIds", "role-admin"));
		assertEquals(1, array(get("/bind_list_do.user", admin, "userId", id)).size());
		result(true, post("/update_role_node_do.user", admin, "idStr", id, "notRoleIds", "role-admin"));
		assertEquals(0, array(get("/bind_list_do.user", admin, "userId", id)).size());
		// update_role_do sets the user's roles to roleIds; sent without it, it leaves none, and
		// the role list is closed again.
		result(true, post("/update_role_do.user", admin, "idStr", id, "roleIds", "role-admin"));
		assertEquals(1, array(get("/bind_list_do.user", admin, "userId", id)).size());
		result(true, post("/update_role_do.user", admin, "idStr", id));
		assertEquals(0, jdbc().queryForInt("select count(*) from user_role where user_id = ?", id));
		assertEquals(403, get("/listview.role", signIn(name, "secret1")).getStatus());
	}

	@Test
	public void productPostsOfAUser() throws Exception {
		MockHttpSession admin = signInAdmin();
		String id = createUser(admin, unique("post"), "secret1");
		// Binds a general post with no product.
		result(true, post("/save_authorise_tongyong_do.user", admin, "userId", id, "postIds", "dingQi1"));
		String productId = jdbc().queryForList("select id from product", String.class).get(0);
		// The second save sends only dingQi2, so queryForObject, which needs exactly one row,
		// proves the product posts were replaced rather than added to.
		result(true, post("/save_authorise_do.user", admin, "userId", id, "authorise", productId + ",liulan", "authorise",
				productId + ",dingQi2"));
		result(true, post("/save_authorise_do.user", admin, "userId", id, "authorise", productId + ",dingQi2"));
		assertEquals("dingQi2", jdbc().queryForObject("select postmanagement_id from join_user_pro_post where user_id = ? and "
				+ "product_id is not null", String.class, id));

		String page = body(get("/list_view_authorise.user", admin, "userId", id));
		// The authorise page shows the saved product post as a checked box.
		assertTrue(page, page.contains("定期报告新增") && page.contains("value=\"" + productId + ",dingQi2\" checked"));
		assertTrue(body(get("/list_view_authorisetongyong.user", admin, "userId", id)).contains("8080-0000"));
		assertTrue(array(get("/find_post_data.user", admin, "type", "8080-0001")).toString().contains("dingQi1"));
		JSONObject grid = json(get("/find_authorise_data.user", admin, "userId", id));
		assertTrue(grid.getJSONArray("columns").toString().contains("dingQi1"));
		JSONObject data = grid.getJSONArray("data").getJSONObject(0);
		// Each data block reports a total equal to its row count.
		assertEquals(data.getJSONArray("rows").size(), data.getInt("total"));
		// General posts appear in the user's rights with the 【通用岗位】 prefix.
		assertTrue(array(get("/user_privil_list.user", admin, "userId", id)).toString().contains("【通用岗位】定期报告新增"));
		// Deleting the user also removes its product post links.
		result(true, post("/delete_do.user", admin, "userId", id));
		assertEquals(0, jdbc().queryForInt("select count(*) from join_user_pro_post where user_id = ?", id));
	}

	@Test
	public void pagedUserList() throws Exception {
		MockHttpSession admin = signInAdmin();
		// The paged list is a server-rendered page; filtering by "admin" shows one row and "共 1
		// 条".
		String page = body(get("/usersList.paging", admin, "userName", "admin"));
		assertTrue(page, page.contains("<td>admin</td>") && page.contains("共 1 条"));
		// The next-page parameters from page 1 still show the admin row.
		page = body(get("/usersList.paging", admin, "p_toNext", "1", "p_currPage", "1"));
		assertTrue(page, page.contains("<td>admin</td>"));
		assertTrue(body(get("/usersList.paging", admin, "userName", unique("none"))).contains("共 0 条"));
		// no userName: every user
		page = body(get("/usersList.paging", admin));
		// Without a filter, the count shown equals the number of rows in the user table.
		assertTrue(page, page.contains("共 " + jdbc().queryForInt("select count(*) from user") + " 条"));
	}
}
