/*
 * Drives product maintenance through the product handlers and checks the results both in the
 * returned pages and directly in the tables through jdbc. The first test creates an account
 * product of type 3010-0005 and follows it through the list filters, an update, and the product
 * tree a new user sees under chosen authorisations. The second builds a fund with two graded
 * classes, binds templates, checks the refusal rules, and syncs fields from a valuation library
 * and the manager. It then transforms the fund into a new one and deletes both, checking which
 * referring rows go with them. Rows inserted into instance by hand are removed again before checks
 * that could fail, or in a finally block.
 */
package net.obsavex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import net.obsavex.common.CommonTestSupport;
import net.obsavex.product.model.Annuity;
import net.obsavex.product.service.ProductService;
import net.sf.json.JSONObject;

import org.junit.Test;

/** Product lists and search, product maintenance. */
public class ProductTest extends CommonTestSupport {


	@Test
	public void productsAreListedSearchedAndShownInTheTree() throws Exception {
		// Each list view is checked for a handler it links to or a product type it shows.
		assertTrue(body(get("/list_jijin_view.product", session)).contains("save_do_fund.product"));
		assertTrue(body(get("/list_zhuanhuyi_view.product", session)).contains("专户一对一"));
		assertTrue(body(get("/list_shebao_view.product", session)).contains("3010-0003"));
		assertTrue(body(get("/list_all_view.product", session)).contains("save_do.product"));
		assertTrue(body(get("/list_view_authorise.product", session)).contains("find_product_list.product"));
		assertTrue(body(get("/list_view_generate_reports.product", session)).contains("save_do_new.batchprocessreport"));

		String code = unique("A");
		// The two rule codes saved here come back joined by a comma from getInfoByProId below.
		ok("/save_do.product", "type", "3010-0005", "fullName", "专户全称" + code, "shortName", "专户" + code, "tradeCode",
				code, "ribaoguzhiriqiguize", "2092-0002", "jjlxSaveHidden", "2017-2440");
		String id = productId(code);

		// Filtering by type, short name and validity 8001-0001 finds exactly the new product, and
		// the same name under type 3010-0001 finds none.
		JSONObject page = json("/list_do.product", "type", "3010-0005", "shortName", code, "validity", "8001-0001");
		assertEquals(1, page.getInt("total"));
		assertEquals(code, page.getJSONArray("rows").getJSONObject(0).getString("tradeCode"));
		assertEquals(0, json("/list_do.product", "type", "3010-0001", "shortName", code).getInt("total"));
		assertTrue(body("/list_do_nopage.product", "type", "3010-0005").contains(code));
		assertEquals("2092-0002,2017-2440", ok("/getInfoByProId.product", "idStr", id, "productType", "3010-0005"));

		// the update form sends every field update_do reads, so an account keeps them
		String form = body(get("/list_zhuanhuyi_view.product", session)).split("update_do.product")[1].split("</form>")[0];
		for (String field : new String[] { "fullNameEnglish", "shortNameEnglish", "shengXiaoRi", "validity" })
			assertTrue(form, form.contains("name=\"" + field + "\""));
		ok("/update_do.product", "idStr", id, "type", "3010-0005", "fullName", "专户全称" + code, "shortName", "专户" + code,
				"tradeCode", code, "fullNameEnglish", "Account", "shengXiaoRi", "2020-01-01", "validity", "8001-0001");
		// concat_ws joins validity, sheng_xiao_ri and full_name_english in that order; MySQL's
		// concat_ws skips NULLs, so a field that was not stored shortens the string instead of
		// leaving an empty slot.
		assertEquals("8001-0001,2020-01-01,Account", jdbc().queryForObject("select concat_ws(',', validity, sheng_xiao_ri, "
				+ "full_name_english) from product where id = ?", String.class, id));

		// the tree shows a user the products it may browse, with their report counts
		String other = unique("B");
		ok("/save_do.product", "type", "3010-0005", "fullName", "专户全称" + other, "shortName", "专户" + other, "tradeCode", other);
		ok("/save_do_new.user", "userName", code, "password", "secret1");
		String userId = id("user", "user_name", code);
		// The authorise parameter repeats, each value a product id and a right: liulan for the new
		// product, dingQi1 for the other.
		ok("/save_authorise_do.user", "userId", userId, "authorise", id + ",liulan", "authorise", productId(other) + ",dingQi1");
		// The trade code doubles as the instance row id; one row with period 2002-2173 makes
		// reportTotal 1.
		jdbc().update("insert into instance(id, product_id, period) values (?, ?, '2002-2173')", code, id);
		String tree = body(get("/find_product_list.product", signIn(code, "secret1")));
		// The row is deleted before the assertions, so a failing check leaves nothing behind.
		jdbc().update("delete from instance where id = ?", code);
		assertTrue(tree, tree.contains(id) && tree.contains("\"reportTotal\":1") && tree.contains("\"noAuthority\":\"false\""));
		// The product granted only dingQi1 does not appear in the tree.
		assertFalse(tree, tree.contains(productId(other)));
	}

