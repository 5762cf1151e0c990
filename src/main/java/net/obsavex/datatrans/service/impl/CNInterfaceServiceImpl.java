/*
 * Builds the fact values of one XBRL report, either by running mapped SQL queries against a data
 * source or by reading facts from XBRL instances, and hands the collected facts to AlgoProcessor
 * at the end. writerExractDataReport first prepares the shared InterfaceModel through
 * initInterfaceModel, which sets a fresh ProcessDataSources, earlier report instances and, for
 * recruit reports, the guowangMap of older instances. It then sends each fact through saveData,
 * which combines previous-period data with database extraction (extract mode) or XBRL reading
 * (read mode). Comparison tuples also gain rows copied and relabelled from the older instances in
 * guowangMap by processXbrlMap. Because every step reads the model that initInterfaceModel fills,
 * that method must run before any fact is processed.
 */
package net.obsavex.datatrans.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.model.FinanceAffiliated;
import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.service.FinanceAffiliatedService;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.datatrans.DBProcessor;
import net.obsavex.datatrans.algo.util.AlgoProcessor;
import net.obsavex.datatrans.connection.JdbcTemplateHolderDT;
import net.obsavex.datatrans.connection.ProcessDataSources;
import net.obsavex.datatrans.dbsql.model.YeJiBiJiaoTitemNumberEnum;
import net.obsavex.datatrans.dbsql.model.YeJiBiaoZhunJieDuanEnum;
import net.obsavex.datatrans.dbsql.model.YeJiBijiaoTEEnum;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.model.SqlReplaceData;
import net.obsavex.datatrans.service.CNInterface;
import net.obsavex.datatrans.utils.DataProcessUtils;
import net.obsavex.datatrans.utils.TItemUtils;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.util.ProductEnum;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Tnumeric;
import net.obsavex.xbrl.ent.instance.template.Ttuple;
import net.obsavex.xbrl.ent.instance.template.impl.TtupleImpl;

import org.apache.commons.lang.StringUtils;
import org.jfree.util.Log;
import org.springframework.util.CollectionUtils;

/**
 * 中国版
 */
