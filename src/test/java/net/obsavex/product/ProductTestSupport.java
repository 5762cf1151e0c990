package net.obsavex.product;

import static org.junit.Assert.assertTrue;

import javax.sql.DataSource;

import net.obsavex.WebTestSupport;
import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.sf.json.JSONObject;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Shared steps of the product-area tests: JSON bodies, a trustee, a manager and a fund made through the program. */
public abstract class ProductTestSupport extends WebTestSupport {

	protected static String body(MockHttpServletResponse res) throws Exception {
		return new String(res.getContentAsByteArray(), "UTF-8");
	}

	protected static JSONObject json(MockHttpServletResponse res) throws Exception {
		return JSONObject.fromObject(body(res));
	}

	protected static JdbcTemplate jdbc() {
		return new JdbcTemplate((DataSource) bean("dataSource"));
	}

	protected static String uniq(String prefix) {
		return prefix + System.nanoTime();
	}

	/** A trustee saved through save_do.trustee; returns its id. */
	protected static String trustee(MockHttpSession admin, String code) throws Exception {
		JSONObject r = json(post("/save_do.trustee", admin, "trusteeName", "托管" + code, "tuoGuanRenCode", code,
				"registAddress", "上海", "workAddress", "上海", "rightMember", "张三", "infoPrincipal", "李四"));
		assertTrue(r.toString(), r.getBoolean("success"));
		return jdbc().queryForObject("select id from trustee where tuo_guan_ren_code = ?", String.class, code);
	}

	protected static String manager(String name) {
		FundManagerInfo fmi = new FundManagerInfo();
		fmi.setNameChina(name);
		((FundManagerInfoManager) bean("fundManagerInfoManager")).save(fmi);
		return fmi.getIdStr();
	}

	/** A fund saved through save_do_fund; returns its id. */
	protected static String fund(MockHttpSession admin, String code, String trusteeId, String managerId, String... more)
			throws Exception {
		String[] params = new String[] { "fullName", "基金全称" + code, "shortName", "基金" + code, "tradeCode", code,
				"shengXiaoRi", "2020-01-01", "tuoGuanRenId", trusteeId, "guanLiRenId", managerId };
		String[] all = new String[params.length + more.length];
		System.arraycopy(params, 0, all, 0, params.length);
		System.arraycopy(more, 0, all, params.length, more.length);
		JSONObject r = json(post("/save_do_fund.product", admin, all));
		assertTrue(r.toString(), r.getBoolean("success"));
		return productId(code);
	}

	protected static String productId(String tradeCode) {
		return jdbc().queryForObject("select id from product where trade_code = ?", String.class, tradeCode);
	}
}
