package net.obsavex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.sf.json.JSONObject;

import org.junit.Test;

/** J25/J27/J28 for pensions: a pension made through its form gets one report per pension template (template id =
 * report type) whose instance holds the pension's facts. */
public class PensionReportTest extends ReportTestSupport {

	@Test
	public void pensionProductGetsReportsWithItsFacts() throws Exception {
		String code = unique("P");
		ok("/save_do_pension.product", "fullName", "测试养老金" + code, "tradeCode", code, "investmentManagerCode", "80000001",
				"custodianCode", "C01", "managedRate", "0.012", "shengXiaoRi", "2020-01-01");
		String id = productId(code);
		assertEquals("产品全称已存在", refused("/save_do_pension.product", "fullName", "测试养老金" + code, "tradeCode", unique("P")));
		ok("/update_do_pension.product", "idStr", id, "fullName", "测试养老金" + code, "tradeCode", code,
				"investmentManagerCode", "80000002", "custodianCode", "C02", "shengXiaoRi", "2020-01-01");

		assertTrue(body(get("/view_old_pension_report.report", session, "idstr", id, "reportType", "Y05-Y13"))
				.contains("3010-0008"));
		JSONObject result = json(multipart("/save_old_pension_report.report", null, null, null, "type", "Y05-Y13",
				"fundId", id, "year", "2024", "period", "2002-2171", "tjbg", "0", "gzxt", "0"));
		assertEquals(result.toString(), " 新增成功", result.getJSONObject("data").getString("Y05-Y13"));
		String reportId = jdbc().queryForObject("select id from instance where product_id = ? and type = 'Y05-Y13'",
				String.class, id);
		String xml = instance(reportId);
		assertTrue(xml, xml.contains(">测试养老金" + code + "</psn:NameOfProduct>") && xml.contains(">" + code + "</psn:CodeOfProduct>")
				&& xml.contains(">C02</psn:CodeOfCustodian>"));
		result = json(multipart("/save_old_pension_report.report", null, null, null, "type", "Y05-Y13", "fundId", id,
				"year", "2024", "period", "2002-2171"));
		assertEquals(" 该报告已存在", result.getJSONObject("data").getString("Y05-Y13"));
	}
}
