/*
 * Decides whether facts in the XBRL report being built may be filled from an earlier report, and
 * fetches that data when they may. Each check reads concept-id sets from the InterfaceXMLModel
 * singleton. findUpPeriodData picks which earlier WrappedXbrl on the InterfaceModel to read, based
 * on report type, context type and configuration. It hands configured tuples to
 * tupleUpperidSetData and three-year tuples to guoQuSanNianLiRunFenPeiQingKuan, and
 * mergeTtupleList then combines the fetched tuples with the current ones. Several methods change
 * the fetched facts in place: child lists, context types and item values.
 */
package net.obsavex.datatrans.service.impl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.datatrans.dbsql.model.YeJiBijiaoTEEnum;
import net.obsavex.datatrans.model.GuoWangAndBenQiModel;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.model.InterfaceXMLModel;
import net.obsavex.datatrans.service.InterfaceUtils;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.util.ProductEnum;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.instance.context.ContextPeriodEnum;
import net.obsavex.xbrl.ent.instance.template.TNonNumeric;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Tnumeric;
import net.obsavex.xbrl.ent.instance.template.Ttuple;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.utils.TupleUtils;

import org.apache.commons.lang.StringUtils;

/**
 * A holder of static helpers with no state of its own; every lookup goes through
 * InterfaceXMLModel.getInterModel(), so results follow whatever configuration that model holds
 * when called.
 */
public class UpPeriodTfactUtils
{

    /**
     * Returns true when the fact must not be filled from an earlier period, false when it may be.
     * The checks run in a fixed order and the first one that decides wins, so reordering changes
     * precedence. Example: a Tnumeric with business type "1", during a page batch update and with
     * context type -1, passes every check and ends with false; the same item with context type 0
     * returns true.
     */
    public static boolean isNoFindUpPeriodData(Tfact tfact, InterfaceModel model, boolean isExractData)
    {
        // A null fact gives false, meaning it is not excluded.
        if (tfact == null)
        {
            return false;
        }
        ProductEnum productEnum = model.getProEnum();
        InterfaceXMLModel xmlmodel = InterfaceXMLModel.getInterModel();
        // 特殊报告，不往前一期取数的科目。
        if (xmlmodel != null)
        {
            Map<ProductEnum, List<String>> interfacesMap = xmlmodel.getInterfacesMap();
            if (interfacesMap != null && !interfacesMap.isEmpty())
            {
                // The exclusion list is chosen by the model's product enum; a missing or empty
                // list skips this check.
                List<String> list = interfacesMap.get(productEnum);
                if (list != null && !list.isEmpty())
                {
                    boolean bo = list.contains(tfact.getConceptId());
                    // Recruit and recruit-abstract reports ignore this exclusion list and fall
                    // through to the later checks.
                    if (bo && !model.getReport().isRecruitReport() && !model.getReport().isRecruitAbstractReport())
                    {
                        return true;
                    }
                }
            }
        }
        // During page batch updates, concepts in this set are excluded whether the fact is an item
        // or a tuple.
        if (model.isPageBatchUpdate())
        {
            // 分页批量更新时不往前取数的科目
            Set<String> upperiodSet_tupleForPageBatchUpdate = xmlmodel.getUpperiodSet_tupleForPageBatchUpdate();
            if (upperiodSet_tupleForPageBatchUpdate.contains(tfact.getConceptId()))
            {
                return true;
            }
        }
        if (tfact instanceof Titem)
        {
            Titem titem = (Titem) tfact;
            // 需往前取数的科目，不论场景
            Set<String> upperiodSet = xmlmodel.getUpperiodSet_tiem();
            // Membership here allows look-back for the item whatever its context, and it also
            // bypasses the annual exclusion and business-type checks below.
            if (upperiodSet != null && upperiodSet.contains(titem.getConceptId()))
            {
                return false;
            }

            Set<String> notUpperiodSet = xmlmodel.getNotUpperiod_annual();
            int contextType = titem.getContext().getContextType();
            // The context type is parsed through ContextPeriodEnum; items in the annual set whose
            // context is T2 or T3 fall through to the business-type checks below.
            if (notUpperiodSet != null && notUpperiodSet.contains(titem.getConceptId())
                    && !ContextPeriodEnum.PeriodT2.equals(ContextPeriodEnum.parse(contextType))
                    && !ContextPeriodEnum.PeriodT3.equals(ContextPeriodEnum.parse(contextType)))
            {
                // 场景不为T2、T3的此类科目不往前取数
                return true;
            }
        }
        if (tfact instanceof Titem)
        {
            Titem titem = (Titem) tfact;
            if (titem instanceof Tnumeric)
            {
                // For numeric items, business type "0" allows look-back ahead of the batch-update
                // and context checks.
                String dataBusinessionType = titem.getDataBusinessionType();
                if ("0".equals(dataBusinessionType))
                {// 业务类型为0的往前取数
                    return false;
                }
                // 非分页批量更新且非抽取数据时，全部返回true.
                if (!model.isPageBatchUpdate() && !isExractData)
                {
                    // Outside page batch updates and data extraction, every numeric item not
                    // decided above is excluded.
                    return true;
                }

                // With a null context the item passes on to the final false, so it may look back.
                Tcontext tcontext = titem.getContext();
                if (tcontext != null)
                {
                    // Only negative context types, such as -1, reach the final false and so look
                    // back.
                    int contextType = tcontext.getContextType();
                    // contextType 大于等于0的数据不需要往前取数
                    if (contextType >= 0)
                    {
                        return true;
                    }
                }
            }
            else if (titem instanceof TNonNumeric)
            {
                // For non-numeric items, business type "0" allows look-back; otherwise they are
                // excluded only during page batch updates.
                String dataBusinessionType = titem.getDataBusinessionType();
                if ("0".equals(dataBusinessionType))
                {
                    return false;
                }
                if (model.isPageBatchUpdate())
                {
                    return true;
                }
            }
        }
        // Anything not decided above may look back, including tuples outside the configured sets.
        return false;
    }

