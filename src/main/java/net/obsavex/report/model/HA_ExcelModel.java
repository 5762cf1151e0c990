/*
 * Builds rows for an Excel sheet from a string map of field values and a Fund. push expands one
 * model into a single row, or into one row per FenJi when the fund has at least two, and each
 * row's setters read map keys with the FenJi class appended. The category from
 * FundUtil.getJiJinLeiBie decides which key a cell reads, and one cell also depends on the trade
 * code and on whether sendDate is a Friday. Getters show any blank cell as "-".
 */
package net.obsavex.report.model;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.FundCategory;
import net.obsavex.product.model.FundUtil;
import net.obsavex.product.model.fund.JingZhiGongGao;
import net.obsavex.x27.util.text.DateTimeUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 蜂会代发excel实体
 */
public class HA_ExcelModel {

    private String ha_JiJinJiaoYiDaiMa;
    private String ha_JiJinMingCheng;
    private String ha_GuZhiRiQi;
    private String ha_LiCaiHuoBiLei;//理财货币类字段
    private String ha_QiMoJiJinFenEJingZhi;
    private String ha_JiJinFenELeiJiJingZhi;
    private String ha_QiMoJiJinZiChanJingZhi;

    /**
     * Only setHa_JiJinFenELeiJiJingZhi sets this, and only for a huoBi fund; nothing sets it back
     * to false.
     */
    private boolean isPercentageShowJiJinFenELeiJiJingZhi = false; //是否显示百分号基金份额累计净值

    /**
     * Source of every looked-up cell value; keys are base field names, optionally followed by a
     * segment suffix.
     */
    Map<String, String> map = new HashMap<String, String>();

    private Fund fund;
    private String sendDate;

    /**
     * ha_LiCaiHuoBiLei becomes "1" when the fund's category is huoBi, otherwise "0"; a null fund
     * keeps "0". Cell values stay null until the setters run.
     */
    public HA_ExcelModel(Map<String, String> map, Fund fund, String sendDate) {
        this.sendDate = sendDate;
        this.map = map;
        this.fund = fund;
        this.ha_LiCaiHuoBiLei = "0";//默认不是理财货币类
        if (fund != null) {
            FundCategory fundCategory = FundUtil.getJiJinLeiBie(fund);
            if (FundCategory.huoBi.equals(fundCategory)) {
                ha_LiCaiHuoBiLei = "1";//是理财货币类
            }
        }
    }

    /**
     * Leaves fund and sendDate null, so push and the category-based setters need the
     * three-argument constructor instead.
     */
    public HA_ExcelModel(Map<String, String> map) {
        this.map = map;
    }

    public HA_ExcelModel() {
    }

    /**
     * Stores the given values without any map lookup; ha_QiMoJiJinZiChanJingZhi stays null and
     * reads back as "-".
     */
    public HA_ExcelModel(String ha_JiJinJiaoYiDaiMa, String ha_JiJinMingCheng, String ha_GuZhiRiQi, String ha_LiCaiHuoBiLei, String ha_QiMoJiJinFenEJingZhi, String ha_JiJinFenELeiJiJingZhi) {
        this.ha_JiJinJiaoYiDaiMa = ha_JiJinJiaoYiDaiMa;
        this.ha_JiJinMingCheng = ha_JiJinMingCheng;
        this.ha_GuZhiRiQi = ha_GuZhiRiQi;
        this.ha_LiCaiHuoBiLei = ha_LiCaiHuoBiLei;
        this.ha_QiMoJiJinFenEJingZhi = ha_QiMoJiJinFenEJingZhi;
        this.ha_JiJinFenELeiJiJingZhi = ha_JiJinFenELeiJiJingZhi;
    }

    /**
     * 将单一基金模型数据转换成多行情况的excel实体列表
     *
     * @param list 传递参数返回数据实体列表
     */
    public void push(List<HA_ExcelModel> list) {

        // Needs a non-null fund. A null or one-element FenJi list yields one row from unsuffixed
        // keys; with FenJi classes A and B, two rows are added, reading keys ending in A and in B.
        List<FenJi> fenJiList = fund.getFenJiList();
        if (fenJiList == null || fenJiList.size() < 2) {
            //不足两个分级时只生成一行，不带分级后缀
            pushThis(list, null);
        } else {
            for (FenJi fenJi : fenJiList) {
                pushThis(list, fenJi.getFundClass());
            }
        }

    }

