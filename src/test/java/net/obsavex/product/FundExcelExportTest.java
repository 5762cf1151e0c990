package net.obsavex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.service.FundManagerInfoService;
import net.sf.json.JSONObject;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** J26 fund Excel exports: monthly workbooks per fund and template, one daily workbook. */
public class FundExcelExportTest extends ProductTestSupport {

	private static MockHttpSession admin;
	private static String managerId;
	private static String first;
	private static String second;

	@BeforeClass
	public static void setUp() throws Exception {
		start();
		admin = signInAdmin();
		String trusteeId = trustee(admin, uniq("T"));
		managerId = manager(uniq("管理人"));
		first = uniq("E");
		second = uniq("E");
		fund(admin, first, trusteeId, managerId);
		fund(admin, second, trusteeId, managerId);
	}

	@Test
	public void monthlyReportsAreExportedOneFilePerFundAndTemplate() throws Exception {
		assertTrue(body(get("/list_view.fundexcelexport", admin)).contains("download_month_report.fundexcelexport"));
		String list = body(post("/list_do.fundexcelexport", admin, "type", "3010-0001", "guanLiRenId", managerId));
		assertTrue(list, list.contains(first) && list.contains(second));

		String ids = productId(first) + "," + productId(second);
		JSONObject r = json(post("/download_month_report.fundexcelexport", admin, "caoZuo", "qu", "productIds", ids,
				"excelModel", "003", "reportYear", "2024", "reportMonth", "2002-2052"));
		assertTrue(r.toString(), r.getBoolean("success"));
		Map<String, byte[]> files = unzip(get("/download_month_report.fundexcelexport", admin).getContentAsByteArray());
		assertEquals(2, files.size());
		String manager = ((FundManagerInfo) ((FundManagerInfoService) bean("fundManagerInfoService")).findItem()).getNameChina();
		for (String code : new String[] { first, second }) {
			HSSFSheet sheet = sheet(files.get(code + "2024-02-29基金" + code + "D资产负债.xls"));
			// each file carries its own fund only
			assertEquals(code, sheet.getRow(3).getCell(1).getStringCellValue());
			assertEquals("基金全称" + code, sheet.getRow(2).getCell(1).getStringCellValue());
			assertEquals("2024-02-29", sheet.getRow(4).getCell(1).getStringCellValue());
			assertEquals(manager, sheet.getRow(1).getCell(1).getStringCellValue());
		}
		// the stored file goes with the first download
		assertEquals(0, get("/download_month_report.fundexcelexport", admin).getContentAsByteArray().length);
	}

	@Test
	public void dailyReportIsOneWorkbook() throws Exception {
		JSONObject r = json(post("/download_day_report.fundexcelexport", admin, "caoZuo", "qu",
				"productIds", productId(first) + "," + productId(second), "reportDate", "2024-03-15"));
		assertTrue(r.toString(), r.getBoolean("success"));
		HSSFSheet sheet = sheet(get("/download_day_report.fundexcelexport", admin).getContentAsByteArray());
		assertEquals("2024-03-15", sheet.getRow(2).getCell(1).getStringCellValue());
		assertEquals("基金代码", sheet.getRow(3).getCell(0).getStringCellValue());
		assertFalse(json(post("/download_day_report.fundexcelexport", admin, "caoZuo", "qu")).getBoolean("success"));
	}

	@Test
	public void monthlyRequestsAreChecked() throws Exception {
		String id = productId(first);
		assertEquals("请选择需要导出的报告模板", json(post("/download_month_report.fundexcelexport", admin, "caoZuo", "qu",
				"productIds", id, "excelModel", ",")).getString("msg"));
		assertEquals("年份错误", json(post("/download_month_report.fundexcelexport", admin, "caoZuo", "qu", "productIds", id,
				"excelModel", "003", "reportYear", "x", "reportMonth", "2002-2052")).getString("msg"));
		assertEquals("月份错误", json(post("/download_month_report.fundexcelexport", admin, "caoZuo", "qu", "productIds", id,
				"excelModel", "003", "reportYear", "2024", "reportMonth", "2002-9999")).getString("msg"));
		assertEquals("请选择基金产品！", json(post("/download_month_report.fundexcelexport", admin, "caoZuo", "qu",
				"productIds", "", "excelModel", "003", "reportYear", "2024", "reportMonth", "2002-2052")).getString("msg"));
	}

	private static HSSFSheet sheet(byte[] xls) throws Exception {
		return new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("Sheet1");
	}

	private static Map<String, byte[]> unzip(byte[] zip) throws Exception {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip), java.nio.charset.Charset.forName("GBK"));
		for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
			files.put(e.getName(), IOUtils.toByteArray(in));
		}
		return files;
	}
}
