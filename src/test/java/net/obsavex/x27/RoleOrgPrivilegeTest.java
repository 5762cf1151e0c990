/*
 * Drives the role, organisation and privilege controllers with requests in an admin session,
 * checks each response, then reads the tables directly to confirm what was stored. Each test makes
 * its own records, links them (privileges to a role, users to a role or organisation, a branch
 * under a parent) and then undoes those links in the order the delete rules demand. find picks one
 * row out of a returned JSON list by idStr, and newPrivilege gives the role and privilege tests a
 * fresh privilege to bind.
 */
package net.obsavex.x27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Roles, organisations, privileges. */
public class RoleOrgPrivilegeTest extends X27TestSupport {

	/**
	 * Linear scan for the row whose idStr equals id, returning null when none matches; the tests
	 * rely on that null to prove a user is absent from a list. id must not be null, since equals
	 * is called on it.
	 */
	private static JSONObject find(JSONArray rows, String id) {
		for (int i = 0; i < rows.size(); i++)
			if (id.equals(rows.getJSONObject(i).getString("idStr")))
				return rows.getJSONObject(i);
		return null;
	}

	/**
	 * The pattern is built from the new name, so neither name nor path can clash with an existing
	 * privilege; the id is then read back by that name.
	 */
	private static String newPrivilege(MockHttpSession admin) throws Exception {
		String name = unique("权限");
		result(true, post("/save_do_new.privilege", admin, "privilName", name, "pattern", "/" + name + ".none",
				"category", "测试"));
		return id("privilege", "privil_name", name);
	}

	@Test
	public void maintainRoles() throws Exception {
		MockHttpSession admin = signInAdmin();
		assertTrue(body(get("/listview.role", admin)).contains("save_do_new.role"));
		String name = unique("角色");
		result(true, post("/save_do_new.role", admin, "roleName", name, "description", "说明"));
		// Saving the same role name a second time is refused with the duplicate-name message.
		assertEquals("角色名称已存在", result(false, post("/save_do_new.role", admin, "roleName", name)));
		String roleId = id("role", "role_name", name);
		// Filtering the paged list by the new name must give exactly one row, whose description is
		// the one just saved.
		JSONObject page = json(post("/listDo.role", admin, "roleName", name, "page", "1", "rows", "10"));
		assertEquals(1, page.getInt("total"));
		assertEquals("说明", page.getJSONArray("rows").getJSONObject(0).getString("description"));
		result(true, post("/update_do_new.role", admin, "idStr", roleId, "roleName", name, "description", "新说明"));
		assertEquals("新说明", jdbc().queryForObject("select description from role where id = ?", String.class, roleId));

		String privilegeId = newPrivilege(admin);
		assertTrue(body(get("/role_privil_list_view.role", admin, "roleId", roleId)).contains(name));
		// role_privil_list_do lists privileges with a flag for this role: "0" before the grant,
		// "1" after it.
		assertEquals("0", find(array(get("/role_privil_list_do.role", admin, "roleId", roleId)), privilegeId).getString("flag"));
		// update_privil_do sets the role's privileges to the ids given; an empty ids later clears
		// them all.
		result(true, post("/update_privil_do.role", admin, "roleId", roleId, "ids", privilegeId));
		assertEquals("1", find(array(get("/role_privil_list_do.role", admin, "roleId", roleId)), privilegeId).getString("flag"));

		String userId = createUser(admin, unique("member"), "secret1");
		assertTrue(body(get("/role_user_list_view.role", admin, "roleId", roleId)).contains(roleId));
		// The new user shows in the not-bound list first; after add_user_do it moves to the bound
		// list and leaves the not-bound one.
		assertTrue(find(array(get("/not_bind_list_do.role", admin, "roleId", roleId)), userId) != null);
		result(true, post("/add_user_do.role", admin, "roleId", roleId, "ids", userId));
		assertTrue(find(array(get("/bind_list_do.role", admin, "roleId", roleId)), userId) != null);
		assertNull(find(array(get("/not_bind_list_do.role", admin, "roleId", roleId)), userId));

		// a role still holding users or privileges is kept
		assertEquals("删除失败，该角色下拥有用户", result(false, post("/delete_new.role", admin, "ids", roleId)));
		// Users are checked before privileges, so only once the user is unbound does the delete
		// fail on privileges instead.
		result(true, post("/del_user_do.role", admin, "roleId", roleId, "ids", userId));
		assertEquals(0, array(get("/bind_list_do.role", admin, "roleId", roleId)).size());
		assertEquals("删除失败，该角色下拥有权限,请删除所有的权限", result(false, post("/delete_new.role", admin, "ids", roleId)));
		result(true, post("/update_privil_do.role", admin, "roleId", roleId, "ids", ""));
		result(true, post("/delete_new.role", admin, "ids", roleId));
		assertEquals(0, jdbc().queryForInt("select count(*) from role where id = ?", roleId));
		// refreshCache.role answers with a redirect to the root.
		assertEquals("/", get("/refreshCache.role", admin).getRedirectedUrl());
	}

