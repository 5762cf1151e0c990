/*
 * Runs the financial indicator endpoints end to end as the signed-in admin. Each test makes its
 * own trustee, funds and an indicator key from unique(), so rows left by earlier runs never match
 * its filters. Each test drives the save, bind, update and SQL-value posts, checks the JSON lists,
 * then deletes what it made. The first test also ties the indicator to a local valuation library
 * from ValuationLibraryTest.saveLocal, and checks that the library can be deleted only once the
 * indicator is gone. Funds are removed through the productManager bean, not by a post.
 */
package net.obsavex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.obsavex.product.manager.ProductManager;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/** Financial indicators, their SQL values and their products through FinanceDtYearCtrl. */
public class FinanceDtYearTest extends CommonTestSupport {

	/**
	 * Cleanup at the end of each test: deletes each given fund through the productManager bean,
	 * one id at a time.
	 */
	private static void dropFunds(String... ids) {
		ProductManager manager = bean("productManager");
		for (String id : ids)
			manager.deleteById(id);
	}

	/**
	 * Lists indicators by keyy, first page of twenty; since each key is unique, rows hold only the
	 * indicators this test saved.
	 */
	private static JSONObject find(String keyy) throws Exception {
		return json("/list_do_new.finance_dt_year", "keyy", keyy, "page", "1", "rows", "20");
	}

	/**
	 * The SQL values of one indicator, first page of twenty; the tests read both rows (in order)
	 * and total from it.
	 */
	private static JSONObject sqlValues(String id) throws Exception {
		return json("/list_sqlvalue_new.finance_dt_year", "financedtyearid", id, "page", "1", "rows", "20");
	}

	@Test
	public void indicatorWithProductsAndSqlValues() throws Exception {
		assertTrue(body("/listview.finance_dt_year").contains("save_do_new.finance_dt_year"));
		String trusteeId = trustee(unique("T"));
		String p1 = fund(unique("F"), trusteeId, MANAGER), p2 = fund(unique("F"), trusteeId, MANAGER);
		String libName = unique("指标估值库");
		// saveLocal answers with the saved library as JSON; its idStr goes in flag1, which ties
		// the indicator to the library and later blocks the library's delete.
		String libId = ValuationLibraryTest.saveLocal(libName, unique("db"), "p").getString("idStr");
		String keyy = unique("cm_JingZhi");

		// realName carries p1, so the indicator is made already bound to that fund; qdii "true" is
		// listed below as isQDII "Y".
		assertEquals("新增接口财务指标成功", ok("/save_do_new.finance_dt_year", "keyy", keyy, "namee", "净值",
				"valuee", "select jz from t where code='%1%'", "flag1", libId, "qdii", "true", "realName", p1));
		JSONObject row = find(keyy).getJSONArray("rows").getJSONObject(0);
		String id = row.getString("idStr");
		assertEquals(libName, row.getJSONObject("flag1").getString("libname"));
		assertEquals("Y", row.getString("isQDII"));
		assertEquals("N", row.getString("iscurency"));
		assertEquals(0, row.getInt("contextType"));

		assertTrue(body("/correlation_product_list_view.finance_dt_year", "id", id).contains("value=\"" + id + "\""));
		// Comparing the id list's toString with "[p1]" checks at once that exactly one fund, p1,
		// is bound after the save.
		assertEquals(ids(JSONArray.fromObject(body("/bind_list_do.finance_dt_year", "id", id))).toString(), "[" + p1
				+ "]");
		ok("/add_bink_do.finance_dt_year", "idStr", id, "ids", p2);
		assertEquals(2, JSONArray.fromObject(body("/bind_list_do.finance_dt_year", "id", id)).size());
		// Neither bound fund may show in the list of funds still free to bind, for product type
		// 3010-0001.
		List<String> notBound = ids(JSONArray.fromObject(body("/not_bind_list_do.finance_dt_year", "id", id,
				"productType", "3010-0001")));
		assertTrue(!notBound.contains(p1) && !notBound.contains(p2));
		// Unbinding p2 passes because p1 stays bound; the second test shows that taking off the
		// last product can be refused.
		ok("/del_bink_do.finance_dt_year", "idStr", id, "ids", p2);
		assertEquals(1, JSONArray.fromObject(body("/bind_list_do.finance_dt_year", "id", id)).size());

		ok("/update_do_new.finance_dt_year", "idStr", id, "keyy", keyy, "namee", "单位净值", "valuee", "select 1",
				"flag1", libId, "qdii", "true");
		assertEquals("单位净值", find(keyy).getJSONArray("rows").getJSONObject(0).getString("namee"));

		assertTrue(body("/list_sqlvalue_view.finance_dt_year", "idStr", id).contains(id));
		// Sorting sets the list order: "期末", saved second with sorting 1, comes before "期初" with
		// sorting 2, so row 0 below is the later value.
		ok("/add_sqlvalue.finance_dt_year", "realName", id, "name", "期初", "sqlvalue", "select 2", "sorting", "2");
		// Same name and SQL as an existing value is refused even without a sorting field.
		assertEquals("数据重复", refused("/add_sqlvalue.finance_dt_year", "realName", id, "name", "期初", "sqlvalue",
				"select 2"));
		ok("/add_sqlvalue.finance_dt_year", "realName", id, "name", "期末", "sqlvalue", "select 3", "sorting", "1");
		JSONArray values = sqlValues(id).getJSONArray("rows");
		assertEquals(2, values.size());
		String last = values.getJSONObject(0).getString("idStr");
		assertEquals("期末", values.getJSONObject(0).getString("name"));
		ok("/update_sqlvalue.finance_dt_year", "idStr", last, "financedtyear", id, "name", "期末值", "sqlvalue",
				"select 4", "sorting", "1");
		assertEquals("select 4", sqlValues(id).getJSONArray("rows").getJSONObject(0).getString("sqlvalue"));
		// all_conceptID_product adds one more SQL value to the indicator: total goes from 2 to 3.
		assertEquals("保存成功", ok("/all_conceptID_product.finance_dt_year", "idStr", id, "valuee", "select 5"));
		assertEquals(3, sqlValues(id).getInt("total"));
		ok("/delete_sqlvalue.finance_dt_year", "affiliatedIds", last);
		assertEquals(2, sqlValues(id).getInt("total"));

		// The library's delete is refused while the indicator points at it, and the message names
		// the key.
		assertTrue(refused("/delete_do.valuationlib", "LibIDs", libId).contains("已关联指标：" + keyy));
		ok("/delete_do.finance_dt_year", "financeDtYearIds", id);
		assertEquals(0, find(keyy).getInt("total"));
		// Deleting the indicator took its SQL values with it, so the library delete that follows
		// passes.
		assertEquals(0, sqlValues(id).getInt("total"));
		ok("/delete_do.valuationlib", "LibIDs", libId);
		dropFunds(p1, p2);
	}

