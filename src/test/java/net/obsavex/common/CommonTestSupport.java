package net.obsavex.common;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.sql.DataSource;

import net.obsavex.WebTestSupport;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * Steps the area tests share: a signed-in admin session, bodies as text or JSON, {success, msg} answers,
 * multipart posts, and a trustee and a fund (of a seeded fund manager) made through the program.
 */
public abstract class CommonTestSupport extends WebTestSupport {

	protected static MockHttpSession session;

	/** A seeded fund manager (db/seed-3-common.sql). */
	public static final String MANAGER = "fm-example-1";

	@BeforeClass
	public static void signInOnce() throws Exception {
		start();
		if (session == null)
			session = signInAdmin();
	}

	protected static String body(MockHttpServletResponse res) throws Exception {
		return new String(res.getContentAsByteArray(), "UTF-8");
	}

	protected static JSONObject json(MockHttpServletResponse res) throws Exception {
		return JSONObject.fromObject(body(res));
	}

	protected static JSONArray array(MockHttpServletResponse res) throws Exception {
		return JSONArray.fromObject(body(res));
	}

	/** Asserts a {"success":..,"msg":..} answer and returns its msg. */
	protected static String result(boolean success, MockHttpServletResponse res) throws Exception {
		JSONObject o = json(res);
		assertEquals(o.toString(), success, o.getBoolean("success"));
		return o.getString("msg");
	}

	/** The body of a post as the signed-in admin. */
	protected static String body(String url, String... params) throws Exception {
		return body(post(url, session, params));
	}

	protected static JSONObject json(String url, String... params) throws Exception {
		return json(post(url, session, params));
	}

	/** Asserts a {success:true} answer to a post as the admin and returns its message. */
	protected static String ok(String url, String... params) throws Exception {
		return result(true, post(url, session, params));
	}

	/** Asserts a {success:false} answer to a post as the admin and returns its message. */
	protected static String refused(String url, String... params) throws Exception {
		return result(false, post(url, session, params));
	}

	protected static JdbcTemplate jdbc() {
		return new JdbcTemplate((DataSource) bean("dataSource"));
	}

	/** The id of the one row of table whose column holds value. */
	protected static String id(String table, String column, String value) {
		return jdbc().queryForObject("select id from " + table + " where " + column + " = ?", String.class, value);
	}

	protected static List<String> ids(JSONArray rows) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < rows.size(); i++)
			ids.add(rows.getJSONObject(i).getString("idStr"));
		return ids;
	}

	protected static String unique(String prefix) {
		return prefix + System.nanoTime();
	}

	/** The entries of a zip whose names are in GBK, as the exports write them. */
	protected static Map<String, byte[]> unzip(byte[] zip) throws Exception {
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip), Charset.forName("GBK"));
		for (ZipEntry e; (e = in.getNextEntry()) != null;)
			files.put(e.getName(), IOUtils.toByteArray(in));
		return files;
	}

	/**
	 * A multipart/form-data post as the admin (query parameters allowed in url) of the fields (name, value pairs)
	 * and, when fileField is set, one file; the forms are read with commons-fileupload.
	 */
	protected static MockHttpServletResponse multipart(String url, String fileField, String fileName, byte[] file,
			String... fields) throws Exception {
		String boundary = "----test" + System.nanoTime();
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
		return send(req);
	}

	/** A trustee saved through save_do.trustee; returns its id. */
	protected static String trustee(String code) throws Exception {
		ok("/save_do.trustee", "trusteeName", "托管" + code, "tuoGuanRenCode", code, "registAddress", "上海",
				"workAddress", "上海", "rightMember", "张三", "infoPrincipal", "李四", "trusteeNameEnglish", "Trustee " + code);
		return id("trustee", "tuo_guan_ren_code", code);
	}

	/** A fund saved through save_do_fund; returns its id. */
	protected static String fund(String code, String trusteeId, String managerId, String... more) throws Exception {
		String[] params = new String[] { "fullName", "基金全称" + code, "shortName", "基金" + code, "tradeCode", code,
				"shengXiaoRi", "2020-01-01", "tuoGuanRenId", trusteeId, "guanLiRenId", managerId };
		String[] all = new String[params.length + more.length];
		System.arraycopy(params, 0, all, 0, params.length);
		System.arraycopy(more, 0, all, params.length, more.length);
		ok("/save_do_fund.product", all);
		return productId(code);
	}

	protected static String productId(String tradeCode) {
		return id("product", "trade_code", tradeCode);
	}
}