	@Test
	public void productsAreSavedUpdatedTransformedSyncedAndDeleted() throws Exception {
		String trusteeId = trustee(unique("T"));
		String code = unique("F");
		// Two classes, 3020-1001 and 3020-1002, with trade codes formed from code plus A and plus
		// B.
		String fenJi = "[{\"baoShiValue\":\"3020-1001\",\"fundName\":\"A\",\"fundShortName\":\"A类\",\"beginTradeCode\":\"" + code
				+ "A\"},{\"baoShiValue\":\"3020-1002\",\"fundName\":\"B\",\"fundShortName\":\"B类\",\"beginTradeCode\":\"" + code + "B\"}]";
		// With fjlxHiden=fenji the save reads fenJiJson and writes one fen_ji row per class; qdii
		// is kept in the config text as qdii="true".
		String id = fund(code, trusteeId, MANAGER, "fjlxHiden", "fenji", "fenJiJson", fenJi, "qdii", "QDII");
		assertEquals(2, jdbc().queryForInt("select count(*) from fen_ji where product_id = ?", id));
		assertTrue(jdbc().queryForObject("select config from product where id = ?", String.class, id).contains("qdii=\"true\""));
		// one request binds three periods, the next unbinds two of them
		ok("/save_do_template.product", "productId", id, "templateId", "qtr_open", "periodCode", "2018-2410",
				"templateId", "year_open", "periodCode", "2018-2430", "templateId", "day_open", "periodCode", "2018-2440");
		// templateId -1 with a period code unbinds that period, leaving only qtr_open bound.
		ok("/save_do_template.product", "productId", id, "templateId", "-1", "periodCode", "2018-2430", "templateId", "-1",
				"periodCode", "2018-2440");
		assertEquals(1, jdbc().queryForInt("select count(*) from join_product_template where product_id = ?", id));
		// A full name already in use is refused even though the short name and trade code are new.
		assertEquals("产品全称已存在", refused("/save_do_fund.product", "fullName", "基金全称" + code, "shortName",
				unique("x"), "tradeCode", unique("x"), "tuoGuanRenId", trusteeId, "guanLiRenId", MANAGER));
		// Classes named B and C are refused: the first must be A or AB.
		assertEquals("一级标识只能为A或者AB", refused("/save_do_fund.product", "fullName", unique("x"), "fjlxHiden", "fenji",
				"fenJiJson", "[{\"fundName\":\"B\"},{\"fundName\":\"C\"}]"));

		String annuity = unique("N");
		ok("/save_do.product", "type", "3010-0002", "fullName", "年金" + annuity, "shortName", annuity, "tradeCode", annuity);
		// Type 3010-0002 is stored and loaded as an Annuity, while an unknown type is refused.
		assertTrue(((ProductService) bean("productService")).findById(productId(annuity)) instanceof Annuity);
		assertEquals("暂不支持此类型的产品", refused("/save_do.product", "type", "3010-0099"));

		// update with a valuation library, then the sync fills what derives from the product
		String libId = UUID.randomUUID().toString();
		// Only the columns the sync reads are filled: an id, a name and db_type MySQL.
		jdbc().update("insert into valuation_db(id, libname, db_type) values (?, ?, 'MySQL')", libId, unique("lib"));
		ok("/update_do.product", "idStr", id, "type", "3010-0001", "shortName", "改" + code, "valuationLibrary", libId);
		assertEquals("改" + code, jdbc().queryForObject("select short_name from product where id = ?", String.class, id));
		String reportId = UUID.randomUUID().toString();
		jdbc().update("insert into instance(id, product_id) values (?, ?)", reportId, id);
		try {
			// The sync copies the library's db_type into product.dbtype and the product's manager
			// into its reports' guan_li_ren_id.
			result(true, get("/sync_product_do.product", session));
			assertEquals("MySQL", jdbc().queryForObject("select dbtype from product where id = ?", String.class, id));
			assertEquals(MANAGER, jdbc().queryForObject("select guan_li_ren_id from instance where id = ?", String.class, reportId));
			// a product with a report stays
			assertTrue(ok("/delete_do.product", "ids", id).contains("已生成报告"));
			assertEquals(1, jdbc().queryForInt("select count(*) from product where id = ?", id));
		} finally {
			jdbc().update("delete from instance where id = ?", reportId);
		}

		// transformation: a new fund replaces the old one, which becomes invalid
		String next = unique("Z");
		ok("/zhuanxing_do_fund.product", "productId", id, "fullName", "转型" + next,
				"shortName", next, "tradeCode", next, "shengXiaoRi", "2021-01-01", "zhuanXianRi", "2021-01-01",
				"tuoGuanRenId", trusteeId, "guanLiRenId", MANAGER);
		String nextId = productId(next);
		// Each product's config names the other one, and the old product's validity becomes
		// 8001-0002 until update_validity sets it back.
		assertTrue(jdbc().queryForObject("select config from product where id = ?", String.class, nextId).contains(id));
		assertTrue(jdbc().queryForObject("select config from product where id = ?", String.class, id).contains(nextId));
		assertEquals("8001-0002", jdbc().queryForObject("select validity from product where id = ?", String.class, id));
		ok("/update_validity.product", "ids", id, "validity", "8001-0001");
		assertEquals("8001-0001", jdbc().queryForObject("select validity from product where id = ?", String.class, id));

		// deletion takes the rows that refer to the product
		ok("/save_authorise_do.user", "userId", "user-admin", "authorise", id + ",liulan");
		jdbc().update("insert into product_holiday(id, product_id, holiday_date) values (?, ?, '2024-01-01')",
				UUID.randomUUID().toString(), id);
		String precisionId = UUID.randomUUID().toString();
		jdbc().update("insert into fund_precision(id, param_name) values (?, 'p')", precisionId);
		jdbc().update("insert into fund_precision_product(fund_precision_id, product_id) values (?, ?)", precisionId, id);
		// The product with a report was removed from instance above, so both products can now be
		// deleted together.
		assertEquals("删除成功", ok("/delete_do.product", "ids", id + "," + nextId));
		assertEquals(0, jdbc().queryForInt("select count(*) from product where id in (?, ?)", id, nextId));
		assertEquals(0, jdbc().queryForInt("select (select count(*) from fen_ji where product_id = ?) + (select count(*) from "
				+ "join_user_pro_post where product_id = ?) + (select count(*) from product_holiday where product_id = ?) + "
				+ "(select count(*) from fund_precision_product where product_id = ?)", id, id, id, id));
		// The fund_precision row survives deletion; only its link row to the product goes.
		assertEquals(1, jdbc().queryForInt("select count(*) from fund_precision where id = ?", precisionId));
	}
}
