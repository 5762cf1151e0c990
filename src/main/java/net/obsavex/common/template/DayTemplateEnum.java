/*
 * Enumerates the announcement templates, each with a string id, a display title and two zero-based
 * indices into the shared ShiJianShuXing and PinDuShuXing label arrays. Callers turn an id into a
 * constant with parse, test ids with isZuiHouYiRi, and read labels through the getters. The
 * two-argument getShiJianShuXing lets fund and report data switch the time label to "上市前" for the
 * three ShangShiQian templates. getIds joins every id in declaration order.
 */
package net.obsavex.common.template;

import net.obsavex.product.model.Fund;
import net.obsavex.product.model.fund.BuChongLeiXing;
import net.obsavex.product.model.fund.ShangShiXinXi;
import net.obsavex.report.model.Report;
import net.obsavex.report.util.ReportUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 时间属性：1是交易日，2是封闭期，3是上市前，4是节假日
 * 频度属性: 1是每日，2是每周，3是最后一日
 * 
 *
 */
public enum DayTemplateEnum {
	/**
	 * The two integers are zero-based array positions, not the 1-based codes in the class comment:
	 * here 0 selects "交易日" and 2 selects "最后一日", while id "3" passes 3 for "节假日". Constants are
	 * not in id order, e.g. "44" follows "5".
	 */
	duanQiNianDuZuiHouYiRi("1", "短期理财债券基金半年度和年度最后一日收益公告（分类）", 0, 2), 
	duanQiFenBiZuiHouYiRi("2", "短期理财债券基金封闭期收益公告（分类）", 1, 2),
	duanQiJiaRi("3", "短期理财债券基金节假日收益公告（分类）", 3, 2), 
	duanQiFenBiJiaRiMeiZhou("4", "短期理财债券基金节假日收益公告（分类）", 1, 1),
	duanQiKaiFangRi("5", "短期理财债券基金开放日收益公告（分类）", 0, 0), 
	duanQiFenBiJiaRiMeiRi("44", "短期理财债券基金节假日收益公告（分类）", 1, 0),

	feiFenJiDuanQiNianDuZuiHouYiRi("6", "短期理财债券基金半年度和年度最后一日收益公告（非分类）", 0, 2),
	feiFenJiDuanQiFenBiZuiHouYiRi("7", "短期理财债券基金封闭期收益公告（非分类）", 1, 2), 
	feiFenJiDuanQiJiaRi("8", "短期理财债券基金节假日收益公告（非分类）", 3, 2),
	feiFenJiDuanQiFenBiJiaRiMeiZhou("9", "短期理财债券基金节假日收益公告（非分类）", 1, 1),
	feiFenJiDuanQiKaiFangRi("10", "短期理财债券基金开放日收益公告（非分类）", 0, 0), 
	feiFenJiDuanQiFenBiJiaRiMeiRi("43", "短期理财债券基金节假日收益公告（非分类）", 1, 0),

	fenJiErJiNianDuZuiHouYiRi("11", "分级基金半年度和年度最后一日净值公告(分级)", 0, 2), 
	fenJiESanJiNianDuZuiHouYiRi("12", "分级基金半年度和年度最后一日净值公告(分级)", 0, 2),
	fenJiESiJiNianDuZuiHouYiRi("59", "分级基金半年度和年度最后一日净值公告(分级)", 0, 2),
	fenJiErJiShangShiJiaoYiRi("13", "分级基金上市后证券市场交易日净值公告(分级)", 0, 0), 
	fenJiESanJiShangShiJiaoYiRi("14", "分级基金上市后证券市场交易日净值公告(分级)", 0, 0),
	fenJiESiJiShangShiJiaoYiRi("61", "分级基金上市后证券市场交易日净值公告(分级)", 0, 0),
	fenJiErJiShangShiQian("15", "分级基金上市前周净值公告(分级)", 1, 1), 
	fenJiESanJiShangShiQian("16", "分级基金上市前周净值公告(分级)", 1, 1),
	fenJiESiJiShangShiQian("60", "分级基金上市前周净值公告(分级)", 1, 1),

