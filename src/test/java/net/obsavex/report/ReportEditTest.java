/*
 * Edits existing reports. It covers rewriting the send date, deletion rules by report state and by
 * user post, and the page editor: menu, views, saving facts, page audits and repair. ReportManager
 * and ReportStateManager beans set and read states directly, bypassing the forms.
 */
package net.obsavex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.manager.ReportStateManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.x27.dict.model.Enumeration;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Report headers and deletion, report pages. */
public class ReportEditTest extends ReportTestSupport {

	@Test
	public void updatingTheSendDateRewritesItInTheInstance() throws Exception {
		Report report = createReport("2002-2171");
		// The header update rewrites both the report row and the fact in the instance.
		ok("/update_do_new.report", "idStr", report.getIdStr(), "sendDate", "2024-07-20");
		assertEquals("2024-07-20", load(report.getIdStr()).getSendDate());
		assertTrue(instance(report.getIdStr()).contains(">2024-07-20</cfid-gcd:SongChuRiQi>"));
		// Sending the same date again answers 无修改内容 ("no changes").
		assertEquals("无修改内容", json("/update_do_new.report", "idStr", report.getIdStr(), "sendDate", "2024-07-20")
				.getString("msg"));
	}

	@Test
	public void deletesReportsStillBeingWrittenOnly() throws Exception {
		Report open = createReport("2002-2171");
		Report approved = createReport("2002-2172");
		// A Report holding only the id and the new state, passed to updateByParam, sets the state
		// to 2009-0005 without going through a form.
		Report state = new Report(approved.getIdStr());
		state.setState(new Enumeration("2009-0005"));
		((ReportManager) bean("reportManager")).updateByParam(state);
		// One request carries both ids. msg maps each id to its own message, so success stays true
		// while one deletion is refused.
		JSONObject result = json("/delete_do.report", "ids", open.getIdStr() + "," + approved.getIdStr());
		assertTrue(result.toString(), result.getBoolean("success"));
		assertTrue(result.getJSONObject("msg").values().contains("删除成功"));
		assertTrue(result.getJSONObject("msg").values().contains("报告状态为审核通过及审核通过之后不能删除"));
		assertNull(load(open.getIdStr()));
		// Deleting a report also removes its page states.
		assertTrue(((ReportStateManager) bean("reportStateManager")).findByReportId(open.getIdStr()).isEmpty());
		assertEquals("2009-0005", load(approved.getIdStr()).getState().getCode());

		// a user without the delete post may not delete a report, with or without a product
		String name = unique("del");
		// A new user who is granted no posts at all.
		ok("/save_do_new.user", "userName", name, "realName", name, "password", "secret1");
		MockHttpSession user = signIn(name, "secret1");
		Report withProduct = createReport("2002-2173");
		Report noProduct = createReport("2002-2170");
		// Clearing product_id exercises the path for a report with no product.
		jdbc().update("update instance set product_id = null where id = ?", noProduct.getIdStr());
		result = json(post("/delete_do.report", user, "ids", withProduct.getIdStr() + "," + noProduct.getIdStr()));
		// Both reports are refused with "no delete permission", and the product-less one must
		// still exist afterwards.
		assertEquals(result.toString(), "[没有删除权限, 没有删除权限]", result.getJSONObject("msg").values().toString());
		assertEquals(1, jdbc().queryForInt("select count(*) from instance where id = ?", noProduct.getIdStr()));
	}

	@Test
	public void editsAPageAndAuditsIt() throws Exception {
		String id = createReport("2002-2172").getIdStr();
		assertTrue(body(get("/edit_report.viewxbrl", session, "instanceId", id, "pageMode", "1")).contains("qtr_open"));
		JSONArray menu = array(get("/menu.viewxbrl", session, "instanceId", id, "pageMode", "1"));
		// The menu's second entry is page idPP_02.
		assertEquals("idPP_02", menu.getJSONObject(1).getString("idstr"));
		// the day-report view opens the first page
		assertTrue(body(get("/page_day_report_view.viewxbrl", session, "instanceId", id, "pageMode", "0")).contains(
				"<title>基本信息</title>"));

		String page = body(get("/page_view.viewxbrl", session, "instanceId", id, "pageId", "idPP_02", "pageMode", "1"));
		// The page offers the previous period, context -1, next to the current one.
		assertTrue(page, page.contains("cfid-pt_YinHangCunKuan") && page.contains("\"contextType\":-1"));
		// A plain bank-deposit fact and one stock-table row holding a single code.
		String facts = "[{\"conceptId\":\"cfid-pt_YinHangCunKuan\",\"contextType\":0,\"value\":\"88.8\"},"
				+ "{\"conceptId\":\"cfid-pt_GuPiaoTouZiMingXi\",\"contextType\":0,\"facts\":["
				+ "{\"conceptId\":\"cfid-pt_GuPiaoDaiMa\",\"contextType\":0,\"value\":\"600000\"}]}]";
		Thread.sleep(1000); // the page states take the save time: the system log refuses an update that changes nothing
		result(true, multipart("/save_do.viewxbrl?pageId=idPP_02", null, null, null, "instanceId", id, "tfacts", facts));
		String xml = instance(id);
		// 88.8 is stored with two decimals as 88.80, and the code is stored inside its row.
		assertTrue(xml, xml.contains(">88.80</cfid-pt:YinHangCunKuan>") && xml.contains(">600000</cfid-pt:GuPiaoDaiMa>"));
		assertTrue(body(get("/page_view.viewxbrl", session, "instanceId", id, "pageId", "idPP_02", "pageMode", "0"))
				.contains("\"value\":\"88.80\""));

		ok("/page_audit.viewxbrl", "instanceId", id, "pageId", "idPP_02", "isSubmit", "pass", "pageaudit", "数据无误");
		// Page states are looked up by the page's role URI and the instance id.
		List<ReportState> states = ((ReportStateManager) bean("reportStateManager")).findCodeList(
				"http://taxonomy.example/fund/role/200000", id);
		// A passing audit sets state 2013-0031 and marks the state as page-audited.
		assertEquals("2013-0031", states.get(0).getState().getCode());
		assertTrue(states.get(0).isPageAudit());
		post("/page_audit.viewxbrl", session, "instanceId", id, "pageId", "idPP_02", "isSubmit", "nopass");
		states = ((ReportStateManager) bean("reportStateManager")).findCodeList("http://taxonomy.example/fund/role/200000", id);
		// A failing audit returns the state to 2013-0010, and any other isSubmit value is refused.
		assertEquals("2013-0010", states.get(0).getState().getCode());
		refused("/page_audit.viewxbrl", "instanceId", id, "pageId", "idPP_02", "isSubmit", "x");

		// Repairing the edited report must answer success.
		ok("/repair_report.viewxbrl", "instanceId", id);
	}
}
