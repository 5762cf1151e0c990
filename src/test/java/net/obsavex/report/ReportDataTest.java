/*
 * Covers what happens to a report after creation. That includes Excel import into a whole page or
 * a single element, the basic-information and page views, and the refresh behind the dingQi10
 * post. It also covers downloads and re-upload of the instance, flattening its facts into rows,
 * and validation. After each step the test reads the stored instance document back to check the
 * effect.
 */
package net.obsavex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.manager.TbFundInstanceManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.TbFundInstance;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/** Refreshing a report's data, report files, validation. */
public class ReportDataTest extends ReportTestSupport {

	@Test
	public void importsExcelIntoAPageOrOneElementAndShowsTheBasicInformation() throws Exception {
		String id = createReport("2002-2171").getIdStr();
		JSONObject result = json(multipart("/excel_import_date.report?pageId=idPP_02&instanceId=" + id, "file",
				"page.xlsx", seed(10, 30)));
		// The page import answers two messages and writes the seeded total 30.00.
		assertTrue(result.toString(), result.getBoolean("success"));
		assertEquals(2, result.getJSONArray("msg").size());
		assertTrue(instance(id).contains(">30.00</cfid-pt:ZiChanZongJi>"));

		// element e4 of page idPP_02 is 银行存款 (role, heading, two dates, then it)
		String page = body(get("/page_view.viewxbrl", session, "instanceId", id, "pageId", "idPP_02", "pageMode", "1"));
		assertTrue(page, page.contains("{\"id\":\"e4\",\"type\":\"item\",\"conceptId\":\"cfid-pt_YinHangCunKuan\""));
		// Imports only element e4 from a seed of 20 and 99. Bank deposits become 20.00 while the
		// total stays 30.00, not 99, and a single message comes back.
		result = json(multipart("/excel_import_data_single.report?pageId=idPP_02&pageElementId=e4&instanceId=" + id,
				"file", "one.xlsx", seed(20, 99)));
		assertEquals(1, result.getJSONArray("msg").size());
		String xml = instance(id);
		assertTrue(xml, xml.contains(">20.00</cfid-pt:YinHangCunKuan>") && xml.contains(">30.00</cfid-pt:ZiChanZongJi>"));

		String basic = body(get("/list_view_jbxx.report", session, "reportId", id));
		assertTrue(basic, basic.contains("<td>公告名称</td>") && basic.contains(fund.getFullName()));
		// Refreshing the basic information and listing page idPP_01 must both succeed.
		ok("/refresh_jbxx.report", "reportId", id);
		ok("/list_view_page.report", "pageId", "idPP_01", "instanceId", id);
		// Without the dingQi10 post the refresh answers 没有权限 ("no permission"). After grant it
		// answers 获取成功 ("fetched") and keeps the imported 20.00.
		assertEquals("没有权限", json("/list_view_english_report_newDate.report", "reportId", id).getString("msg"));
		grant("dingQi10");
		assertEquals("获取成功", json("/list_view_english_report_newDate.report", "reportId", id).getString("msg"));
		assertTrue(instance(id).contains(">20.00</cfid-pt:YinHangCunKuan>"));
	}

	@Test
	public void aRefreshKeepsTheReportsOwnHeaderOverThePreviousQuarters() throws Exception {
		createReport("2002-2170");
		String id = createReport("2002-2171").getIdStr();
		grant("dingQi10");
		// After dingQi10 is granted, the page list must show this report's own header, not the
		// previous quarter's.
		String page = ok("/list_view_page.report", "pageId", "idPP_01", "instanceId", id);
		assertTrue(page, page.contains("2024年第二季度报告") && !page.contains("第一季度"));
		ok("/list_view_english_report_newDate.report", "reportId", id);
		// A Word replace over the same report must not bring back the first quarter's header. The
		// period must still start on 2024-04-01 under the current context.
		json("/en_word_replace_all.batchprocessreport", "reportIds", id);
		String xml = instance(id);
		assertTrue(xml, xml.contains("2024年第二季度报告</cfid-gcd:GongGaoMingCheng>") && !xml.contains("第一季度"));
		assertTrue(xml, xml.contains("<cfid-pt:BaoGaoQiJianKaiShiRiQi contextRef=\"c_D20240630_20240401\">2024-04-01<"));
	}

	@Test
	public void anEnglishRefreshTakesTheChineseStockRowsOfEachPeriod() throws Exception {
		String cn = createReport("2002-2170").getIdStr();
		// Two rows go to the current period (context 0) and one to the previous period (context
		// -1).
		String rows = "[" + stock(0, 0, "600000") + "," + stock(0, 1, "000001") + "," + stock(-1, 2, "999999") + "]";
		Thread.sleep(1000); // the system log refuses an update with the creation's time
		result(true, multipart("/save_do.viewxbrl?pageId=idPP_02", null, null, null, "instanceId", cn, "tfacts", rows));
		// An English report for the same period as the Chinese one.
		String en = createReport("2002-2170", "1998-0002").getIdStr();
		grant("dingQi10");
		ok("/list_view_english_report_newDate.report", "reportId", en);
		String xml = instance(en);
		// Each code must sit under its own period's instant context. Splitting on the element name
		// gives 4 parts, which means exactly 3 codes.
		assertTrue(xml, xml.contains("c_I20240331\">600000<") && xml.contains("c_I20240331\">000001<")
				&& xml.contains("c_I20231231\">999999<") && xml.split("<cfid-pt:GuPiaoDaiMa").length == 4);
		assertEquals("0:600000 0:000001 -1:999999", stockRows(en));
		// the next quarter's previous period is this quarter, without this quarter's previous rows
		assertEquals("-1:600000 -1:000001", stockRows(createReport("2002-2171").getIdStr()));
	}

