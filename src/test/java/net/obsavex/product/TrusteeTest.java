/*
 * Drives the trustee endpoints end to end over the signed-in session and checks each result both
 * in the responses and in the trustee, trustee_report and trustee_certificate tables. Each test
 * makes its own trustee with a unique code, so rows left by earlier runs never clash. The tests
 * cover the code-uniqueness check, the refusal to delete a trustee a fund still uses, the removal
 * of a trustee's reports along with it, and the upload, lookup and deletion of the root
 * certificate.
 */
package net.obsavex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.obsavex.common.CommonTestSupport;
import net.obsavex.fund.model.TrusteeCertificate;
import net.obsavex.fund.service.TrusteeService;

import org.junit.Test;

/** Trustees and certificates, trustee reports. */
public class TrusteeTest extends CommonTestSupport {

	@Test
	public void trusteesAreSavedCheckedUpdatedAndDeleted() throws Exception {
		String code = unique("T");
		String id = trustee(code);
		// The list page must show the new trustee under its name, which is 托管 followed by its
		// code.
		assertTrue(body(get("/list_do.trustee", session)).contains("托管" + code));
		assertTrue(body("/listDo.trustee", "start", "0", "limit", "1000").contains(code));
		assertTrue(body(get("/list_view.trustee", session)).contains("save_do.trustee"));

		// isSingalTrusteeCode answers "1" when the code is already held. With idstr it answers "0"
		// when the only holder is that record, so an edit that keeps its own code is not blocked.
		assertEquals("1", json("/isSingalTrusteeCode.trustee", "tuoGuanRenCode", code).getString("data"));
		assertEquals("0", json("/isSingalTrusteeCode.trustee", "tuoGuanRenCode", code, "idstr", id).getString("data"));
		// Every other field is filled, so the refusal ("fund custodian code already exists") can
		// only come from the duplicate code.
		assertEquals("基金托管人代码已经存在", refused("/save_do.trustee", "trusteeName", "x", "tuoGuanRenCode", code,
				"registAddress", "a", "workAddress", "b", "rightMember", "c", "infoPrincipal", "d"));
		// A fresh code is used, so the refusal comes from the name of spaces alone.
		assertEquals("托管人名称不能为空或者空格组成", refused("/save_do.trustee", "trusteeName", " ", "tuoGuanRenCode",
				unique("T")));

		// Resubmitting the record's own code passes because the uniqueness check leaves out the
		// record named by idStr.
		ok("/update_do.trustee", "idStr", id, "trusteeName", "改名" + code, "tuoGuanRenCode", code,
				"registAddress", "a", "workAddress", "b", "rightMember", "c", "infoPrincipal", "d");
		// The new name is read straight from the table, so the test proves it was stored and not
		// merely echoed back.
		assertEquals("改名" + code, jdbc().queryForObject("select trustee_name from trustee where id = ?", String.class, id));

		ok("/delete_do.trustee", "ids", id);
		assertEquals(0, jdbc().queryForInt("select count(*) from trustee where id = ?", id));
	}

	@Test
	public void trusteeOfAProductIsKept() throws Exception {
		String code = unique("T");
		String id = trustee(code);
		// Binding a fund to the trustee puts it in use.
		fund(unique("F"), id, MANAGER);
		// The in-use trustee is refused with a message containing 无法删除 ("cannot delete"), and its
		// row must still exist afterwards.
		assertTrue(refused("/delete_do.trustee", "ids", id).contains("无法删除"));
		assertEquals(1, jdbc().queryForInt("select count(*) from trustee where id = ?", id));
	}

	@Test
	public void trusteeReportsAreKeptAndGoWithTheirTrustee() throws Exception {
		String trusteeId = trustee(unique("T"));
		String fundId = unique("F");
		// The fundId is only a unique string here; the test later finds the saved row by it in
		// trustee_report.
		ok("/save_do.trusteereport", "trustee", trusteeId, "fundId", fundId, "fundShortName", "甲",
				"year", "2023", "period", "2002-2175", "report", "托管报告正文");
		String id = id("trustee_report", "fund_id", fundId);
		assertTrue(body(get("/list_do.trusteereport", session)).contains(fundId));
		assertTrue(body("/listDo.trusteereport", "start", "0", "limit", "1000").contains(fundId));
		ok("/update_do.trusteereport", "idStr", id, "trustee", trusteeId, "fundId", fundId,
				"fundShortName", "乙", "year", "2024", "period", "2002-2175");
		// One query checks both edited columns together, so the expected value "2024 乙" needs the
		// year and the short name changed.
		assertEquals("2024 乙", jdbc().queryForObject("select concat(year, ' ', fund_short_name) from trustee_report where id = ?",
				String.class, id));

		String second = unique("F");
		// A second report is kept after the first is deleted. Only deleting the trustee can then
		// remove it.
		ok("/save_do.trusteereport", "trustee", trusteeId, "fundId", second, "year", "2023", "period", "2002-2175");
		ok("/delete_do.trusteereport", "ids", id);
		assertEquals(0, jdbc().queryForInt("select count(*) from trustee_report where id = ?", id));
		// deleting the trustee takes its remaining reports
		ok("/delete_do.trustee", "ids", trusteeId);
		assertEquals(0, jdbc().queryForInt("select count(*) from trustee_report where fund_id = ?", second));
	}

	@Test
	public void rootCertificateIsUploadedFoundAndDeleted() throws Exception {
		assertTrue(body(get("/list_view_certificate.trustee", session)).contains("upload_rootcer_do.trustee"));
		// Starts with no stored root certificate, so the one found afterwards must be this upload.
		jdbc().update("delete from trustee_certificate where trustee_id = 'rootcer'");
		String name = unique("root") + ".cer";
		// The name ending in .txt is refused with "the uploaded file is not a cer certificate
		// file".
		assertEquals("上传的文件不是cer证书文件!", result(false, multipart("/upload_rootcer_do.trustee", "byte", name + ".txt",
				"abc".getBytes())));
		// The bytes need not form a real certificate: they are stored as given and must come back
		// unchanged.
		result(true, multipart("/upload_rootcer_do.trustee", "byte", name, "CERTIFICATE".getBytes()));
		TrusteeCertificate root = ((TrusteeService) bean("trusteeService")).findRootCertificate();
		assertNotNull(root);
		assertEquals("CERTIFICATE", new String(root.getCertificateFile()));
		assertTrue(body(get("/list_do_certificate.trustee", session)).contains(name));

		ok("/delete_certificate_do.trustee", "idStr", root.getIdStr());
		assertEquals(0, jdbc().queryForInt("select count(*) from trustee_certificate where id = ?", root.getIdStr()));
	}
}