public class CNInterfaceServiceImpl extends InterfaceImpl implements
		CNInterface {

	/**
	 * Set through setFinanceAffiliatedService and used only by manyTtupleList to list the
	 * affiliated SQL statements of a FinanceDtYear. It must be set before extraction reaches a
	 * mapping whose sql number is positive.
	 */
	FinanceAffiliatedService financeAffiliatedService;

	/**
	 * 从业绩比较情况界面抽取或读取数据
	 * 
	 * @param tfactList
	 *            xbrl文件中业绩比较情况界面及所有子节点
	 * @param model
	 *            数据处理模型
	 * @return
	 */
	@Override
	public List<Tfact> writerExractDataReport(List<Tfact> tfactList,
			InterfaceModel model) {
		// Null or empty input returns null, not an empty list, and the model is then left
		// untouched because initInterfaceModel is not reached.
		if (tfactList == null || tfactList.size() == 0) {
			return null;
		}
		// Runs outside the per-fact try block, so an X27Exception for a missing template
		// propagates to the caller instead of being printed.
		initInterfaceModel(model);
		List<Tfact> returnList = new ArrayList<Tfact>();
		// A copy of the input taken before the loop; AlgoProcessor receives it together with the
		// collected results once every fact has been handled.
		List<Tfact> tfList=new ArrayList<Tfact>(tfactList);
		for (Tfact tfact : tfactList) {
			try {
				// Facts this check flags for the current report are skipped entirely and add
				// nothing to returnList.
				boolean flag = NoDisposeTfactUtils
						.jiBaoZhuYaoCaiWuZhiBiao(
								tfact, model.getReport());
				if (flag){
					continue;
				}
				// Each fact is processed on its own; an exception is printed and that fact
				// contributes nothing, while the remaining facts are still processed.
				List<Tfact> rList = saveData(tfact, model);
				if (rList != null && !rList.isEmpty()) {
					returnList.addAll(rList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Runs only after all facts are collected, so it sees the full result list together with
		// the original input list.
		AlgoProcessor algoprocess = new AlgoProcessor(model);
		algoprocess.getTfactAlgo(tfList, returnList);
		return returnList;

	}

	/**
	 * 保存tfact数据项,并返回保存或查询xBRL后的Tfact结果集合
	 * 
	 * @param tfact
	 *            xbrl文件中的一个数据项
	 * @param model
	 *            接口数据处理模型
	 * @return 数据保存或查询后的结果
	 */
	private List<Tfact> saveData(Tfact tfact, InterfaceModel model) {
		// Stays null when nothing is produced; the caller accepts both null and an empty list as
		// no result.
		List<Tfact> tfactList = null; // 返回的数据项

		// Facts failing this previous-period/interface check are dropped, except in recruit and
		// recruit abstract reports, where they go on to the later steps.
		if (UpPeriodTfactUtils.isNotUpAndNotInterface(model.getProduct(), tfact)
				&& !(model.getReport().isRecruitReport()
						|| model.getReport().isRecruitAbstractReport())) {
			return tfactList;
		}
		// When this check returns false, the fact's previous-period data is fetched and becomes
		// the starting result, which later steps may keep or merge with.
		boolean isUpPeriod = UpPeriodTfactUtils.isNoFindUpPeriodData(tfact,
				model, model.isExractData());

		if (!isUpPeriod) {
			tfactList = UpPeriodTfactUtils.findUpPeriodData(tfact, model);

		}
		// In this case the previous-period copy is the whole result; no SQL extraction and no XBRL
		// reading happen.
		if (UpPeriodTfactUtils.isOnlyFundUpPeriodData(tfact, model)) {
			// 只拷贝上期数据,不进行外联和数据读取。
			return tfactList;
		}
		List<Ttuple> ttupleList = null; // 抽取或读取的tuple数据
		if (model.isExractData()) {
			if (tfact instanceof Titem) { // 抽取数据
				// A previous-period value takes precedence: an item is extracted from the database
				// only when no previous-period data was found for it.
				if (tfactList == null || tfactList.isEmpty()) {
					Titem titem = (Titem) tfact;
					Tfact tf = saveTitemData(titem, model); // 数据抽取
					if (tf != null) {
						tfactList = new ArrayList<Tfact>();
						tfactList.add(tf);
					}
				}
			} else if (tfact instanceof Ttuple) { // 抽取tuple数据
				Ttuple ttuple = (Ttuple) tfact;
				List<Ttuple> zhaomuTupleList = new ArrayList<Ttuple>();
				// Only concept ids that YeJiBijiaoTEEnum.isTtuple accepts gather rows from the
				// older instances in guowangMap.
				if (YeJiBijiaoTEEnum.isTtuple(ttuple.getConceptId())) {
					zhaomuTupleList = processXbrlMap(ttuple,model);
				}
				// Recruit and recruit abstract reports skip extraction for the current report, so
				// their rows come only from the older instances.
				if (!(model.getReport().isRecruitReport()
						|| model.getReport().isRecruitAbstractReport())) {
					ttupleList = saveTtupleData(ttuple, model);
				}
				// Older-instance rows are appended after the current rows; when the current step
				// produced null, the older list is used as the whole result.
				if (zhaomuTupleList != null && zhaomuTupleList.size()>0){
					if (ttupleList!=null){
						ttupleList.addAll(zhaomuTupleList);
					}else{
						ttupleList= zhaomuTupleList;
					}
				}
			}
		} else { // 数据读取
			// Read mode handles tuples only; an item in read mode returns just its previous-period
			// data, if any.
			if (tfact instanceof Ttuple) {
				Ttuple ttuple = (Ttuple) tfact;
				if (YeJiBijiaoTEEnum.isTtuple(ttuple.getConceptId())) {
					//招募说明书从过往年报获取数据
					List<Ttuple> zhaomuTupleList = processXbrlMap(ttuple,model);
					//读取当期报告业绩比较情况数据
					if (!(model.getReport().isRecruitReport()
							|| model.getReport().isRecruitAbstractReport())) {
						ttupleList = readTfact(ttuple, model);
					}
					if (zhaomuTupleList != null && zhaomuTupleList.size()>0){
						if (ttupleList!=null){
							ttupleList.addAll(zhaomuTupleList);
						}else{
							ttupleList= zhaomuTupleList;
						}
					}
				}else if (YeJiBijiaoTEEnum.isGraphDataTuple(ttuple.getConceptId())){
					// Graph-data tuples are read through yjBJJZService without consulting
					// guowangMap.
					ttupleList = yjBJJZService.readGraphTfactList(ttuple, model);
				}

			}
		}
		// For tuples the final list comes from UpPeriodTfactUtils.mergeTtupleList, which receives
		// both the new rows and the previous-period list; items return tfactList unchanged.
		if (tfact instanceof Ttuple) {
			Ttuple ttuple = (Ttuple) tfact;
			List<Tfact> mergeTtupleList = UpPeriodTfactUtils
					.mergeTtupleList(ttuple, ttupleList, tfactList, model);
			return mergeTtupleList;
		}
		return tfactList;
	}
	
	/**
	 * Collects comparison rows from older XBRL instances according to the keys initInterfaceModel
	 * stored in guowangMap. For each older instance it reads every tuple with the same concept id,
	 * then keeps rows by entry: "lastXbrl" gives the first row with a guoQuSanGeYue item,
	 * "lastYearXbrl" and "lastHalfYearXbrl" give one row whose stage value is rewritten to a year
	 * label, and "lastRecruitYearXbrl" gives all rows except those with a guoQuSanGeYue value or a
	 * value containing "上半年". Inner maps are HashMaps, so the order of their entries, and thus of
	 * the returned rows, is not fixed.
	 */
	private List<Ttuple> processXbrlMap(Ttuple ttuple,InterfaceModel model){
		Map<String, Map<String, WrappedXbrl>> guoWangMap = model.getGuowangMap();
		List<Ttuple> tupleList = new ArrayList<Ttuple>();
		// An empty map returns null, which saveData treats as no rows; initInterfaceModel only
		// adds entries for recruit reports.
		if (guoWangMap.isEmpty()){
			return null;
		}
		for (String key: guoWangMap.keySet()){
			Map<String,WrappedXbrl> xbrlMap = guoWangMap.get(key);
			if ("upHalfYear".equals(key)){
				// The labelled continue below moves straight to the next inner entry after a
				// match, so each lastXbrl or lastYearXbrl entry adds at most one row.
				l2:for (String lastXbrlKey:xbrlMap.keySet()){
					if ("lastXbrl".equals(lastXbrlKey)){
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						// Reads the tuples of this older instance that share the concept id of the
						// tuple being processed.
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem == null && titem.getValue() == null){
										continue;
									}
									// The first tuple having any item whose value equals the
									// guoQuSanGeYue key is taken as a whole.
									if (YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey().equals(titem.getValue())){
										tupleList.add(tempList.get(i));
										continue l2;
									}
								}
							}
						}
					}else if ("lastYearXbrl".equals(lastXbrlKey)){
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						// The previous year is the first four characters of the report period end
						// date minus one, so an end date in year N gives "N-1"; the date string
						// must start with a four-digit year or parseInt throws.
						String lastYear = String.valueOf(Integer.parseInt(model.getReport().getReportPeriodEndDate().substring(0, 4))-1);
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem == null && titem.getValue() == null){
										continue;
									}
									if (YeJiBiaoZhunJieDuanEnum.GuoQuYiNian.getKey().equals(titem.getValue())){
										// The stage item is rewritten to the previous year
										// followed by "年度" before the row is added.
										titem.setValue(lastYear+"年度");
										tupleList.add(tempList.get(i));
										continue l2;
									}
								}
							}
						}
					}else if ("lastRecruitYearXbrl".equals(lastXbrlKey)) {
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						// Rows marked for removal are collected first and removed after the scan,
						// so the list is not modified while it is being iterated.
						List<Ttuple> forDelete = new ArrayList<Ttuple>();
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem != null && titem.getValue() != null){
										// A tuple is dropped when any of its items has the
										// guoQuSanGeYue value or contains "上半年"; break stops
										// checking its items once it is marked.
										if (YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey().equals(titem.getValue())
												|| titem.getValue().indexOf("上半年") != -1){
											forDelete.add(tuple);
											break;
										}
									}
								}
							}
							if (forDelete != null && forDelete.size() >0){
								tempList.removeAll(forDelete);
							}
							// All remaining rows of the older recruit instance are appended, not
							// just the first match.
							tupleList.addAll(tempList);
						}
					}
				}
			}else if ("downHalfYear".equals(key)){
				// Same handling as upHalfYear, except that the half-year instance entry replaces
				// the year instance entry.
				l3:for (String lastXbrlKey:xbrlMap.keySet()){
					if ("lastXbrl".equals(lastXbrlKey)){
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem == null && titem.getValue() == null){
										continue;
									}
									if (YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey().equals(titem.getValue())){
										tupleList.add(tempList.get(i));
										continue l3;
									}
								}
							}
						}
					}else if ("lastHalfYearXbrl".equals(lastXbrlKey)){
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem == null && titem.getValue() == null){
										continue;
									}
									if (YeJiBiaoZhunJieDuanEnum.GuoQuLiuGeYue.getKey().equals(titem.getValue())){
										// Relabelled with the current report's year, not the
										// previous one, followed by "年度上半年".
										titem.setValue(model.getReport().getReportPeriodEndDate().substring(0,4)+"年度上半年");
										tupleList.add(tempList.get(i));
										continue l3;
									}
								}
							}
						}
					}else if ("lastRecruitYearXbrl".equals(lastXbrlKey)) {
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						List<Ttuple> forDelete = new ArrayList<Ttuple>();
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem != null && titem.getValue() != null){
										if (YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey().equals(titem.getValue())
												|| titem.getValue().indexOf("上半年") != -1){
											forDelete.add(tuple);
											break;
										}
									}
								}
							}
							if (forDelete != null && forDelete.size() >0){
								tempList.removeAll(forDelete);
							}
							tupleList.addAll(tempList);
						}
					}
				}
			}else if ("upTenYearAtDownHalfYear".equals(key)){
				// initInterfaceModel stores this key when at least ten years are available and the
				// end date falls on or before 0630; only the year instance and the recruit
				// instance are consulted.
				l4:for (String lastXbrlKey:xbrlMap.keySet()){
					if ("lastYearXbrl".equals(lastXbrlKey)){
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						String lastYear = String.valueOf(Integer.parseInt(model.getReport().getReportPeriodEndDate().substring(0, 4))-1);
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem == null && titem.getValue() == null){
										continue;
									}
									if (YeJiBiaoZhunJieDuanEnum.GuoQuYiNian.getKey().equals(titem.getValue())){
										titem.setValue(lastYear+"年度");
										tupleList.add(tempList.get(i));
										continue l4;
									}
								}
							}
						}
					}else if ("lastRecruitYearXbrl".equals(lastXbrlKey)) {
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						List<Ttuple> forDelete = new ArrayList<Ttuple>();
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem != null && titem.getValue() != null){
										if (YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey().equals(titem.getValue())
												|| titem.getValue().indexOf("上半年") != -1){
											forDelete.add(tuple);
											break;
										}
									}
								}
							}
							if (forDelete != null && forDelete.size() >0){
								tempList.removeAll(forDelete);
							}
							tupleList.addAll(tempList);
						}
					}
				}
			}else if ("upTenYearAtUpHalfYear".equals(key)){
				// Only the recruit instance is consulted, and as all its remaining rows are taken
				// there is no labelled early exit.
				for (String lastXbrlKey:xbrlMap.keySet()){
					 if ("lastRecruitYearXbrl".equals(lastXbrlKey)) {
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						List<Ttuple> forDelete = new ArrayList<Ttuple>();
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem != null && titem.getValue() != null){
										if (YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey().equals(titem.getValue())
												|| titem.getValue().indexOf("上半年") != -1){
											forDelete.add(tuple);
											break;
										}
									}
								}
							}
							if (forDelete != null && forDelete.size() >0){
								tempList.removeAll(forDelete);
							}
							tupleList.addAll(tempList);
						}
					}
				}
			}else if ("upHalfYearAtOneYear".equals(key)){
				// Stored by initInterfaceModel for less than one year of history with an end date
				// on or before 0630.
				l6:for (String lastXbrlKey:xbrlMap.keySet()){
					if ("lastXbrl".equals(lastXbrlKey)){
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem == null && titem.getValue() == null){
										continue;
									}
									if (YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey().equals(titem.getValue())){
										tupleList.add(tempList.get(i));
										continue l6;
									}
								}
							}
						}
					}else if ("lastYearXbrl".equals(lastXbrlKey)){
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						String lastYear = String.valueOf(Integer.parseInt(model.getReport().getReportPeriodEndDate().substring(0, 4))-1);
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem == null && titem.getValue() == null){
										continue;
									}
									// Matches the ZiJiJinHeTongShengXiaoRiQiZhiJinRi row and
									// rewrites it to the previous year plus the Chinese form of
									// that year's "-12-31" date, as produced by
									// DateTimeUtils.convertChar2ChineseChar2.
									if (YeJiBiaoZhunJieDuanEnum.ZiJiJinHeTongShengXiaoRiQiZhiJinRi.getKey().equals(titem.getValue())){
										titem.setValue(lastYear+"年度"+"（自基金合同生效日起至"+ DateTimeUtils.convertChar2ChineseChar2(lastYear+"-12-31")+"）");
										tupleList.add(tempList.get(i));
										continue l6;
									}	
								}
							}
						}
					}
				}
			}else if ("downHalfYearAtOneYear".equals(key)){
				// Same handling as downHalfYear, under the key used for less than one year of
				// history with an end date after 0630.
				l7:for (String lastXbrlKey:xbrlMap.keySet()){
					if ("lastXbrl".equals(lastXbrlKey)){
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem == null && titem.getValue() == null){
										continue;
									}
									if (YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey().equals(titem.getValue())){
										tupleList.add(tempList.get(i));
										continue l7;
									}
								}
							}
						}
					}else if ("lastHalfYearXbrl".equals(lastXbrlKey)){
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem == null && titem.getValue() == null){
										continue;
									}
									if (YeJiBiaoZhunJieDuanEnum.GuoQuLiuGeYue.getKey().equals(titem.getValue())){
										titem.setValue(model.getReport().getReportPeriodEndDate().substring(0,4)+"年度上半年");
										tupleList.add(tempList.get(i));
										continue l7;
									}
								}
							}
						}
					}else if ("lastRecruitYearXbrl".equals(lastXbrlKey)) {
						net.obsavex.xbrl.ent.WrappedXbrl xbrl = xbrlMap.get(lastXbrlKey);
						if (xbrl == null){
							continue;
						}
						List<Ttuple> tempList = InstanceProcessorFactory.getReadProcessor(xbrl).getTupleDataList(ttuple.getConceptId());
						List<Ttuple> forDelete = new ArrayList<Ttuple>();
						if (tempList !=null && tempList.size() >0){
							for (int i=0;i<tempList.size();i++){
								Ttuple tuple = tempList.get(i);
								for (Tfact tfact:tuple.getFacts()){
									Titem titem =(Titem) tfact;
									if (titem != null && titem.getValue() != null){
										if (YeJiBiaoZhunJieDuanEnum.guoQuSanGeYue.getKey().equals(titem.getValue())
												|| titem.getValue().indexOf("上半年") != -1){
											forDelete.add(tuple);
											break;
										}
									}
								}
							}
							if (forDelete != null && forDelete.size() >0){
								tempList.removeAll(forDelete);
							}
							tupleList.addAll(tempList);
						}
					}
				}
			}else {
				// Any other key only logs and adds no rows.
				Log.info("招募说明书过往年报处理完毕。");
			}
		}
		// Returns an empty list, not null, when the map had entries but none of them produced a
		// row.
		return tupleList;
	}
	
	/**
	 * <b>function:</b> 抽取Titem数据
	 * @param titem 业绩比较情况tfact数据项
	 * @param model 接口数据处理模型
	 * @return Tfact 设置后的tfact数据项
	 */
	public Titem saveTitemData(Titem titem, InterfaceModel model) {
		// Items whose data business type is "0" are never extracted, and the null result leaves
		// saveData with no value for them.
		if ("0".equals(titem.getDataBusinessionType())) {
			return null;
		}
		// 获取对应关系表
		JdbcTemplateHolderDT holderDT = BuildJDBCInfoUtils
				.getJdbcTemplateHolderDT(titem, model);
		if (holderDT == null) {
			return null;
		}
		ProcessDataSources sources = model.getProcessDataSources();
		// Only the first entry of the query result is used, in whatever order the returned map
		// iterates; a null value is passed on as null.
		Map<Object, Object> titemMap = sources.findTitemValuationValue(holderDT);
		String value = null;
		if (titemMap != null && titemMap.size() > 0) {
			// 只取第一个值
			Iterator iterator = titemMap.keySet().iterator();
			if (iterator.hasNext()) {
				Object ob = iterator.next();
				Object object = titemMap.get(ob);
				if (object != null) {
					value = object.toString();
				} else {
					value = null;
				}
			}
		}
		// The value is written even when null, and the same item is returned.
		return setTitemValue(titem, value);

	}

	public List<Ttuple> getTtupleList(Ttuple ttuple) {
		List<Tfact> tfactList = ttuple.getFacts();
		if(!CollectionUtils.isEmpty(tfactList)){
			for(Tfact tfact:tfactList){
				
			}
		}
		
		return null;
	}
	
	private List<Ttuple> getSubTtupleList(Tfact tfact) {
		return null;
	}
	
	/**
	 * <b>功能描述:</b> 根据ttuple的名称读取其下所有Titem(Ttuple) 读取xBRL文件中的业绩比较情况数据 1.如果数据库没有此输入单元格规则，则直接读取业绩比较情况数据
	 * .2.如果有此规则，则直接按照sql进行数据查询,并塞入数据
	 * 
	 * @param ttuple
	 *            标签 ,业绩比较情况中所有fact的父节点
	 * @param model
	 *            接口数据处理模型
	 * @return List<Ttuple> 设置后的Ttuple对象
	 */
	public List<Ttuple> saveTtupleData(Ttuple ttuple, InterfaceModel model) {
		// Collects the rows produced by the database path.
		List<Ttuple> jdbcTupleList = new ArrayList<Ttuple>();
		// Comparison and graph tuples bypass the SQL mapping and are read from XBRL instead.
		if (YeJiBijiaoTEEnum.isTtuple(ttuple.getConceptId())) {
			// 读取xBRL文件中的业绩比较情况数据
			return this.readTfact(ttuple, model);
		} else if (YeJiBijiaoTEEnum.isGraphDataTuple(ttuple.getConceptId())) {
			return yjBJJZService.readGraphTfactList(ttuple, model);
		}
		// 在数据库查询对应关系表，如果没有，则有多条对应数据 ，则直接读取数据
		FinanceDtYear financeDtYear = BuildJDBCInfoUtils
				.findOnlyFinanceDtyear(ttuple, model);
		if (financeDtYear == null) {
			// 如果数据库对应的数据小于1,则读取其下的所有的date
			Map<String,List<Tfact>> map = new LinkedHashMap<String,List<Tfact>>();
			List<Tfact> tfactList = ttuple.getFacts();
			if (tfactList != null && tfactList.size() >0){
				for (Tfact tfact: tfactList){
					// Groups from every child are merged by alias, so one alias gathers items
					// coming from several children.
					Map<String,List<Tfact>> map1 = this.childTtupleData(tfact, model);
					for (String key: map1.keySet()){
						List<Tfact> tfList1 = map1.get(key);
						if (tfList1 == null) continue;
						List<Tfact> tfList = map.get(key);
						if (tfList == null){
							tfList = new ArrayList<Tfact>();
							map.put(key, tfList);
						}
						tfList.addAll(tfList1);
					}
				}
			}
			// The index grows only for groups that produce a clone, so aliases A and C with values
			// give clones numbered 0 and 1.
			int i=0;
			for (String key: map.keySet()){
				List<Tfact> tfList = map.get(key);
				if (tfList == null || tfList.isEmpty()) continue;
				Ttuple cloneTtuple = ttuple.cloneTuple(i++);
				if (cloneTtuple == null) continue;
				// A clone without a fact list gets the group added one by one; otherwise its
				// existing children are replaced by the group.
				if (cloneTtuple.getFacts() == null) {
					for (Tfact tf: tfList){
						cloneTtuple.addChildFact(tf);
					}
				}else {
					cloneTtuple.getFacts().clear();
					cloneTtuple.getFacts().addAll(tfList);
				}
				jdbcTupleList.add(cloneTtuple);
			}
			
			// The result is reordered by SortTtupleUtils according to the tuple's concept id.
			return SortTtupleUtils.sortTtupleList(jdbcTupleList, ttuple.getConceptId());
		}else{
			JdbcTemplateHolderDT holderDT = BuildJDBCInfoUtils
					.getJdbcTemplateHolderDT(financeDtYear, model);
			ProcessDataSources sources = model.getProcessDataSources();
			List<Object> obList = sources.findTtupleValuationValue(holderDT);
			// Each row of the main query becomes one clone; rows that fill no item are dropped
			// inside oneTtupleList.
			List<Ttuple> ttupleList = oneTtupleList(obList, ttuple);
			if (ttupleList != null && ttupleList.size() > 0) {
				jdbcTupleList.addAll(ttupleList);
			}
			// A positive sql number means affiliated queries exist, and their rows are appended
			// after the main query's rows.
			if (financeDtYear.getSqlNumber() > 0) {
				// 处理外联数据
				List<Ttuple> ttupleList2 = manyTtupleList(financeDtYear,
						ttuple, model, holderDT, sources);
				if (ttupleList2 != null && ttupleList2.size() > 0) {
					jdbcTupleList.addAll(ttupleList2);
				}
			}
			return jdbcTupleList;
		}
	}

	private List<Ttuple> readTfact(Ttuple ttuple, InterfaceModel model) {
		// 获取sql数据
		Map<String, FinanceDtYear> sqlmap = getSqlMapByTtuple(ttuple, model);
		// 读取xBRL文件中的业绩比较情况数据，sqlmap包括了覆盖信息
		List<Ttuple> ttupleList = yjBJJZService.readTfactList(ttuple, model,sqlmap);
		Product product = model.getProduct();
		// The merge step is skipped when the product is null or when its type code is "3010-0005";
		// a product without a type still merges.
		if (product != null && (product.getType() == null || !"3010-0005".equalsIgnoreCase(product.getType().getCode()))) {
			// 处理完以后，根据当前情况，对数据进行处理
			this.mergeTuple(ttupleList, model, sqlmap);
		}
		return ttupleList;
	}
	
	private Map<String, FinanceDtYear> getSqlMapByTtuple(Ttuple ttuple,InterfaceModel model){
		// Keys come from DBProcessor.getKey on each growth-rate or return-rate item; a key may map
		// to null when no mapping exists, and mergeTuple treats that like a missing key.
		Map<String, FinanceDtYear> sqlmap = new HashMap<String, FinanceDtYear>();
		for (Tfact tf: ttuple.getFacts()){
			if (tf instanceof Titem){
				Titem titem = (Titem)tf;
				if (YeJiBijiaoTEEnum.isZZLorZZLBZC(titem.getConceptId()) || YeJiBijiaoTEEnum.isSYLorSYLBZC(titem.getConceptId())){
					String key = DBProcessor.getKey(titem);
					FinanceDtYear financeDtYear = BuildJDBCInfoUtils
							.findOnlyFinanceDtyear(titem, model);
					sqlmap.put(key, financeDtYear);
				}				
			}
		}
		return sqlmap;
	}
	
	/**
	 * 处理完以后，根据当前情况，对数据进行处理。
	 */
	private void mergeTuple(List<Ttuple> cloneTtuples, InterfaceModel model,
			Map<String, FinanceDtYear> sqlmap) {
		// Overwrites values in the read rows with values of the current report, grouped by stage.
		// Nothing happens when there are no read rows or no current rows.
		if (cloneTtuples == null || cloneTtuples.size() ==0) return ;
		//处理不交给sql处理的元素
		List<Ttuple> currentTuples = InstanceProcessorFactory.getReadProcessor(model.getXbrl()).getTupleDataList(cloneTtuples.get(0),false);
		if (currentTuples == null || currentTuples.size() ==0) return;
		// Both maps are keyed by stage number and then by concept id, as built by ttupleFillMap.
		Map<String,Map<String,Tfact>> cloneTupleMap = new HashMap<String,Map<String,Tfact>>();
		Map<String,Map<String,Tfact>> currentTupleMap = new HashMap<String,Map<String,Tfact>>();
		
		this.ttupleFillMap(cloneTtuples, cloneTupleMap);
		this.ttupleFillMap(currentTuples, currentTupleMap);
		
		List<String> numberList = YeJiBiaoZhunJieDuanEnum.getNumberList();
		if (numberList == null || numberList.size() ==0) return;
		for (String key: numberList){
			Map<String,Tfact> cloneTfactMap = cloneTupleMap.get(key);
			Map<String,Tfact> currentTfactMap = currentTupleMap.get(key);
			// A stage present on only one side is skipped, leaving its read values unchanged.
			if (cloneTfactMap == null || currentTfactMap == null) continue;
			Iterator<String> iter = cloneTfactMap.keySet().iterator();
			while (iter.hasNext()){
				String conceptId = iter.next();
				Tfact cloneTfact = cloneTfactMap.get(conceptId);
				Tfact currentTfact = currentTfactMap.get(conceptId);
				if (cloneTfact == null){
					continue;
				}
				Titem cloneItem = (Titem)cloneTfact;
				String value = null;
				String sqlkey = DBProcessor.getKey(cloneTfact);
				FinanceDtYear fd = sqlmap.get(sqlkey);
				// Items with an SQL mapping keep the value readTfactList gave them.
				if (fd != null) continue;
				YeJiBiJiaoTitemNumberEnum number  = YeJiBijiaoTEEnum.getYeJiBiJiaoTitemNumber(conceptId);
				// The two difference items are recomputed from the current report's paired items
				// with TItemUtils.subtractTitemValue, not copied.
				if (YeJiBiJiaoTitemNumberEnum.zengzhanglvJshouyilv.equals(number)){
					//净值增长率减收益率
					Titem zzlItem = (Titem)currentTfactMap.get(YeJiBijiaoTEEnum.pt_JingZhiZengZhangLv.getKey());
					Titem sylItem = (Titem)currentTfactMap.get(YeJiBijiaoTEEnum.pt_YeJiBiJiaoJiZhunShouYiLv.getKey());
					value = TItemUtils.subtractTitemValue(zzlItem,sylItem);
				}else if (YeJiBiJiaoTitemNumberEnum.zengzhanglvbiaozhunchaJshouyilvbiaozhuncha.equals(number)){
					//净值增长率标准差减收益率标准差
					Titem jzItem = (Titem)currentTfactMap.get(YeJiBijiaoTEEnum.pt_JingZhiZengZhangLvBiaoZhunCha.getKey());
					Titem yjItem = (Titem)currentTfactMap.get(YeJiBijiaoTEEnum.pt_YeJiBiJiaoJiZhunShouYiLvBiaoZhunCha.getKey());
					value = TItemUtils.subtractTitemValue(jzItem, yjItem);
				}else if (currentTfact != null){
					//默认的当前的item值
					Titem currentItem = (Titem)currentTfact;
					value = currentItem.getValue();
				}
				// Written even when value is null, so a read item with no current counterpart ends
				// up cleared.
				this.setTitemValue(cloneItem, value);
			}
		}
	}

	private void dealTupleNoSqlLostCurrentData(List<Tfact> cloneTtuples,
			InterfaceModel model) {
		if (cloneTtuples == null || cloneTtuples.size() == 0)
			return;
		// 将当前报告中克隆数据缺少的tuple和item补充进来
		List currentTuples = InstanceProcessorFactory.getReadProcessor(
				model.getXbrl()).getTupleDataList(cloneTtuples.get(0), false);
		if (currentTuples == null || currentTuples.size() == 0)
			return;
		Map<String, Ttuple> cloneTupleMap = new HashMap<String, Ttuple>();
		Map<String, Ttuple> currentTupleMap = new HashMap<String, Ttuple>();

		List<Ttuple> needAddTupleList = new ArrayList<Ttuple>();
		ttupleFillMap2(cloneTtuples, cloneTupleMap);
		ttupleFillMap2(currentTuples, currentTupleMap);

		Set<String> keySet = new HashSet<String>();
		keySet.addAll(cloneTupleMap.keySet());
		keySet.addAll(currentTupleMap.keySet()); 
		Iterator<String> iter = keySet.iterator();
		while (iter.hasNext()) {
			List<Tfact> needAddTfact = new ArrayList<Tfact>();
			String key = iter.next();
			Ttuple cloneTtuple = cloneTupleMap.get(key);
			Ttuple currentTtuple = currentTupleMap.get(key);
			if (cloneTtuple == null && currentTtuple != null) {
				needAddTupleList.add(currentTtuple);
			}
			if (cloneTtuple == null || currentTtuple == null) {
				continue;
			}
			List<Tfact> currentTfacts = currentTtuple.getFacts();
			List<Tfact> cloneTfacts = cloneTtuple.getFacts();
			if (currentTfacts == null || currentTfacts.size() == 0) {
				continue;
			}
			if (cloneTfacts == null || cloneTfacts.size() == 0) {
				continue;
			}
			for (int i = 0; i < currentTfacts.size(); i++) {
				Tfact currentTfact = currentTfacts.get(i);
				if (!(currentTfact instanceof Titem))
					continue;

				int contextType = 0;
				Tcontext currentContext = currentTfact.getContext();
				if (currentContext != null) {
					if (currentContext.getContextType() != 0)
						continue;
				}
				Titem currentTitem = (Titem) currentTfact;

				String currentKey = DBProcessor.getKey(currentTfact);
				boolean isContains = false;
				for (int j = 0; j < cloneTfacts.size(); j++) {
					Tfact cloneTfact = cloneTfacts.get(j);
					Tcontext cloneContext = cloneTfact.getContext();
					if (cloneContext != null) {
						if (cloneContext.getContextType() != 0)
							continue;
					}
					if (!cloneTfact.getConceptId().equals(
							currentTfact.getConceptId())) {
						continue;
					}
					if (cloneContext == null) {
						continue;
					}
					if (!cloneContext.equals(currentContext)) {
						continue;
					}
					if (cloneTfact instanceof Titem) {
						isContains = true;
						break;
					}
				}
				if (!isContains) {
					needAddTfact.add(currentTfact);
				}
			}
			if (needAddTfact.size() > 0) {
				cloneTfacts.addAll(needAddTfact);
			}
		}

		if (needAddTupleList.size() == 0) {
			return;
		}
		cloneTtuples.addAll(needAddTupleList);
		return;
	}

	private void ttupleFillMap(List<Ttuple> ttuples,
			Map<String, Map<String, Tfact>> tupleMap) {
		for (Ttuple ttuple : ttuples) {
			List<Tfact> tFacts = ttuple.getFacts();
			if (tFacts == null || tFacts.size() == 0)
				continue;
			String jieDuanValue = null;
			Map<String, Tfact> tfactMap = new HashMap<String, Tfact>();
			for (Tfact tfact : tFacts) {
				if (tfact instanceof Titem) {
					Titem titem = (Titem) tfact;
					if (YeJiBijiaoTEEnum.pt_JieDuan.getKey()
							.equalsIgnoreCase(titem.getConceptId())) {
						jieDuanValue = titem.getValue();
					} else {
						tfactMap.put(tfact.getConceptId(), titem);
					}
				}
			}
			tupleMap.put(
					YeJiBiaoZhunJieDuanEnum.parse(jieDuanValue).getNumber(),
					tfactMap);
		}
	}

	private void ttupleFillMap2(List<Tfact> Ttfacts,
			Map<String, Ttuple> tupleMap) {
		for (Tfact tfact : Ttfacts) {
			if (!(tfact instanceof Ttuple)) {
				continue;
			}
			Ttuple ttuple = (Ttuple) tfact;
			List<Tfact> tFacts = ttuple.getFacts();
			if (tFacts == null || tFacts.size() == 0)
				continue;
			Tfact keyTfact = tFacts.get(0);
			String keyTfactValue = null;
			if (keyTfact instanceof Titem) {
				Titem titem = (Titem) keyTfact;
				if (titem != null) {
					keyTfactValue = titem.getValue();
				}
			}
			tupleMap.put(keyTfactValue, ttuple);
		}
	}

	/**
	 * <b>功能描述:</b> 读取标签内所有Titem数据,按c0别名分组
	 * 
	 * @param tfact
	 *            数据项
	 * @param model
	 *            接口数据处理模型
	 * @return Map<String,List<Tfact>> 按别名分组的Tfact对象
	 */
	private Map<String,List<Tfact>> childTtupleData(Tfact tfact, InterfaceModel model) {
		Map<String,List<Tfact>> map = new LinkedHashMap<String,List<Tfact>>();
		// A null fact yields an empty map, which the callers' merge loops skip.
		if (tfact == null) {
			return map;
		}else if (tfact instanceof Titem){
			Titem titem = (Titem)tfact;
			// Each child item is looked up against its own mapping; no holder or no data source
			// yields an empty map.
			FinanceDtYear financeDtYear = BuildJDBCInfoUtils
					.findOnlyFinanceDtyear(titem, model);
			JdbcTemplateHolderDT holderDT = BuildJDBCInfoUtils
					.getJdbcTemplateHolderDT(financeDtYear, model);
			ProcessDataSources sources = model.getProcessDataSources();
			if (holderDT == null || sources == null){
				return map;
			}
			// 通过sql查找到相实例标签和模板标签的对应关系,查找标签c0对应的xbrl模板标签id
			List<Object> obList = sources.findTtupleValuationValue(holderDT);
			if (obList == null || obList.size() ==0) return map;
			for (int i=0;i<obList.size();i++){
				Map map2 = (Map)obList.get(i);
				if (map2 != null && !map2.isEmpty()){
					String alias = null;
					String value = null;
					// If a row has several non-c0 columns, the one iterated last supplies the
					// value; for example a row with c0 "A" and c1 "1.2" gives alias "A" and value
					// "1.2".
					for (Object object: map2.keySet()){
						if (object == null) continue;
						String c = object.toString();
						if ("c0".equalsIgnoreCase(c)){
							alias = map2.get(object)!=null?map2.get(object).toString():null;
						}else {
							value = map2.get(object)!=null?map2.get(object).toString():null;
						}
					}
					// Rows without an alias are dropped.
					if (StringUtils.isBlank(alias)) continue;
					// The value is set on titem.clone(), so the template item is not written and
					// each row gets its own item.
					Titem cloneTitem = this.setTitemValue((Titem)titem.clone(), value);
					List<Tfact> tfactList = map.get(alias);
					if (tfactList == null){
						tfactList = new ArrayList<Tfact>();
						map.put(alias, tfactList);
					}
					tfactList.add(cloneTitem);
				}
			}
			return map;
		}else if (tfact instanceof Ttuple){
			Ttuple ttuple  = (Ttuple)tfact;
			List<Tfact> tfactList = ttuple.getFacts();
			if (tfactList == null || tfactList.size() ==0) return map;
			Map<String,List<Tfact>> map2 = new LinkedHashMap<String,List<Tfact>>();
			for (Tfact tf:tfactList){
				Map<String,List<Tfact>> map1 = this.childTtupleData(tf, model);
				for (String key: map1.keySet()){
					List<Tfact> tfList1 = map1.get(key);
					if (tfList1 == null) continue;
					List<Tfact> tfList = map2.get(key);
					if (tfList == null){
						tfList = new ArrayList<Tfact>();
						map2.put(key, tfList);
					}
					tfList.addAll(tfList1);
				}
			}
			// Clone numbering restarts at 0 for every nested tuple.
			int i=0;
			for (String key: map2.keySet()){
				List<Tfact> tfList = map2.get(key);
				if (tfList == null || tfList.isEmpty()) continue;
				Ttuple cloneTtuple = ttuple.cloneTuple(i++);
				if (cloneTtuple == null) continue;
				if (cloneTtuple.getFacts() == null) {
					for (Tfact tf: tfList){
						cloneTtuple.addChildFact(tf);
					}
				}else {
					cloneTtuple.getFacts().clear();
					cloneTtuple.getFacts().addAll(tfList);
				}
				List<Tfact> mapvalue = map.get(key);
				if (mapvalue == null){
					mapvalue = new ArrayList<Tfact>();
					map.put(key, mapvalue);
				}
				mapvalue.add(cloneTtuple);
			}
			return map;
		}
		return map;
	}

	/**
	 * <b>功能描述:</b> 读取一条tuple
	 * 
	 * @param ttupleList
	 *            抽取的数据
	 * @param ttuple
	 *            数据项
	 * @return List<Ttuple> 设置后的Tfact对象
	 */
	private List<Ttuple> oneTtupleList(List<Object> ttupleList, Ttuple ttuple) {
		// Here column c0 is data for the first fact, unlike in childTtupleData where c0 is an
		// alias.
		List<Ttuple> jdbcTupleList = new ArrayList<Ttuple>();
		if (ttupleList != null && ttupleList.size() > 0) {
			TtupleImpl tupleImpl = (TtupleImpl) ttuple;
			for (int i = 0; i < ttupleList.size(); i++) {
				Map map = (Map) ttupleList.get(i);
				// One clone per row, numbered by row index; a row that sets no item is dropped.
				TtupleImpl cloneTupleImpl = (TtupleImpl) tupleImpl
						.cloneTuple(i);
				if (this.setTtupleImpl(cloneTupleImpl, map, 0, i)) {
					jdbcTupleList.add(cloneTupleImpl);
				}
			}
			return jdbcTupleList;
		}
		return jdbcTupleList;
	}

	/**
	 * <b>功能描述:</b> 读取多条tuple
	 * 
	 * @param financeDtYear
	 *            对应关系
	 * @param ttuple
	 *            数据项
	 * @param model
	 *            接口数据处理模型
	 * @param holderDT
	 *            sql执行信息
	 * @param sources
	 *            数据源
	 * @return List<Ttuple> 设置后的Tfact对象
	 */
	private List<Ttuple> manyTtupleList(FinanceDtYear financeDtYear,
			Ttuple ttuple, InterfaceModel model, JdbcTemplateHolderDT holderDT,
			ProcessDataSources sources) {
		// Without a holder there is no connection data to reuse, so the result is null.
		if (holderDT == null) {
			return null;
		}
		// Each affiliated record supplies one SQL statement run with the same holder.
		List<FinanceAffiliated> List1 = financeAffiliatedService
				.findListFinanceid(financeDtYear.getIdStr());
		List<Ttuple> jdbcTupleList = new ArrayList<Ttuple>();
		for (FinanceAffiliated fa : List1) {
			if (fa == null) {
				continue;
			}
			String sql = fa.getSqlvalue();
			SqlReplaceData sqlReplace = model.getSqlReplaceData();
			if (sqlReplace != null) {
				// Placeholders in the SQL are replaced from the model's SqlReplaceData before
				// running.
				sql = DataProcessUtils.replaceDataKeyForValue(sql,
						sqlReplace.getDataKeyMap());
			}
			// 空格可能，所以用方法
			if (StringUtils.isBlank(sql)) {
				continue;
			}
			// The shared holder's SQL is overwritten on every pass, so afterwards it carries the
			// last affiliated statement.
			holderDT.setSql(sql);
			List<Object> oList = sources.findTtupleValuationValue(holderDT);
			// Each statement's rows are cloned with indices starting again at 0 and appended in
			// the order the service returned the records.
			List<Ttuple> tList = this.oneTtupleList(oList, ttuple);
			if (tList != null && tList.size() > 0) {
				jdbcTupleList.addAll(tList);
			}
		}
		return jdbcTupleList;
	}

	/**
	 * <b>功能描述:</b> 将抽取的数据塞入对应标签下的数据项
	 * 
	 * @param cloneTupleImpl
	 *            需要插入的当前ttuple的克隆
	 * @param map
	 *            当前ttuple下数据
	 * @param k
	 *            下标
	 * @param x
	 *            当前第几条
	 * @return boolean 完成与否
	 */
	private boolean setTtupleImpl(TtupleImpl cloneTupleImpl, Map map, int k,
			int x) {
		// Fills a cloned tuple from one result row by column position. Column "c"+k goes to the
		// j-th fact, and a nested tuple consumes as many columns as columnCount reports. Returns
		// true only when at least one item directly in this tuple was set; items set inside nested
		// tuples do not count.
		if (cloneTupleImpl == null) {
			return false;
		}
		if (map == null || map.size() == 0) {
			return false;
		}
		List<Tfact> tfactList = cloneTupleImpl.getFacts();
		int i = 0; 
		// k advances with j, so with k starting at 0, facts [item, tuple(item, item), item] read
		// c0, then c1 and c2 inside the nested tuple, then c3 for the last item.
		for (int j = 0; j < (tfactList != null ? tfactList.size() : 0); j++, k++) {
			Tfact tfact = tfactList.get(j);
			if (tfact instanceof Titem) {
				Titem titem = (Titem) tfact;
				Object object = map.get("c"+k); 
				// A missing column still consumes its position; numeric items whose concept id
				// ends in "xuhao" get the 1-based row number x+1 instead.
				if (object == null) {
					if(titem.getConceptId().toLowerCase().trim().endsWith("xuhao") && titem.isNumeric()) {
						// 自动添加序号
						object = x+1;
					}else {
						continue;
					}
				}
				if (titem instanceof Tnumeric) {
					// Numeric items accept only values that DataProcessUtils.isDigital approves;
					// other values are skipped but still use up their column.
					boolean isnum = DataProcessUtils.isDigital(object
							.toString());
					if (isnum) {
						setTitemValue(titem, object.toString());
						i++;
					}
				} else {
					setTitemValue(titem, object.toString());
					i++;
				}
			} else if (tfact instanceof Ttuple) {
				// k是递进的
				setTtupleImpl((TtupleImpl) tfact, map, k, x);
				// The nested tuple's columns minus one are added because the loop's own k++
				// supplies the last step; an empty nested tuple counts 0, so the net advance is
				// zero.
				k += columnCount((Ttuple) tfact) - 1;
			}
		}
		return i > 0 ? true : false;
	}

	private int columnCount(Ttuple ttuple) {
		// Counts every non-tuple fact, recursing into nested tuples, which gives the number of
		// result columns the tuple consumes.
		int n = 0;
		List<Tfact> facts = ttuple.getFacts();
		if (facts != null) {
			for (Tfact f : facts) {
				n += (f instanceof Ttuple) ? columnCount((Ttuple) f) : 1;
			}
		}
		return n;
	}

	private Titem setTitemValue(Titem titem, String value) {
		// Every value write in this class goes through BuildJDBCInfoUtils.setJinDuTitem; the same
		// item is returned so calls can be chained.
		BuildJDBCInfoUtils.setJinDuTitem(titem, value);
		return titem;
	}

	private InterfaceModel initInterfaceModel(InterfaceModel model) {
		// A fresh ProcessDataSources is set before the null check, so even a model without a
		// report gets new data sources.
		model.setProcessDataSources(new ProcessDataSources());
		Report report = model.getReport();
		if (report == null) {
			// Without a report, none of the earlier instances nor the template are loaded;
			// writerExractDataReport ignores this return value.
			return null;
		}
		Product product = model.getProduct();
		Enumeration language = report.getLanguage();
		Integer year = report.getYear();
		Enumeration period = report.getPeriod();
		// The earlier report of the same period is loaded first; recruit branches below may
		// replace it in the model.
		WrappedXbrl lastXbrl = super.getPreviousReport(report
				, product, year, period, language,model.getFundManagerInfoCode());
		model.setLastXbrl(lastXbrl);
		//招募说明书与招募说明书摘要不能产生上期数据也不能生成上期报告
		if (!(report.isRecruitReport() || report.isRecruitAbstractReport())) {
			//半年报需要获取年报和二季度报告
			if (report.isHalfYearReport()) {
				Enumeration en = new Enumeration("2002-2175");//年报
				WrappedXbrl yearXbrl = super.getPreviousReport(report
						, product, year, en, language, model.getFundManagerInfoCode());
				model.setLastYearXbrl(yearXbrl);
				Enumeration en2 = new Enumeration("2002-2172");//二季度
				WrappedXbrl secondQuarterXbrl = super.getPreviousReport(report
						, product, year, en2, language, model.getFundManagerInfoCode());
				model.setSecondQuarterXbrl(secondQuarterXbrl);
			} else if (report.isYearReport()) {
				Enumeration en = new Enumeration("2002-2174");//半年报
				WrappedXbrl halfYearXbrl = super.getPreviousReport(report
						, product, year + 1, en, language, model.getFundManagerInfoCode());
				model.setHalfYearXbrl(halfYearXbrl);
				Enumeration en2 = new Enumeration("2002-2170");//四季度
				WrappedXbrl fourthQuarterXbrl = super.getPreviousReport(report
						, product, year + 1, en2, language, model.getFundManagerInfoCode());
				model.setFourthQuarterXbrl(fourthQuarterXbrl);
			}
		} else {
			// For recruit reports the quarter whose report is stored as the model's "lastMonney"
			// instance is chosen from the period end date written as an eight-digit number.
			String[] qimoRiqi = {"0331","0630","0930","1231"};//四个季度的截止日期
			int jieZhiRiqi = Integer.parseInt(report.getReportPeriodEndDate().replace("-",""));
			String reportYear = String.valueOf(jieZhiRiqi).substring(0,4);
			int targetYear = Integer.valueOf(reportYear);
			// An end date before 0331 uses the fourth-quarter code with the same year; exactly
			// 0331 already falls into the next branch.
			if (jieZhiRiqi < Integer.parseInt(reportYear + qimoRiqi[0])) {//取上一年四季度的数据
				Enumeration en2 = new Enumeration("2002-2170");//四季度
				WrappedXbrl fourthQuarterXbrl = super.getPreviousReport(report
						, product, targetYear, en2, language, model.getFundManagerInfoCode());
				model.setLastMonneyXbrl(fourthQuarterXbrl);
			}else if(Integer.parseInt(reportYear+qimoRiqi[0]) <= jieZhiRiqi && jieZhiRiqi < Integer.parseInt(reportYear+qimoRiqi[1])){
				Enumeration en2 = new Enumeration("2002-2171");//一季度
				WrappedXbrl firstQuarterXbrl = super.getPreviousReport(report
						, product, targetYear, en2, language, model.getFundManagerInfoCode());
				model.setLastMonneyXbrl(firstQuarterXbrl);
			}else if(Integer.parseInt(reportYear+qimoRiqi[1]) <= jieZhiRiqi && jieZhiRiqi < Integer.parseInt(reportYear+qimoRiqi[2])){
				Enumeration en2 = new Enumeration("2002-2172");//二季度
				WrappedXbrl secondQuarterXbrl = super.getPreviousReport(report
						, product, targetYear, en2, language, model.getFundManagerInfoCode());
				model.setLastMonneyXbrl(secondQuarterXbrl);			
			}else if (Integer.parseInt(reportYear+qimoRiqi[2]) <=jieZhiRiqi && jieZhiRiqi<Integer.parseInt(reportYear+qimoRiqi[3])) {
				Enumeration en2 = new Enumeration("2002-2173");//三季度
				WrappedXbrl thirthQuarterXbrl = super.getPreviousReport(report
						, product, targetYear, en2, language, model.getFundManagerInfoCode());
				model.setLastMonneyXbrl(thirthQuarterXbrl);
			}else{
				Enumeration en2 = new Enumeration("2002-2170");//四季度
				WrappedXbrl fourthQuarterXbrl = super.getPreviousReport(report
						, product, targetYear+1, en2, language, model.getFundManagerInfoCode());
				model.setLastMonneyXbrl(fourthQuarterXbrl);
			}
			//特殊处理"上取十年"
			String reportEndDate = report.getReportPeriodEndDate().replace("-", "");
			int halfYear = Integer.parseInt("0630");
			// The month and day as a number, so an end date on 0630 gives 630 and the "on or
			// before half year" test below is true; 0701 gives 701 and is false.
			int lastEndDate = Integer.parseInt(reportEndDate.substring(4));
			// Results below zero from DateTimeUtils.mathDate for the ten-year and one-year offsets
			// from the product's shengXiaoRi send the code into the shorter-history branches;
			// product must be non-null here.
			int bigTenYear =DateTimeUtils.mathDate(
					report.getReportPeriodEndDate(), product.getShengXiaoRi(), 1, -10);
			int bigOneYear =DateTimeUtils.mathDate(
					report.getReportPeriodEndDate(), product.getShengXiaoRi(), 1, -1);
			boolean isLast = false;
			// The last character of the report code is parsed as a digit, so a non-digit ending
			// throws NumberFormatException.
			int reportCode = Integer.valueOf(report.getCode().substring(report.getCode().length()-1));//招募说明书系列报告编号
			if (reportCode == 1){//如果是1，说明是第一期，该第一期取最近的年份。
				isLast = true;
			}
			// Four history cases choose which guowangMap key is stored, and each key must match a
			// branch in processXbrlMap to yield rows.
			if(bigTenYear<0){ //上期不够十年了
				if(bigOneYear<0){
					//上期不够一年
					if (lastEndDate-halfYear<=0) {
						Map<String,WrappedXbrl> upHalfYearAtOneYear = new HashMap<String,WrappedXbrl>();
						Enumeration en3 = new Enumeration("2002-2175");
						WrappedXbrl lastYearXbrl = super.getPreviousReport(report
								, product, targetYear, en3, language, model.getFundManagerInfoCode());
						// The "lastXbrl" entry is the quarter instance chosen above, not the
						// model's lastXbrl.
						upHalfYearAtOneYear.put("lastXbrl", model.getLastMonneyXbrl());
						upHalfYearAtOneYear.put("lastYearXbrl", lastYearXbrl);
						model.getGuowangMap().put("upHalfYearAtOneYear", upHalfYearAtOneYear);
					}else{
						Map<String,WrappedXbrl> downHalfYearAtOneYear = new HashMap<String,WrappedXbrl>();
						Enumeration en3 = new Enumeration("2002-2174");
						WrappedXbrl lastHalfYearXbrl = super.getPreviousReport(report, product, targetYear+1,
								en3, language, model.getFundManagerInfoCode());
						downHalfYearAtOneYear.put("lastHalfYearXbrl", lastHalfYearXbrl);
						downHalfYearAtOneYear.put("lastXbrl", model.getLastMonneyXbrl());
						Enumeration en4 = new Enumeration("2002-2180");
						WrappedXbrl lastRecruitYearXbrl = null;
						// isLast selects the year for the recruit instance lookup: targetYear when
						// the code ends in 1, otherwise targetYear + 1.
						if (!isLast){
							lastRecruitYearXbrl = super.getPreviousReport(report
									, product, targetYear+1, en4, language, 
									model.getFundManagerInfoCode());
						}else {
							lastRecruitYearXbrl = super.getPreviousReport(report
									, product, targetYear, en4, language, 
									model.getFundManagerInfoCode());
						}
						
						downHalfYearAtOneYear.put("lastRecruitYearXbrl", lastRecruitYearXbrl);
						model.getGuowangMap().put("downHalfYearAtOneYear", downHalfYearAtOneYear);
						// In every case except upHalfYearAtOneYear, the model's lastXbrl is
						// replaced by the recruit instance found here.
						model.setLastXbrl(lastRecruitYearXbrl);
					}
				}else {
					if (lastEndDate-halfYear<=0) {
						Map<String,WrappedXbrl> upHalfYear = new HashMap<String,WrappedXbrl>();
						Enumeration en3 = new Enumeration("2002-2175");
						WrappedXbrl lastYearXbrl = super.getPreviousReport(report
								, product, targetYear, en3, language, model.getFundManagerInfoCode());
						upHalfYear.put("lastXbrl", model.getLastMonneyXbrl());
						upHalfYear.put("lastYearXbrl", lastYearXbrl);
						Enumeration en4 = new Enumeration("2002-2180");
						WrappedXbrl  lastRecruitYearXbrl = null;
						if (!isLast){
							lastRecruitYearXbrl = super.getPreviousReport(report
									, product, targetYear+1, en4, language, 
									model.getFundManagerInfoCode());
						}else {
							lastRecruitYearXbrl = super.getPreviousReport(report
									, product, targetYear, en4, language, 
									model.getFundManagerInfoCode());
						}											
						model.setLastXbrl(lastRecruitYearXbrl);	
						upHalfYear.put("lastRecruitYearXbrl", lastRecruitYearXbrl);
						model.getGuowangMap().put("upHalfYear", upHalfYear);
					}else {
						Map<String,WrappedXbrl> downHalfYear = new HashMap<String,WrappedXbrl>();
						Enumeration en3 = new Enumeration("2002-2174");
						WrappedXbrl lastHalfYearXbrl = super.getPreviousReport(report
								, product, targetYear+1, en3, language, 
								model.getFundManagerInfoCode());
						downHalfYear.put("lastHalfYearXbrl", lastHalfYearXbrl);
						downHalfYear.put("lastXbrl", model.getLastMonneyXbrl());
						Enumeration en4 = new Enumeration("2002-2180");		
						WrappedXbrl  lastRecruitYearXbrl = null;
						if (!isLast){
							lastRecruitYearXbrl = super.getPreviousReport(report
									, product, targetYear+1, en4, language, 
									model.getFundManagerInfoCode());
						}else {
							lastRecruitYearXbrl = super.getPreviousReport(report
									, product, targetYear, en4, language, 
									model.getFundManagerInfoCode());
						}											
						model.setLastXbrl(lastRecruitYearXbrl);	
						downHalfYear.put("lastRecruitYearXbrl", lastRecruitYearXbrl);
						model.getGuowangMap().put("downHalfYear", downHalfYear);
					}
				}
			}else {
				if (lastEndDate-halfYear<=0) {
					Map<String,WrappedXbrl> upTenYearAtDownHalfYear = new HashMap<String,WrappedXbrl>();
					Enumeration en3 = new Enumeration("2002-2175");
					WrappedXbrl lastYearXbrl = super.getPreviousReport(report
							, product, targetYear, en3, language, model.getFundManagerInfoCode());
					upTenYearAtDownHalfYear.put("lastYearXbrl", lastYearXbrl);
					Enumeration en4 = new Enumeration("2002-2180");
					WrappedXbrl lastRecruitYearXbrl = null;
					if (!isLast){
						lastRecruitYearXbrl = super.getPreviousReport(report
								, product, targetYear+1, en4, language, 
								model.getFundManagerInfoCode());
					}else {
						lastRecruitYearXbrl = super.getPreviousReport(report
								, product, targetYear, en4, language, 
								model.getFundManagerInfoCode());
					}
					model.setLastXbrl(lastRecruitYearXbrl);
					upTenYearAtDownHalfYear.put("lastRecruitYearXbrl", lastRecruitYearXbrl);
					model.getGuowangMap().put("upTenYearAtDownHalfYear", upTenYearAtDownHalfYear);
				}else {
					Map<String,WrappedXbrl> upTenYearAtUpHalfYear = new HashMap<String,WrappedXbrl>();
					Enumeration en4 = new Enumeration("2002-2180");
					WrappedXbrl lastRecruitYearXbrl = null;
					if (!isLast){
						lastRecruitYearXbrl = super.getPreviousReport(report
								, product, targetYear+1, en4, language, 
								model.getFundManagerInfoCode());
					}else {
						lastRecruitYearXbrl = super.getPreviousReport(report
								, product, targetYear, en4, language, 
								model.getFundManagerInfoCode());
					}
					model.setLastXbrl(lastRecruitYearXbrl);
					upTenYearAtUpHalfYear.put("lastRecruitYearXbrl", lastRecruitYearXbrl);
					model.getGuowangMap().put("upTenYearAtUpHalfYear", upTenYearAtUpHalfYear);
				}				
			}
		}	
		// Checked only after all earlier-instance lookups have run; a missing template throws
		// X27Exception.
		Template template = report.getTemplate();
		if (template == null) {
			throw new X27Exception("模版不存在");
		}
		model.setTemplate(template);
		// 获取模板类型
		String proCode = template.getTaxonomyConf().getProductType().getCode();
 		ProductEnum proEnum = TemplateFileFactory.getProductEnum(proCode);
		model.setProEnum(proEnum);
		return model;
	}

	/**
	 * Injection point for financeAffiliatedService; it must be called before manyTtupleList can
	 * run.
	 */
	public void setFinanceAffiliatedService(
			FinanceAffiliatedService financeAffiliatedService) {
		this.financeAffiliatedService = financeAffiliatedService;
	}
}
