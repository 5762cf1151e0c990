package net.obsavex.product;

import net.obsavex.common.CommonTestSupport;

/** Shared steps of the product-area tests: a trustee and a fund made through the program. */
public abstract class ProductTestSupport extends CommonTestSupport {

	/** A trustee saved through save_do.trustee; returns its id. */
	protected static String trustee(String code) throws Exception {
		ok("/save_do.trustee", "trusteeName", "托管" + code, "tuoGuanRenCode", code, "registAddress", "上海",
				"workAddress", "上海", "rightMember", "张三", "infoPrincipal", "李四");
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