	fengBiShiJiaoYiRi("17", "封闭式基金证券市场交易日净值公告", 0, 0), 
	fengBiShiShangShiQian("18", "封闭式基金封闭期/上市前每周净值公告", 1, 1),
	fengBiShiNianDuZuiHouYiRi("19", "封闭式基金半年度和年度最后一日净值公告（非分类）", 0, 2), 
	fengBiShiMeiZhou("20", "封闭式基金每周净值公告", 0, 1),

	feiHuoBiErJiNianDuZuiHouYiRi("21", "非货币市场基金半年度和年度最后一日净值公告（分类）", 0, 2),
	feiHuoBiSanJiNianDuZuiHouYiRi("22", "非货币市场基金半年度和年度最后一日净值公告（分类）", 0, 2),
	feiHuoBiSiJiNianDuZuiHouYiRi("50", "非货币市场基金半年度和年度最后一日净值公告（分类）", 0, 2), 
	feiHuoBiErJiFenBiNei("23", "非货币市场开放式基金封闭期内周净值公告（分类）", 1, 1),
	feiHuoBiLingJiFenBiNei("24", "非货币市场开放式基金封闭期内周净值公告（非分类）", 1, 1), 
	feiHuoBiSanJiFenBiNei("25", "非货币市场开放式基金封闭期内周净值公告（分类）", 1, 1),
	feiHuoBiSiJiFenBiNei("51", "非货币市场开放式基金封闭期内周净值公告（分类）", 1, 1),
	feiHuoBiErJiKaiFangRi("26", "非货币市场开放式基金开放日净值公告（分类）", 0, 0), 
	feiHuoBiLingJiKaiFangRi("27", "非货币市场开放式基金开放日净值公告（非分类）", 0, 0), 
	feiHuoBiSanJiKaiFangRi("28", "非货币市场开放式基金开放日净值公告（分类）", 0, 0),
	feiHuoBiSiJiKaiFangRi("52", "非货币市场开放式基金开放日净值公告（分类）", 0, 0),
	feiHuoBiLingJiKaiFangZuiHouYiRi("29", "非货币市场基金半年度和年度最后一日净值公告（非分类）", 0, 2), 
	
	huoBiFeiFenJiNianDuZuiHouYiRi("30", "货币市场基金半年度和年度最后一日收益公告（非分类）", 0, 2), 
	huoBiFeiFenJiFenBiZuiHouYiRi("31", "货币市场基金封闭期收益公告（非分类）", 1, 2),
	huoBiFeiFenJiJiaRi("32", "货币市场基金节假日收益公告（非分类）", 3, 2),
	huoBiFeiFenJiFenBiJiaRiMeiZhou("33", "货币市场基金节假日收益公告（非分类）", 1, 1),
	huoBiFeiFenJiKaiFangRi("34", "货币市场基金开放日收益公告（非分类）", 0, 0),
	huoBiFeiFenJiFenBiJiaRiMeiRi("40", "货币市场基金节假日收益公告（非分类）", 1, 0),

	/* 分级货币 */
	huoBiErJiNianDuZuiHouYiRi("35", "货币市场基金半年度和年度最后一日收益公告（分类）", 0, 2), 
	huoBiErJiFenBiZuiHouYiRi("36", "货币市场基金封闭期收益公告（分类）", 1, 2),
	huoBiErJiJiaRi("37", "货币市场基金节假日收益公告（分类）", 3, 2),
	huoBiErJiFenBiJiaRiMeiZhou("38", "货币市场基金节假日收益公告（分类）", 1, 1),
	huoBiErJiKaiFangRi("39", "货币市场基金开放日收益公告（分类）", 0, 0),
	huoBiErJiFenBiJiaRiMeiRi("41", "货币市场基金节假日收益公告（分类）", 1, 0),

	/* 三级以上的货币基金 */
	huoBiSanJiNianDuZuiHouYiRi("45", "货币市场基金半年度和年度最后一日收益公告（分类）", 0, 2), 
	huoBiSiJiNianDuZuiHouYiRi("53", "货币市场基金半年度和年度最后一日收益公告（分类）", 0, 2),

	huoBiSanJiFenBiZuiHouYiRi("46", "货币市场基金封闭期收益公告（分类）", 1, 2), 
	huoBiSiJiFenBiZuiHouYiRi("56", "货币市场基金封闭期收益公告（分类）", 1, 2),

