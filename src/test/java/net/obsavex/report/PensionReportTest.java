package net.obsavex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Pension;
import net.obsavex.x27.dict.model.Enumeration;
import net.sf.json.JSONObject;

import org.junit.Test;

/** J27/J28 for old-pension reports: one report per pension template (template id = report type). */
public class PensionReportTest extends ReportTestSupport {

	@Test
	public void createsOneReportPerTemplate() throws Exception {
		String n = String.valueOf(System.nanoTime());
		Pension pension = new Pension();
		pension.createDocument();
		pension.setFullName("测试养老金" + n);
		pension.setShortName("养老金" + n);
		pension.setTradeCode("P" + n.substring(n.length() - 6));
		pension.setType(new Enumeration("3010-0008"));
		pension.setInvestmentManagerCode("IM" + n.substring(n.length() - 4));
		pension.setRegistrationMark("R1");
		pension.setShengXiaoRi("2020-01-01");
		pension.setGuanLiRen(manager);
		((ProductManager) bean("productManager")).save(pension);

		assertTrue(body(get("/view_old_pension_report.report", session, "idstr", pension.getIdStr(), "reportType",
				"Y03")).contains("3010-0008"));
		JSONObject result = json(multipart("/save_old_pension_report.report", null, null, null, "type", "Y03",
				"fundId", pension.getIdStr(), "year", "2024", "period", "2002-2171", "tjbg", "0", "gzxt", "0"));
		assertEquals(result.toString(), " 新增成功", result.getJSONObject("data").getString("Y03"));
		result = json(multipart("/save_old_pension_report.report", null, null, null, "type", "Y03", "fundId",
				pension.getIdStr(), "year", "2024", "period", "2002-2171"));
		assertEquals(" 该报告已存在", result.getJSONObject("data").getString("Y03"));
	}
}
