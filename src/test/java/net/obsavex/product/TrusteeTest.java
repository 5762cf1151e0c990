package net.obsavex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.obsavex.fund.model.TrusteeCertificate;
import net.obsavex.fund.service.TrusteeService;
import net.sf.json.JSONObject;

import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.context.SecurityContextHolder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.servlet.FrameworkServlet;
import org.springframework.web.servlet.mvc.Controller;

/** J22 trustees and certificates, J23 trustee reports. */
public class TrusteeTest extends ProductTestSupport {

	private static MockHttpSession admin;

	@BeforeClass
	public static void setUp() throws Exception {
		start();
		admin = signInAdmin();
	}

	@Test
	public void trusteesAreSavedCheckedUpdatedAndDeleted() throws Exception {
		String code = uniq("T");
		String id = trustee(admin, code);
		assertTrue(body(get("/list_do.trustee", admin)).contains("托管" + code));
		assertTrue(body(post("/listDo.trustee", admin, "start", "0", "limit", "1000")).contains(code));
		assertTrue(body(get("/list_view.trustee", admin)).contains("save_do.trustee"));

		JSONObject taken = json(post("/isSingalTrusteeCode.trustee", admin, "tuoGuanRenCode", code));
		assertEquals("1", taken.getString("data"));
		assertEquals("0", json(post("/isSingalTrusteeCode.trustee", admin, "tuoGuanRenCode", code, "idstr", id)).getString("data"));
		JSONObject twice = json(post("/save_do.trustee", admin, "trusteeName", "x", "tuoGuanRenCode", code,
				"registAddress", "a", "workAddress", "b", "rightMember", "c", "infoPrincipal", "d"));
		assertEquals("基金托管人代码已经存在", twice.getString("msg"));
		JSONObject blank = json(post("/save_do.trustee", admin, "trusteeName", " ", "tuoGuanRenCode", uniq("T")));
		assertEquals("托管人名称不能为空或者空格组成", blank.getString("msg"));

		assertTrue(json(post("/update_do.trustee", admin, "idStr", id, "trusteeName", "改名" + code, "tuoGuanRenCode", code,
				"registAddress", "a", "workAddress", "b", "rightMember", "c", "infoPrincipal", "d")).getBoolean("success"));
		assertEquals("改名" + code, jdbc().queryForObject("select trustee_name from trustee where id = ?", String.class, id));

		assertTrue(json(post("/delete_do.trustee", admin, "ids", id)).getBoolean("success"));
		assertEquals(0, jdbc().queryForInt("select count(*) from trustee where id = ?", id));
	}

	@Test
	public void trusteeOfAProductIsKept() throws Exception {
		String code = uniq("T");
		String id = trustee(admin, code);
		fund(admin, uniq("F"), id, manager(uniq("管理人")));
		JSONObject r = json(post("/delete_do.trustee", admin, "ids", id));
		assertFalse(r.getBoolean("success"));
		assertTrue(r.getString("msg").contains("无法删除"));
		assertEquals(1, jdbc().queryForInt("select count(*) from trustee where id = ?", id));
	}

	@Test
	public void trusteeReportsAreKeptAndGoWithTheirTrustee() throws Exception {
		String trusteeId = trustee(admin, uniq("T"));
		String fundId = uniq("F");
		assertTrue(json(post("/save_do.trusteereport", admin, "trustee", trusteeId, "fundId", fundId, "fundShortName", "甲",
				"year", "2023", "period", "2002-2175", "report", "托管报告正文")).getBoolean("success"));
		String id = jdbc().queryForObject("select id from trustee_report where fund_id = ?", String.class, fundId);
		assertTrue(body(get("/list_do.trusteereport", admin)).contains(fundId));
		assertTrue(body(post("/listDo.trusteereport", admin, "start", "0", "limit", "1000")).contains(fundId));
		assertTrue(json(post("/update_do.trusteereport", admin, "idStr", id, "trustee", trusteeId, "fundId", fundId,
				"fundShortName", "乙", "year", "2024", "period", "2002-2175")).getBoolean("success"));
		assertEquals("2024 乙", jdbc().queryForObject("select concat(year, ' ', fund_short_name) from trustee_report where id = ?",
				String.class, id));

		String second = uniq("F");
		post("/save_do.trusteereport", admin, "trustee", trusteeId, "fundId", second, "year", "2023", "period", "2002-2175");
		assertTrue(json(post("/delete_do.trusteereport", admin, "ids", id)).getBoolean("success"));
		assertEquals(0, jdbc().queryForInt("select count(*) from trustee_report where id = ?", id));
		// deleting the trustee takes its remaining reports
		assertTrue(json(post("/delete_do.trustee", admin, "ids", trusteeId)).getBoolean("success"));
		assertEquals(0, jdbc().queryForInt("select count(*) from trustee_report where fund_id = ?", second));
	}

	@Test
	public void rootCertificateIsUploadedFoundAndDeleted() throws Exception {
		assertTrue(body(get("/list_view_certificate.trustee", admin)).contains("upload_rootcer_do.trustee"));
		jdbc().update("delete from trustee_certificate where trustee_id = 'rootcer'");
		String name = uniq("root") + ".cer";
		JSONObject notCer = json(upload(name + ".txt", "abc".getBytes()));
		assertEquals("上传的文件不是cer证书文件!", notCer.getString("msg"));

		JSONObject r = json(upload(name, "CERTIFICATE".getBytes()));
		assertTrue(r.toString(), r.getBoolean("success"));
		TrusteeCertificate root = ((TrusteeService) bean("trusteeService")).findRootCertificate();
		assertNotNull(root);
		assertEquals("CERTIFICATE", new String(root.getCertificateFile()));
		assertTrue(body(get("/list_do_certificate.trustee", admin)).contains(name));

		assertTrue(json(post("/delete_certificate_do.trustee", admin, "idStr", root.getIdStr())).getBoolean("success"));
		assertEquals(0, jdbc().queryForInt("select count(*) from trustee_certificate where id = ?", root.getIdStr()));
	}

	/** A multipart post to upload_rootcer_do, handed to the controller as the signed-in admin. */
	private static MockHttpServletResponse upload(String fileName, byte[] content) throws Exception {
		String boundary = "----b" + System.nanoTime();
		StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
				.append("Content-Disposition: form-data; name=\"byte\"; filename=\"").append(fileName).append("\"\r\n")
				.append("Content-Type: application/octet-stream\r\n\r\n");
		byte[] h = head.toString().getBytes("UTF-8");
		byte[] t = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
		byte[] all = new byte[h.length + content.length + t.length];
		System.arraycopy(h, 0, all, 0, h.length);
		System.arraycopy(content, 0, all, h.length, content.length);
		System.arraycopy(t, 0, all, h.length + content.length, t.length);
		MockHttpServletRequest req = new MockHttpServletRequest(context.getServletContext(), "POST", "/upload_rootcer_do.trustee");
		req.setServletPath("/upload_rootcer_do.trustee");
		req.setContentType("multipart/form-data; boundary=" + boundary);
		req.setCharacterEncoding("UTF-8");
		req.setContent(all);
		MockHttpServletResponse res = new MockHttpServletResponse();
		ApplicationContext web = (ApplicationContext) context.getServletContext().getAttribute(
				FrameworkServlet.SERVLET_CONTEXT_PREFIX + "dispatcher");
		SecurityContextHolder.setContext((SecurityContext) admin.getAttribute("ACEGI_SECURITY_CONTEXT"));
		try {
			((Controller) web.getBean("trusteeCtrl")).handleRequest(req, res);
		} finally {
			SecurityContextHolder.clearContext();
		}
		return res;
	}
}
