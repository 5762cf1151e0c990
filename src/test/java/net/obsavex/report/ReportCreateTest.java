/*
 * Creates fund reports through save_do_new and checks what creation puts into them: initial facts
 * and page states, values carried over from the previous quarter, and values pulled from a
 * valuation-library rule or an Excel seed. It also checks the list, tab and code endpoints and the
 * dates of a converted fund. ReportTestSupport makes a fresh fund before each test, so any
 * previous-period lookup sees only that test's reports.
 */
package net.obsavex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.obsavex.product.model.Fund;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.manager.ReportStateManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.sf.json.JSONObject;

import org.junit.Test;

/** Report lists and report creation. */
public class ReportCreateTest extends ReportTestSupport {

	@Test
	public void createsAQuarterlyReportWithItsInitialFactsAndPageStates() throws Exception {
		Report report = createReport("2002-2171");
		String xml = instance(report.getIdStr());
		// The send date 2024-07-15 from createReport appears under context c_D20240630_20240401,
		// so period 2002-2171 covers April to June 2024.
		assertTrue(xml, xml.contains("<cfid-gcd:SongChuRiQi contextRef=\"c_D20240630_20240401\">2024-07-15<"));
		assertTrue(xml, xml.contains(">" + fund.getFullName() + "</cfid-fgi:JiJinMingCheng>"));
		List<ReportState> states = ((ReportStateManager) bean("reportStateManager")).findByReportId(report.getIdStr());
		// Creation makes two page states. The first has code 2013-0010, and the report itself gets
		// 2009-0003.
		assertEquals(2, states.size());
		assertEquals("2013-0010", states.get(0).getState().getCode());
		assertEquals("2009-0003", report.getState().getCode());

		// the same code and period again, and an English report without a Chinese one, are refused
		JSONObject again = json(multipart("/save_do_new.report", null, null, null, "fundId", fund.getIdStr(),
				"year", "2024", "period", "2002-2171", "code", report.getCode(), "checkDate", "2024-07-01",
				"sendDate", "2024-07-15"));
		// The duplicate code and period come back with success false.
		assertFalse(again.getBoolean("success"));
		// Language 1998-0002 asks for English in period 2002-2175, where this fund has no Chinese
		// report. The refusal says no Chinese report exists for that period.
		JSONObject english = json(multipart("/save_do_new.report", null, null, null, "fundId", fund.getIdStr(),
				"language", "1998-0002", "year", "2024", "period", "2002-2175", "code", "20259999"));
		assertEquals("没有当期中文报告,不能新建英文报告", english.getString("msg"));
	}

	@Test
	public void theNextQuarterCarriesThePreviousForwardUnderItsOwnHeader() throws Exception {
		createReport("2002-2170");
		// The first quarter is created first, so the second one can carry its values forward.
		String xml = instance(createReport("2002-2171").getIdStr());
		// The previous period's start date 2024-01-01 arrives under the previous context. The
		// announcement name, however, is this report's own: second quarter, with no trace of the
		// first.
		assertTrue(xml, xml.contains("<cfid-pt:BaoGaoQiJianKaiShiRiQi contextRef=\"c_D20240331_20240101\">2024-01-01<"));
		assertTrue(xml, xml.contains("2024年第二季度报告</cfid-gcd:GongGaoMingCheng>"));
		assertFalse(xml, xml.contains("第一季度"));
	}

	@Test
	public void extractsFromTheValuationLibrary() throws Exception {
		// The rule reads the constant 4567.891 from the local database. gzxt=1 switches extraction
		// on, where createReport passes 0.
		rule("cfid-pt_QiMoJiJinZiChanJingZhi", "select 4567.891");
		String code = nextCode();
		result(true, multipart("/save_do_new.report", null, null, null, "fundId", fund.getIdStr(),
				"year", "2024", "period", "2002-2170", "code", code, "checkDate", "2024-04-01", "sendDate",
				"2024-04-15", "gzxt", "1"));
		String xml = instance(reportByCode(code).getIdStr());
		// The value is stored with two decimals, so 4567.891 becomes 4567.89.
		assertTrue(xml, xml.contains("decimals=\"2\">4567.89</cfid-pt:QiMoJiJinZiChanJingZhi>"));
	}

