/*
 * Checks the system log from outside: privileges are saved, updated and deleted through their
 * handlers, and the log rows this writes are found through the log list handler and shown through
 * its message page. logOf narrows the search to one record name, the admin user, one operation
 * code and result code 2014-0270, and requires exactly one hit. total returns just the count for
 * any set of filters. Log rows are found by signName, which a privilege's name fills, so each test
 * uses a name made unique with nanoTime.
 */
package net.obsavex.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import net.obsavex.common.CommonTestSupport;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.Test;

/** The system log written by the logging advice, searched and shown through SystemLogCtrl. */
public class SystemLogTest extends CommonTestSupport {

	/** The log row of one record and operation (2010-xxxx). */
	private static JSONObject logOf(String signName, String operation) throws Exception {
		JSONObject page = json("/list_do_new.systemlog", "signName", signName, "userName", ADMIN,
				"operation.code", operation, "result.code", "2014-0270");
		assertEquals(1, page.getInt("total"));
		return page.getJSONArray("rows").getJSONObject(0);
	}

	@Test
	public void savingUpdatingAndDeletingAPrivilegeIsLogged() throws Exception {
		String name = "日志权限" + System.nanoTime();
		String pattern = "/" + name + ".none", changed = "/" + name + ".changed";
		// The save log shows the pattern under 权限路径 but never the primary key field 权限主键.
		ok("/save_do_new.privilege", "privilName", name, "pattern", pattern, "category", "测试");
		String page = body("/systemlogMessage.systemlog", "idStr", logOf(name, "2010-1010").getString("idStr"));
		assertTrue(page, page.contains("权限路径") && page.contains(StringEscapeUtils.escapeHtml(pattern))
				&& !page.contains("权限主键"));

		String id = id("privilege", "privil_name", name);
		// Resending the stored values is answered with 没有修改的内容 and writes no 2010-1020 row.
		assertEquals("没有修改的内容", json("/update_do_new.privilege", "idStr", id, "privilName", name, "pattern", pattern,
				"category", "测试").getString("msg"));
		assertEquals(0, total("signName", name, "operation.code", "2010-1020"));
		ok("/update_do_new.privilege", "idStr", id, "privilName", name, "pattern", changed, "category", "测试");
		page = body("/systemlogMessage.systemlog", "idStr", logOf(name, "2010-1020").getString("idStr"));
		// An update log shows the new value before the old one, and a field left unchanged, such
		// as the category, does not appear.
		assertTrue(page, page.contains("修改之后:&nbsp;&nbsp;" + StringEscapeUtils.escapeHtml(changed) + "<br/>修改之前:&nbsp;&nbsp;"
				+ StringEscapeUtils.escapeHtml(pattern)));
		assertTrue(page, !page.contains("权限类别"));

		ok("/delete_new.privilege", "ids", id);
		page = body("/systemlogMessage.systemlog", "idStr", logOf(name, "2010-1030").getString("idStr"));
		// The delete log carries the values at the time of deletion, which is the changed pattern.
		assertTrue(page, page.contains(StringEscapeUtils.escapeHtml(changed)));
		// Three rows in all, for save, update and delete; the update that changed nothing added
		// none.
		assertEquals(3, json("/list_do_new.systemlog", "signName", name).getInt("total"));
	}

	@Test
	public void searchPageDateRangeAndMissingEntries() throws Exception {
		String list = body("/listview.systemlog");
		assertTrue(list, list.contains("<option value=\"2010-1030\">" + StringEscapeUtils.escapeHtml("删除") + "</option>")
				&& list.contains("<option value=\"2014-0270\">" + StringEscapeUtils.escapeHtml("权限") + "</option>"));
		assertTrue(body("/validate_do.systemlog").contains("listview.systemlog"));

		String name = "日期权限" + System.nanoTime();
		ok("/save_do_new.privilege", "privilName", name, "pattern", "/" + name + ".none");
		// The day bounds are inclusive: today to today, or an end of today alone, finds the row,
		// while a start of tomorrow or an end of yesterday finds none.
		String today = DateTimeUtils.now2StrDate(), tomorrow = DateTimeUtils.getNextDay(today);
		assertEquals(1, total("signName", name, "date_start", today, "date_end", today));
		assertEquals(1, total("signName", name, "date_end", today));
		assertEquals(0, total("signName", name, "date_start", tomorrow));
		assertEquals(0, total("signName", name, "date_end", DateTimeUtils.getBeforeDay(today)));
		// a name that is no valid URL escape still filters
		assertEquals(1, total("signName", name + "%"));
		try {
			// A range that ends before it starts throws out of the handler, and the message sits
			// on the innermost cause.
			body("/list_do_new.systemlog", "signName", name, "date_start", tomorrow, "date_end", today);
			fail("a range that ends before it starts is refused");
		} catch (Exception e) {
			assertEquals("结束日期小于开始日期.请正确选择查询日期", rootCause(e).getMessage());
		}

		ok("/delete_new.privilege", "ids", id("privilege", "privil_name", name));

		// An unknown id renders the table header with no rows instead of an error.
		String missing = body("/systemlogMessage.systemlog", "idStr", "no-such-log");
		assertTrue(missing.contains("<th>内容</th></tr>\n\t\n</table>"));
	}

	private static int total(String... params) throws Exception {
		return json("/list_do_new.systemlog", params).getInt("total");
	}

	private static Throwable rootCause(Throwable e) {
		// The walk stops at a cause that points to itself, which would otherwise loop forever.
		while (e.getCause() != null && e.getCause() != e)
			e = e.getCause();
		return e;
	}
}