	@Test
	public void maintainOrganisations() throws Exception {
		MockHttpSession admin = signInAdmin();
		String top = unique("总部");
		String branch = unique("分部");
		String code = unique("C");
		// saveDo.org answers with a page that names the saved organisation.
		assertTrue(body(post("/saveDo.org", admin, "orgName", top, "orgCode", unique("T"))).contains(top));
		String topId = id("organization", "org_name", top);
		// The parent is given by name, not id.
		assertTrue(body(post("/saveDo.org", admin, "orgName", branch, "orgCode", code, "parentOrganizationName", top)).contains(branch));
		String branchId = id("organization", "org_name", branch);
		// Both a duplicate name and an unknown parent name are refused with a message in the page.
		assertTrue(body(post("/saveDo.org", admin, "orgName", top)).contains("机构名称已存在"));
		assertTrue(body(post("/saveDo.org", admin, "orgName", unique("孤"), "parentOrganizationName", unique("无"))).contains("上级机构不存在"));
		// the parent is the org of exactly that name, also when another name contains it
		post("/saveDo.org", admin, "orgName", top + "分", "orgCode", unique("W"));
		// The child is saved after a sibling whose name contains top's name, yet its
		// parent_organization_id must still be topId.
		String child = unique("子");
		post("/saveDo.org", admin, "orgName", child, "orgCode", unique("K"), "parentOrganizationName", top);
		assertEquals(topId, jdbc().queryForObject("select parent_organization_id from organization where org_name = ?", String.class, child));
		assertTrue(body(get("/saveView.org", admin)).contains(top));
		assertTrue(body(get("/listView.org", admin)).contains(topId));

		// An empty orgId lists only top-level organisations, so the branch must not appear there.
		JSONArray topLevel = array(get("/listDo.org", admin, "orgId", ""));
		assertTrue(find(topLevel, topId) != null && find(topLevel, branchId) == null);
		// Listed under its parent, the branch carries the parent's name in parentOrgsString.
		assertEquals(top, find(array(get("/listDo.org", admin, "orgId", topId)), branchId).getString("parentOrgsString"));
		// The code filter is sent as "ordCode"; it must match the branch alone.
		JSONArray byCode = array(get("/listDo.org", admin, "ordCode", code));
		assertEquals(1, byCode.size());
		assertEquals(branchId, byCode.getJSONObject(0).getString("idStr"));

		assertTrue(body(get("/updateView.org", admin, "orgId", branchId)).contains(branch));
		String renamed = branch + "改";
		post("/updateDo.org", admin, "idStr", branchId, "orgName", renamed, "orgCode", code, "parentOrganizationName", top);
		assertEquals(renamed, jdbc().queryForObject("select org_name from organization where id = ?", String.class, branchId));
		assertTrue(body(get("/detail.org", admin, "orgId", branchId)).contains(top));

		String userId = createUser(admin, unique("staff"), "secret1");
		assertTrue(body(get("/updateUserView.org", admin, "orgId", topId)).contains(userId));
		// updateUserDo binds the listed users to the organisation, leaving one user_organization
		// row.
		post("/updateUserDo.org", admin, "orgId", topId, "users", userId);
		assertEquals(1, jdbc().queryForInt("select count(*) from user_organization where user_id = ? and organization_id = ?", userId, topId));

		// deleting an organisation lifts its children to the top and lets its members go
		assertTrue(body(post("/delete.org", admin, "orgId", topId)).contains("删除机构成功！"));
		assertEquals(0, jdbc().queryForInt("select count(*) from organization where id = ?", topId));
		// After the parent is deleted, the branch's parent_organization_id reads back as null and
		// the user has no organisation links.
		assertNull(jdbc().queryForObject("select parent_organization_id from organization where id = ?", String.class, branchId));
		assertEquals(0, jdbc().queryForInt("select count(*) from user_organization where user_id = ?", userId));
	}

	@Test
	public void maintainPrivileges() throws Exception {
		MockHttpSession admin = signInAdmin();
		assertTrue(body(get("/listview.privilege", admin)).contains("save_do_new.privilege"));
		// The application page must offer the role cache refresh.
		assertTrue(body(get("/goWebapp.privilege", admin)).contains("refreshCache.role"));
		String privilegeId = newPrivilege(admin);
		String name = jdbc().queryForObject("select privil_name from privilege where id = ?", String.class, privilegeId);
		// A duplicate name is refused even with a new pattern, and a duplicate pattern even with a
		// new name.
		assertEquals("权限名称已存在", result(false, post("/save_do_new.privilege", admin, "privilName", name, "pattern", "/other.none")));
		assertEquals("权限路径已存在", result(false, post("/save_do_new.privilege", admin, "privilName", unique("权限"), "pattern", "/" + name + ".none")));
		JSONArray list = array(post("/list_do_new.privilege", admin, "privilName", name));
		assertEquals(1, list.size());
		assertEquals("/" + name + ".none", list.getJSONObject(0).getString("pattern"));
		// Only the category is changed here; the stored row is checked for it.
		result(true, post("/update_do_new.privilege", admin, "idStr", privilegeId, "privilName", name, "category", "改类别"));
		assertEquals("改类别", jdbc().queryForObject("select category from privilege where id = ?", String.class, privilegeId));

		String roleName = unique("角色");
		result(true, post("/save_do_new.role", admin, "roleName", roleName));
		String roleId = id("role", "role_name", roleName);
		result(true, post("/update_privil_do.role", admin, "roleId", roleId, "ids", privilegeId));
		// A privilege still bound to a role cannot be deleted; clearing the role's privileges
		// first lets the delete go through.
		assertEquals("删除失败，该权限下拥有角色！", result(false, post("/delete_new.privilege", admin, "ids", privilegeId)));
		result(true, post("/update_privil_do.role", admin, "roleId", roleId, "ids", ""));
		result(true, post("/delete_new.privilege", admin, "ids", privilegeId));
		assertEquals(0, jdbc().queryForInt("select count(*) from privilege where id = ?", privilegeId));
	}
}
