/*
 * Builds rows for a daily fund summary spreadsheet from a flat map of report facts. Each row's
 * values are read from that map under a fact key, with the share-class segment appended when it is
 * not blank. A caller builds one model with a fund and its fact map, then calls push. push decides
 * which rows the fund needs and calls pushThis once per row. pushThis makes a new model for that
 * row and fills every column through the segment-aware setters. The fund type is resolved once per
 * model in the constructor, and most setters branch on it: 2 for a graded fund, 4 for a
 * money-market fund.
 */
package net.obsavex.report.model;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.xbrl.ent.WrappedXbrl;

import org.apache.commons.lang.StringUtils;

public class Ha_DaySum_ExcelModel
{
	private String cfid_fgi_JiJinJiaoYiDaiMa;// 基金交易代码

	private String cfid_fgi_JiJinMingCheng;// 基金名称

	private String cfid_fgi_JiJinJianCheng;// 基金简称

	private String cfid_ie_GuZhiRiQi;// 估值日期

	private String cfid_pt_QiMoJiJinZiChanJingZhi;// 期末基金资产净值

	private String cfid_pt_QiMoJiJinFenEJingZhi;// 期末基金份额净值

	private String cfid_gcd_BenRiZhangDiefu;// 本日涨跌幅

	private String cfid_pt_JiJinFenELeiJiJingZhi;// 基金份额累计净值

	private String cfid_ie_MeiWanFenJingShouYi;// 每万份净收益

	private String cfid_ie_MeiBaiWanFenJiJinYiShiXianShouYi;// 每百万份基金已实现收益

	private String cfid_ie_MeiBaiFenJiJinYiShiXianShouYi;// 每百份基金已实现收益

	private String cfid_ie_JiJinDeFenECanKaoJingZhi;// 基金的份额参考净值

	private String cfid_ie_JiJinDeFenELeiJiCanKaoJingZhi;// 基金的份额累计参考净值

	private String cfid_ie_QiRiNianHuaShouYiLv;// 七日年化收益率

	private String cfid_fgi_JiJinGuanLiRenMingCheng;// 基金管理人名称

	private String cfid_fgi_JiJinTuoGuanRenMingCheng;// 基金托管人名称

	private Fund fund;

	private int fundType;// 基金工厂分级参数类别 2-》分级基金；4-》货币基金

	/**
	 * Fact values keyed by fact name, optionally followed by a segment suffix, for example
	 * "cfid-ie_GuZhiRiQi1" for segment "1"; the same map is shared by every row model that
	 * pushThis creates.
	 */
	private Map<String, String> tFactMap;

	String sendDate;

	WrappedXbrl lastXbrl;// 上个交易日的xbrl

	public Ha_DaySum_ExcelModel(Fund fund, Map<String, String> tFactMap)
	{
		this.fund = fund;
		this.tFactMap = tFactMap;
		setFundType(ReportUtil.getFundFactory(fund));
	}

	public Ha_DaySum_ExcelModel()
	{
		super();
	}

	/**
	 * This constructor does not resolve the fund type, so fundType stays 0 and the setters take
	 * their default branches.
	 */
	public Ha_DaySum_ExcelModel(Fund fund, Map<String, String> tFactMap, WrappedXbrl lastXbrl)
	{
		super();
		this.fund = fund;
		this.tFactMap = tFactMap;
		this.lastXbrl = lastXbrl;
	}

	/**
	 * pushThis uses this constructor so that each row recomputes its fund type from the fund and
	 * keeps the shared fact map and send date.
	 */
	public Ha_DaySum_ExcelModel(Fund fund, Map<String, String> tFactMap, String sendDate)
	{
		super();
		this.fund = fund;
		this.tFactMap = tFactMap;
		this.sendDate = sendDate;
		setFundType(ReportUtil.getFundFactory(fund));
	}

