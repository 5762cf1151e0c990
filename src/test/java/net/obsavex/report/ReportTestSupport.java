package net.obsavex.report;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import javax.servlet.Filter;

import net.obsavex.WebTestSupport;
import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.template.model.QuaTemplate;
import net.obsavex.product.model.Fund;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.FreemarkerFilter;
import net.obsavex.x27.util.web.SpecialCharacterFilter;
import net.sf.json.JSONObject;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.web.filter.DelegatingFilterProxy;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * A signed-in admin, a fund with a quarterly template over the taxonomy in xbrl-cache, and multipart posts
 * (the report forms are read with commons-fileupload).
 */
public abstract class ReportTestSupport extends WebTestSupport {

	public static final String TAXONOMY = "http://taxonomy.example/fund/2024-01-01/fund-2024-01-01.xsd";

	protected static MockHttpSession session;
	protected static Fund fund;
	protected static FundManagerInfo manager;
	private static QuaTemplate template;
	private static DispatcherServlet servlet;
	private static Filter[] filters;

	@BeforeClass
	public static void prepare() throws Exception {
		start();
		if (session != null)
			return;
		session = signInAdmin();
		String n = String.valueOf(System.nanoTime());
		manager = new FundManagerInfo();
		manager.setNameChina("测试基金管理有限公司" + n);
		manager.setPilouManCode("M" + n.substring(n.length() - 6));
		((FundManagerInfoManager) bean("fundManagerInfoManager")).save(manager);
		TaxonomyConf conf = new TaxonomyConf();
		conf.setName("基金季报" + n);
		conf.setImportDocLoad(TAXONOMY);
		conf.setSchema("http://www.example.com/fund");
		conf.setMenuPeriod(new Enumeration("2018-2410"));
		conf.setProductType(new Enumeration("3010-0001"));
		save("taxonomyConfManager", conf);
		template = new QuaTemplate();
		template.setName("qtr_open");
		template.setType("6020-0000");
		template.setTaxonomyConf(conf);
		save("templateManager", template);
		servlet = new DispatcherServlet();
		MockServletConfig config = new MockServletConfig(context.getServletContext(), "report-multipart");
		config.addInitParameter("contextConfigLocation", "classpath:spring/servlet*.xml");
		servlet.init(config);
		DelegatingFilterProxy acegi = new DelegatingFilterProxy("filterChainProxy", context);
		acegi.init(new MockFilterConfig(context.getServletContext(), "acegi"));
		filters = new Filter[] { acegi, new SpecialCharacterFilter(), new FreemarkerFilter() };
	}

	/** Each test its own fund: reports of one fund and period must be unique (previous-period lookups). */
	@Before
	public void newFund() {
		String n = String.valueOf(System.nanoTime());
		fund = new Fund();
		fund.createDocument();
		fund.setFullName("测试基金" + n);
		fund.setShortName("测试" + n);
		fund.setTradeCode(n.substring(n.length() - 6));
		fund.setShengXiaoRi("2020-01-01");
		fund.setType(new Enumeration("3010-0001"));
		fund.setValidity(new Enumeration("8001-0001"));
		fund.setGuanLiRen(manager);
		save("productManager", fund);
		JoinProductTemplate join = new JoinProductTemplate();
		join.setProduct(fund);
		join.setTemplate(template);
		save("joinProductTemplateManager", join);
	}

	private static void save(String manager, Object model) {
		((BaseManager) bean(manager)).save(model);
	}

	/** A multipart/form-data post (query parameters allowed in url) of the fields (name, value pairs) and, when fileField is set, one file. */
	protected static MockHttpServletResponse multipart(String url, String fileField, String fileName, byte[] file,
			String... fields) throws Exception {
		String boundary = "----report" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
					+ fields[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		if (fileField != null) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
					+ fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			body.write(file);
			body.write("\r\n".getBytes("UTF-8"));
		}
		body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		String path = url.split("\\?")[0];
		MockHttpServletRequest req = new MockHttpServletRequest(context.getServletContext(), "POST", path);
		req.setServletPath(path);
		if (url.contains("?")) {
			for (String pair : url.substring(url.indexOf('?') + 1).split("&"))
				req.addParameter(pair.split("=")[0], pair.split("=")[1]);
		}
		req.setCharacterEncoding("UTF-8");
		req.setContentType("multipart/form-data; boundary=" + boundary);
		req.setContent(body.toByteArray());
		req.setSession(session);
		MockHttpServletResponse res = new MockHttpServletResponse();
		new MockFilterChain(servlet, filters).doFilter(req, res);
		return res;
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
		String code = nextCode();
		JSONObject result = json(multipart("/save_do_new.report", null, null, null, "fundId", fund.getIdStr(),
				"language", "1998-0001", "year", "2024", "period", period, "code", code, "checkDate", "2024-07-01",
				"sendDate", "2024-07-15", "tjbg", "0", "gzxt", "0"));
		assertTrue(result.toString(), result.getBoolean("success"));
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

	protected static JSONObject json(MockHttpServletResponse res) throws Exception {
		return JSONObject.fromObject(res.getContentAsString());
	}

	protected static String text(MockHttpServletResponse res) throws Exception {
		return new String(res.getContentAsByteArray(), "UTF-8");
	}
}