    /**
     * True only for a Fund product paired with a Titem of this one concept id; every other
     * combination, including a null product, gives false.
     */
    public static boolean isNotUpAndNotInterface(Product product, Tfact tfact)
    {
        // 基金的重要提示
        if (product != null && product instanceof Fund && tfact instanceof Titem)
        {
            Titem titem = (Titem) tfact;
            if ("cfid-gcd_ZhongYaoTiShi".equals(titem.getConceptId()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns facts read from an earlier report, or an empty list when none apply. For an item,
     * the result holds the passed item itself carrying the earlier value, so the argument is
     * changed in place. For a tuple, configured ids and the three-year config go to their own
     * helpers; other tuples look back only when their context type is negative or the report is
     * recruit-type.
     */
    public static List<Tfact> findUpPeriodData(Tfact tfact, InterfaceModel model)
    {
        List<Tfact> tfactList = new ArrayList<Tfact>();
        if (tfact instanceof Titem)
        {
            Titem titem = (Titem) tfact;
            String value = null;
            // The lookup works on a clone, so the item's fields stay untouched until the earlier
            // value is known to be non-blank.
            Titem tClone = (Titem) titem.clone();
            Tcontext tcontext = titem.getContext();
            if (tcontext != null)
            {
                int contextType = tcontext.getContextType();
                WrappedXbrl xrappXbrl = InterfaceUtils.getTontextContextType(contextType, tClone, model);
                // The earlier report is chosen from the context type; with no context, value stays
                // null and nothing is returned.
                value = InterfaceUtils.getUpReportValue(tClone, xrappXbrl);
            }
            if (StringUtils.isNotBlank(value))
            {
                // A blank earlier value leaves the item unchanged and the list empty.
                titem.setValue(value);
                tfactList.add(titem);
            }
        }
        else if (tfact instanceof Ttuple)
        {
            Ttuple ttuple = (Ttuple) tfact;
            InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
            Set<String> upperiodSet = xmlModel.getUpperiodSet_tuple();
            // 按配置从往期报告取数
            if (upperiodSet != null && upperiodSet.contains(ttuple.getConceptId()))
            {
                // When an Excel source is set, configured tuples return an empty list instead of
                // reading earlier reports.
                if (model.getExcelSource() != null)
                {
                    return tfactList;
                }
                return tupleUpperidSetData(ttuple, model);
            }
            // Computed before the three-year check, but used only by the branches after it.
            int contextType = InterfaceUtils.isTupleTcontextUpPeriod(ttuple);
            // 国网三年取数
            GuoWangAndBenQiModel gw = xmlModel.getGuoQuSanNian().get(ttuple.getConceptId());
            if (gw != null)
            {
                if (model.getExcelSource() != null)
                {
                    return tfactList;
                }
                return guoQuSanNianLiRunFenPeiQingKuan(ttuple, model, gw);
            }
            if (contextType < 0)
            { // -1的往前取数
                WrappedXbrl xbrl = null;
                if (model.getReport().isHalfYearReport())
                {
                    boolean isLastYear = isLastYear(ttuple);
                    // A half-year report reads getLastXbrl unless the tuple's own context type is
                    // -1 or isLastYear matches; in either of those cases it reads getLastYearXbrl.
                    // Example: a tuple with context type -2 and no configured ids uses
                    // getLastXbrl.
                    if ((ttuple.getContext() == null || ttuple.getContext().getContextType() != -1) && !isLastYear)
                    {
                        xbrl = model.getLastXbrl();
                    }
                    else
                    {
                        xbrl = model.getLastYearXbrl();
                    }
                }
                else
                {
                    xbrl = model.getLastXbrl();
                }
                List<Ttuple> list = InterfaceUtils.getTtupleUpPeriod(ttuple, xbrl, model.getReport(), true);
                if (list != null && !list.isEmpty())
                {
                    tfactList.addAll(list);
                }
            }
            else if (model.getReport().isRecruitReport() || model.getReport().isRecruitAbstractReport())
            {
                // 招募说明书类报告也往前取数
                WrappedXbrl xbrl = null;
                String dataBusinessionType = ttuple.getDataBusinessionType();
                // Recruit-type reports take tuples with business type "0" from getLastMonneyXbrl
                // and all others from getLastXbrl.
                if ("0".equals(dataBusinessionType))
                {
                    xbrl = model.getLastMonneyXbrl();
                }
                else
                {
                    xbrl = model.getLastXbrl();
                }
                List<Ttuple> list = InterfaceUtils.getTtupleUpPeriod(ttuple, xbrl, model.getReport(), true);
                if (list != null && !list.isEmpty())
                {
                    tfactList.addAll(list);
                }
            }
        }

        return tfactList;
    }

    /**
     * True when the tuple's concept id, or that of any direct child, is in the year set. Nested
     * tuples below the first level are not searched, and a missing model or an empty set gives
     * false.
     */
    private static boolean isLastYear(Ttuple ttuple)
    {
        boolean isLastYear = false;
        List<Tfact> tfacts = ttuple.getFacts();
        InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
        if (xmlModel == null)
        {
            return false;
        }
        Set<String> upperiodSet = xmlModel.getUpperiodYearSet_tuple();
        if (upperiodSet == null || upperiodSet.isEmpty())
        {
            return false;
        }
        if (upperiodSet.contains(ttuple.getConceptId()))
        {
            return true;
        }
        if (tfacts == null || tfacts.size() == 0)
        {
            return false;
        }

        for (int i = 0; i < tfacts.size(); i++)
        {
            Tfact fact = tfacts.get(i);
            if (upperiodSet.contains(fact.getConceptId()))
            {
                isLastYear = true;
                break;
            }
        }
        return isLastYear;
    }

    // 指取上一个年报的数据
    private static boolean isGetDataFromLastYear(Ttuple ttuple)
    {
        boolean fromLastYear = false;
        List<Tfact> tfacts = ttuple.getFacts();
        InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
        if (xmlModel == null)
        {
            return false;
        }
        // Uses the same matching as isLastYear (the tuple id or any direct child id) but against
        // the year-to-year set; tupleUpperidSetData uses it to keep year reports on getLastXbrl.
        Set<String> upperiodSet = xmlModel.getUpperiodYearToYearSet_tuple();
        if (upperiodSet == null || upperiodSet.isEmpty())
        {
            return false;
        }
        if (upperiodSet.contains(ttuple.getConceptId()))
        {
            return true;
        }
        if (tfacts == null || tfacts.size() == 0)
        {
            return false;
        }
        for (int i = 0; i < tfacts.size(); i++)
        {
            Tfact fact = tfacts.get(i);
            if (upperiodSet.contains(fact.getConceptId()))
            {
                fromLastYear = true;
                break;
            }
        }
        return fromLastYear;
    }

    /**
     * True only when the item's own concept id is in the item year-to-year set; children are not
     * inspected, and a missing model or an empty set gives false.
     */
    public static boolean isGetDataFromLastHalfYear(Tfact item)
    {
        boolean fromLastHalfYear = false;
        InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
        if (xmlModel == null)
        {
            return false;
        }
        Set<String> upperiodSet = xmlModel.getUperiodYearToYearSet_item();
        if (upperiodSet == null || upperiodSet.isEmpty())
        {
            return false;
        }
        if (upperiodSet.contains(item.getConceptId()))
        {
            return true;
        }

        if (upperiodSet.contains(item.getConceptId()))
        {
            fromLastHalfYear = true;
        }
        return fromLastHalfYear;
    }

    // 按配置从往期报告取数
    private static List<Tfact> tupleUpperidSetData(Ttuple ttuple, InterfaceModel model)
    {
        // Fetches a configured tuple from an earlier report, then reshapes the result by filtering
        // children, overriding one concept from quarterly reports and deriving a years value for
        // non-annual reports. The returned tuples are changed in place.
        Report report = model.getReport();
        WrappedXbrl xbrl = null;
        // Source choice: half-year reports follow the same rule as in findUpPeriodData. Year
        // reports read getHalfYearXbrl unless the tuple is in the year-to-year set. Everything
        // else, including year reports in that set, reads getLastXbrl.
        if (report.isHalfYearReport())
        {
            boolean isLastYear = isLastYear(ttuple);
            if ((ttuple.getContext() == null || ttuple.getContext().getContextType() != -1) && !isLastYear)
            {
                xbrl = model.getLastXbrl();
            }
            else
            {
                xbrl = model.getLastYearXbrl();
            }
        }
        else if (report.isYearReport() && !isGetDataFromLastYear(ttuple))
        {// 年报不是取去年年报的期初期末的往前铺数据，处理为半年报
            xbrl = model.getHalfYearXbrl();
        }
        else
        {
            xbrl = model.getLastXbrl();
        }
        List<Ttuple> ttupleList = InterfaceUtils.getTtupleUpPeriod(ttuple, xbrl, model.getReport(), true);
        List<Tfact> tfactList = new ArrayList<Tfact>();
        // 处理ttuple的子item，若某个turple上一期数据需要特殊处理 只取一部分数据
        InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
        Set<String> upperiodSet_tupleChild = xmlModel.getUpperiodSet_tupleChild();
        // If any direct child of a fetched tuple is in the child set, the tuple's child list is
        // replaced by just those children; a tuple with no matching child keeps all of its
        // children. Example: children A, B and C with only B configured leave [B].
        if (upperiodSet_tupleChild != null && ttupleList != null && !ttupleList.isEmpty())
        {
            for (Ttuple tmptuple : ttupleList)
            {
                List<Tfact> tfacts = tmptuple.getFacts();
                List<Tfact> addFacts = new ArrayList<Tfact>();
                boolean isContains = false;
                if (tfacts == null || tfacts.size() == 0)
                {
                    continue;
                }
                for (Tfact tmpTfact : tfacts)
                {
                    if (upperiodSet_tupleChild.contains(tmpTfact.getConceptId()))
                    {
                        isContains = true;
                        addFacts.add(tmpTfact);
                    }
                }
                if (isContains)
                {
                    tfacts.clear();
                    tfacts.addAll(addFacts);
                }
            }

        }
        // 基金经理小组简介，年报和半年报从对应季度报告取数
        if (report.isYearOrHalfYearReport()
                && "cfid-mr_JiJinJiLiHuoJiJinJinLiXiaoZuJianJie".equals(ttuple.getConceptId()))
        {
            // Year reports take this concept from the fourth-quarter XBRL and half-year reports
            // from the second-quarter one. Copies of the same concept from the first lookup are
            // removed, so the quarterly tuples replace them rather than duplicate them.
            if (report.isYearReport())
            {
                xbrl = model.getFourthQuarterXbrl();
            }
            else if (report.isHalfYearReport())
            {
                xbrl = model.getSecondQuarterXbrl();
            }
            List<Ttuple> q_ttupleList =
                    InterfaceUtils.getTtupleUpPeriod(ttuple, xbrl, model.getReport(), true);
            List<Ttuple> removeTuples = new ArrayList<Ttuple>();

            if (ttupleList != null && !ttupleList.isEmpty())
            {
                for (Ttuple tuple : ttupleList)
                {
                    if ("cfid-mr_JiJinJiLiHuoJiJinJinLiXiaoZuJianJie".equals(tuple.getConceptId()))
                    {
                        removeTuples.add(tuple);
                    }
                }
                ttupleList.removeAll(removeTuples);
            }
            if (q_ttupleList != null && !q_ttupleList.isEmpty())
            {
                // ttupleList can be null after the first lookup, so a new list is made before the
                // quarterly tuples are added.
                if (ttupleList == null)
                {
                    ttupleList = new ArrayList<Ttuple>();
                }
                ttupleList.addAll(q_ttupleList);
            }
        }
        if (ttupleList == null || ttupleList.isEmpty())
        {
            return tfactList;
        }
        // For reports other than year and half-year, the years child is derived from the
        // start-date child. Each child is cast to Titem, so these tuples must hold only items.
        if (!report.isYearOrHalfYearReport())
        {
            // 根据证券从业起始日期计算证券从业年限
            Integer endYear = Integer.valueOf(model.getEndDate().substring(0, 4));
            for (Ttuple tuple : ttupleList)
            {
                if ("cfid-mr_JiJinJiLiHuoJiJinJinLiXiaoZuJianJie".equals(tuple.getConceptId()))
                {
                    List<Tfact> facts = tuple.getFacts();
                    String date = null;
                    Titem nianXianItem = null;
                    Titem qiShiItem = null;
                    for (Tfact tfact : facts)
                    {
                        Titem titem = (Titem) tfact;
                        if ("cfid-mr_JJJLHJJJLXZZhengQuanCongYeQiShiRiQi".equals(titem.getConceptId()))
                        {
                            qiShiItem = titem;
                            date = titem.getValue();
                        }

                        if ("cfid-mr_JJJLHJJJLXZZhengQuanCongYeNianXian".equals(titem.getConceptId()))
                        {
                            nianXianItem = titem;
                        }
                    }
                    boolean isAutoCalculate = XbrlReportConfig.getInstance().isAutoCalculate();
                    // The calculation runs only when a start date is present and auto-calculation
                    // is enabled in XbrlReportConfig.
                    if (StringUtils.isNotBlank(date) && isAutoCalculate)
                    {
                        // When there is no years child, a non-numeric one is created with the
                        // start-date item's context and appended to the tuple.
                        if (nianXianItem == null)
                        {
                            nianXianItem =
                                    new TnonNumericImpl(
                                            "cfid-mr_JJJLHJJJLXZZhengQuanCongYeNianXian",
                                            null,
                                            qiShiItem.getContext(),
                                            null,
                                            null);
                            tuple.getFacts().add(nianXianItem);
                        }
                        // Example: an end year 9 greater than the start date's leading year gives
                        // "9年". A difference of 0 leaves the value as it was, and a start year
                        // after the end year gives a negative count.
                        Integer nianXian =
                                endYear.intValue() - Integer.valueOf(date.substring(0, 4)).intValue();
                        if (nianXian.intValue() != 0)
                        {
                            nianXianItem.setValue(nianXian + "年");
                        }
                    }
                }
            }
        }
        tfactList.addAll(ttupleList);
        return tfactList;
    }

    // 过去三年利润分配情况，按年份从上期取数
    private static List<Tfact> guoQuSanNianLiRunFenPeiQingKuan(Ttuple ttuple, InterfaceModel model,
            GuoWangAndBenQiModel gw)
    {
        // Reads from getLastXbrl and keeps only tuples whose configured child item mentions one of
        // the last N years, where N is getGuoWangTiaoShu. Example: report year Y with N = 3
        // accepts values containing Y-1, Y-2 or Y-3 as text.
        List<Ttuple> list = InterfaceUtils
                .getTtupleUpPeriod(ttuple, model.getLastXbrl(), model.getReport(), true);
        List<Tfact> tfactList = new ArrayList<Tfact>();
        if (list != null && !list.isEmpty())
        {
            List<String> yearList = new ArrayList<String>();
            for (int j = 1; j < gw.getGuoWangTiaoShu() + 1; j++)
            {
                yearList.add(new StringBuilder(String.valueOf(model.getReport().getYear() - j)).toString());
            }
            for (Ttuple tp : list)
            {
                List<Tfact> tfList = tp.getFacts();
                if (tfList == null)
                {
                    continue;
                }
                // For each tuple, only the first child with the configured id and a non-null value
                // is tested. Null-valued matches are skipped, and once one child has been tested
                // the tuple is finished whether it matched or not.
                tfLoop: for (Tfact tf : tfList)
                {
                    if (tf instanceof Titem)
                    {
                        Titem tt = (Titem) tf;
                        if (tt.getConceptId().equals(gw.getTitemid()))
                        {
                            if (tt.getValue() == null)
                            {
                                continue;
                            }
                            for (String year : yearList)
                            {
                                if (tt.getValue().contains(year))
                                {
                                    // A clone of the matching tuple is added, so the fetched tuple
                                    // object itself is not returned.
                                    tfactList.add(tp.cloneTuple(0));
                                    break tfLoop;
                                }
                            }
                            // 只判断第一个有值的年份科目
                            break tfLoop;
                        }
                    }
                }
                // 达到配置的条数即终止。
                if (tfactList.size() == gw.getGuoWangTiaoShu())
                {
                    // Collection stops once N tuples are gathered, so later matches are ignored;
                    // if fewer match, the ones found are returned.
                    return tfactList;
                }
            }
            return tfactList;
        }
        return tfactList;
    }

    /**
     * True when the concept id is in the configured tuple set, or is in the three-year config
     * while an Excel source is set; these are the cases where findUpPeriodData returns an empty
     * list without reading earlier reports.
     */
    public static boolean isOnlyFundUpPeriodData(Tfact tfact, InterfaceModel model)
    {
        InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
        Set<String> uperiodSet = xmlModel.getUpperiodSet_tuple();
        if (uperiodSet != null && !uperiodSet.isEmpty())
        {
            if (XbrlReportConfig.isOnlyFindSql())
            {
                // When XbrlReportConfig.isOnlyFindSql() is true, the ids from
                // getRemoveOnReadUpperiod are removed from the set returned by the getter before
                // the lookup.
                uperiodSet.removeAll(xmlModel.getRemoveOnReadUpperiod());
            }
            if (uperiodSet.contains(tfact.getConceptId()))
            {
                return true;
            }
        }
        Map<String, GuoWangAndBenQiModel> guoQuSanNian = xmlModel.getGuoQuSanNian();
        if (guoQuSanNian != null && guoQuSanNian.containsKey(tfact.getConceptId())
                && model.getExcelSource() != null)
        {
            return true;
        }
        return false;
    }

    // 指取上一个年报的数据
    public static boolean isOnlyFoundUpYearData(Tfact tfact, InterfaceModel model)
    {
        // True when the fact's own concept id is in the tuple year-to-year set; unlike
        // isGetDataFromLastYear, children are not examined.
        InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
        Set<String> upYearSet = xmlModel.getUpperiodYearToYearSet_tuple();
        if (upYearSet != null && !upYearSet.isEmpty())
        {
            if (upYearSet.contains(tfact.getConceptId()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges the current tuples with the fetched ones. The result starts as a copy of ttupleList,
     * and that copy is returned when there are no fetched facts. On the negative-context or
     * recruit path the fetched tuples are retyped and merged; otherwise the fetched facts are
     * appended only for three-year config ids.
     */
    public static List<Tfact> mergeTtupleList(Ttuple ttuple, List<Ttuple> ttupleList, List<Tfact> tfactList,
            InterfaceModel model)
    {
        List<Tfact> list = new ArrayList<Tfact>();
        InterfaceXMLModel xmlModel = InterfaceXMLModel.getInterModel();
        Set<String> upperiodSet = xmlModel.getUpperiodSet_tupleChildNoChangeContextType();
        if (ttupleList != null)
        {
            list.addAll(ttupleList);
        }

        if (tfactList == null || tfactList.isEmpty())
        {
            return list;
        }
        int subContext = InterfaceUtils.isTupleTcontextUpPeriod(ttuple);
        // Because && binds tighter than ||, this reads as: subContext < 0, or a recruit-type
        // report whose tuple id is not a YeJiBijiaoTEEnum tuple.
        if (subContext < 0
                || (model.getReport().isRecruitReport() || model.getReport().isRecruitAbstractReport())
                && !YeJiBijiaoTEEnum.isTtuple(ttuple.getConceptId()))
        {
            List<Ttuple> upList = new ArrayList<Ttuple>();
            // Only Ttuple entries of the fetched list take part on this path; other facts are
            // dropped.
            for (Tfact tfact : tfactList)
            {
                if (tfact instanceof Ttuple)
                {
                    upList.add((Ttuple) tfact);
                }
            }
            for (Ttuple tp : upList)
            {
                List<Tfact> newTfactList = new LinkedList<Tfact>();
                List<Tfact> oldTfactList = tp.getFacts();
                for (Tfact tf : oldTfactList)
                {
                    // A direct item child is kept only if its context type is 0, and it takes the
                    // sub-context type unless it is listed in the no-change set; items with any
                    // other context, or none, are removed. Example: with subContext -1, an item at
                    // type 0 becomes -1 and an item at type 2 is dropped.
                    if (tf instanceof Titem)
                    {
                        Tcontext textcontext = tf.getContext();
                        if (textcontext != null && textcontext.getContextType() == 0)
                        {
                            if (!upperiodSet.contains(tf.getConceptId()))
                            {
                                textcontext.setContextType(subContext);
                            }

                            newTfactList.add(tf);
                        }
                    }
                    else if (tf instanceof Ttuple)
                    {
                        // Nested tuples are always kept unless they have no children; their type-0
                        // children are retyped without the no-change check.
                        Ttuple ttupleTemp = (Ttuple) tf;
                        List<Tfact> facts = ttupleTemp.getFacts();
                        if (facts == null || facts.size() == 0)
                        {
                            continue;
                        }
                        for (int i = 0; i < facts.size(); i++)
                        {
                            Tfact tmpItem = facts.get(i);
                            Tcontext textcontext = tmpItem.getContext();
                            if (textcontext != null && textcontext.getContextType() == 0)
                            {
                                textcontext.setContextType(subContext);
                            }
                        }
                        newTfactList.add(tf);
                    }
                }
                // The rebuilt list replaces the tuple's own children before processTuple runs with
                // the same sub-context.
                oldTfactList.clear();
                oldTfactList.addAll(newTfactList);
                TupleUtils.processTuple(tp, subContext);
            }
            // When the merge yields nothing, only the fetched tuples are returned, without the
            // current ones.
            List<Ttuple> newTtupleList = TupleUtils.mergeTuple(ttupleList, upList, subContext);
            list.clear();
            if (newTtupleList != null && newTtupleList.size() > 0)
            {
                list.addAll(newTtupleList);
                return list;
            }
            list.addAll(upList);
            return list;

        }
        // Off that path, the fetched facts are appended only for tuples in the three-year config;
        // otherwise just the current tuples come back.
        Map<String, GuoWangAndBenQiModel> guoQuSanNian = xmlModel.getGuoQuSanNian();
        if (guoQuSanNian != null && guoQuSanNian.containsKey(ttuple.getConceptId()))
        {
            list.addAll(tfactList);
        }
        return list;
    }

    /**
     * True for exactly one concept id and false for every other; getConceptId must not return
     * null.
     */
    public static boolean notFindEnUpPeriodData(Tfact tfact)
    {
        if (tfact.getConceptId()
                .equals("cfid-pt_PianLiDuDeJueDuiZhiZaiBaiFenZhiLingDianErWuHanDaoBaiFenZhiLingDianWuJianDeCiShuPianLiQingKuang"))
        {
            return true;
        }
        return false;
    }

}
