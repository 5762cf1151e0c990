/*
 * Exports fund reports as Excel workbooks in two steps: a request with caoZuo=qu and the report
 * parameters prepares a file, and a plain GET on the same handler with the same session downloads
 * it. setUp creates two funds under one new trustee and the MANAGER manager, and all three tests
 * share them. A monthly export arrives as a zip holding one .xls per fund and template, while the
 * daily export is a single workbook. The last test checks that each monthly parameter is
 * validated.
 */
package net.obsavex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Map;

import net.obsavex.common.CommonTestSupport;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.service.FundManagerInfoService;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/** Fund Excel exports: monthly workbooks per fund and template, one daily workbook. */
public class FundExcelExportTest extends CommonTestSupport {

	/**
	 * Trade codes of the two funds, used to look up their ids and to name the exported files.
	 */
	private static String first;
	private static String second;

	@BeforeClass
	public static void setUp() throws Exception {
		String trusteeId = trustee(unique("T"));
		first = unique("E");
		second = unique("E");
		fund(first, trusteeId, MANAGER);
		fund(second, trusteeId, MANAGER);
	}

	@Test
	public void monthlyReportsAreExportedOneFilePerFundAndTemplate() throws Exception {
		assertTrue(body(get("/list_view.fundexcelexport", session)).contains("download_month_report.fundexcelexport"));
		// Filtering by type 3010-0001 and the manager lists both new funds.
		String list = body("/list_do.fundexcelexport", "type", "3010-0001", "guanLiRenId", MANAGER);
		assertTrue(list, list.contains(first) && list.contains(second));

		String ids = productId(first) + "," + productId(second);
		// Both funds are sent together with template 003, year 2024 and month code 2002-2052.
		ok("/download_month_report.fundexcelexport", "caoZuo", "qu", "productIds", ids,
				"excelModel", "003", "reportYear", "2024", "reportMonth", "2002-2052");
		Map<String, byte[]> files = unzip(get("/download_month_report.fundexcelexport", session).getContentAsByteArray());
		assertEquals(2, files.size());
		String manager = ((FundManagerInfoService) bean("fundManagerInfoService")).findItem().getNameChina();
		for (String code : new String[] { first, second }) {
			// A file name joins the trade code, the period end date, 基金, the trade code again and
			// the suffix D资产负债; year 2024 with month 2002-2052 gives the date 2024-02-29.
			HSSFSheet sheet = sheet(files.get(code + "2024-02-29基金" + code + "D资产负债.xls"));
			// each file carries its own fund only
			assertEquals(code, sheet.getRow(3).getCell(1).getStringCellValue());
			assertEquals("基金全称" + code, sheet.getRow(2).getCell(1).getStringCellValue());
			assertEquals("2024-02-29", sheet.getRow(4).getCell(1).getStringCellValue());
			// Row 1 holds the manager's Chinese name as returned by
			// FundManagerInfoService.findItem.
			assertEquals(manager, sheet.getRow(1).getCell(1).getStringCellValue());
		}
		// the stored file goes with the first download
		assertEquals(0, get("/download_month_report.fundexcelexport", session).getContentAsByteArray().length);
	}

	@Test
	public void dailyReportIsOneWorkbook() throws Exception {
		ok("/download_day_report.fundexcelexport", "caoZuo", "qu", "productIds", productId(first) + ","
				+ productId(second), "reportDate", "2024-03-15");
		// The daily download is read directly as one workbook, with no zip around it.
		HSSFSheet sheet = sheet(get("/download_day_report.fundexcelexport", session).getContentAsByteArray());
		assertEquals("2024-03-15", sheet.getRow(2).getCell(1).getStringCellValue());
		assertEquals("基金代码", sheet.getRow(3).getCell(0).getStringCellValue());
		// A prepare request without productIds or a date is refused.
		refused("/download_day_report.fundexcelexport", "caoZuo", "qu");
	}

	@Test
	public void monthlyRequestsAreChecked() throws Exception {
		String id = productId(first);
		// An excelModel made only of a comma counts as no template chosen.
		assertEquals("请选择需要导出的报告模板", refused("/download_month_report.fundexcelexport", "caoZuo", "qu",
				"productIds", id, "excelModel", ","));
		// Each of these requests keeps every other parameter valid, so only the named one fails: a
		// year that is not a number, an unknown month code, or an empty fund list.
		assertEquals("年份错误", refused("/download_month_report.fundexcelexport", "caoZuo", "qu", "productIds", id,
				"excelModel", "003", "reportYear", "x", "reportMonth", "2002-2052"));
		assertEquals("月份错误", refused("/download_month_report.fundexcelexport", "caoZuo", "qu", "productIds", id,
				"excelModel", "003", "reportYear", "2024", "reportMonth", "2002-9999"));
		assertEquals("请选择基金产品！", refused("/download_month_report.fundexcelexport", "caoZuo", "qu",
				"productIds", "", "excelModel", "003", "reportYear", "2024", "reportMonth", "2002-2052"));
	}

	private static HSSFSheet sheet(byte[] xls) throws Exception {
		// The data sheet is named Sheet1; HSSFWorkbook.getSheet returns null when no sheet has
		// that name.
		return new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("Sheet1");
	}
}
