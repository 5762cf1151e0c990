/*
 * Validates a daily-update XBRL filing and returns one Result per check phase. check() first calls
 * init(), which reads the instance, its taxonomy set and the classifier facts (fund category, time
 * attribute, graded flag, frequency, valuation date, closed-period start) into fields. It then
 * runs four phases in a fixed order: completeness, the non-graded segment check, one business rule
 * picked from the classifier combination, and value legality. Each phase writes its messages into
 * the shared resultList field and hands them to getResult, which fails the phase when any message
 * contains the character 不. Rule methods describe each element with an int flag array in which 1
 * means required, 0 means must be blank, and any other value means unchecked.
 */
package net.obsavex.report.validate.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.product.model.FenJi;
import net.obsavex.product.model.FenJiEnum;
import net.obsavex.product.model.FundUtil;
import net.obsavex.report.model.Report;
import net.obsavex.report.validate.model.DayInstanceGuiZhe2;
import net.obsavex.report.validate.model.DayInstanceGuiZhe3_;
import net.obsavex.report.validate.model.DayInstanceIntegrality;
import net.obsavex.report.validate.model.Result;
import net.obsavex.util.NumericUtil;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.impl.TcontextImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;

import org.apache.commons.lang.StringUtils;

import system.qizx.api.QName;
import system.qizx.xdm.IQName;

/**
 * <b>功能： 日更新申报文件校验器</b>
 */
public class DayValidateProcessor {

    /**
     * Set by init() from the processor's wrapped instance. Every fact lookup reads from it, so no
     * lookup may run before check() has called init().
     */
    protected XbrlInstance xbrlInstance = null;

    /**
     * Owner DTS of the instance. It is used only to turn an enum's prefix into a namespace URI
     * when building fact names.
     */
    protected TaxonomySet taxonomySet = null;

    /**
     * Supplies the product that gives the class list, and that checkElementByArray and
     * checkSegment read for the graded status and class count.
     */
    private Report report = null;
    /**
     * Used only to turn a class code into the name shown in trading-code labels and used as the
     * segment for that lookup.
     */
    private Dictionary dictionary;

    /**
     * Source of the instance, of the context period processor used by checkSegment, and of the
     * template-based fact lookup.
     */
    private InstanceReadProcessor instanceReadProcessor;

    /**
     * Message list for the phase currently running. init() and each later phase replace it with a
     * fresh list, so a Result keeps the list it was given while the next phase fills a new one.
     */
    private List<String> resultList = null;

    /**
     * Classifier values read once by init(). checkOperation, checkElementByArray and
     * checkDataLegality compare them against fixed strings; a missing fact leaves the field null,
     * which matches none of those strings.
     */
    private String jiJinLeiBie;
    private String shiJianShuXing;
    private String shiFouFenJi;
    private String pinDuShuXing;
    private String guZhiRiQi;
    private String fengBiQiJieJiaRiStart;
 
    /**
     * Product classes. The list starts empty so that size() and the per-class loops see zero
     * classes rather than null, and init() swaps in the product's own list when one exists.
     */
    private List<FenJi> fenJiList = new ArrayList<FenJi>();

    /**
     * Only stores its arguments; nothing is read from the instance until check() runs init().
     */
    public DayValidateProcessor(InstanceReadProcessor instanceReadProcessor,
            Report report,Dictionary dictionary) {
        this.instanceReadProcessor = instanceReadProcessor;
        this.report = report;

        this.dictionary=dictionary;
    }

    /**
     * Must run before any lookup. It creates the first message list, which validateIntegrality
     * fills, and caches the instance, taxonomy set and classifier values that rule selection
     * reads. Each classifier is the first fact of its name, so when a name is duplicated the first
     * fact wins.
     */
    private void init() {
        resultList = new ArrayList<String>();
        xbrlInstance = instanceReadProcessor.getWrapXbrlInstance().getXbrlInstance();
        taxonomySet = instanceReadProcessor.getWrapXbrlInstance().getXbrlInstance().getOwnerDTS();

        jiJinLeiBie = getFactListByEnumElement1(DayInstanceIntegrality.jiJinLeiBie);
        
        shiJianShuXing = getFactListByEnumElement1(DayInstanceIntegrality.shiJianShuXing);
        shiFouFenJi = getFactListByEnumElement1(DayInstanceIntegrality.shiFouFenJi);
        pinDuShuXing = getFactListByEnumElement1(DayInstanceIntegrality.pinDuShuXing);
        guZhiRiQi = getFactListByEnumElement3(DayInstanceGuiZhe3_.guZhiRi);
        fengBiQiJieJiaRiStart = getFactListByEnumElement3(DayInstanceGuiZhe3_.fengBiQiJieJiaRiStart);
        // Each link is tested so that a report without a product or class list keeps the empty
        // default.
        if (report != null && report.getProduct() != null && report.getProduct().getFenJiList() != null) {
            fenJiList = report.getProduct().getFenJiList();
        }
    }

    public DayValidateProcessor(Report report, InstanceReadProcessor processor, String jiJinLeiBie,
            String shiJianShuXing, String shiFouFenJi, String pinDuShuXing, String guZhiRiQi,
            String fengBiQiJieJiaRiStart) {

    }