	// 调用这个
	public void push(List<Ha_DaySum_ExcelModel> list)
	{
		List<FenJi> fenJiList = fund.getFenJiList();
		if (fenJiList != null && fenJiList.size() >= 2)
		{
			if (fundType == 2)// 分级
			{
				this.pushThis(list, null, null, null);
			}
			for (FenJi fenJi : fenJiList)
			{
				pushThis(list, fenJi.getFundClass(), fenJi.getFundShortName(), fenJi.getFundCode());
			}
		}
		else
		{
			pushThis(list, null, null, null);
		}
	}

	/**
	 * Null segment, name and code mean the whole-fund row. Name and code are used only as
	 * fallbacks when the fact map has no trade code or short name for the segment. The name,
	 * valuation date, manager and custodian setters get null, so those columns always come from
	 * unsegmented keys.
	 */
	private void pushThis(List<Ha_DaySum_ExcelModel> list, String segment, String name, String code)
	{
		Ha_DaySum_ExcelModel mx = new Ha_DaySum_ExcelModel(this.fund, this.tFactMap, this.sendDate);

		mx.setCfid_fgi_JiJinJiaoYiDaiMa(segment, code);
		mx.setCfid_fgi_JiJinMingCheng(null);
		mx.setCfid_fgi_JiJinJianCheng(segment, name);
		mx.setCfid_ie_GuZhiRiQi(null);
		mx.setCfid_pt_QiMoJiJinZiChanJingZhi(segment);
		mx.setCfid_pt_QiMoJiJinFenEJingZhi(segment);
		mx.setCfid_gcd_BenRiZhangDiefu(segment);
		mx.setCfid_pt_JiJinFenELeiJiJingZhi(segment);
		mx.setCfid_ie_MeiWanFenJingShouYi(segment);
		mx.setCfid_ie_JiJinDeFenECanKaoJingZhi(segment);
		mx.setCfid_ie_JiJinDeFenELeiJiCanKaoJingZhi(segment);
		mx.setCfid_ie_QiRiNianHuaShouYiLv(segment);
		mx.setCfid_fgi_JiJinGuanLiRenMingCheng(null);
		mx.setCfid_fgi_JiJinTuoGuanRenMingCheng(null);

		// 分级情况下,排除总的基金
		if (this.getFundType() == 2 && code != null && fund.getTradeCode().equals(code))
		{
			return;
		}

		list.add(mx);
	}

	/**
	 * A blank or null segment leaves the key unchanged, so "cfid-ie_GuZhiRiQi" with segment "A"
	 * becomes "cfid-ie_GuZhiRiQiA", and with null it stays as it is.
	 */
	private String keyAppendSegment(String key, String segment)
	{
		StringBuilder sb = new StringBuilder(key);
		if (StringUtils.isNotBlank(segment))
		{
			sb.append(segment);
		}
		return sb.toString();
	}

	/**
	 * For types 2 and 4 a missing or blank fact falls back to the share code passed in. Other
	 * types keep the raw map result, which may be null.
	 */
	public void setCfid_fgi_JiJinJiaoYiDaiMa(String segment, String code)
	{
		String key = "cfid-fgi_JiJinJiaoYiDaiMa";

		String value = "";

		if (this.fundType == 4 || this.fundType == 2)
		{// 货币型或分级
			value = tFactMap.get(keyAppendSegment(key, segment));
			if (!StringUtils.isNotBlank(value))
				value = code;
		}
		else
		{
			value = tFactMap.get(keyAppendSegment(key, segment));
		}
		this.cfid_fgi_JiJinJiaoYiDaiMa = value;
	}

	public void setCfid_fgi_JiJinMingCheng(String segment)
	{
		String key = "cfid-fgi_JiJinMingCheng";

		String value = "";

		// For types 2 and 4 the full fund name is always read without a segment, so every share
		// row shows the parent fund's name.
		if (this.fundType == 4 || this.fundType == 2)
		{// 货币 type
			value = tFactMap.get(keyAppendSegment(key, null));
		}
		else
		{
			value = tFactMap.get(keyAppendSegment(key, segment));
		}
		this.cfid_fgi_JiJinMingCheng = value;
	}

