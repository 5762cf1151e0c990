/*
 * Runs the valuation-library handlers end to end against a MySQL-type server on localhost:3306
 * with the account xbrl. saveLocal posts a library and reads it back by name through the list
 * handler, so a test gets the stored row with its idStr and its stored password. dropLeftovers
 * must run before the xbrl database itself is registered, because a second library with the same
 * connection is refused. One test follows a library through connection checks, a password change,
 * an edit and deletion. The other tries each input rule and both uniqueness rules.
 */
package net.obsavex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import net.obsavex.datatrans.utils.ConstantUtils;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/** Valuation libraries through ValuationLibraryCtrl, one of them the local MariaDB. */
public class ValuationLibraryTest extends CommonTestSupport {

	/** Saves a MySQL library on the local server under a new name; returns its JSON row. */
	static JSONObject saveLocal(String name, String dbName, String password) throws Exception {
		ok("/save_do_new.valuationlib", "libname", name, "dbType", "MySQL", "dbIp", "localhost", "dbPort", "3306",
				"dbName", dbName, "username", "xbrl", "userpwd", password);
		// The list filters by libname, so the size check of one holds only while name is unique.
		JSONArray list = JSONArray.fromObject(body("/list_do_new.valuationlib", "libname", name));
		assertEquals(1, list.size());
		return list.getJSONObject(0);
	}

	/** The local database itself can be registered once only: drop what an earlier run left. */
	static void dropLeftovers() throws Exception {
		// Leftovers are matched by connection fields rather than by name, because each run
		// registers under a fresh unique name; each match is deleted by its idStr.
		JSONArray list = JSONArray.fromObject(body("/list_do_new.valuationlib", "dbIp", "localhost", "dbName", "xbrl",
				"username", "xbrl"));
		for (int i = 0; i < list.size(); i++)
			body("/delete_do.valuationlib", "LibIDs", list.getJSONObject(i).getString("idStr"));
	}

	@Test
	public void registerTestChangePasswordAndDelete() throws Exception {
		assertTrue(body("/listview.valuationlib").contains("connection_whether_available.valuationlib"));
		dropLeftovers();
		String name = unique("本地估值库");
		// The real schema is registered with its real password so that the connection check below
		// can succeed.
		JSONObject lib = saveLocal(name, "xbrl", "xbrl");
		String id = lib.getString("idStr");
		// The stored userpwd differs from the plain text, yet ConstantUtils.getAES128Decrypt turns
		// it back into xbrl.
		assertNotEquals("xbrl", lib.getString("userpwd"));
		assertEquals("xbrl", ConstantUtils.getAES128Decrypt(lib.getString("userpwd")));
		JSONObject selected = json("/select_do_libname.valuationlib", "libid", id);
		assertEquals(name, selected.getString("libname"));

		assertEquals("连接成功", ok("/connection_whether_available.valuationlib", "idStr", id));
		// pwd1 and pwd2 must match; after this the stored password is "wrong", so the same check
		// now fails on the credentials.
		assertEquals("修改成功", ok("/update_password.valuationlib", "idStr", id, "pwd1", "wrong", "pwd2", "wrong"));
		assertEquals("连接失败:用户名或密码错误", refused("/connection_whether_available.valuationlib", "idStr", id));
		// an edit must change a logged field
		name = name + "改";
		// No userpwd is sent with the edit; the renamed library is then found exactly once under
		// its new name.
		ok("/update_do_new.valuationlib", "idStr", id, "libname", name, "dbType", "MySQL", "dbIp", "localhost",
				"dbPort", "3306", "dbName", "xbrl", "username", "xbrl");
		assertEquals(1, JSONArray.fromObject(body("/list_do_new.valuationlib", "libname", name)).size());

		ok("/delete_do.valuationlib", "LibIDs", id);
		assertEquals(0, JSONArray.fromObject(body("/list_do_new.valuationlib", "libname", name)).size());
	}

	@Test
	public void inputAndUniquenessRules() throws Exception {
		// Each of these is refused before any lookup: an empty idStr, a missing idStr, a missing
		// pwd2 with the made-up idStr "x", two different passwords, and a name made only of
		// spaces.
		assertEquals("没有选择估值库", refused("/connection_whether_available.valuationlib", "idStr", ""));
		assertEquals("没有选择估值库,密码修改失败", refused("/update_password.valuationlib", "pwd1", "a", "pwd2", "a"));
		assertEquals("密码不能为空,密码修改失败", refused("/update_password.valuationlib", "idStr", "x", "pwd1", "a"));
		assertEquals("两次密码不相同,密码修改失败", refused("/update_password.valuationlib", "idStr", "x", "pwd1", "a",
				"pwd2", "b"));
		assertEquals("估值库名称不能为空或者空格组成", refused("/save_do_new.valuationlib", "libname", " ", "username", "u",
				"userpwd", "p"));

		String name = unique("估值库");
		String dbName = unique("db");
		String id = saveLocal(name, dbName, "p").getString("idStr");
		// The same host, port, database and user under a new name is refused as an existing
		// library.
		assertEquals("相同的估值库已存在", refused("/save_do_new.valuationlib", "libname", unique("估值库"), "dbType",
				"MySQL", "dbIp", "localhost", "dbPort", "3306", "dbName", dbName, "username", "xbrl", "userpwd", "p"));
		// The same name over another database is refused as a duplicate name.
		assertEquals("估值库名称不能相同", refused("/save_do_new.valuationlib", "libname", name, "dbType", "MySQL",
				"dbIp", "localhost", "dbPort", "3306", "dbName", unique("db"), "username", "xbrl", "userpwd", "p"));
		ok("/delete_do.valuationlib", "LibIDs", id);
	}
}
