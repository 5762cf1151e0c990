/*
 * Static helpers that read data for earlier periods from XBRL instances. A negative context type
 * marks an earlier period. getTcontext shifts that value to the offset used for lookup in the
 * chosen earlier instance. getTontextContextType picks that instance and rewrites a fact's context
 * in place. getTtupleUpPeriod queries a shifted clone and puts the original negative type back on
 * the results. getTupleLastYear merges those results with the current tuples, using
 * isTupleTcontextUpPeriod to decide whether a lookup is needed. Value readers return null rather
 * than throw when any link is missing.
 */
package net.obsavex.datatrans.service;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.common.template.model.Template;
import net.obsavex.datatrans.enume.ZhuYaoCaiWuZhiBiaoEnum;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.service.impl.UpPeriodTfactUtils;
import net.obsavex.datatrans.utils.DataProcessUtils;
import net.obsavex.report.model.Report;
import net.obsavex.report.util.WrappedXbrlUtil;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Ttuple;
import net.obsavex.xbrl.ent.instance.utils.TupleUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 接口处理参数
 */
public class InterfaceUtils {
	/**
	 * 获取上期WrappedXbrl，并调整tfact 的contextType
	 * 
	 * @param contextType
	 *            上期表达式，负数表示上期
	 * @param tfact
	 *            当期的tfact
	 * @return
	 */
	public static WrappedXbrl getTontextContextType(//
			int contextType, //
			Tfact tfact,//
			InterfaceModel interfaceModel) {
		// The default result; it is later swapped for the year or money instance as the conditions
		// below decide.
		WrappedXbrl lastXbrl = interfaceModel.getLastXbrl();
		// 获取金额相关上期数据
		WrappedXbrl lastMonneyXbrl = interfaceModel.getLastMonneyXbrl();
		WrappedXbrl lastYearXbrl = interfaceModel.getLastYearXbrl();
		// 如果TContext 为空
		if (tfact == null || interfaceModel.getReport() == null) {
			return lastXbrl;
		}
		Tcontext tcontext = tfact.getContext();
		if (tcontext == null || interfaceModel.getReport() == null) {
			return lastXbrl;

		}
		// 如果是半年报且不从上个半年报取数，从年报取数
		if (interfaceModel.getReport().isHalfYearReport()//
				&& (!UpPeriodTfactUtils.isGetDataFromLastHalfYear(tfact))
				&&contextType==-1	) {
			lastXbrl = lastYearXbrl;
		}
		String dataBusinessionType = tfact.getDataBusinessionType();

		// Checked after the half-year rule, so a "0" business type overrides that choice too.
		if ("0".equals(dataBusinessionType)) {
			lastXbrl = lastMonneyXbrl;
		}
 		// Changes the fact's own context; for a half-year report, -1 becomes 0 and -3 becomes -1.
 		tcontext.setContextType(getTcontext(contextType, interfaceModel.getReport().isHalfYearReport()));

		return lastXbrl;
	}

	/**
	 * Worked values: half-year report: -1→0, -2→0, -3→-1; other reports: -1→0, -2→-1. Zero and
	 * positive values are returned unchanged.
	 */
	public static int getTcontext(Integer contextType, boolean isHalfYearReport) {
		// 半年报：-1 加 1，其余负数加 2；非半年报负数加 1
		if (contextType != null && contextType < 0) {
			if (isHalfYearReport) {
				if (contextType == -1) {
					contextType = contextType + 1;
				} else {
					contextType = contextType + 2;
				}

			} else {
				contextType = contextType + 1;
			}
		}
		return contextType;
	}

