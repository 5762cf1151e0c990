/*
 * Makes pension products through the pension form, then creates their reports from a template type
 * through the old pension report form. Each report is read back through ReportManager and its
 * stored instance document. The tests check the form's refusals, and that the instance carries the
 * product's name, code and its custodian code as last updated. They also check the downloaded file
 * name and zip entry, and the product fields of a row in the batch report list. Each test makes a
 * fresh pension with one 2024 report, so that report is the first one found.
 */
package net.obsavex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.obsavex.report.manager.ReportManager;
import net.sf.json.JSONObject;

import org.junit.Test;

/** Pensions: a pension made through its form gets one report per pension template (template id =
 * report type) whose instance holds the pension's facts. */
public class PensionReportTest extends ReportTestSupport {

	/** A pension made through its form, managed by the first seeded manager (披露人代码 80000001); returns its id. */
	private static String pension(String code) throws Exception {
		// The manager is given by its disclosure code 80000001, and R1 later becomes part of the
		// download name.
		ok("/save_do_pension.product", "fullName", "测试养老金" + code, "tradeCode", code, "investmentManagerCode",
				"80000001", "registrationMark", "R1", "custodianCode", "TG01", "shengXiaoRi", "2020-01-01");
		// Looks up the new product's id by its trade code.
		return productId(code);
	}

	/** Creates the pension's 2024 report of a template (type) through the form; answers the form's message. */
	private static String create(String id, String type) throws Exception {
		// The request has no file part. The answer's data object keys the message by template
		// type, so the message is read under the type that was sent.
		return json(multipart("/save_old_pension_report.report", null, null, null, "type", type, "fundId", id, "year",
				"2024", "period", "2002-2171", "tjbg", "0", "gzxt", "0")).getJSONObject("data").getString(type);
	}

	private static String reportId(String id) {
		// Each pension here has a single 2024 report, so the first one in the list is it.
		return ((ReportManager) bean("reportManager")).findReportList("2024", id, null, null).get(0).getIdStr();
	}

	@Test
	public void pensionProductGetsReportsWithItsFacts() throws Exception {
		String code = unique("P");
		String id = pension(code);
		// The same full name is refused even with a new trade code.
		assertEquals("产品全称已存在", refused("/save_do_pension.product", "fullName", "测试养老金" + code, "tradeCode", unique("P")));
		// An unknown manager code is refused with "manager not found".
		assertEquals("未找到管理人", refused("/save_do_pension.product", "fullName", unique("养老金"), "tradeCode", unique("P"),
				"investmentManagerCode", "no-such-code"));
		// Changes the custodian to C02 before any report exists. The instance must later show C02,
		// so creation reads the product as it stands.
		ok("/update_do_pension.product", "idStr", id, "fullName", "测试养老金" + code, "tradeCode", code,
				"investmentManagerCode", "80000002", "custodianCode", "C02", "shengXiaoRi", "2020-01-01");

		assertTrue(body(get("/view_old_pension_report.report", session, "idstr", id, "reportType", "Y05-Y13"))
				.contains("3010-0008"));
		// The form's messages start with a space. The second creation for the same type and year
		// answers that the report already exists.
		assertEquals(" 新增成功", create(id, "Y05-Y13"));
		String xml = instance(reportId(id));
		assertTrue(xml, xml.contains(">测试养老金" + code + "</psn:NameOfProduct>") && xml.contains(">" + code + "</psn:CodeOfProduct>")
				&& xml.contains(">C02</psn:CodeOfCustodian>"));
		assertEquals(" 该报告已存在", create(id, "Y05-Y13"));
	}

	@Test
	public void packagesAPensionReportUnderTheNameOfItsXml() throws Exception {
		String id = pension(unique("P"));
		create(id, "Y05-Y13");
		String reportId = reportId(id);
		String xml = get("/download_instance_xbrl.report", session, "instanceId", reportId).getHeader("Content-Disposition");
		// Takes the text between filename=" (10 characters) and .xml. For example,
		// filename="1-80000001-R1-2-….xml" yields "1-80000001-R1-2-…".
		String name = xml.substring(xml.indexOf("filename=\"") + 10, xml.indexOf(".xml"));
		// The name joins the pension's manager code 80000001 and its registration mark R1.
		assertTrue(name, name.startsWith("1-80000001-R1-2-"));
		// The zip must hold the instance under that same name plus .xml.
		assertTrue(unzip(get("/download_instance_zip.report", session, "reportId", reportId).getContentAsByteArray())
				.containsKey(name + ".xml"));
	}

	@Test
	public void listsPensionReportsWithTheirProductsCodes() throws Exception {
		String id = pension(unique("P"));
		create(id, "Y03");
		// productIds narrows the list to this pension, so the first row of root is its report.
		JSONObject row = json("/list_do_pension_new.batchprocessreport", "year", "2024", "period1", "2002-2171",
				"productIds", id, "productType", "3010-0008").getJSONArray("root").getJSONObject(0);
		assertEquals("TG01", row.getJSONObject("product").getString("custodianCode"));
		assertFalse(row.toString(), row.getJSONObject("product").containsKey("document")); // @JSONIgnore
	}
}