	@Test
	public void sameIndicatorInformationIsNotRepeated() throws Exception {
		String p1 = fund(unique("F"), trustee(unique("T")), MANAGER);
		String keyy = unique("cm_ZiChan");
		// A value of only spaces is refused before any duplicate check.
		assertEquals("指标值不能为空或者空格组成", refused("/save_do_new.finance_dt_year", "keyy", keyy, "valuee", " "));
		ok("/save_do_new.finance_dt_year", "keyy", keyy, "valuee", "select 1");
		assertEquals("当前财务指标信息已存在，不能添加重复数据", refused("/save_do_new.finance_dt_year", "keyy", keyy,
				"valuee", "select 2"));
		// the same information may be repeated for given products, but only once per product
		ok("/save_do_new.finance_dt_year", "keyy", keyy, "valuee", "select 2", "realName", p1);
		// A second row with the same key bound to the same fund is refused, so rows end at two:
		// the unbound default and the one bound to p1.
		assertEquals("指标数据添加重复或者绑定产品时已有相同指标信息绑定过所选产品。", refused("/save_do_new.finance_dt_year",
				"keyy", keyy, "valuee", "select 3", "realName", p1));
		JSONArray rows = find(keyy).getJSONArray("rows");
		assertEquals(2, rows.size());
		// The bound row is picked out by its SQL text, because the test does not rely on the row
		// order.
		String bound = null;
		for (int i = 0; i < rows.size(); i++)
			if ("select 2".equals(rows.getJSONObject(i).getString("valuee")))
				bound = rows.getJSONObject(i).getString("idStr");
		// unbinding its last product would leave two defaults with the same information
		assertEquals("解除产品后会出现有重复数据,请尝试先绑定其他产品在尝试解除绑定的产品", refused("/del_bink_do.finance_dt_year",
				"idStr", bound, "ids", p1));
		// An empty keyy filter matches no rows, so this endpoint lists only the key it is given.
		assertEquals(0, json("/list_do_keyy.finance_dt_year", "keyy", "").getInt("total"));
		assertEquals(2, json("/list_do_keyy.finance_dt_year", "keyy", keyy).getInt("total"));
		// Both rows go in one post, their ids joined by a comma.
		ok("/delete_do.finance_dt_year", "financeDtYearIds", ids(rows).get(0) + "," + ids(rows).get(1));
		dropFunds(p1);
	}

	@Test
	public void aProductBoundOnceIsNotBoundAgainToTheSameInformation() throws Exception {
		String p1 = fund(unique("F"), trustee(unique("T")), MANAGER);
		String keyy = unique("cm_FuZhai");
		ok("/save_do_new.finance_dt_year", "keyy", keyy, "valuee", "select 1", "realName", p1);
		// The refusal holds even though no unbound default exists for this key, so the row count
		// stays at one.
		assertEquals("指标数据添加重复或者绑定产品时已有相同指标信息绑定过所选产品。", refused("/save_do_new.finance_dt_year",
				"keyy", keyy, "valuee", "select 2", "realName", p1));
		JSONArray rows = find(keyy).getJSONArray("rows");
		assertEquals(1, rows.size());
		ok("/delete_do.finance_dt_year", "financeDtYearIds", ids(rows).get(0));
		dropFunds(p1);
	}
}