	public void setCfid_fgi_JiJinJianCheng(String segment, String name)
	{
		String key = "cfid-fgi_JiJinJianCheng";

		String value = "";

		if (this.fundType == 4 || this.fundType == 2)
		{// 货币 type
			value = tFactMap.get(keyAppendSegment(key, segment));
			if (!StringUtils.isNotBlank(value))
				value = name;
		}
		else
		{
			value = tFactMap.get(keyAppendSegment(key, segment));
		}
		this.cfid_fgi_JiJinJianCheng = value;
	}

	public void setCfid_ie_GuZhiRiQi(String segment)
	{
		String key = "cfid-ie_GuZhiRiQi";
		String value = tFactMap.get(keyAppendSegment(key, segment));
		// If there is no valuation date, the closed-period holiday end date stored under the same
		// segment is used instead.
		if (StringUtils.isBlank(value))
		{
			key = "cfid-ie_FengBiQiJieJiaRiJieShuRiQi";// 如果没有估值日期，取封闭期节假日结束日期
			value = tFactMap.get(keyAppendSegment(key, segment));
		}
		this.cfid_ie_GuZhiRiQi = value;
	}

	public void setCfid_pt_QiMoJiJinZiChanJingZhi(String segment)
	{
	}

	public void setCfid_pt_QiMoJiJinFenEJingZhi(String segment)
	{
		String key = "cfid-pt_QiMoJiJinFenEJingZhi";
		String value = "";

		if (this.fundType == 4)
		{// 货币 type
			// For a money-market fund, segment "1" reads the unsegmented net value fact, so the
			// first class shares the fund-level figure.
			if ("1".equals(segment))
			{
				value = tFactMap.get(keyAppendSegment(key, null));
			}
			else
			{
				value = tFactMap.get(keyAppendSegment(key, segment));
			}
		}
		else
		{
			value = tFactMap.get(keyAppendSegment(key, segment));
		}
		this.cfid_pt_QiMoJiJinFenEJingZhi = value;
	}

	public void setCfid_gcd_BenRiZhangDiefu(String segment)
	{
	}

	public void setCfid_pt_JiJinFenELeiJiJingZhi(String segment)
	{
		String key = "cfid-pt_JiJinFenELeiJiJingZhi";
		String value = "";
		if (this.fundType == 4)
		{// 货币
			if ("1".equals(segment))
			{
				value = tFactMap.get(keyAppendSegment(key, null));
			}
			else
			{
				value = tFactMap.get(keyAppendSegment(key, segment));
			}
		}
		else
		{
			value = tFactMap.get(keyAppendSegment(key, segment));
		}
		this.cfid_pt_JiJinFenELeiJiJingZhi = value;
	}

	public void setCfid_ie_MeiWanFenJingShouYi(String segment)
	{
		// All three per-unit income facts are looked up under the same segment. The branches below
		// pick the first non-blank one in key order. If all three are blank, the field is left
		// unchanged, which is null for a row built by pushThis.
		String key1 = "cfid-ie_MeiWanFenJingShouYi";
		String value1 = tFactMap.get(keyAppendSegment(key1, segment));

		String key2 = "cfid-ie_MeiBaiWanFenJiJinYiShiXianShouYi";
		String value2 = tFactMap.get(keyAppendSegment(key2, segment));

		String key3 = "cfid-ie_MeiBaiFenJiJinYiShiXianShouYi";
		String value3 = tFactMap.get(keyAppendSegment(key3, segment));

		// 按顺序取第一个非空的值
		if (StringUtils.isNotBlank(value1) && StringUtils.isNotBlank(value2) && StringUtils.isNotBlank(value3))
		{
			cfid_ie_MeiWanFenJingShouYi = value1;
		}
		else if (StringUtils.isNotBlank(value1))
		{
			cfid_ie_MeiWanFenJingShouYi = value1;
		}
		else if (StringUtils.isNotBlank(value2))
		{
			cfid_ie_MeiWanFenJingShouYi = value2;
		}
		else if (StringUtils.isNotBlank(value3))
		{
			cfid_ie_MeiWanFenJingShouYi = value3;
		}

	}