    /**
     * Maps 1 to 26 to Chinese numeral words, which label positions in per-level messages. The map
     * is rebuilt on every call, and any other number returns null, which string concatenation
     * prints as the text null.
     */
    private String get(int num) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, "一");
        map.put(2, "二");
        map.put(3, "三");
        map.put(4, "四");
        map.put(5, "五");
        map.put(6, "六");
        map.put(7, "七");
        map.put(8, "八");
        map.put(9, "九");
        map.put(10, "十");
        map.put(11, "十一");
        map.put(12, "十二");
        map.put(13, "十三");
        map.put(14, "十四");
        map.put(15, "十五");
        map.put(16, "十六");
        map.put(17, "十七");
        map.put(18, "十八");
        map.put(19, "十九");
        map.put(20, "二十");
        map.put(21, "二十一");
        map.put(22, "二十二");
        map.put(23, "二十三");
        map.put(24, "二十四");
        map.put(25, "二十五");
        map.put(26, "二十六");
        return map.get(num);
    }

    /**
     * 获取枚举类型元素 和 文本类型的元素
     */
    private String getFactListByEnumElement1(DayInstanceIntegrality dayInstanceIntegrality) {
        // Builds the qualified name from the namespace of the enum's prefix and its local name,
        // then returns the text of the first fact with that name whatever its context. It returns
        // null when no such fact exists, and the blank checks treat null and blank alike.
        String namespaceURI = taxonomySet.getNamespaceOfPrefix(dayInstanceIntegrality.getPrefix());
        IQName name = IQName.get(namespaceURI, dayInstanceIntegrality.getName());
        Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);

        List<Fact> list = factListMap.get(name);
        if (list != null && list.size() > 0) {
            return list.get(0).getInnerText();
        }
        return null;
    }
   
    /**
     * Returns every fact of the element, segmented or not, or null when none exist; callers test
     * for null and empty before looping.
     */
    private List<Fact> getFactListByEnumElement2(DayInstanceGuiZhe2 dayInstanceGuiZhe2) {
        String namespaceURI = taxonomySet.getNamespaceOfPrefix(dayInstanceGuiZhe2.getPrefix());
        IQName name = IQName.get(namespaceURI, dayInstanceGuiZhe2.getName());
        Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);
        List<Fact> list = factListMap.get(name);

        return list;
    }

    /**
     * 获取枚举类型元素 和 文本类型的元素
     */
    private String getFactListByEnumElement3(DayInstanceGuiZhe3_ dayInstanceGuiZhe3_) {
        // Same lookup as getFactListByEnumElement1 but for the rule-element enum: the first fact's
        // text in any context, or null.
        String namespaceURI = taxonomySet.getNamespaceOfPrefix(dayInstanceGuiZhe3_.getPrefix());
        IQName name = IQName.get(namespaceURI, dayInstanceGuiZhe3_.getName());
        Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);
        List<Fact> list = factListMap.get(name);
        if (list != null && list.size() > 0) {
            return list.get(0).getInnerText();
        }
        return null;
    }
    
    /**
     * Skips facts whose context carries a segment and returns the text of the first unsegmented
     * fact, so a per-class value cannot stand in for the fund-level total. It returns null when
     * only segmented facts exist or there are none.
     */
    private String getFactListByEnumElement3NonSegment(DayInstanceGuiZhe3_ dayInstanceGuiZhe3_) {
        String namespaceURI = taxonomySet.getNamespaceOfPrefix(dayInstanceGuiZhe3_.getPrefix());
        IQName name = IQName.get(namespaceURI, dayInstanceGuiZhe3_.getName());
        Map<QName, List<Fact>> factListMap = xbrlInstance.getFacts(true);
        List<Fact> list = factListMap.get(name);
        if (list != null && list.size() > 0) {
            for(int i=0;i<list.size();i++){
                Fact fact=list.get(i);
               if(fact.getContext().getSegment()==null){
                   return  fact.getInnerText();
               }
            }
        }
        return null;
    }

    /**
     * 校验是否有值，有值则不通过
     */
    private void checkStringForNotBlank(String source, String hint, List<String> list) {

        // Whitespace-only text counts as blank here and passes. The failure message contains 不,
        // which is what getResult looks for.
        if (StringUtils.isNotBlank(source)) {
            list.add(hint + "不能有值");

        } else {
            list.add(hint + "校验通过");
        }
    }

    /**
     * 校验是否为空，为空则不通过
     */
    private void checkStringForBlank(String source, String hint, List<String> list) {

        // Null, empty and whitespace-only text all fail. For example, a fact whose text is two
        // spaces yields the hint followed by 不能为空.
        if (StringUtils.isBlank(source)) {
            list.add(hint + "不能为空");

        } else {
            list.add(hint + "校验通过");
        }
    }

    /**
     * 获取校验结果，任一提示含“不”即视为不通过
     */
    private void getResult(List<String> messages, int num, List<Result> list) {
        // Pass or fail is decided only from message text: any message containing the character 不
        // fails the phase, so hints passed to the check helpers must not contain it. For example,
        // [估值日期校验通过, 基金份额净值不能为空] gives passVerify 0.
        boolean flag = true;
        for (String s : messages) {
            int temp = s.indexOf("不");
            if (temp != -1) {
                flag = false;
                break;
            }
        }

        Result result = new Result();
        result.setFunctionDescription(messages);
        result.setTitle(getResultPrefix(num));
        if (flag) {
            result.setPassVerify("1");
            // Type is 4 on both branches; only passVerify differs.
            result.setType(4);
        } else {
            result.setType(4);
            result.setPassVerify("0");
        }

        list.add(result);
    }

    /**
     * 校验规则处理器
     */
    public List<Result> check() {

        // init() has to come first because every phase below reads the fields it sets. Phases 2
        // and 3 may add no Result at all: checkNonGrade reports only when the graded flag is 否,
        // and checkOperation reports only when a rule matches.
        init(); // 初始化数据
        List<Result> resultSet = new ArrayList<Result>();
        validateIntegrality(instanceReadProcessor, resultSet);
        checkNonGrade(resultSet);
        checkOperation(resultSet);
        checkDataLegality(resultSet);
        return resultSet;
    }

    /**
     * Branches are tested in order and only the first match runs, so overlapping conditions
     * resolve by position. For example, 封闭式 with 否 and 封闭期 reaches rule five before rule eight
     * even when the frequency is 最后一日, and 开放式非货币 with 否 and 封闭期 always takes rule three. When
     * nothing matches, for instance with a null classifier, no rule result is added.
     */
    private void checkOperation(List<Result> list) {
        // 按基金类别、是否分级、时间属性和频度属性选择一条业务规则校验
        if (("封闭式".equals(jiJinLeiBie) && "每周".equals(pinDuShuXing) && "交易日"
                .equals(shiJianShuXing))
                || ("开放式非货币".equals(jiJinLeiBie) && "否".equals(shiFouFenJi) && "封闭期"
                        .equals(shiJianShuXing))) {
            checkRuleThree(list);
        } else if ("开放式非货币".equals(jiJinLeiBie) && "是".equals(shiFouFenJi)
                && "封闭期".equals(shiJianShuXing)) {
            checkRuleFour(list);
        } else if ("封闭式".equals(jiJinLeiBie) && "否".equals(shiFouFenJi)
                && ("封闭期".equals(shiJianShuXing) || "上市前".equals(shiJianShuXing))) {
            checkRuleFive(list);
        } else if ("开放式非货币".equals(jiJinLeiBie) && "否".equals(shiFouFenJi)
                && "交易日".equals(shiJianShuXing) && "每日".equals(pinDuShuXing)) {
            checkRuleSix(list);
        } else if ("开放式非货币".equals(jiJinLeiBie) && "是".equals(shiFouFenJi)
                && "交易日".equals(shiJianShuXing) && "每日".equals(pinDuShuXing)) {
            checkRuleSeven(list);
        } else if (("开放式非货币".equals(jiJinLeiBie) && "否".equals(shiFouFenJi) && "最后一日"
                .equals(pinDuShuXing))
                || ("封闭式".equals(jiJinLeiBie) && "最后一日".equals(pinDuShuXing))) {
            checkRuleEight(list);
        } else if ("开放式非货币".equals(jiJinLeiBie) && "是".equals(shiFouFenJi)
                && "最后一日".equals(pinDuShuXing)) {
            checkRuleNine(list);
        } else if (("开放式货币".equals(jiJinLeiBie) || "短期理财债券".equals(jiJinLeiBie))
                && "否".equals(shiFouFenJi) && "交易日".equals(shiJianShuXing)
                && "每日".equals(pinDuShuXing)) {
            checkRuleTen(list);
        } else if (("开放式货币".equals(jiJinLeiBie) || "短期理财债券".equals(jiJinLeiBie))
                && "是".equals(shiFouFenJi) && "交易日".equals(shiJianShuXing)
                && "每日".equals(pinDuShuXing)) {
            checkRuleEleven(list);
        } else if ((("开放式货币".equals(jiJinLeiBie)
                || "短期理财债券".equals(jiJinLeiBie)) && "否".equals(shiFouFenJi) && "交易日"
                .equals(shiJianShuXing) && "最后一日".equals(pinDuShuXing))
                || ("开放式货币".equals(jiJinLeiBie)
                        || "短期理财债券".equals(jiJinLeiBie))
                && "否".equals(shiFouFenJi) && "节假日".equals(shiJianShuXing)
                && "最后一日".equals(pinDuShuXing)
                && StringUtils.isBlank(fengBiQiJieJiaRiStart)) {

            // Because && binds tighter than ||, the condition reads as trading day with 最后一日, OR
            // holiday with 最后一日 and a blank closed-period start date. Rule fourteen takes the
            // holiday case when that start date has a value.
            checkRuleTwelve(list);
        } else if ((("开放式货币".equals(jiJinLeiBie)
                || "短期理财债券".equals(jiJinLeiBie)) && "是".equals(shiFouFenJi) && "交易日"
                .equals(shiJianShuXing) && "最后一日".equals(pinDuShuXing))
                || ("开放式货币".equals(jiJinLeiBie)
                        || "短期理财债券".equals(jiJinLeiBie))
                && "是".equals(shiFouFenJi) && "节假日".equals(shiJianShuXing)
                && "最后一日".equals(pinDuShuXing) && StringUtils.isBlank(fengBiQiJieJiaRiStart)) {
            checkRuleThirteen(list);

        } else if (("开放式货币".equals(jiJinLeiBie)
                || "短期理财债券".equals(jiJinLeiBie))
                && "否".equals(shiFouFenJi) && "节假日".equals(shiJianShuXing)
                && "最后一日".equals(pinDuShuXing)
                && StringUtils.isNotBlank(fengBiQiJieJiaRiStart)) {

            // Same classifier set as rule twelve's holiday branch, but with a closed-period start
            // date present.
            checkRuleFourteen(list);
        } else if (("开放式货币".equals(jiJinLeiBie)
                || "短期理财债券".equals(jiJinLeiBie))
                && "是".equals(shiFouFenJi) && "节假日".equals(shiJianShuXing)
                && "最后一日".equals(pinDuShuXing) && StringUtils.isNotBlank(fengBiQiJieJiaRiStart)) {
            checkRuleFifteen(list);
        } else if (("开放式货币".equals(jiJinLeiBie)
                || "短期理财债券".equals(jiJinLeiBie)) && "否".equals(shiFouFenJi)
                && "封闭期".equals(shiJianShuXing) && ("每周".equals(pinDuShuXing)
                        || "最后一日".equals(pinDuShuXing))) {
            checkRuleSixteen(list);
        } else if (("开放式货币".equals(jiJinLeiBie)
                || "短期理财债券".equals(jiJinLeiBie)) && "是".equals(shiFouFenJi)
                && "封闭期".equals(shiJianShuXing) && ("每周".equals(pinDuShuXing)
                        || "最后一日".equals(pinDuShuXing))) {
            checkRuleSeventeen(list);
        } else if (("分级基金".equals(jiJinLeiBie) && "是".equals(shiFouFenJi))
                && ("封闭期".equals(shiJianShuXing) || "上市前".equals(shiJianShuXing))
                || ("分级基金".equals(jiJinLeiBie) && "是".equals(shiFouFenJi)
                        && "最后一日".equals(pinDuShuXing))) {
            // Matches 分级基金 with 是 in a closed or pre-listing period, or at 最后一日 with any time
            // attribute.
            checkRuleEighteen(list);
        } else if (("分级基金".equals(jiJinLeiBie) && "是".equals(shiFouFenJi)
                && "交易日".equals(shiJianShuXing) && "每日".equals(pinDuShuXing))) {
            checkRuleNineteen(list);
        } else if (("封闭式".equals(jiJinLeiBie) && "否".equals(shiFouFenJi)
                && "交易日".equals(shiJianShuXing) && "每日".equals(pinDuShuXing))) {
            checkRuleTwenty(list);
        } else if (("开放式货币".equals(jiJinLeiBie) && "否".equals(shiFouFenJi)
                && "封闭期".equals(shiJianShuXing) && "每日".equals(pinDuShuXing))) {
            // Applies to 开放式货币 only, not 短期理财债券, in a closed period with daily frequency.
            checkRuleTwentyone(list);
        } else if (("开放式货币".equals(jiJinLeiBie) && "是".equals(shiFouFenJi)
                && "封闭期".equals(shiJianShuXing) && "每日".equals(pinDuShuXing))) {
            checkRuleTwentytwo(list);
        }
    }
    
    /**
     * Titles for the four phases, which are also reused as message prefixes: 4 for per-class and
     * legality messages, 2 for per-level reference values. Any other number gives an empty string.
     */
    private String getResultPrefix(int i) {
        String result = "业务规则";
        switch (i) {
        case 1:
            return result + "完整性校验" + " ";
        case 2:
            return result + "是否分级校验" + " ";

        case 3:
            return result + "其他规则校验" + " ";

        case 4:
            return result + "数据合法性校验" + " ";
        default:
            return "";
        }

    }

    /**
     * 基础信息规则的完整性校验，各元素均不能为空（1）
     */
    private void validateIntegrality(InstanceReadProcessor instanceReadProcessor, List<Result> list) {

        // Every enum constant must have a non-blank first fact. The messages go into the list that
        // init() created, so this phase relies on init() having run.
        for (DayInstanceIntegrality dayInstanceIntegrality : DayInstanceIntegrality.values()) {
            String value = getFactListByEnumElement1(dayInstanceIntegrality);
            checkStringForBlank(value, dayInstanceIntegrality.getDesc(), resultList);
        }
        getResult(resultList, 1, list);
    }

    /**
     * 当“是否分级”为“否”时，带分级segment的元素不能有值（2）
     */
    private void checkNonGrade(List<Result> list) {
        // A fresh list is created even when the graded flag is not 否. In that case no Result is
        // added, and this list sits unused until the next phase replaces it.
        resultList = new ArrayList<String>();
        String value = getFactListByEnumElement1(DayInstanceIntegrality.shiFouFenJi);
        if (StringUtils.isNotBlank(value) && "否".equals(value)) {
            for (DayInstanceGuiZhe2 dayInstanceGuiZhe2 : DayInstanceGuiZhe2.values()) {
                List<Fact> valueList = getFactListByEnumElement2(dayInstanceGuiZhe2);
                if (valueList == null || valueList.size() == 0) {
                    continue;
                }
                // 查看fact的值
                for (int j = 0; j < valueList.size(); j++) {
                    // 只校验context里面带segment的fact
                    Fact fact = valueList.get(j);
                    // Unsegmented facts are the fund-level values and stay allowed; only per-class
                    // (segmented) facts must be blank. The hint names the class by the segment's
                    // own text.
                    if (fact.getContext().getSegment() == null) {
                        continue;
                    }
                    String val = fact.getInnerText();
                    // Null text adds nothing, while any non-null text is checked, so empty text
                    // passes.
                    if (val != null) {
                        checkStringForNotBlank(val, "下属各类" + dayInstanceGuiZhe2.getDesc() + "第" + fact.getContext().getSegment().getInnerText() + "类", resultList);
                    }
                }
            }
            getResult(resultList, 2, list);
        }
    }

    // 业务规则3 封闭式-每周-交易日、开放式非货币-非分级-封闭期
    private void checkRuleThree(List<Result> list) {
        resultList = new ArrayList<String>();
        // Flag positions for non-graded rules: 0 fund net asset value (unsegmented), 1 unit net
        // value, 2 cumulative net value, 3 realized income per 10,000 units, 4 seven-day
        // annualised yield, 5 and 6 the two reference net values, 7 and 8 the closed-period start
        // and end dates, 9 valuation date.
        int[] flags = { 1, 1, 0, 0, 0, 0, 0, 0, 0, 1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则4 开放式非货币-分级-封闭期
    private void checkRuleFour(List<Result> list) {
        resultList = new ArrayList<String>();
        // The graded layout adds 9 class short names, 10 class trading codes, 11 class net asset
        // values, 12 class unit net value (or per-10,000 income when the boolean is false), 13
        // class cumulative net value only when there are 15 entries, and the last entry for the
        // valuation date. With 14 entries, index 13 is the valuation-date flag and also triggers
        // the per-class cumulative range check in checkNumLegalityByGrade.
        int[] flags = { 1, -1, 0, 0, 0, 0, 0, 0, 0, 1, 1, -1, 1, 1 };
        checkElementByArrayWithGrade(resultList, flags, true);
        getResult(resultList, 3, list);
    }

    // 业务规则5 封闭式-非分级-封闭期/上市前
    private void checkRuleFive(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = { -1, 1, -1, 0, 0, 0, 0, 0, 0, 1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则6 开放式非货币-非分级-交易日-每日
    private void checkRuleSix(List<Result> list) {
        resultList = new ArrayList<String>();

        // Trace: net asset value must be blank, unit and cumulative net values are required, items
        // 3 to 8 must be blank, and the valuation date is required. checkNumLegality then
        // range-checks indices 1 and 2 because both are 1.
        int[] flags = { 0, 1, 1, 0, 0, 0, 0, 0, 0, 1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则7 开放式非货币-分级-交易日-每日
    private void checkRuleSeven(List<Result> list) {
        resultList = new ArrayList<String>();
        // Fifteen entries, so index 13 (1) requires per-class cumulative net values and index 14
        // (1) requires the valuation date. Index 11 is 0, so per-class net asset values must be
        // blank.
        int[] flags = { 0, -1, -1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 1, 1, 1 };
        checkElementByArrayWithGrade(resultList, flags, true);
        getResult(resultList, 3, list);
    }

    // 业务规则8 开放式非货币-非分级-最后一日、封闭式-最后一日
    private void checkRuleEight(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = new int[] { 1, 1, 1, 0, 0, 0, 0, 0, 0, 1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则9 开放式非货币-分级-最后一日
    private void checkRuleNine(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = { 1, -1, -1, 0, 0, 0, 0, 0, 0, 1, 1, -1, 1, -1, 1 };
        checkElementByArrayWithGrade(resultList, flags, true);
        getResult(resultList, 3, list);
    }

    // 业务规则10 开放式货币/短期理财债券-非分级-交易日-每日
    private void checkRuleTen(List<Result> list) {
        resultList = new ArrayList<String>();
        // Unit and cumulative net values are unchecked here. Since flags[1] and flags[2] are not
        // 1, no range check runs either.
        int[] flags = new int[] { 0, -1, -1, -1, -1, 0, 0, 0, 0, 1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则11 开放式货币/短期理财债券-分级-交易日-每日
    private void checkRuleEleven(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = new int[] { 0, -1, -1, -1, -1, 0, 0, 0, 0, 1, 1, 0, -1, -1, 1 };
        // false selects per-10,000 income for index 12, which is -1 and so unchecked. Indices 0
        // and 11 have no effect because both checkElementByArray and checkElementByArrayWithGrade
        // skip the net asset values for this classifier combination.
        checkElementByArrayWithGrade(resultList, flags, false);
        getResult(resultList, 3, list);
    }

    // 业务规则12 开放式货币/短期理财债券-非分级-交易日-最后一日、节假日-最后一日(无封闭期/节假日开始日期)
    private void checkRuleTwelve(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = new int[] { 1, -1, -1, -1, -1, 0, 0, 0, 0, 1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则13 开放式货币/短期理财债券-分级-交易日-最后一日、节假日-最后一日(无封闭期/节假日开始日期)
    private void checkRuleThirteen(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = new int[] { 1, -1, -1, -1, -1, 0, 0, 0, 0, 1, 1, 1, -1, -1, 1 };
        checkElementByArrayWithGrade(resultList, flags, false);
        getResult(resultList, 3, list);
    }

    // 业务规则14 开放式货币/短期理财债券-非分级-节假日-最后一日(有封闭期/节假日开始日期)
    private void checkRuleFourteen(List<Result> list) {
        resultList = new ArrayList<String>();
        // Indices 7 and 8 are 1, so both closed-period dates are required, while the valuation
        // date at index 9 is -1 and unchecked.
        int[] flags = new int[] { 0, -1, -1, -1, -1, 0, 0, 1, 1, -1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则15 开放式货币/短期理财债券-分级-节假日-最后一日(有封闭期/节假日开始日期)
    private void checkRuleFifteen(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = new int[] { 0, -1, -1, -1, -1, 0, 0, 1, 1, 1, 1, 0, -1, -1, -1 };
        checkElementByArrayWithGrade(resultList, flags, false);
        getResult(resultList, 3, list);
    }

    // 业务规则16 开放式货币/短期理财债券-非分级-封闭期-每周/最后一日
    private void checkRuleSixteen(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = new int[] { 1, -1, -1, -1, -1, 0, 0, 1, 1, -1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则17 开放式货币/短期理财债券-分级-封闭期-每周/最后一日
    private void checkRuleSeventeen(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = new int[] { 1, -1, -1, -1, -1, 0, 0, 1, 1, 1, 1, 1, -1, -1, -1 };
        checkElementByArrayWithGrade(resultList, flags, false);
        getResult(resultList, 3, list);
    }

    // 业务规则18 分级基金-分级-封闭期/上市前、分级基金-分级-最后一日
    private void checkRuleEighteen(List<Result> list) {
        resultList = new ArrayList<String>();
        // Only eight entries. checkElementByArrayForInnovateClose checks the last one (valuation
        // date, 1 means required) and then returns because the array is shorter than 12, so the
        // first seven entries are never read.
        int[] flags = new int[] { -1, -1, -1, 0, 0, 0, 0, 1 };
        checkElementByArrayForInnovateClose(resultList, flags);
        getResult(resultList, 3, list);

    }

    // 业务规则19 分级基金-分级-交易日-每日
    private void checkRuleNineteen(List<Result> list) {
        resultList = new ArrayList<String>();
        // Differs from rule eighteen only in entry 0, which the length check stops before reading.
        int[] flags = new int[] { 0, -1, -1, 0, 0, 0, 0, 1 };
        checkElementByArrayForInnovateClose(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则20 封闭式-非分级-交易日-每日
    private void checkRuleTwenty(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = new int[] { -1, 1, 1, 0, 0, 0, 0, 0, 0, 1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则21 开放式货币-非分级-封闭期-每日
    private void checkRuleTwentyone(List<Result> list) {
        resultList = new ArrayList<String>();
        // Items 5 and 6 must be blank and the valuation date is required; everything else is
        // unchecked.
        int[] flags = new int[] { -1, -1, -1, -1, -1, 0, 0, -1, -1, 1 };
        checkElementByArrayWithoutGrade(resultList, flags);
        getResult(resultList, 3, list);
    }

    // 业务规则22 开放式货币-分级-封闭期-每日
    private void checkRuleTwentytwo(List<Result> list) {
        resultList = new ArrayList<String>();
        int[] flags = new int[] { -1, -1, -1, -1, -1, 0, 0, -1, -1, 1, 1, -1, -1, -1, 1 };
        checkElementByArrayWithGrade(resultList, flags, false);
        getResult(resultList, 3, list);
    }

    /**
     * 分级基金类别（业务规则18、19）的元素校验，flags最后一位对应估值日期
     */
    private void checkElementByArrayForInnovateClose(List<String> list, int[] flags) {
        if (flags == null && flags.length == 0) {
            return;
        }
        // 估值日期
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.guZhiRi), "估值日期", list, flags[flags.length - 1]);
        // Arrays shorter than 12 stop after the valuation date. Longer ones use the non-graded
        // positions 0 to 4, 7 and 8 before the range checks.
        if (flags.length < 12) {
            return;
        }
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.qiMoJiJinZiChanJingZhi), "基金资产净值", list, flags[0]);
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.qiMoJiJinFenEJingZhi), "基金份额净值", list, flags[1]);
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.jiJinFenELeiJiJingZhi), "基金份额累计净值", list, flags[2]);
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.meiWanFenJingShouYi), "每万份基金已实现收益", list, flags[3]);
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.qiRiNianHuaShouYiLv), "7日年化收益率", list, flags[4]);
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.fengBiQiJieJiaRiStart), "封闭期/节假日开始日期", list, flags[7]);
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.fengBiQiJieJiaRiEnd), "封闭期/节假日结束日期", list, flags[8]);

        checkNumLegality(list, flags);
    }

    /**
     * 非分级业务规则的元素校验，flags[9]对应估值日期
     */
    private void checkElementByArrayWithoutGrade(List<String> list, int[] flags) {
        // An array with fewer than 10 entries means nothing is checked, which keeps flags[9] in
        // range.
        if (flags == null || flags.length < 10) {
            return;
        }
        checkElementByArray(list, flags);
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.guZhiRi), "估值日期", list, flags[9]);
        // Range-checks only the positions at indices 1 and 2 that are flagged 1.
        checkNumLegality(list, flags);
    }

    private void checkElementByArrayWithGrade(List<String> list, int[] flags, boolean checkFenEJingZhi) {
        // An array with fewer than 14 entries checks nothing; 14 entries cover indices 0 to 13.
        if (flags == null || flags.length < 14) {
            return;
        }
        // The class list is fenJiList, which init() keeps non-null. The loops below run once per
        // class listed there.
        int fenJiSize = fenJiList.size();

        // Fund-level items 0 to 8 are checked first, then the per-class items, and each class
        // message carries the 数据合法性校验 prefix.
        checkElementByArray(list, flags);

        // 基金简称
        List<Fact> jjjc = getFactListByEnumElement2(DayInstanceGuiZhe2.jiJinJianCheng);
        checkSegments(jjjc, fenJiList, "下属各类基金的基金简称", flags[9], list);

        // 交易代码
        List<Fact> jjjydm = getFactListByEnumElement2(DayInstanceGuiZhe2.jiJinJiaoYiDaiMa);
        checkSegments(jjjydm, fenJiList, "下属各类基金的交易代码", flags[10], list);
        // 开放式货币/短期理财债券-分级-交易日-每日时不校验下属两级基金的资产净值
        if (!(("开放式货币".equals(jiJinLeiBie) || "短期理财债券".equals(jiJinLeiBie)) && "是".equals(shiFouFenJi)
                && "交易日".equals(shiJianShuXing) && "每日".equals(pinDuShuXing))) {
            // Skipped for currency or short-term bond funds that are graded, on a trading day,
            // with daily frequency, so flags[11] has no effect under rule eleven.
            List<Fact> qmjjzcjzList = getFactListByEnumElement2(DayInstanceGuiZhe2.qiMoJiJinZiChanJingZhi);
            checkSegments(qmjjzcjzList, fenJiList, "报告期末下属两级基金的资产净值", flags[11], list);
        }

        // true for rules four, seven and nine. The currency and short-term bond rules pass false
        // and check per-10,000 income at index 12 instead.
        if (checkFenEJingZhi) {
            // 基金份额净值
            List<Fact> qmjjfejzList = getFactListByEnumElement2(DayInstanceGuiZhe2.qiMoJiJinFenEJingZhi);
            checkSegments(qmjjfejzList, fenJiList, "下属各类基金的份额净值", flags[12], list);
        } else {
            // 每万份基金已实现收益
            List<Fact> mwfjsyList = getFactListByEnumElement2(DayInstanceGuiZhe2.meiWanFenJingShouYi);
            checkSegments(mwfjsyList, fenJiList, "下属各类基金的每万份基金已实现收益", flags[12], list);
        }
        // Only 15-entry arrays carry a per-class cumulative flag at index 13.
        if (flags.length >= 15) {
            List<Fact> jjfeljjzList = getFactListByEnumElement2(DayInstanceGuiZhe2.jiJinFenELeiJiJingZhi);
            checkSegments(jjfeljjzList, fenJiList, "下属各类基金的份额累计净值", flags[13], list);
        }

        // 估值日期
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.guZhiRi), "估值日期", list, flags[flags.length - 1]);
        // Range checks use indices 1, 2, 12 and 13.
        checkNumLegalityByGrade(list, flags);
    }

    /**
     * Runs one checkSegment per product class, so with no classes nothing is checked even when the
     * flag requires a value. The class code is parsed into a FenJiEnum: AB is passed as AB for
     * checkSegment to remap, any other class uses the enum's value, and a blank or unparsable code
     * leaves an empty segment name.
     */
    private void checkSegments(List<Fact> factList, List<FenJi> fenjiList, String desc, int compareVal, List<String> list) {
        for (int i = 0; i < fenjiList.size(); i++) {
            FenJi fenJi = fenjiList.get(i);
            String fenJiCode = fenJi.getFundName().getCode();
            String fenJiName = "";
            if (StringUtils.isNotBlank(fenJiCode)) {
                FenJiEnum fenJiEnum = FenJiEnum.parse(fenJiCode);
                if (fenJiEnum != null) {
                    // AB级使用AB做分级匹配
                    if (FenJiEnum.AB.equals(fenJiEnum)) {
                        fenJiName = "AB";
                    } else {
                        fenJiName = fenJiEnum.getValue();
                    }
                }
            }
            checkSegment(factList, fenJiName, desc, compareVal, list);
        }
    }

    private void checkSegment(List<Fact> factList, String frefSegment, String desc, int compareVal, List<String> list) {
        int fenJiSize = report.getProduct().getFenJiList().size();
        String val = "";
        // AB级按A级segment查找，提示中仍显示AB
        String setSegment = "";
        // AB class values sit under segment A, so the lookup uses A while the message still names
        // AB.
        if (frefSegment.equals("AB")) {
            frefSegment = "A";
            setSegment = "AB";
        } else {
            setSegment = frefSegment;
        }

        if (factList != null) {
            for (int i = 0; i < factList.size(); i++) {
                Fact fact = factList.get(i);
                Context context = fact.getContext();
                Tcontext tContext = new TcontextImpl(context, instanceReadProcessor.getContextProcessor().getPeriodProcessor());
                // Each context is wrapped in TcontextImpl to get its segment as a string. The
                // first fact whose segment equals the target wins, and later duplicates are
                // ignored.
                if (tContext.getSegment() != null && tContext.getSegment().equals(frefSegment)) {
                    val = fact.getInnerText();
                    break;
                }
            }
        }
        // When no fact matches, val stays empty, so a required flag reports 不能为空 and a forbidden
        // flag passes.
        checkString(val, getResultPrefix(4) + desc + "第" + setSegment + "类", list, compareVal);
    }

    private void checkElementByArray(List<String> list, int[] flags) {
        if (flags == null || flags.length < 9) {
            return;
        }
        // 基金资产净值：开放式货币/短期理财债券-分级-交易日-每日时不检查这一项
        if (!((("开放式货币".equals(jiJinLeiBie) || "短期理财债券".equals(jiJinLeiBie)) && "是".equals(shiFouFenJi)
                && "交易日".equals(shiJianShuXing) && "每日".equals(pinDuShuXing)))) {
            // Only the unsegmented fund-level value counts here, so per-class values cannot
            // satisfy or break this item.
            checkString(getFactListByEnumElement3NonSegment(DayInstanceGuiZhe3_.qiMoJiJinZiChanJingZhi), "基金资产净值", list, flags[0]);
        }
        // 基金份额净值
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.qiMoJiJinFenEJingZhi), "基金份额净值", list, flags[1]);
        // 基金份额累计净值
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.jiJinFenELeiJiJingZhi), "基金份额累计净值", list, flags[2]);
        // 每万份基金已实现收益
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.meiWanFenJingShouYi), "每万份基金已实现收益", list, flags[3]);
        // 7日年化收益率
        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.qiRiNianHuaShouYiLv), "7日年化收益率", list, flags[4]);

        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.fengBiQiJieJiaRiStart), "封闭期/节假日开始日期", list, flags[7]);

        checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.fengBiQiJieJiaRiEnd), "封闭期/节假日结束日期", list, flags[8]);

        // The branch is chosen by the product's graded status from FundUtil, not by the 是否分级 fact
        // in the instance.
        boolean isFenJi = FundUtil.isFenJi(report.getProduct());
        if (isFenJi) {
            List<Fact> valueList = getFactListByEnumElement2(DayInstanceGuiZhe2.jiJinDeFenELeiJiCanKaoJingZhi);
            if (valueList != null && valueList.size() > 0) {
                // 查看fact的值
                for (int i = 0; i < valueList.size(); i++) {
                    // Every fact of the element is checked, whatever its context, and labelled by
                    // its position in the fact list rather than by its segment; a fact with null
                    // text is skipped.
                    String val = valueList.get(i).getInnerText();
                    if (val == null) {
                        continue;
                    }
                    checkString(val, getResultPrefix(2) + "下属各级基金的份额参考净值" + "第" + get(i + 1) + "类/级",
                            list, flags[5]);
                }
            }

            List<Fact> valueList1 = getFactListByEnumElement2(DayInstanceGuiZhe2.jiJinDeFenECanKaoJingZhi);
            if (valueList1 == null || valueList1.size() <= 0) {
                // Returning here ends checkElementByArray, and since nothing follows this loop, it
                // only skips the second loop.
                return;
            }
            // 查看fact的值
            for (int i = 0; i < valueList1.size(); i++) {
                String val = valueList1.get(i).getInnerText();

                if (val == null) {
                    continue;
                }
                checkString(val, getResultPrefix(2) + "下属各级基金的份额累计参考净值" + "第" + get(i + 1) + "类/级", list,
                        flags[6]);
            }

        } else {
            // Non-graded products check only the first fact of each reference element.
            checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.jiJinDeFenECanKaoJingZhi), "下属各级基金的份额参考净值", list, flags[5]);
            checkString(getFactListByEnumElement3(DayInstanceGuiZhe3_.jiJinDeFenELeiJiCanKaoJingZhi), "下属各级基金的份额累计参考净值", list, flags[6]);
        }
    }

    /**
     * 1 requires a non-blank value, 0 requires a blank one, and any other flag such as -1 adds no
     * message at all.
     */
    private void checkString(String source, String hint, List<String> list, int i) {
        // 校验当i=1时必填即不能为空
        if (i == 1) {
            checkStringForBlank(source, hint, list);
        }
        // 当i等于0时不能有值
        else if (i == 0) {
            checkStringForNotBlank(source, hint, list);
        }
    }

    private void checkNumLegality(List<String> list, int[] flags) {
        Boolean isFenJi = Boolean.valueOf(true);

        if (flags == null || flags.length < 9) {
            return;
        }

        // Only values flagged as required (1) are range-checked; blank values add no message in
        // the range helpers.
        if (flags[1] == 1) {
            checkNumLegality(getFactListByEnumElement3(DayInstanceGuiZhe3_.qiMoJiJinFenEJingZhi), "基金份额净值", list);
        }
        if (flags[2] == 1) {
            checkNumLegalityLeiJi(getFactListByEnumElement3(DayInstanceGuiZhe3_.jiJinFenELeiJiJingZhi), "基金份额累计净值", list);
        }
    }

    private void checkNumLegalityByGrade(List<String> list, int[] flags) {
        // Unlike checkNumLegality there is no length guard here; the caller's check for at least
        // 14 entries keeps indices 12 and 13 in range.
        if (flags[1] == 1) {
            checkNumLegality(getFactListByEnumElement3(DayInstanceGuiZhe3_.qiMoJiJinFenEJingZhi), "基金份额净值", list);
        }
        if (flags[2] == 1) {
            checkNumLegalityLeiJi(getFactListByEnumElement3(DayInstanceGuiZhe3_.jiJinFenELeiJiJingZhi), "基金份额累计净值", list);
        }

        if (flags[12] == 1) {
            List<Fact> valueList = getFactListByEnumElement2(DayInstanceGuiZhe2.qiMoJiJinFenEJingZhi);
            if (valueList != null && valueList.size() > 0) {
                // 查看fact的值
                for (int j = 0; j < valueList.size(); j++) {
                    // Every fact of the per-class element is checked and labelled by its list
                    // position, including an unsegmented fund-level fact if the instance has one.
                    String val = valueList.get(j).getInnerText();
                    if (val != null) {
                        checkNumLegality(val, getResultPrefix(2) + "下属各级基金的份额净值" + "第" + get(j + 1) + "类",
                                list);
                    }
                }
            }
        }

        if (flags[13] == 1) {
            List<Fact> valueList = getFactListByEnumElement2(DayInstanceGuiZhe2.jiJinFenELeiJiJingZhi);
            if (valueList != null && valueList.size() > 0) {
                // 查看fact的值
                for (int j = 0; j < valueList.size(); j++) {
                    String val = valueList.get(j).getInnerText();
                    if (val != null) {
                        checkNumLegality(val, getResultPrefix(2) + "下属各级基金的份额累计净值" + "第" + get(j + 1) + "类",
                                list);
                    }
                }
            }
        }
    }

    private void checkDataLegality(List<Result> list) {
        // Value-legality phase: enumeration checks, then combination checks per fund category,
        // then trading-code checks. Its messages share the 数据合法性校验 prefix, and getResult judges
        // them only by 不 in the fixed wording.
        resultList = new ArrayList<String>();

        // A null classifier matches no entry, so a missing fact fails these enumerations as well
        // as the completeness phase.
        if (!checkValue(jiJinLeiBie, new String[] { "封闭式", "开放式货币", "开放式非货币", "分级基金", "短期理财债券" })) {
            resultList.add(getResultPrefix(4) + "基金类别元素取值不正确，必须为[封闭式,开放式货币,开放式非货币,分级基金,短期理财债券]之一");
        }
        if (!checkValue(shiJianShuXing, new String[] { "交易日", "节假日", "封闭期",
                "上市前" })) {
            resultList.add(getResultPrefix(4) + "时间属性元素取值不正确，必须为[交易日,节假日,封闭期,上市前]之一");
        }
        if (!checkValue(pinDuShuXing, new String[] { "每日", "每周", "最后一日" })) {
            resultList.add(getResultPrefix(4) + "频度属性元素取值不正确，必须为[每日,每周,最后一日]之一");
        }
        if (!checkValue(shiFouFenJi, new String[] { "是", "否" })) {
            resultList.add(getResultPrefix(4) + "是否分级/类元素取值不正确，必须为是或否");
        }
        
       // 当【基金类别】元素的值为“封闭式”时，【时间属性】元素取值应为“交易日”、“节假日”、“封闭期”、“上市前”中的任意一项。
       // 当【基金类别】元素取值为“封闭式”、【时间属性】元素取值为“交易日”时，【频度属性】元素取值应为“每日”、“每周”或“最后一日”。
       // 当【基金类别】元素取值为“封闭式”、【时间属性】元素取值为“封闭期”时，【频度属性】元素取值应为“每日”或“每周”。
       // 当【基金类别】元素取值为“封闭式”、【时间属性】元素取值为“上市前”时，【频度属性】元素取值应为“每周”。
       // 当【基金类别】元素取值为“封闭式”、【时间属性】元素取值为“节假日”时，【频度属性】元素取值应为“最后一日”。
        if(checkValue(jiJinLeiBie, "封闭式")){
            
            if(!("交易日".equals(shiJianShuXing) || "节假日".equals(shiJianShuXing) || "封闭期".equals(shiJianShuXing) || "上市前".equals(shiJianShuXing))){
                resultList.add(getResultPrefix(4) + "时间属性元素取值不正确，当基金类别为封闭式，时间属性应为交易日、节假日、封闭期或上市前");
            }else{
                if("交易日".equals(shiJianShuXing)){
                    if(!checkValue(pinDuShuXing, new String[]{"每日","每周","最后一日"})){
                        resultList.add(getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为封闭式，时间属性为交易日时，频度属性应为每日、每周或最后一日");
                    }
                }else if("节假日".equals(shiJianShuXing)){
                    if(!checkValue(pinDuShuXing, new String[]{"最后一日"})){
                        resultList.add(getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为封闭式，时间属性为节假日时，频度属性应为最后一日");
                    }
                }else if("封闭期".equals(shiJianShuXing)){
                    if(!checkValue(pinDuShuXing, new String[]{"每日","每周"})){
                        resultList.add(getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为封闭式，时间属性为封闭期，频度属性应为每日或每周");
                    }
                }else if("上市前".equals(shiJianShuXing)){
                    if(!checkValue(pinDuShuXing, new String[]{"每周"})){
                        resultList.add(getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为封闭式，时间属性为上市前，频度属性应为每周");
                    }
                }
            }
        }
        
        // 当【基金类别】元素的值为“开放式非货币”时，【时间属性】元素取值应为“交易日”、“封闭期”、“节假日”中的任意一项。
        // 当【基金类别】元素取值为“开放式非货币”、【时间属性】元素取值为“交易日”时，【频度属性】元素取值应为“每日”或“最后一日”。
        // 当【基金类别】元素取值为“开放式非货币”、【时间属性】元素取值为“封闭期”时，【频度属性】元素取值应为“每周”。
        // 当【基金类别】元素取值为“开放式非货币”、【时间属性】元素取值为“节假日”时，【频度属性】元素取值应为“最后一日”。
        if(checkValue(jiJinLeiBie, "开放式非货币")){
            if(checkValue(shiJianShuXing, new String[]{"交易日","封闭期","节假日"})){
                if(checkValue(shiJianShuXing, "交易日")){
                    if(!checkValue(pinDuShuXing, new String[]{"每日","最后一日"})){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为开放式非货币，时间属性为交易日时，频度属性应为每日或最后一日");
                    }
                }else if(checkValue(shiJianShuXing, "封闭期")){
                    if(!checkValue(pinDuShuXing, "每周")){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为开放式非货币，时间属性为封闭期时，频度属性应为每周");
                    }
                }else{
                    // Only 节假日 reaches this branch, since the outer check allowed three values and
                    // the first two are handled above.
                    if(!checkValue(pinDuShuXing, "最后一日")){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为开放式非货币，时间属性为节假日时，频度属性应为最后一日");
                    }
                }
               
            }else{
                resultList.add( getResultPrefix(4) + "时间属性元素取值不正确，当基金类别为开放式非货币，时间属性应为交易日或封闭期或节假日");
            }
          
        }
        
        // 当【基金类别】元素的值为“开放式货币”时，【时间属性】元素取值应为“交易日”、“封闭期”、“节假日”其中的任意一项。
        // 当【基金类别】元素取值为“开放式货币”、【时间属性】元素取值为“交易日”时，【频度属性】元素取值应为“每日”或“最后一日”。
        // 当【基金类别】元素取值为“开放式货币”、【时间属性】元素取值为“封闭期”时，【频度属性】元素取值应为“每周”，“最后一日”或者“每日”。
        // 当【基金类别】元素取值为“开放式货币”、【时间属性】元素取值为“节假日”时，【频度属性】元素取值应为“最后一日”。
        if(checkValue(jiJinLeiBie, "开放式货币")){
            if(checkValue(shiJianShuXing, new String[]{"交易日","封闭期","节假日"})){
                if(checkValue(shiJianShuXing, "交易日")){
                    if(!checkValue(pinDuShuXing, new String[]{"每日","最后一日"})){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为开放式货币，时间属性为交易日时，频度属性应为每日或最后一日");
                    }
                }else if(checkValue(shiJianShuXing, "封闭期")){
                    if(!checkValue(pinDuShuXing , new String[]{"每周","最后一日","每日"})){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为开放式货币，时间属性为封闭期时，频度属性应为每周或最后一日或每日");
                    }
                }else if(checkValue(shiJianShuXing, "节假日")){
                    if(!checkValue(pinDuShuXing, "最后一日")){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为开放式货币，时间属性为节假日时，频度属性应为最后一日");
                    }
                }
               
            }else{
                resultList.add( getResultPrefix(4) + "时间属性元素取值不正确，当基金类别为开放式货币，时间属性应为交易日、节假日或封闭期");
            }
          
        }
        
        // 当【基金类别】元素的值为“分级基金”时，【时间属性】元素取值应为“交易日”、“封闭期”、“上市前”、“节假日”中的任意一项。
        // 当【基金类别】元素取值为“分级基金”、【时间属性】元素取值为“交易日”时，【频度属性】元素取值应为“每日”，“每周”或“最后一日”。
        // 当【基金类别】元素取值为“分级基金”、【时间属性】元素取值为“封闭期”时，【频度属性】元素取值应为“每周”或“每日”。
        // 当【基金类别】元素取值为“分级基金”、【时间属性】元素取值为“节假日”时，【频度属性】元素取值应为“最后一日”。
        // 当【基金类别】元素取值为“分级基金”、【时间属性】元素取值为“上市前”时，【频度属性】元素取值应为“每周”。
        if(checkValue(jiJinLeiBie, "分级基金")){
            if(checkValue(shiJianShuXing, new String[]{"交易日","封闭期","节假日","上市前"})){
                if(checkValue(shiJianShuXing, "交易日")){
                    if(!checkValue(pinDuShuXing, new String[]{"每日","每周","最后一日"})){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为分级基金，时间属性为交易日时,频度属性应为每日或每周或最后一日");
                    }
                }else if(checkValue(shiJianShuXing, "封闭期")){
                    if(!checkValue(pinDuShuXing , new String[]{"每周","每日"})){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为分级基金，时间属性为封闭期时,频度属性应为每周或每日");
                    }
                }else if(checkValue(shiJianShuXing, "节假日")){
                    if(!checkValue(pinDuShuXing, "最后一日")){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为分级基金，时间属性为节假日时,频度属性应为最后一日");
                    }
                }else if(checkValue(shiJianShuXing, "上市前")){
                    if(!checkValue(pinDuShuXing, new String[]{"每周"})){
                        resultList.add( getResultPrefix(4) + "频度属性元素取值不正确，当基金类别为分级基金，时间属性为上市前时,频度属性应为每周");
                    }
                }
            }else{
                resultList.add( getResultPrefix(4) + "时间属性元素取值不正确，当基金类别为创新型封闭式，时间属性应为交易日、上市前、节假日或封闭期");
            }
          
        }
        
        // The concept id is the element's prefix and name joined by an underscore. The fund-level
        // code is always checked with a null segment, and each class code is checked too when the
        // fund is graded with at least two classes. 短期理财债券 has no combination block above, so only
        // its enumerations apply.
        String jiJinJiaoYiDaiMa = DayInstanceGuiZhe2.jiJinJiaoYiDaiMa.getPrefix() + "_" + DayInstanceGuiZhe2.jiJinJiaoYiDaiMa.getName();
        pushJiaoYiDaiMaValidateMsg("基金交易代码", jiJinJiaoYiDaiMa, 0, null);
        if ("是".equals(shiFouFenJi) && fenJiList.size() >= 2) {
            // The three-argument overload repeats this condition, so from here it always takes its
            // per-class branch.
            pushJiaoYiDaiMaValidateMsg("基金交易代码", jiJinJiaoYiDaiMa, 0);
        }
        getResult(resultList, 4, list);

    }
 
    private Fact getInstanceReadProcessorByTfact(String conceptId, int contextType, String segment) {

        // Builds a non-numeric template fact from the concept id, context type and segment, and
        // asks the read processor for the fact matching it.
        Tcontext tcontext = new TcontextImpl(contextType);
        tcontext.setSegment(segment);
        Tfact tfact = new TnonNumericImpl(conceptId, null, tcontext, null, null);
        return instanceReadProcessor.getFact(tfact);
    }

    private void pushJiaoYiDaiMaValidateMsg(String lable, String conceptId, int contextType) {
        // For a graded fund with two or more classes, one code is checked per class: the label
        // gets the dictionary name of the class code followed by 级, and an AB class is looked up
        // under segment A. Otherwise a single check runs with a null segment.
        if ("是".equals(shiFouFenJi) && fenJiList.size() >= 2) {
            for (FenJi fenJi : fenJiList) {
                String lableClone = new String(lable);
                String fenJiCode = fenJi.getFundName().getCode();
                String fenJiName = dictionary.getEnumName(fenJiCode);
                lableClone += fenJiName + "级";
                if ("AB".equals(fenJiName)) {
                    fenJiName = "A";
                }
                pushJiaoYiDaiMaValidateMsg(lableClone, conceptId, contextType, fenJiName);
            }
        } else {
            pushJiaoYiDaiMaValidateMsg(lable, conceptId, contextType, null);
        }
    }

    private void pushJiaoYiDaiMaValidateMsg(String lable, String conceptId, int contextType, String setSegment) {
        // A missing fact reports 不能为空. A present fact passes only if NumericUtil.isNumericSix
        // accepts its text; otherwise it reports 校验不通过.
        Fact fact = getInstanceReadProcessorByTfact(conceptId, contextType, setSegment);
        if (fact == null) {
            resultList.add(lable + "不能为空");
        } else {
            String value = fact.getInnerText();
            if (NumericUtil.isNumericSix(value)) {
                resultList.add(lable + "校验通过");
            } else {
                resultList.add(lable + "校验不通过");
            }
        }
    }

    /**
     * Compares each allowed value to arg with equals, so a null arg returns false instead of
     * throwing.
     */
    private boolean checkValue(String arg, String[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals(arg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as the array form for a single allowed value; a null arg gives false.
     */
    private static boolean checkValue(String arg, String value) {
        if (value.equals(arg)) {
            return true;
        }
        return false;
    }

    /**
     * 校验是否为去空格后长度为6且可解析为数值的字符串
     */
    private boolean checkSixDigits(String source) {
        if (StringUtils.isBlank(source)) {
            return false;
        }
        if (source.trim().length() != 6) {
            return false;
        }
        try {
            new BigDecimal(source.trim());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Blank input adds nothing, leaving blankness to the required-value checks. The range is open
     * at both ends: 1.0234 passes, while 0, 0.000 and 20 fail, since compareTo ignores scale. Text
     * that BigDecimal cannot parse, such as 1,02, adds a message containing 不 and so fails the
     * phase.
     */
    private void checkNumLegality(String source, String hint, List<String> list) {
        if (StringUtils.isBlank(source)) {
            return;
        }
        if (StringUtils.isBlank(source)) {
            return;
        }
        try {
            BigDecimal tempValue = new BigDecimal(source);
            if (tempValue.compareTo(new BigDecimal("0.0")) > 0 && tempValue.compareTo(new BigDecimal("20")) < 0) {
                list.add(hint + "数值合法性校验通过");
            } else {
                list.add(hint + "数值不合法，应在0~20之间");
            }
        } catch (Exception e) {
            list.add(hint + "数值合法性校验不通过失败");
            e.printStackTrace();
        }

    }

    /**
     * Same shape as checkNumLegality but with the open range 0 to 100: 99.99 passes, while 100 and
     * -1 fail.
     */
    private void checkNumLegalityLeiJi(String source, String hint, List<String> list) {
        if (StringUtils.isBlank(source)) {
            return;
        }

        try {
            BigDecimal tempValue = new BigDecimal(source);
            if (tempValue.compareTo(new BigDecimal("0.0")) > 0 && tempValue.compareTo(new BigDecimal("100")) < 0) {
                list.add(hint + "数值合法性校验通过");
            } else {
                list.add(hint + "数值不合法，应在0~100之间");
            }
        } catch (Exception e) {
            list.add(hint + "数值合法性校验失败不通过");
            e.printStackTrace();
        }
    }

    public String getShiJianShuXing() {
        return shiJianShuXing;
    }

    /**
     * init() reassigns this field and the other classifier fields (graded flag, frequency,
     * valuation date, closed-period start) from the instance, so values set before check() do not
     * survive it.
     */
    public void setShiJianShuXing(String shiJianShuXing) {
        this.shiJianShuXing = shiJianShuXing;
    }

    public String getShiFouFenJi() {
        return shiFouFenJi;
    }

    public void setShiFouFenJi(String shiFouFenJi) {
        this.shiFouFenJi = shiFouFenJi;
    }

    public String getPinDuShuXing() {
        return pinDuShuXing;
    }

    public void setPinDuShuXing(String pinDuShuXing) {
        this.pinDuShuXing = pinDuShuXing;
    }

    public String getGuZhiRiQi() {
        return guZhiRiQi;
    }

    public void setGuZhiRiQi(String guZhiRiQi) {
        this.guZhiRiQi = guZhiRiQi;
    }

    public String getFengBiQiJieJiaRiStart() {
        return fengBiQiJieJiaRiStart;
    }

    public void setFengBiQiJieJiaRiStart(String fengBiQiJieJiaRiStart) {
        this.fengBiQiJieJiaRiStart = fengBiQiJieJiaRiStart;
    }

    public Dictionary getDictionary() {
        return dictionary;
    }

    /**
     * Replacing the dictionary changes the class names used in trading-code labels and in their
     * segment lookups.
     */
    public void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

}
