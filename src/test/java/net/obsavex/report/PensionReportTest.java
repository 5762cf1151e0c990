package net.obsavex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Pension;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.x27.dict.model.Enumeration;
import net.sf.json.JSONObject;

import org.junit.Test;

/** J27/J28 for old-pension reports: one report per pension template (template id = report type). */
public class PensionReportTest extends ReportTestSupport {

	private static Pension pension() {
		String n = String.valueOf(System.nanoTime());
		Pension pension = new Pension();
		pension.createDocument();
		pension.setFullName("测试养老金" + n);
		pension.setShortName("养老金" + n);
		pension.setTradeCode("P" + n.substring(n.length() - 6));
		pension.setType(new Enumeration("3010-0008"));
		pension.setInvestmentManagerCode("IM" + n.substring(n.length() - 4));
		pension.setRegistrationMark("R1");
		pension.setCustodianCode("TG01");
		pension.setShengXiaoRi("2020-01-01");
		pension.setGuanLiRen(manager);
		pension.setDocument(pension.getDocument()); // the attributes into the stored config
		((ProductManager) bean("productManager")).save(pension);
		return pension;
	}

	/** Creates the pension's 2024 report of a template (type) through the form; answers the form's message. */
	private static String create(Pension pension, String type) throws Exception {
		return json(multipart("/save_old_pension_report.report", null, null, null, "type", type, "fundId",
				pension.getIdStr(), "year", "2024", "period", "2002-2171", "tjbg", "0", "gzxt", "0"))
				.getJSONObject("data").getString(type);
	}

	@Test
	public void createsOneReportPerTemplate() throws Exception {
		Pension pension = pension();
		assertTrue(body(get("/view_old_pension_report.report", session, "idstr", pension.getIdStr(), "reportType",
				"Y03")).contains("3010-0008"));
		assertEquals(" 新增成功", create(pension, "Y03"));
		assertEquals(" 该报告已存在", create(pension, "Y03"));
	}

	@Test
	public void packagesAPensionReportUnderTheNameOfItsXml() throws Exception {
		Pension pension = pension();
		create(pension, "Y05-Y13");
		String id = ((ReportManager) bean("reportManager")).findReportList("2024", pension.getIdStr(), null, null)
				.get(0).getIdStr();
		String xml = get("/download_instance_xbrl.report", session, "instanceId", id).getHeader("Content-Disposition");
		String name = xml.substring(xml.indexOf("filename=\"") + 10, xml.indexOf(".xml"));
		assertTrue(name, name.startsWith("1-" + pension.getInvestmentManagerCode() + "-R1-2-"));
		assertTrue(unzip(get("/download_instance_zip.report", session, "reportId", id).getContentAsByteArray())
				.containsKey(name + ".xml"));
	}

	@Test
	public void listsPensionReportsWithTheirProductsCodes() throws Exception {
		Pension pension = pension();
		create(pension, "Y03");
		JSONObject row = json("/list_do_pension_new.batchprocessreport", "year", "2024", "period1", "2002-2171",
				"productIds", pension.getIdStr(), "productType", "3010-0008").getJSONArray("root").getJSONObject(0);
		assertEquals("TG01", row.getJSONObject("product").getString("custodianCode"));
		assertFalse(row.toString(), row.getJSONObject("product").containsKey("document")); // @JSONIgnore
	}
}