	public void setCfid_ie_MeiBaiWanFenJiJinYiShiXianShouYi(String segment)
	{
		String key = "cfid-ie_MeiBaiWanFenJiJinYiShiXianShouYi";
		String value = tFactMap.get(keyAppendSegment(key, segment));
		this.cfid_ie_MeiBaiWanFenJiJinYiShiXianShouYi = value;
	}

	public void setCfid_ie_MeiBaiFenJiJinYiShiXianShouYi(String segment)
	{
		String key = "cfid-ie_MeiBaiFenJiJinYiShiXianShouYi";
		String value = tFactMap.get(keyAppendSegment(key, segment));
		this.cfid_ie_MeiBaiFenJiJinYiShiXianShouYi = value;
	}

	public void setCfid_ie_JiJinDeFenECanKaoJingZhi(String segment)
	{
		String key = "cfid-ie_JiJinDeFenECanKaoJingZhi";
		String value = tFactMap.get(keyAppendSegment(key, segment));
		// For the type-2 total row the reference value is replaced by the period-end share net
		// value under the same key suffix.
		if (this.fundType == 2 && !StringUtils.isNotBlank(segment))
		{// 分级的总基金特殊处理 取 qimo
			value = tFactMap.get(keyAppendSegment("cfid-pt_QiMoJiJinFenEJingZhi", segment));
		}
		this.cfid_ie_JiJinDeFenECanKaoJingZhi = value;
	}

	public void setCfid_ie_JiJinDeFenELeiJiCanKaoJingZhi(String segment)
	{
		String key = "cfid-ie_JiJinDeFenELeiJiCanKaoJingZhi";
		String value = tFactMap.get(keyAppendSegment(key, segment));

		// Same substitution for the type-2 total row, using the accumulated share net value.
		if (this.fundType == 2 && !StringUtils.isNotBlank(segment))
		{// 分级的总基金特殊处理 取 qimo
			value = tFactMap.get(keyAppendSegment("cfid-pt_JiJinFenELeiJiJingZhi", segment));
		}
		this.cfid_ie_JiJinDeFenELeiJiCanKaoJingZhi = value;
	}

	public void setCfid_ie_QiRiNianHuaShouYiLv(String segment)
	{
		String key = "cfid-ie_QiRiNianHuaShouYiLv";// 按小数取值，如2.1%则应为0.021
		String value = tFactMap.get(keyAppendSegment(key, segment));
		// A missing rate is shown as "-". Otherwise the value is assumed to be a decimal, and
		// input that BigDecimal cannot parse throws NumberFormatException.
		if (!StringUtils.isNotBlank(value))
		{
			value = "-";
		}
		else
		{// 显示百分比
			String[] tempValue = value.split("\\.");

			if (tempValue.length >= 2)
			{ /* 原始数值 会出现多位 保留小数位数 */
				// Multiplying by 100 adds two digits before the point, so two fewer decimal places
				// are needed. For "0.02153", the fraction "02153" has 5 digits, so scale is 3.
				// Then 100 × 0.02153 = 2.15300, which becomes 2.153, giving "2.153%".
				int scale = tempValue[1].length() - 2;// 保留百分比所需要的小数位数

				BigDecimal copy = new BigDecimal("100").multiply(new BigDecimal(value));
				// setScale without a rounding mode is exact here, because the product's last two
				// decimal digits are always zero. When scale is 0 or less, as for "0.5", the
				// product keeps its own scale and gives "50.0%".
				if (scale > 0)
				{
					copy = copy.setScale(scale);
				}
				value = copy + "%";
			}
			else
			{
				// A value with no fraction, such as "1", becomes "100%".
				value = new BigDecimal("100").multiply(new BigDecimal(value)) + "%";
			}

		}
		this.cfid_ie_QiRiNianHuaShouYiLv = value;
	}

