/*
 * Drives the batch report handlers end to end through the web test helpers. Reports for the fund
 * are created with the batch form, looked up by year and period, moved between states, exported,
 * signed and re-imported. Each test works on its own year-period pair, so reports made by one test
 * never show up in another test's list. Downloads take two requests in the same session: a
 * preparing call and then a plain GET.
 */
package net.obsavex.batch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.obsavex.report.ReportTestSupport;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.xssf.extractor.XSSFExcelExtractor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;

/** The batch page over the fund of ReportTestSupport (quarterly template qtr_open). */
public class BatchProcessReportTest extends ReportTestSupport {

	/**
	 * Suffix appended to every handler path below.
	 */
	private static final String URL = ".batchprocessreport";

	/** Creates one report of the fund through the batch form; answers the handler's message. */
	private static String create(String year, String period, String state) throws Exception {
		// The dates come from the year, e.g. "2021" gives sendDate "2021-12-31" and checkDate
		// "2021-12-30". data maps each product short name to its message, so the fund's entry is
		// returned.
		JSONObject res = json("/save_do_new" + URL, "productIds", fund.getIdStr(), "year", year, "period", period,
				"state", state, "sendDate", year + "-12-31", "checkDate", year + "-12-30");
		assertTrue(res.toString(), res.getBoolean("success"));
		return res.getJSONObject("data").getString(fund.getShortName());
	}

	private static JSONArray list(String year, String period) throws Exception {
		// Lists rows filtered by year, period and the fund's id, with state1 and productType
		// fixed.
		return array(get("/list_do_new" + URL, session, "year", year, "period1", period, "state1", "true",
				"productIds", fund.getIdStr(), "productType", "3010-0001"));
	}

	/** The one report of the fund in that year and period. */
	private static JSONObject report(String year, String period) throws Exception {
		JSONArray rows = list(year, period);
		// Exactly one row must exist, so this fails once a period holds two reports.
		assertEquals(1, rows.size());
		return rows.getJSONObject(0);
	}

	private static String state(String year, String period) throws Exception {
		return report(year, period).getJSONObject("state").getString("code");
	}

	/** The one message of a {success, msg: {report name: message}} answer. */
	private static String msg(String url, String... params) throws Exception {
		JSONObject res = json(url, params);
		assertTrue(res.toString(), res.getBoolean("success"));
		JSONObject map = res.getJSONObject("msg");
		// Exactly one entry must exist, so callers send one report at a time; its key is the
		// report name, whatever it is.
		assertEquals(res.toString(), 1, map.size());
		return map.getString((String) map.keys().next());
	}