	huoBiSanJiJiaRi("47", "货币市场基金节假日收益公告（分类）", 3, 2),
	huoBiSiJiJiaRi("58", "货币市场基金节假日收益公告（分类）", 3, 2),

	huoBiSanJiFenBiJiaRiMeiZhou("48", "货币市场基金节假日收益公告（分类）", 1, 1), 
	huoBiSiJiFenBiJiaRiMeiZhou("57", "货币市场基金节假日收益公告（分类）", 1, 1),

	huoBiSanJiKaiFangRi("49", "货币市场基金开放日收益公告（分类）", 0, 0),
	huoBiSiJiKaiFangRi("55", "货币市场基金开放日收益公告（分类）", 0, 0),

	huoBiSanJiFenBiJiaRiMeiRi("42", "货币市场基金节假日收益公告（分类）", 1, 0), 
	huoBiSiJiFenBiJiaRiMeiRi("54", "货币市场基金节假日收益公告（分类）", 1, 0);

	/**
	 * Matched by string equality in parse, isZuiHouYiRi and isShangShiQian, so changing an id
	 * changes what those lookups find.
	 */
	private String id;

	private String value;

	/**
	 * Static and shared by every constant; each constant's indices point into these arrays, so
	 * reordering them changes every label.
	 */
	private static String[] ShiJianShuXing = { "交易日", "封闭期", "上市前", "节假日" };
	private static String[] PinDuShuXing = { "每日", "每周", "最后一日" };

	// @description时间属性索引号，从0开始，如果无时间属性，则不需要显示
	private int ShiJianShuXingIndex = -1;
	// @description频度属性索引号，从0开始，如果无频度属性，则不需要显示
	private int PinDuShuXingIndex = -1;

	public String getShiJianShuXing() {
		// The second test equals index < length, so -1 or an index past the end yields null
		// instead of an exception.
		if (ShiJianShuXingIndex >= 0 && ShiJianShuXingIndex + 1 <= ShiJianShuXing.length) {
			return ShiJianShuXing[ShiJianShuXingIndex];
		}

		return null;
	}
	/**
	 * 时间属性是否有上市前（传入上市数据及估值日期进行比较）
	 */
	public String getShiJianShuXing(Fund fund, Report report) {
		// 1是交易日，2是封闭期，3是上市前，4是节假日
		int index = ShiJianShuXingIndex;
		// Only the three ShangShiQian templates can be overridden, and then index 2 ("上市前") wins
		// over the constant's own index.
		if (isShangShiQian(fund,report,id)) {
			index = 2;
		}
		// Same bounds rule as the no-argument getter.
		if (index >= 0 && index + 1 <= ShiJianShuXing.length) {
			return ShiJianShuXing[index];
		}
		return null;
	}

	public String getPinDuShuXing() {
		if (PinDuShuXingIndex >= 0 && PinDuShuXingIndex + 1 <= PinDuShuXing.length) {
			return PinDuShuXing[PinDuShuXingIndex];
		}

		return null;
	}
	/**
	 * 是否上市之前
	 * 
	 * @param fund
	 * @param report
	 * @param templateId
	 * @return
	 */
	private boolean isShangShiQian(Fund fund, Report report,String templateId) {
		// Any other template id returns false before the fund is read, so a null fund or report
		// matters only for these three ids.
		if(!fenJiErJiShangShiQian.id.equals(templateId) && 
				!fenJiESanJiShangShiQian.id.equals(templateId) &&
				!fenJiESiJiShangShiQian.id.equals(templateId)){
			return false;
		}
		boolean isShangShiQian = false;
		// A missing fund or missing BuChongLeiXing gives false.
		if (fund==null) {
			return isShangShiQian;
		}
		BuChongLeiXing buChongLeiXing = fund.getBuChongLeiXing();
		if (buChongLeiXing == null) {
			return isShangShiQian;
		}
		// 如果是上市基金
		if (buChongLeiXing.isShangShi()) {
			// The report is read only for listed funds; a blank evaluation date gives false.
			String guZhiRiQi = report.getEvaluateDate();
			if (StringUtils.isBlank(guZhiRiQi)) {
				return isShangShiQian;
			}
			String shangShiRiQi = "";
			ShangShiXinXi shangShiXinXi = fund.getShangShiXinXi();
			if (shangShiXinXi != null) {
				shangShiRiQi = shangShiXinXi.getRiQi();
				if (StringUtils.isNotBlank(shangShiRiQi)) {
					// The result is ReportUtil.isBeginDateLtEndDate with the listing date first
					// and the evaluation date second.
					isShangShiQian = ReportUtil.isBeginDateLtEndDate(shangShiRiQi,
							guZhiRiQi);
				}

				// When a closing end date exists, this comparison runs second and its result
				// replaces the evaluation-date result; it runs even if the listing date is blank.
				String fengBiJieShuRi = fund.getFengBiJieShuRi();
				if (StringUtils.isNotBlank(fengBiJieShuRi)) {
					isShangShiQian = ReportUtil.isBeginDateLtEndDate(shangShiRiQi,
							fengBiJieShuRi);
				}
			}

		}
		// Unlisted funds and funds without ShangShiXinXi also reach here with false.
		return isShangShiQian;
	}

