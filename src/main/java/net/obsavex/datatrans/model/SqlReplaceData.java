/*
 * Builds the map of values that replace keywords in SQL, keyed by DataKeyEnum. Both constructors
 * store their inputs, run initData to fill the map, and then log it. The map gets start and end
 * dates, level 1 to 4 trade codes from the year-instance product info, holiday dates joined by
 * type, and the report year and product codes when a report is given. A null input leaves its keys
 * out rather than failing. Callers read the result through getDataKeyMap.
 */
package net.obsavex.datatrans.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.datatrans.enume.DataKeyEnum;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.ProductHoliday;
import net.obsavex.report.model.Report;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.adapter.ProductInfo;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/** sql中关键字 的替换 **/
public class SqlReplaceData {

	/**
	 * Gates both the year and the product keys: when report is null, addReoprt returns before
	 * addProduct, so product codes stay absent even if product is set.
	 */
	Report report;
	Product product;
	List<ProductHoliday> productHolidayList;
	String endDate;
	String startDate;
	WrappedXbrl thisYearWrapped;
	List<FinanceDtYear> financeDtYearList;// 年面计量单位
	/**
	 * Used only when thisYearWrapped is null; the instance's own product info takes precedence.
	 */
	ProductInfo productInfo;

	/**
	 * A HashMap, so the log order in println is unspecified; keys whose input was null can still
	 * be present with a null value.
	 */
	Map<DataKeyEnum, String> dataKeyMap = new HashMap<DataKeyEnum, String>();

	/**
	 * 
	 * @param report 报告信息
	 * @param productHolidayList 节假日
	 * @param endDate 结束时间
	 * @param startDate 开始时间
	 * @param porduct 产品信息
	 * @param thisYearWrapped 年面信息
	 * @param financeDtYearList  年面的计量单位
	 */
	public SqlReplaceData(Report report,
			List<ProductHoliday> productHolidayList, String endDate,
			String startDate, Product porduct, WrappedXbrl thisYearWrapped,
			List<FinanceDtYear> financeDtYearList) {

		this.report = report;
		this.productHolidayList = productHolidayList;
		this.endDate = endDate;
		this.startDate = startDate;

		this.thisYearWrapped = thisYearWrapped;
		this.financeDtYearList = financeDtYearList;
		this.product = porduct;
		// 初始化数据
		initData();
		// Runs after initData so the log shows every key filled in by it.
		println();
	}
	/**
	 * Same as the first constructor, plus a ProductInfo that addPackingView falls back to when
	 * thisYearWrapped is null.
	 */
	public SqlReplaceData(Report report,
			List<ProductHoliday> productHolidayList, String endDate,
			String startDate, Product porduct, WrappedXbrl thisYearWrapped,
			List<FinanceDtYear> financeDtYearList, ProductInfo productInfo) {

		this.report = report;
		this.productHolidayList = productHolidayList;
		this.endDate = endDate;
		this.startDate = startDate;

		this.thisYearWrapped = thisYearWrapped;
		this.financeDtYearList = financeDtYearList;
		this.product = porduct;
		this.productInfo = productInfo;
		// 初始化数据
		initData();
		println();
	}
	/**
	 * Each step writes its own keys, so this order does not change which value a key ends with.
	 */
	void initData() {
		addOtherData();
		addPackingView();
		addProductHolidayList();
		addReoprt();

	}
	void println() {
		for (DataKeyEnum key : dataKeyMap.keySet()) {
			String value = dataKeyMap.get(key);
			// Skips null and empty values, so absent inputs do not show up in the log.
			if (StringUtils.isBlank(value)) {
				continue;
			}
			Logger.getLogger(this.getClass()).info("关键字的信息:" + key.getKey() + "=" + value);

		}
	}