	public void setCfid_fgi_JiJinGuanLiRenMingCheng(String segment)
	{
		String key = "cfid-fgi_JiJinGuanLiRenMingCheng";
		String value = tFactMap.get(keyAppendSegment(key, segment));
		this.cfid_fgi_JiJinGuanLiRenMingCheng = value;
	}

	public void setCfid_fgi_JiJinTuoGuanRenMingCheng(String segment)
	{
		String key = "cfid-fgi_JiJinTuoGuanRenMingCheng";
		String value = tFactMap.get(keyAppendSegment(key, segment));
		this.cfid_fgi_JiJinTuoGuanRenMingCheng = value;
	}

	public void setFund(Fund fund)
	{
		this.fund = fund;
	}

	public void settFactMap(Map<String, String> tFactMap)
	{
		this.tFactMap = tFactMap;
	}

	public void setSendDate(String sendDate)
	{
		this.sendDate = sendDate;
	}

	public void setLastXbrl(WrappedXbrl lastXbrl)
	{
		this.lastXbrl = lastXbrl;
	}

	public String getCfid_fgi_JiJinJiaoYiDaiMa()
	{
		return cfid_fgi_JiJinJiaoYiDaiMa;
	}

	public String getCfid_fgi_JiJinMingCheng()
	{
		return cfid_fgi_JiJinMingCheng;
	}

	public String getCfid_fgi_JiJinJianCheng()
	{
		return cfid_fgi_JiJinJianCheng;
	}

	public String getCfid_ie_GuZhiRiQi()
	{
		return cfid_ie_GuZhiRiQi;
	}

	public String getCfid_pt_QiMoJiJinZiChanJingZhi()
	{
		return cfid_pt_QiMoJiJinZiChanJingZhi;
	}

	public String getCfid_pt_QiMoJiJinFenEJingZhi()
	{
		return cfid_pt_QiMoJiJinFenEJingZhi;
	}

	public String getCfid_gcd_BenRiZhangDiefu()
	{
		return cfid_gcd_BenRiZhangDiefu;
	}

	public String getCfid_pt_JiJinFenELeiJiJingZhi()
	{
		return cfid_pt_JiJinFenELeiJiJingZhi;
	}

	public String getCfid_ie_MeiWanFenJingShouYi()
	{
		return cfid_ie_MeiWanFenJingShouYi;
	}

	public String getCfid_ie_MeiBaiWanFenJiJinYiShiXianShouYi()
	{
		return cfid_ie_MeiBaiWanFenJiJinYiShiXianShouYi;
	}

	public String getCfid_ie_MeiBaiFenJiJinYiShiXianShouYi()
	{
		return cfid_ie_MeiBaiFenJiJinYiShiXianShouYi;
	}

	public String getCfid_ie_JiJinDeFenECanKaoJingZhi()
	{
		return cfid_ie_JiJinDeFenECanKaoJingZhi;
	}

	public String getCfid_ie_JiJinDeFenELeiJiCanKaoJingZhi()
	{
		return cfid_ie_JiJinDeFenELeiJiCanKaoJingZhi;
	}

	public String getCfid_ie_QiRiNianHuaShouYiLv()
	{
		return cfid_ie_QiRiNianHuaShouYiLv;
	}

	public String getCfid_fgi_JiJinGuanLiRenMingCheng()
	{
		return cfid_fgi_JiJinGuanLiRenMingCheng;
	}

	public String getCfid_fgi_JiJinTuoGuanRenMingCheng()
	{
		return cfid_fgi_JiJinTuoGuanRenMingCheng;
	}

	public Fund getFund()
	{
		return fund;
	}

	public Map<String, String> gettFactMap()
	{
		return tFactMap;
	}

	public String getSendDate()
	{
		return sendDate;
	}

	public WrappedXbrl getLastXbrl()
	{
		return lastXbrl;
	}

	public int getFundType()
	{
		return fundType;
	}

	public void setFundType(int fundType)
	{
		this.fundType = fundType;
	}

}