	/**
	 * Closing the stream finishes the archive before the bytes are read.
	 */
	private static byte[] zip(String name, byte[] content) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		out.putNextEntry(new ZipEntry(name));
		out.write(content);
		out.close();
		return bytes.toByteArray();
	}

	/** Builds an export in the session (step 1), then downloads it (step 2) and unzips it. */
	private static Map<String, byte[]> export(String id, String type) throws Exception {
		// The second request carries no report id, so it depends on the same session holding the
		// prepared export.
		ok("/batch_export_data" + URL, "caoZuo", "qu", "reportIds", id, "attachmentType", type);
		return unzip(get("/batch_export_data" + URL, session).getContentAsByteArray());
	}

	/** The report's attachment name (CN_manager_tradeCode_category_code), read off its xbrl export. */
	private static String attachmentName(String id) throws Exception {
		String name = export(id, "xbrl").keySet().iterator().next();
		// Drops the extension, e.g. "N.xml" gives "N", taking the first entry of the xbrl export.
		return name.substring(0, name.length() - ".xml".length());
	}

	@Test
	public void createsReportsInBatchAndListsThem() throws Exception {
		assertTrue(body(get("/list_view_fund" + URL, session)).contains(fund.getShortName()));
		// The new report's state code is the one passed to create.
		assertEquals("新增成功", create("2021", "2002-2170", "2009-0003"));
		JSONObject row = report("2021", "2002-2170");
		assertEquals("2009-0003", row.getJSONObject("state").getString("code"));
		assertTrue(json(get("/findNot_optional_products" + URL, session, "year", "2021", "period", "2002-2170",
				"languageValue", "1998-0001")).getString("msg").contains(fund.getIdStr()));
		// the same period and year again gets the next code
		assertEquals("新增成功", create("2021", "2002-2170", "2009-0003"));
		JSONArray rows = list("2021", "2002-2170");
		assertEquals(2, rows.size());
		assertFalse(rows.getJSONObject(0).getString("code").equals(rows.getJSONObject(1).getString("code")));
		// An unknown product id still gets an answer keyed by that id.
		JSONObject daily = json("/save_do_new_daily" + URL, "checkDateDaily", "2024-01-02", "params",
				"[[{\"idStr\":\"no-such-product\",\"guZhiRiQi\":\"2024-01-02\"}]]");
		assertEquals("产品不存在", daily.getJSONObject("data").getString("no-such-product"));

		// the seeded year and daily templates bound to the fund: a year report gets its chart name, a daily report
		assertEquals("新增成功", create("2021", "2002-2175", "2009-0003"));
		String year = report("2021", "2002-2175").getString("idStr");
		assertEquals("操作成功", json("/repair_report_image" + URL, "ids", year).getString("msg"));
		// The instance holds a chart name ending in _2.jpg once the image repair has run.
		assertTrue(instance(year).contains("_2.jpg</cfid-pt:BJJGWSNMNDJZZZLJYTQYJBJJZDSYLBJTuMingCheng>"));
		daily = json("/save_do_new_daily" + URL, "checkDateDaily", "2024-01-02", "params", "[[{\"idStr\":\""
				+ fund.getIdStr() + "\",\"guZhiRiQi\":\"2024-01-02\"}]]");
		// The daily answer's message starts with a space, unlike the batch create message.
		assertEquals(" 新增成功", daily.getJSONObject("data").getString(fund.getShortName()));
	}

	@Test
	public void changesReportStatesInBatch() throws Exception {
		create("2021", "2002-2171", "2009-0003");
		String id = report("2021", "2002-2171").getString("idStr");
		// After submitting, the state code moves to 2009-0005 and a second submit is refused.
		assertEquals("已提交", msg("/tijiao_do" + URL, "reportIds", id));
		assertEquals("2009-0005", state("2021", "2002-2171"));
		assertEquals("已经提交,不能重复操作", msg("/tijiao_do" + URL, "reportIds", id));
		// an id whose report is gone takes no other report's message and stops no batch
		assertEquals("已经提交,不能重复操作", msg("/tijiao_do" + URL, "reportIds", id + ",no-such-report"));
		JSONObject dates = json("/update_date_all" + URL, "reportIds", id, "sendDate", "2022-01-05");
		// This answer is a flat object; its first value is the message.
		assertEquals(dates.toString(), "操作成功", dates.getString((String) dates.keys().next()));
		assertEquals("2022-01-05", report("2021", "2002-2171").getString("sendDate"));
		assertTrue(body(get("/list_view_xiuzheng" + URL, session, "reportIds", id))
				.contains("http://taxonomy.example/fund/role/100000"));
		assertEquals("已修正", msg("/xiuzheng_do" + URL, "reportIds", id, "roleUris",
				"http://taxonomy.example/fund/role/100000"));
		// Both handlers refuse the report in its current state, yet the call itself still reports
		// success.
		assertEquals("报告状态不为已签名，不能冻结", msg("/dongjie_all" + URL, "reportIds", id));
		assertEquals("报告状态错误", msg("/chong_zhi_fu_he_all" + URL, "reportIds", id));
		assertEquals("报告角色完整", msg("/report_state_xiu_fu" + URL, "ids", id));
		ok("/delete_do" + URL, "ids", id);
		// After deletion the period lists no reports.
		assertEquals(0, list("2021", "2002-2171").size());
	}

	@Test
	public void reviewsSendsSignsPackagesAndArchives() throws Exception {
		create("2021", "2002-2172", "2009-0005");
		String id = report("2021", "2002-2172").getString("idStr");
		ok("/fu_he_dao_Chu_all" + URL, "biaoShi", "daoChu", "reportIds", id, "sendDate", "2021-10-20", "periodCode",
				"2002-2172");
		// The review export moves the state to 2009-0010.
		Map<String, byte[]> review = unzip(get("/fu_he_dao_Chu_all" + URL, session).getContentAsByteArray());
		String name = review.keySet().iterator().next();
		// Each outer entry is a zip holding the xml of the same base name, e.g. "N.zip" holds
		// "N.xml".
		assertTrue(unzip(review.get(name)).containsKey(name.replace(".zip", ".xml")));
		assertEquals("2009-0010", state("2021", "2002-2172"));
		// Signing is refused until shen_zheng_tong_all has run; it then succeeds and the state
		// becomes 2009-0009.
		assertEquals("未找到签名文件", msg("/qian_ming_to_szt_all" + URL, "reportIds", id));
		assertEquals("操作完毕", msg("/shen_zheng_tong_all" + URL, "reportIds", id));
		assertEquals("操作成功", msg("/qian_ming_to_szt_all" + URL, "reportIds", id));
		assertEquals("2009-0009", state("2021", "2002-2172"));
		ok("/da_bao_all" + URL, "biaoShi", "daoChu", "reportIds", id);
		Map<String, byte[]> pack = unzip(get("/da_bao_all" + URL, session).getContentAsByteArray());
		// The packaged zip holds the .sign file, and the state moves to 2009-0002.
		assertTrue(unzip(pack.get(name)).containsKey(name.replace(".zip", ".sign")));
		assertEquals("2009-0002", state("2021", "2002-2172"));
		assertEquals("操作成功", msg("/jiedong_all" + URL, "reportIds", id));
		assertEquals("操作成功", msg("/dongjie_all" + URL, "reportIds", id));
		// An unknown id in the batch does not stop archiving, which ends at state 2009-0001.
		assertEquals("操作成功", msg("/gui_dang_all" + URL, "reportIds", id + ",no-such-report"));
		assertEquals("2009-0001", state("2021", "2002-2172"));
	}

	@Test
	public void signsFromAnUploadedZip() throws Exception {
		create("2021", "2002-2173", "2009-0005");
		String id = report("2021", "2002-2173").getString("idStr");
		// The expected sign file name is derived from the report's attachment name.
		String sign = attachmentName(id) + ".sign";
		post("/fu_he_dao_Chu_all" + URL, session, "biaoShi", "daoChu", "reportIds", id, "sendDate", "2022-01-20",
				"periodCode", "2002-2173");
		// A request without a file is refused.
		assertEquals("未找到上传签名文件", result(false, multipart("/qian_ming_to_upload_all" + URL + "?reportIds=" + id,
				null, null, null)));
		// A zip whose only entry has another name is refused, and the message names the sign file
		// that was expected.
		JSONObject other = json(multipart("/qian_ming_to_upload_all" + URL + "?reportIds=" + id, "signfile", "s.zip",
				zip("other.sign", new byte[] { 1 })));
		assertEquals("未发现签名文件：" + sign, other.getJSONObject("msg").values().iterator().next());
		JSONObject signed = json(multipart("/qian_ming_to_upload_all" + URL + "?reportIds=" + id, "signfile", "s.zip",
				zip(sign, new byte[] { 1, 2, 3 })));
		// The correctly named sign file is accepted and moves the state to 2009-0009.
		assertEquals("操作成功", signed.getJSONObject("msg").values().iterator().next());
		assertEquals("2009-0009", state("2021", "2002-2173"));
	}

	@Test
	public void refreshesAndResetsReportData() throws Exception {
		create("2022", "2002-2170", "2009-0003");
		String id = report("2022", "2002-2170").getString("idStr");
		JSONObject refreshed = json("/refresh_report_all" + URL, "reportIds", id);
		// This answer is read by its first value.
		assertEquals(refreshed.toString(), "操作成功", refreshed.values().iterator().next());
		assertEquals("更新成功", msg("/update_interface_report_all" + URL, "reportIds", id));
		assertEquals("操作成功", json("/repair_start_end_date" + URL, "ids", id).getString("msg"));
		String name = attachmentName(id);
		byte[] xml = export(id, "xbrl").get(name + ".xml");
		// Appending a comment makes the content differ, so the later equal bytes prove the upload
		// replaced the stored instance.
		byte[] changed = (new String(xml, "UTF-8") + "<!-- reset -->").getBytes("UTF-8");
		JSONObject reset = json(multipart("/reset_all" + URL, "zipFile", "r.zip", zip(name + ".xml", changed)));
		assertEquals(reset.toString(), " 操作成功", reset.getJSONObject("data").getString(name + ".xml"));
		assertArrayEquals(changed, export(id, "xbrl").get(name + ".xml"));
		// An entry whose name matches no attachment name is refused under that entry name.
		JSONObject wrong = json(multipart("/reset_all" + URL, "zipFile", "r.zip", zip("x.xml", changed)));
		assertEquals("附件名称不符合规范", wrong.getJSONObject("data").getString("x.xml"));
	}

	@Test
	public void updatesTheInterfaceDataOfAllOrOfTheChosenConcepts() throws Exception {
		// The selects give 11 and 22, which show up in the instance with two decimals, e.g. 11
		// becomes 11.00.
		rule("cfid-pt_YinHangCunKuan", "select 11");
		rule("cfid-pt_QiMoJiJinZiChanJingZhi", "select 22");
		create("2022", "2002-2172", "2009-0003");
		String id = report("2022", "2002-2172").getString("idStr");
		assertTrue(json("/get_custom_config" + URL).getJSONObject("msg").getJSONObject("customUpdateIndices")
				.containsKey("cfid-pt_YinHangCunKuan"));
		// A partial update writes only the chosen concept; the other is still absent from the
		// instance.
		assertEquals("更新成功", msg("/update_interface_report_part" + URL, "reportIds", id, "factIds",
				"cfid-pt_YinHangCunKuan"));
		String xml = instance(id);
		assertTrue(xml, xml.contains(">11.00</cfid-pt:YinHangCunKuan>") && !xml.contains("QiMoJiJinZiChanJingZhi"));
		// The full update then writes the remaining concept as well.
		assertEquals("更新成功", msg("/update_interface_report_all" + URL, "reportIds", id));
		assertTrue(instance(id).contains(">22.00</cfid-pt:QiMoJiJinZiChanJingZhi>"));
	}

	@Test
	public void exportsReportsAsWordExcelXbrlAndZip() throws Exception {
		create("2022", "2002-2171", "2009-0003");
		String id = report("2022", "2002-2171").getString("idStr");
		String name = attachmentName(id);
		assertTrue(new String(export(id, "xbrl").get(name + ".xml"), "UTF-8").contains("GongGaoMingCheng"));
		// the Word and Excel templates' ${conceptId} fields are filled from the report's facts
		String word = docx(export(id, "dot"));
		assertTrue(word, word.contains("公告名称：" + fund.getFullName()));
		// No ${ placeholder is left after filling.
		assertFalse(word, word.contains("${"));
		assertTrue(docx(export(id, "dotzy")).contains("（摘要）"));
		Map<String, byte[]> excel = export(id, "xlsx");
		String cells = new XSSFExcelExtractor(new XSSFWorkbook(new ByteArrayInputStream(excel.values().iterator()
				.next()))).getText();
		assertTrue(cells, cells.contains(fund.getFullName()));
		assertFalse(cells, cells.contains("${"));
		assertTrue(export(id, "zip").containsKey(name + ".zip"));
		// "pdf" is not an accepted attachment type and is refused.
		assertEquals("请选择附件类型", refused("/batch_export_data" + URL, "caoZuo", "qu", "reportIds", id,
				"attachmentType", "pdf"));
		ok("/download_attachment" + URL, "caoZuo", "qu");
		// The template download also takes two steps; its first sheet name is checked.
		byte[] template = get("/download_attachment" + URL, session).getContentAsByteArray();
		assertEquals("基本信息", new XSSFWorkbook(new ByteArrayInputStream(template)).getSheetName(0));
		ok("/batch_export_oldPension" + URL, "caoZuo", "qu", "reportIds", id, "reportType", "Y01-Y02", "year", "2022",
				"period", "2002-2171");
		assertTrue(unzip(get("/batch_export_oldPension" + URL, session).getContentAsByteArray())
				.containsKey(name + ".xml"));
	}

	/** The text of the one Word file of an export. */
	private static String docx(Map<String, byte[]> files) throws Exception {
		// The export must hold exactly one file.
		assertEquals(1, files.size());
		return new XWPFWordExtractor(new XWPFDocument(new ByteArrayInputStream(files.values().iterator().next())))
				.getText();
	}
}