	/**
	 * 是否是最后一日
	 * 
	 * @param templateId
	 * @return
	 */
	public static boolean isZuiHouYiRi(String templateId) {
		boolean boo = false;
		// Matches the 14 year-end and half-year templates; closed-period and holiday templates
		// such as "2" and "3" also have frequency index 2 but are not listed, so this test differs
		// from getPinDuShuXing. A null id gives false.
		if (duanQiNianDuZuiHouYiRi.id.equals(templateId)
				|| feiFenJiDuanQiNianDuZuiHouYiRi.id.equals(templateId)

				|| fenJiErJiNianDuZuiHouYiRi.id.equals(templateId)
				|| fenJiESanJiNianDuZuiHouYiRi.id.equals(templateId)
				|| fenJiESiJiNianDuZuiHouYiRi.id.equals(templateId)

				|| fengBiShiNianDuZuiHouYiRi.id.equals(templateId)

				|| feiHuoBiErJiNianDuZuiHouYiRi.id.equals(templateId)
				|| feiHuoBiSanJiNianDuZuiHouYiRi.id.equals(templateId)
				|| feiHuoBiSiJiNianDuZuiHouYiRi.id.equals(templateId)

				|| huoBiFeiFenJiNianDuZuiHouYiRi.id.equals(templateId)

				|| huoBiErJiNianDuZuiHouYiRi.id.equals(templateId)
				|| huoBiSanJiNianDuZuiHouYiRi.id.equals(templateId)
				|| huoBiSiJiNianDuZuiHouYiRi.id.equals(templateId)
				|| feiHuoBiLingJiKaiFangZuiHouYiRi.id.equals(templateId))
		{
			boo = true;

		}
		return boo;

	}

	public static DayTemplateEnum parse(String enumId) {
		// Blank, null and unknown ids all give null, so callers must handle a null result.
		if (StringUtils.isBlank(enumId)) {
			return null;
		}
		DayTemplateEnum[] ss = values();
		// Linear scan in declaration order, returning the first constant with an equal id.
		for (DayTemplateEnum dayTemplateEnum : ss) {
			if (enumId.equals(dayTemplateEnum.getId())) {
				return dayTemplateEnum;
			}
		}

		return null;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Indices are stored unchecked; the getters do the range checks.
	 */
	private DayTemplateEnum(String id, String value, int ShiJianShuXingIndex, int PinDuShuXingIndex) {
		this.id = id;
		this.value = value;
		this.ShiJianShuXingIndex = ShiJianShuXingIndex;
		this.PinDuShuXingIndex = PinDuShuXingIndex;

	}

	public static String getIds() {
		DayTemplateEnum[] ss = values();
		StringBuffer sb = new StringBuffer();
		for (DayTemplateEnum dayTemplateEnum : ss) {
			// Every id is followed by a comma, so the result ends with one, e.g.
			// "1,2,3,4,5,44,6,...,54,".
			sb.append(dayTemplateEnum.getId()).append(",");
		}
		return sb.toString();

	}

	public static void main(String[] args) {

	}

}