	@Test
	public void anExcelSeedFillsTheCellsOfTheTemplate() throws Exception {
		String code = nextCode();
		// The seed puts 1234.5 and 100 into the template's cells. They come out as 1234.50 and
		// 100.00.
		result(true, multipart("/save_do_new.report", "initFile", "seed.xlsx", seed(1234.5, 100),
				"fundId", fund.getIdStr(), "year", "2024", "period", "2002-2172", "code", code, "checkDate",
				"2024-10-01", "sendDate", "2024-10-15"));
		String xml = instance(reportByCode(code).getIdStr());
		assertTrue(xml, xml.contains("decimals=\"2\">1234.50</cfid-pt:YinHangCunKuan>"));
		assertTrue(xml, xml.contains(">100.00</cfid-pt:ZiChanZongJi>"));
	}

	@Test
	public void listsPagesAndCodes() throws Exception {
		Report report = createReport("2002-2173");
		String page = body(get("/view_fund_report.report", session, "idstr", fund.getIdStr(), "reportType",
				"regularReport"));
		// The page lists period code 2018-2410, the one ReportTestSupport binds qtr_open with.
		assertTrue(page, page.contains("2018-2410") && page.contains("save_do_new.report"));
		JSONObject list = json("/list_do_new.report", "idstr", fund.getIdStr(), "period1", "2002-2173", "code",
				report.getCode(), "start", "0", "limit", "10");
		// Filtering by period and code leaves exactly this report.
		assertEquals(1, list.getInt("total"));
		assertEquals(report.getIdStr(), list.getJSONArray("rows").getJSONObject(0).getString("idStr"));
		String tab = body(get("/newTabPanel.report", session, "reportId", report.getIdStr()));
		// The tab panel links to the editor for this instance.
		assertTrue(tab, tab.contains("edit_report.viewxbrl?instanceId=" + report.getIdStr()));
		// the fourth quarter's code counts in the next year
		assertEquals("20250001", ok("/getReportCode.report", "productId", fund.getIdStr(), "year", "2024", "period",
				"2002-2173", "language", "1998-0001"));
		// Without reportType the page answers 报告类型错误 ("report type error").
		assertTrue(body(get("/view_fund_report.report", session, "idstr", fund.getIdStr())).contains("报告类型错误"));
		assertTrue(body(get("/view_fund_report.report", session, "idstr", fund.getIdStr(), "fundtype", "MANAGER"))
				.contains("管理人报告（regular）"));
	}

	@Test
	public void aConvertedFundsEarlierYearStartsOnTheSourceFundsEffectiveDate() throws Exception {
		// Gives the source fund type 3010-0001 and effective date 2023-05-10, the date the
		// converted product's earlier year must start on.
		ok("/update_do.product", "idStr", fund.getIdStr(), "type", "3010-0001", "shengXiaoRi", "2023-05-10");
		String next = unique("Z");
		ok("/zhuanxing_do_fund.product", "productId", fund.getIdStr(), "fullName", "转型" + next, "shortName", next,
				"tradeCode", next, "shengXiaoRi", "2024-03-01", "zhuanXianRi", "2024-03-01", "zhuanXingQian", "前",
				"zhuanXingHou", "后", "tuoGuanRenId", fund.getTuoGuanRen().getIdStr(), "guanLiRenId", MANAGER);
		// The converted product gets the year template, so a year report can be made for it.
		ok("/save_do_template.product", "productId", productId(next), "templateId", "year_open", "periodCode", "2018-2430");
		// Replaces the shared fund, so createReport now works on the converted product.
		fund = (Fund) ((ProductService) bean("productService")).findProductById(productId(next));
		String xml = instance(createReport("2002-2175").getIdStr());
		// the earlier year (context -1, ZXQ) starts on the source fund's effective date, not on January 1
		assertTrue(xml, xml.contains("<cfid-pt:BaoGaoQiJianKaiShiRiQi contextRef=\"c_D20231231_20230101_ZXQ\">2023-05-10<"));
	}
}