	/**
	 * 获取上期值
	 *
	 * @param titem
	 *            具体上期的item
	 * @param xrapp
	 *            wrapp类
	 * @return
	 */
	public static String getUpReportValue(Titem titem,
			WrappedXbrl xrapp) {
		if (titem == null) {
			return null;
		}
		if (xrapp == null) {
			return null;
		}
		if (xrapp.getWrapXbrlInstance() == null) {
			return null;
		}
		// Any reader exception is printed and null is returned, the same result as a fact that is
		// not found.
		try {
			Fact fact = InstanceProcessorFactory
					.getReadProcessor(xrapp).getFact(
					titem);
			if (fact == null) {
				return null;
			}
			return fact.getInnerText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * 获取上期值
	 *
	 * @param conceptid
	 *            具体上期的fact key
	 * @param xrapp
	 *            wrapp类
	 * @return
	 */
	public static String getUpReportValue(String conceptid,WrappedXbrl xrapp) {
		if (StringUtils.isBlank(conceptid)) {
			return null;
		}
		if (xrapp == null) {
			return null;
		}
		if (xrapp.getWrapXbrlInstance() == null) {
			return null;
		}
		try {
			Fact fact = InstanceProcessorFactory
					.getReadProcessor(xrapp).getFactByFactKey(conceptid);
			if (fact == null) {
				return null;
			}
			return fact.getInnerText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Returns null as soon as the report, its template or the util instance is missing.
	 */
	public static WrappedXbrl getWrappedXbrl(Report report, String fundManagerInfoCode) {
		if (report == null) {
			return null;
		}
		Template template = report.getTemplate();
		if (template == null) {
			return null;
		}

		WrappedXbrlUtil wrappedXbrlUtil = WrappedXbrlUtil.getInstance(template);
		if (wrappedXbrlUtil == null) {
			return null;
		}
		return wrappedXbrlUtil.getWrappedXbrl(report, fundManagerInfoCode);

	}
	/**
	 * 检查上一年年末的节点
	 * 
	 * @param tfact
	 * @return
	 */
	public static boolean getFitherNotDataConceptID(Tfact tfact, Report report) {
		if (tfact == null) {
			return false;
		}

		if (report == null) {
			return false;
		}
		// Only concepts that ZhuYaoCaiWuZhiBiaoEnum.parse recognises can give true.
		ZhuYaoCaiWuZhiBiaoEnum zhuYaoCaiWuZhiBiaoEnum = ZhuYaoCaiWuZhiBiaoEnum.parse(tfact.getConceptId());
		if (zhuYaoCaiWuZhiBiaoEnum == null) {
			return false;
		}
		Tcontext tcontext = tfact.getContext();
		// True only for an earlier-period context whose report period code is in the list stored
		// under "2018-2410".
		if (tcontext != null && tcontext.getContextType() < 0) {
			Enumeration enumer = report.getPeriod();
			if (enumer == null) {
				return false;
			}
			// 报告期间是否在 2018-2410 对应的期间列表中
			Map<String, List<String>> map = DataProcessUtils.getPreiod();
			List<String> list = map.get("2018-2410");
			for (String periodCode : list) {
				if (periodCode.equals(enumer.getCode())) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 *  查找tuple 上期数据
	 * @param tuple
	 * @param xrapp
	 * @param report
	 * @return
	 */
	public static List<Ttuple> getTtupleUpPeriod(Ttuple tuple,//
			WrappedXbrl xrapp, Report report,boolean isUp) {
		if (xrapp == null) {
			return null;
		}
		if (tuple == null) {
			return null;
		}
		if (report == null) {
			return null;
		}

		// The lookup runs on the clone tp. The type read here is kept in contextType so it can be
		// written back on the results.
		Ttuple tp = tuple.cloneTuple(0);
		Tcontext tcontext = tp.getContext();
		Integer contextType = 0;
		if (tcontext != null) {
			contextType = tcontext.getContextType();
			Enumeration enumeration = report.getLanguage();
			// 如果是中文且上期时间
			if (contextType != null && //
					(enumeration == null || "1998-0001".equals(enumeration.getCode()))) {
				tcontext.setContextType(getTcontext(contextType, report.isHalfYearReport()));
			}
		}
		List<Ttuple> ttupleList = InstanceProcessorFactory.getReadProcessor(xrapp).getTupleDataList(//
				tp, false);
		if (ttupleList == null) {
			return ttupleList;
		}
		if (ttupleList.isEmpty()) {
			return ttupleList;
		}
		// 如果是上期查找的contextType 都变成 -n
		for (Ttuple tt : ttupleList) {
			Tcontext tc = tt.getContext();
			if (tc != null && contextType != null) {
				tc.setContextType(contextType);
			}
           
			tt.setFactId(null);
		}

		return ttupleList;
	}
	
	/**
	 *  查找tuple 上期数据
	 * @param conceptid
	 * @param xrapp
	 * @return
	 */
	public static List<Ttuple> getTtupleUpPeriod(//
	 String conceptid, //
			WrappedXbrl xrapp){
		if (xrapp == null) {
			return null;
		}
		if (StringUtils.isBlank(conceptid)) {
			return null;
		}
		return InstanceProcessorFactory.getReadProcessor(xrapp).getTupleDataList(//
				conceptid);
	
	}
	/**
	 * 获取上期数据
	 * @param tupleList
	 * @param tuple
	 * @param xrapp
	 * @param report
	 * @return
	 */
	public static List<Tfact> getTupleLastYear(List<Ttuple> tupleList,
			Ttuple tuple,
			WrappedXbrl xrapp,
			Report report, boolean isUp) {
		List<Tfact> tfactList = new ArrayList<Tfact>();
		if (tupleList == null) {
			tupleList = new ArrayList<Ttuple>();
		}
		// For this concept, only the facts of the first found tuple are added, and the current
		// tupleList is still appended at the end.
		if (tuple != null && "cfid-gcd_BeiChaWenJianXinXi".equals(tuple.getConceptId()) && xrapp != null) {
			List<Ttuple> upPeriodTtupleList = getTtupleUpPeriod(tuple, xrapp, report,isUp);
			if (upPeriodTtupleList != null && upPeriodTtupleList.size() > 0) {
				List<Tfact> facts = upPeriodTtupleList.get(0).getFacts();
				tfactList.addAll(facts);
			}
		}else {
			// 如果是tuple 是上期需要查找，不会涉及计算
			int subContext = isTupleTcontextUpPeriod(tuple);
	 
			// Only tuples marked as earlier-period are looked up; otherwise only the current
			// tupleList is returned.
			if (subContext < 0) { // 上期tuple
				List<Ttuple> upPeriodTtupleList = getTtupleUpPeriod(tuple, xrapp, report,isUp);
				if (upPeriodTtupleList != null && !upPeriodTtupleList.isEmpty()) {
					// 只保留当期的Tfact，并改为上期的contextType
					for (Ttuple ttuple : upPeriodTtupleList) {
						List<Tfact> newTfactList = new LinkedList<Tfact>();
						List<Tfact> oldTfactList = ttuple.getFacts();
						for (Tfact tfact : oldTfactList) {
							Tcontext textcontext = tfact.getContext();
							if (textcontext != null) {
								// Keeps only facts of type 0 and relabels them with subContext;
								// with -1, a type 0 fact becomes -1 and a fact already at -1 is
								// dropped.
								if (textcontext.getContextType() == 0) {
									textcontext.setContextType(subContext);
									newTfactList.add(tfact);
								}
							}

						}
						// Replaces the tuple's fact list in place so processTuple and the merge
						// see only the kept facts.
						oldTfactList.clear();
						oldTfactList.addAll(newTfactList);
						TupleUtils.processTuple(ttuple, subContext);
					}

					 
					List<Ttuple> newTtupleList = TupleUtils.mergeTuple(tupleList, upPeriodTtupleList, subContext);
					if (newTtupleList != null) {
						if (newTtupleList.size() > 0) {
							// A non-empty merge result replaces both inputs and returns early, so
							// tupleList is not appended.
							tfactList.addAll(newTtupleList);
							return tfactList;
						}

					}
					// If the merge gives nothing, the found tuples are added and the current ones
					// follow.
					tfactList.addAll(upPeriodTtupleList);
				}

			}
		}
		 
		tfactList.addAll(tupleList);
		return tfactList;

	}
	/**
	 * 判断tuple 的业务类型 是否是上期数据
	 * @param tuple
	 * @return
	 */
	public static int isTupleTcontextUpPeriod(Ttuple tuple) {
		// Returns the tuple's own negative type first, else the first negative type among its
		// facts, else 0; with tuple type 0 and facts 0, -2, -1 the result is -2.
		if (tuple == null) {
			return 0;
		}
		if (tuple.getContext() != null && tuple.getContext().getContextType() < 0) {
			return tuple.getContext().getContextType();
		}
		List<Tfact> tfactList = tuple.getFacts();
		if (tfactList == null) {
			return 0;
		}

		for (Tfact tfact : tfactList) {
			Tcontext tcontext = tfact.getContext();
			// 返回第一个小于0的contextType

			if (tcontext != null && tcontext.getContextType() < 0) {
				return tcontext.getContextType();
			}
		}
		return 0;
	}

}