	/** A row of the stock table (a code alone) as page idPP_02 posts it. */
	private static String stock(int contextType, int order, String code) {
		// Builds one tuple row of the stock table holding a single code fact, with the row and the
		// fact sharing the same contextType.
		return "{\"conceptId\":\"cfid-pt_GuPiaoTouZiMingXi\",\"contextType\":" + contextType + ",\"order\":" + order
				+ ",\"facts\":[{\"conceptId\":\"cfid-pt_GuPiaoDaiMa\",\"contextType\":" + contextType + ",\"value\":\""
				+ code + "\"}]}";
	}

	/** The stock table of page idPP_02 as list_view_page shows it: "contextType:code" of each row's codes. */
	private static String stockRows(String id) throws Exception {
		StringBuilder rows = new StringBuilder();
		// The msg array holds every fact of the page, and only rows of the stock table are kept.
		JSONArray facts = json("/list_view_page.report", "pageId", "idPP_02", "instanceId", id).getJSONArray("msg");
		for (int i = 0; i < facts.size(); i++) {
			JSONObject row = facts.getJSONObject(i);
			if ("cfid-pt_GuPiaoTouZiMingXi".equals(row.getString("conceptId")))
				for (Object code : row.getJSONArray("facts"))
					rows.append(" ").append(row.getJSONObject("context").getInt("contextType")).append(":")
							.append(((JSONObject) code).getString("value"));
		}
		// trim removes the leading space of the first entry; an empty table gives "".
		return rows.toString().trim();
	}

	@Test
	public void downloadsResetsAndFlattensTheInstance() throws Exception {
		Report report = createReport("2002-2172");
		String id = report.getIdStr();
		// The attachment name is both the zip entry's name and the name the reset must be uploaded
		// under.
		String name = ((ReportManager) bean("reportManager")).getAttachmentName(load(id));
		byte[] xml = get("/download_instance_xbrl.report", session, "instanceId", id).getContentAsByteArray();
		// The raw download must equal the stored instance byte for byte.
		assertEquals(instance(id), new String(xml, "UTF-8"));
		// The other download is indented, with each fact on its own line.
		assertTrue(body(get("/download_instance.report", session, "instanceId", id)).contains("\n  <cfid-gcd:GongGaoMingCheng"));
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(get("/download_instance_zip.report", session,
				"reportId", id).getContentAsByteArray()));
		assertEquals(name + ".xml", zip.getNextEntry().getName());

		// Only the send date changes, so the reset's effect can be seen in SongChuRiQi.
		String changed = new String(xml, "UTF-8").replace(">2024-07-15<", ">2024-07-31<");
		result(true, multipart("/reset_instance.report", "instanceFile", name + ".xml", changed.getBytes("UTF-8"),
				"reportId", id));
		assertTrue(instance(id).contains(">2024-07-31</cfid-gcd:SongChuRiQi>"));
		// A file named otherwise is refused with "instance document name mismatch".
		assertEquals("实例文档名称不一致", json(multipart("/reset_instance.report", "instanceFile", "x_y.xml", xml,
				"reportId", id)).getString("msg"));

		// Flattens the instance's facts into rows that can be found by the file name.
		ok("/savexml_todb.report", "instanceId", id);
		boolean found = false;
		for (Object row : ((TbFundInstanceManager) bean("tbFundInstanceManager")).findTFIByFileName(name + ".xml")) {
			TbFundInstance fact = (TbFundInstance) row;
			if ("cfid-gcd:SongChuRiQi".equals(fact.getFactElement())) {
				// The last SongChuRiQi row decides the result. It needs the new date and the label
				// 送出日期 ("send date").
				found = "2024-07-31".equals(fact.getValue()) && "送出日期".equals(fact.getLable());
			}
		}
		assertTrue(found);
	}

	@Test
	public void validatesTheInstance() throws Exception {
		String id = createReport("2002-2173").getIdStr();
		// Seeds bank deposits 10 and a total of 25, so the sum rule fails.
		json(multipart("/excel_import_date.report?pageId=idPP_02&instanceId=" + id, "file", "page.xlsx",
				seed(10, 25)));
		String page = body(get("/validate_do.report", session, "reportId", id));
		assertTrue(page, page.contains("<td>通过</td><td>业务规则一：实例文档入口文件校验</td>"));
		assertTrue(page, page.contains("期末基金资产净值不能为空"));
		// The sum rule must show both sides: 25.00 against 10.00 plus 0.
		assertTrue(page, page.contains("资产总计(25.00)≠+银行存款(10.00)+交易性金融资产(0)=10.00"));
		assertTrue(page, page.contains("基金交易代码长度校验通过"));
		// a year report has no validation file: an error page, not an empty result
		page = body(get("/validate_do.report", session, "reportId", createReport("2002-2175").getIdStr()));
		assertTrue(page, page.contains("year_validate.xml") && !page.contains("<h1>校验结果</h1>"));
	}
}