	void addOtherData() {
		// Stored even when null, so these two keys are always present in the map.
		dataKeyMap.put(DataKeyEnum.ENDDATE, endDate);
		dataKeyMap.put(DataKeyEnum.STARTDATE, startDate);

	}
	void addReoprt() {
		if (report == null) {
			return;
		}

		addProduct();

		dataKeyMap.put(DataKeyEnum.YYYY, report.getYear() + "");// 报告年份
	}
	/*
	 * 产品信息
	 */
	void addProduct() {
		if (product == null) {
			return;
		}
		dataKeyMap.put(DataKeyEnum.DBCODE, product.getCode());
		dataKeyMap.put(DataKeyEnum.PREFIX, product.getPrefix());
		dataKeyMap.put(DataKeyEnum.TRADECODE, product.getTradeCode());
		dataKeyMap.put(DataKeyEnum.GROUPCODE, product.getGroupCode());
		dataKeyMap.put(DataKeyEnum.FPORTCODE, product.getFportCode());
	}
	/**
	 * 年面的产品信息，优先取年面实例中的
	 */
	void addPackingView() {
		// With neither source, the TRADECODE_A to TRADECODE_D keys are never added.
		if (thisYearWrapped == null && productInfo == null) {
			return;
		}
		if (thisYearWrapped != null) {
			addProductInfo(thisYearWrapped.getProductInfo());
		} else if (productInfo != null) {
			addProductInfo(productInfo);
		}
	}
	/*
	 * 年面的信息
	 * 
	 */
	void addProductInfo(ProductInfo productInfo) {
		if (productInfo == null) {
			return;
		}
		// Levels "1" to "4" map to keys A to D; each call passes null as the second argument.
		dataKeyMap.put(DataKeyEnum.TRADECODE_A, productInfo
				.getCodeByLevel("1", null));// 代码A
		dataKeyMap.put(DataKeyEnum.TRADECODE_B, productInfo
				.getCodeByLevel("2", null));// 代码B
		dataKeyMap.put(DataKeyEnum.TRADECODE_C, productInfo
				.getCodeByLevel("3", null));// 代码C
		dataKeyMap.put(DataKeyEnum.TRADECODE_D, productInfo
				.getCodeByLevel("4", null));// 代码D
	}
	/**
	 * 节假日按类型拼成 'MMdd' 列表
	 */
	void addProductHolidayList() {
		if (productHolidayList == null) {
			return;
		}
		if (productHolidayList.isEmpty()) {
			return;
		}
		StringBuilder miss = new StringBuilder();
		StringBuilder unwanted = new StringBuilder();
		for (ProductHoliday productHoliday : productHolidayList) {

			String errday = productHoliday.getHolidayDate();
			if (StringUtils.isBlank(errday)) {
				continue;
			}
			// Parses the stored date and reformats it as month and day; the check below drops
			// results that are blank or the text "null".
			String formatDate = DateTimeUtils.date2StrDate(DateTimeUtils.strDate2Date(errday), "MMdd");
			if (StringUtils.isBlank(formatDate) || "null".equalsIgnoreCase(formatDate)) {
				continue;
			}
			Enumeration holidayType = productHoliday.getHolidayType();
			if (holidayType == null) {
				continue;
			}
			/**
			 * 缺失
			 */
			if ("2025-2020".equals(holidayType.getCode())) {
				miss.append("'");
				miss.append(formatDate);
				miss.append("'");
				miss.append(",");
				continue;
			}
			/**
			 * 多余
			 */
			if ("2025-2010".equals(holidayType.getCode())) {
				unwanted.append("'");
				unwanted.append(formatDate);
				unwanted.append("'");
				unwanted.append(",");

				continue;
			}

		}

		// Cuts the trailing comma, so "'0101','1001'," becomes "'0101','1001'"; if no date
		// matched, the key is not put at all.
		if (StringUtils.isNotBlank(miss.toString())) {
			String m = miss.toString().substring(0, miss.toString().length() - 1);
			dataKeyMap.put(DataKeyEnum.MISSINGHOLIDAY, m);// 缺失；
		}
		if (StringUtils.isNotBlank(unwanted.toString())) {
			String u = unwanted.toString().substring(0, unwanted.toString().length() - 1);
			dataKeyMap.put(DataKeyEnum.UNWANTEDHOLIDAY, u);// 多余；
		}

	}
	/**
	 * 获取sql 中关键字的替换信息
	 */
	public Map<DataKeyEnum, String> getDataKeyMap() {
		// Returns the instance's own map, not a copy, so changes made by a caller are seen by
		// later readers.
		return dataKeyMap;
	}

	public List<FinanceDtYear> getFinanceDtYearList() {
		return financeDtYearList;
	}

}