    /**
     * Each row is a fresh model sharing this map, fund and sendDate. Name and valuation date get a
     * null segment, so every row of one fund shows the same unsuffixed values, while the other
     * cells use the segment.
     */
    private void pushThis(List<HA_ExcelModel> list, String segment) {

        HA_ExcelModel model = new HA_ExcelModel(map, fund, sendDate);
        model.setHa_JiJinJiaoYiDaiMa(segment);
        model.setHa_JiJinMingCheng(null);
        model.setHa_GuZhiRiQi(null);
        // Copies the flag the constructor already derived for the same fund.
        model.setHa_LiCaiHuoBiLei(this.ha_LiCaiHuoBiLei);
        model.setHa_QiMoJiJinFenEJingZhi(segment);
        model.setHa_JiJinFenELeiJiJingZhi(segment);
        model.setHa_QiMoJiJinZiChanJingZhi(segment);
        list.add(model);
    }


    public void setHa_JiJinJiaoYiDaiMa(String segment) {
        String key = "cfid-fgi_JiJinJiaoYiDaiMa";
        String value = map.get(keyAppendSegment(key, segment));
        this.ha_JiJinJiaoYiDaiMa = value;
    }

    public void setHa_JiJinMingCheng(String segment) {
        String key = "cfid-fgi_JiJinMingCheng";
        String value = map.get(keyAppendSegment(key, segment));
        this.ha_JiJinMingCheng = value;
    }

    public void setHa_GuZhiRiQi(String segment) {
        String key = "cfid-ie_GuZhiRiQi";
        String value = map.get(keyAppendSegment(key, segment));
        // A blank valuation date falls back to a second key with the same segment.
        if (StringUtils.isBlank(value)) {
            key = "cfid-ie_FengBiQiJieJiaRiJieShuRiQi";
            value = map.get(keyAppendSegment(key, segment));
        }
        this.ha_GuZhiRiQi = value;
    }


