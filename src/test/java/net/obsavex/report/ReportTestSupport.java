package net.obsavex.report;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import net.obsavex.common.CommonTestSupport;
import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.datatrans.utils.ConstantUtils;
import net.obsavex.product.model.Fund;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.model.Report;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;

/** A fund of a seeded manager, bound to the seeded templates (qtr_open, year_open, day_open) over the taxonomy in
 * xbrl-cache, and reports made through the forms. */
public abstract class ReportTestSupport extends CommonTestSupport {

	protected static Fund fund;
	private static String trusteeId;

	/** Each test its own fund: reports of one fund and period must be unique (previous-period lookups). */
	@Before
	public void newFund() throws Exception {
		if (trusteeId == null)
			trusteeId = trustee(unique("T"));
		String n = String.valueOf(System.nanoTime());
		String code = n.substring(n.length() - 6);
		String id = fund(code, trusteeId, MANAGER, "fullNameEnglish", "Fund " + code, "shortNameEnglish", "F" + code);
		ok("/save_do_template.product", "productId", id, "templateId", "qtr_open", "periodCode", "2018-2410",
				"templateId", "year_open", "periodCode", "2018-2430", "templateId", "day_open", "periodCode", "2018-2440");
		fund = (Fund) ((ProductService) bean("productService")).findProductById(id);
	}

	/** Gives the admin a post (e.g. dingQi10, 更新Word数据) on the test fund through the authorise page. */
	protected static void grant(String post) throws Exception {
		ok("/save_authorise_do.user", "userId", "user-admin", "authorise", fund.getIdStr() + "," + post);
	}

	/** An interface rule of the test fund: the concept (context 0) is read by the sql from the local MariaDB. */
	protected static void rule(String conceptId, String sql) {
		ValuationDb lib = new ValuationDb();
		lib.setLibname("本机估值库" + System.nanoTime());
		lib.setDbType("MySQL");
		lib.setDbIp("127.0.0.1");
		lib.setDbPort("3306");
		lib.setDbName("xbrl");
		lib.setUsername("xbrl");
		lib.setUserpwd(ConstantUtils.getAES128Encrypt("xbrl"));
		((BaseManager) bean("valuationLibraryManager")).save(lib);
		FinanceDtYear rule = new FinanceDtYear();
		rule.setKeyy(conceptId);
		rule.setNamee(conceptId);
		rule.setValuee(sql);
		rule.setContextType(0);
		rule.setFlag1(lib);
		rule.getFinancedtyearProduct().add(fund);
		((BaseManager) bean("financeDtYearManager")).save(rule);
	}

	private static int codes = 1000;

	/** The quarterly Excel template with 银行存款 and 资产总计 filled in. */
	protected static byte[] seed(double bankDeposit, double assets) throws Exception {
		XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream("xbrl-cache/fund/quarterly/excel/season_open.xlsx"));
		workbook.getSheetAt(0).getRow(2).getCell(1).setCellValue(bankDeposit);
		workbook.getSheetAt(0).getRow(4).getCell(1).setCellValue(assets);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		workbook.write(out);
		return out.toByteArray();
	}

	/** A report code not used yet for the test fund (created anew each run). */
	protected static synchronized String nextCode() {
		return "2024" + (++codes);
	}

	/** Creates a 2024 report of the test fund through save_do_new and returns it (code: year + a unique number). */
	protected static Report createReport(String period) throws Exception {
		return createReport(period, "1998-0001");
	}

	/** As createReport(period), in a language (1998-0002: English, which needs the Chinese one first). */
	protected static Report createReport(String period, String language) throws Exception {
		String code = nextCode();
		result(true, multipart("/save_do_new.report", null, null, null, "fundId", fund.getIdStr(), "language",
				language, "year", "2024", "period", period, "code", code, "checkDate", "2024-07-01", "sendDate",
				"2024-07-15", "tjbg", "0", "gzxt", "0"));
		return reportByCode(code);
	}

	protected static Report reportByCode(String code) {
		for (Report report : ((ReportManager) bean("reportManager")).findReportList("2024", fund.getIdStr(), null, null))
			if (code.equals(report.getCode()))
				return report;
		return null;
	}

	/** The report as stored now (a fresh session). */
	protected static Report load(String id) {
		return ((ReportManager) bean("reportManager")).findById(id);
	}

	/** The stored instance document as text. */
	protected static String instance(String id) throws Exception {
		return new String(load(id).getContentByte(), "UTF-8");
	}
}