    public void setHa_QiMoJiJinFenEJingZhi(String segment) {

        String key = "";
        // Picks the key by category: one fixed key for feiHuoBi, qdii and fengBiShi; for huoBi and
        // duanQi the key depends on a code held by the fund's JingZhiGongGao; fenJi has its own
        // key.
        FundCategory category = FundUtil.getJiJinLeiBie(fund);
        //非货币  QDII  封闭式
        if (FundCategory.feiHuoBi.equals(category)
                || FundCategory.qdii.equals(category)
                || FundCategory.fengBiShi.equals(category)) {
            key = "cfid-pt_QiMoJiJinFenEJingZhi";

        }
        // 货币  短期
        else if (FundCategory.huoBi.equals(category)
                || FundCategory.duanQi.equals(category)
                ) {
            JingZhiGongGao jzgg = this.fund.getJingZhiGongGao();
            if (jzgg == null) {
                // An empty JingZhiGongGao stands in when the fund has none, so the code lookup
                // below still runs.
                jzgg = new JingZhiGongGao();
            }
            Integer segementInt = null;
            if (StringUtils.isNotBlank(segment)) {
                try {
                    // The segment must be numeric to pick a FenJi here; a non-numeric one prints
                    // its stack trace and null is passed on.
                    segementInt = Integer.parseInt(segment);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

            }
            String jijingyishixianshouyi = jzgg.getJingZhiYiShiXianShouYiByFenJi(segementInt);
            if (StringUtils.isBlank(jijingyishixianshouyi)) {
                // A blank code is treated as "2090-0002", which selects the MeiWanFenJingShouYi
                // key.
                jijingyishixianshouyi = "2090-0002";
            }
            if ("2090-0001".equals(jijingyishixianshouyi)) {
                key = "cfid-ie_MeiBaiFenJiJinYiShiXianShouYi";
            } else if ("2090-0002".equals(jijingyishixianshouyi)) {
                key = "cfid-ie_MeiWanFenJingShouYi";
            } else if ("2090-0003".equals(jijingyishixianshouyi)) {
                key = "cfid-ie_MeiBaiWanFenJiJinYiShiXianShouYi";
            }

        } else if (FundCategory.fenJi.equals(category)) {
            key = "cfid-ie_JiJinDeFenECanKaoJingZhi";
        }

        // If no branch set a key, it is still empty and the lookup uses the segment alone.
        String value = map.get(keyAppendSegment(key, segment));
        this.ha_QiMoJiJinFenEJingZhi = value;
    }

    public void setHa_JiJinFenELeiJiJingZhi(String segment) {
        String key = "cfid-pt_JiJinFenELeiJiJingZhi";
        String value;
        FundCategory category = FundUtil.getJiJinLeiBie(fund);
        value = "";
        // Only huoBi funds get a value, read from the QiRiNianHuaShouYiLv key; every other
        // category stores "" and so shows "-".
        if (FundCategory.huoBi.equals(category)) {
            isPercentageShowJiJinFenELeiJiJingZhi = true;
            key = "cfid-ie_QiRiNianHuaShouYiLv";

            value = map.get(keyAppendSegment(key, segment));
        }

        this.ha_JiJinFenELeiJiJingZhi = value;
    }

    public void setHa_QiMoJiJinZiChanJingZhi(String segment) {
        Set<String> set = new HashSet<String>();
        set.add("500009");
        set.add("000227");

        String value = "";
        String key = "cfid-ie_DongTaiZiChanBaoZhangXian";

        // Filled only for the two trade codes in the set and only when sendDate is a Friday;
        // otherwise "" is stored, which shows as "-".
        if (set.contains(fund.getTradeCode()) && isFriday(sendDate)) {
            value = map.get(keyAppendSegment(key, segment));
        }

        this.ha_QiMoJiJinZiChanJingZhi = value;
    }


    public void setHa_LiCaiHuoBiLei(String ha_LiCaiHuoBiLei) {
        this.ha_LiCaiHuoBiLei = ha_LiCaiHuoBiLei;
    }


    /**
     * Null, empty or whitespace-only values become "-", so each getter returns a printable cell.
     */
    private String get(String value) {
        return StringUtils.isNotBlank(value) ? value : "-";
    }

    public String getHa_JiJinJiaoYiDaiMa() {
        return get(ha_JiJinJiaoYiDaiMa);
    }

    public String getHa_JiJinMingCheng() {
        return get(ha_JiJinMingCheng);
    }

    public String getHa_GuZhiRiQi() {
        return get(ha_GuZhiRiQi);
    }

    public String getHa_LiCaiHuoBiLei() {
        //取值时判断数据是否为空，如果为空默认为“-”
        return get(ha_LiCaiHuoBiLei);
    }

    public String getHa_QiMoJiJinFenEJingZhi() {
        return get(ha_QiMoJiJinFenEJingZhi);
    }

    public String getHa_JiJinFenELeiJiJingZhi() {
        return get(ha_JiJinFenELeiJiJingZhi);
    }

    public String getHa_QiMoJiJinZiChanJingZhi() {
        return get(ha_QiMoJiJinZiChanJingZhi);
    }

    /**
     * Appends a non-blank segment with no separator, e.g. "cfid-ie_GuZhiRiQi" with segment "2"
     * becomes "cfid-ie_GuZhiRiQi2"; a null or blank segment leaves the key unchanged.
     */
    private String keyAppendSegment(String key, String segment) {
        StringBuilder sb = new StringBuilder(key);
        if (StringUtils.isNotBlank(segment))
            sb.append(segment);
        return sb.toString();
    }

    /**
     * 传递的时间是否是周五
     *
     * @param sendDate 传递的日期
     */
    private boolean isFriday(String sendDate) {
        boolean boo = false;

        // A blank date gives false, and so does one that fails to parse, after its stack trace is
        // printed.
        if (StringUtils.isBlank(sendDate)) {
            return false;
        }

        try {
            Calendar calendar = DateTimeUtils.strDate2Calendar(sendDate);
            //true : 是周五；false : 不是周五
            boo = (Calendar.FRIDAY == calendar.get(Calendar.DAY_OF_WEEK));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return boo;
    }

    public boolean isPercentageShowJiJinFenELeiJiJingZhi() {
        return isPercentageShowJiJinFenELeiJiJingZhi;
    }

    public static void main(String[] args) {
        Calendar calendar = DateTimeUtils.strDate2Calendar("2015-03-13");
        System.out.println(calendar.get(Calendar.DAY_OF_WEEK));
        System.out.println(Calendar.MONDAY);
    }

}
