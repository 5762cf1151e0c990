/*
 * Computes derived numeric fact values from a custom algorithm configuration and adds them to the
 * list of value facts passed in. getTfactAlgo loads the configuration and sends the work to
 * getZPBG or getJiJin, depending on the report. Both build keyed lookup maps of template facts
 * (tfactList) and value facts (tfactValueList), then run three passes in a fixed order:
 * element-to-item copies from tuples (eleTitemMap), function formulas (funcMap), and tuple
 * formulas through getTtupleValue (ttupleMap). Later passes read earlier results through the
 * shared titemValueMap, so the passes must keep their order. getZPBG keys facts with getZPBGKey,
 * keeps a list per key and matches facts by context segment; getJiJin keys with getKey and keeps
 * one fact per key.
 */
package net.obsavex.datatrans.algo.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.datatrans.DBProcessor;
import net.obsavex.datatrans.algo.model.ElementModel;
import net.obsavex.datatrans.algo.model.ElementTitemModel;
import net.obsavex.datatrans.algo.model.FunctionModel;
import net.obsavex.datatrans.algo.model.FunctionTtupleModel;
import net.obsavex.datatrans.algo.model.FundTypeEnum;
import net.obsavex.datatrans.algo.model.PriorityModel;
import net.obsavex.datatrans.algo.model.ReportTypeEnum;
import net.obsavex.datatrans.enume.FilenameEnum;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.service.InterfaceUtils;
import net.obsavex.datatrans.service.impl.BuildJDBCInfoUtils;
import net.obsavex.datatrans.utils.DataProcessUtils;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.product.model.fund.BuChongLeiXing;
import net.obsavex.report.model.Report;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Tnumeric;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

import org.apache.commons.lang.StringUtils;

/**
 * Holds the interface model and its report for every call; the report's isZPBGReport() decides
 * both the routing and the key scheme used in getTfacf and getTtupleValue.
 */
public class AlgoProcessor extends DBProcessor{
	/**
	 * Source of the product for the fund-type filter, the report for the report-type filter, and
	 * the XBRL used for prior-period lookups.
	 */
	InterfaceModel model;
	/**
	 * Taken from the model once at construction, so it must belong to the same model for the key
	 * scheme and filters to agree.
	 */
	Report report;
	
	/**
	 * The model must be non-null, since its report is read here.
	 */
	public AlgoProcessor(InterfaceModel model){
		this.model = model;
		report = model.getReport();
	}
	
	/**
	 * Returns tfactValueList unchanged when the loader or the CUSTOMALGORITHM config is missing.
	 * Otherwise the same list object is extended in place and returned, and template Tnumeric
	 * facts from tfactList are added to it after their values are set.
	 */
	public List<Tfact> getTfactAlgo(List<Tfact> tfactList, List<Tfact> tfactValueList) {
		AlgoConfigLoader algoLoader = AlgoConfigLoader.getInstance(); 
		if (algoLoader == null) return tfactValueList;
		AlgoConfig algo = algoLoader.load(FilenameEnum.CUSTOMALGORITHM);
		if (algo == null) return tfactValueList;
		// The report flag picks between the list-per-key, segment-matching path and the
		// single-fact-per-key path.
		if (report.isZPBGReport()){//××××报告
			return getZPBG(tfactList, tfactValueList, algo);
		}else{
			return getJiJin(tfactList, tfactValueList, algo);
		}
	}
	
	/**
	 *正式报给 
	 * */
	private List<Tfact> getZPBG(List<Tfact> tfactList,
			List<Tfact> tfactValueList, AlgoConfig algo) {
		//1.每个单元格的Titem集合
		Map<String, List<Titem>> titemMap = getZPBGTitemMap(tfactList);
		//2.每个tuple集合
		Map<String, List<Ttuple>> ttupleMap = getZPBGTtupleMap(tfactList);
		//3.获得要计算的值的Titem
		Map<String, List<Titem>> titemValueMap = getZPBGTitemValueLinkedHashMap(tfactValueList, false);
		//4.获得要计算的值的Ttuple
		Map<String, List<Ttuple>> ttupleValueMap = getZPBGTtupleTfactValueMap(tfactValueList);
		//5.需要覆盖的Titem值
		for(String key : algo.eleTitemMap.keySet()){
			// The target key is built from the concept id (istuple false), and only targets that
			// exist among the template items are filled.
			List<FunctionTtupleModel> funTModel = algo.eleTitemMap.get(key);
			if (funTModel == null) continue;
			for(FunctionTtupleModel ftm : funTModel){
				String ftmkey = getKey(ftm, false);
				if (!titemMap.containsKey(ftmkey)) continue;
				List<Titem> listTitem = titemMap.get(ftmkey);
				// Every template item that shares the key is filled separately. Each one reads
				// only those value tuples whose context segment equals its own, and a null context
				// or segment counts as an empty string.
				for(Titem titem :listTitem){
					if (!(titem instanceof Tnumeric)) continue;
					Tnumeric tnumericImpl = (Tnumeric) titem;
					String decStr = tnumericImpl.getDecimals();
					// dec is reassigned only when decimals text is present, so blank decimals keep
					// 0 while non-numeric decimals fall back to the element's scale.
					Integer dec = 0;
					Tcontext tconTitem = ((Tnumeric) titem).getContext();
					String segTitem = "" ;
					if (tconTitem!= null){
						segTitem = tconTitem.getSegment() == null?"":tconTitem.getSegment();
					}
					List<ElementTitemModel> eleTList = ftm.getEleTList();
					// Stays null when no element or tuple contributes, and the item is then
					// written with an empty string.
					BigDecimal value = null;
					if (eleTList!=null && !eleTList.isEmpty()){
						for(ElementTitemModel elet:eleTList){
							if (StringUtils.isNotBlank(decStr)) {
								try {
									dec = Integer.valueOf(decStr);
								} catch (Exception ex) {
									dec = elet.getScale();
								}
							}
							// The tuple key carries the element's own segment and scenario; the
							// context-segment check below then ties each tuple to the item being
							// filled.
							String ttuplekey = BuildJDBCInfoUtils.getKey(elet.getNamespace(), elet.getTtupleid(),
									elet.getSegment(), elet.getContextType(), elet.getScenario());
							List<Ttuple> list = ttupleValueMap.get(ttuplekey);
							if (list != null && !list.isEmpty()){
								for(Ttuple tt:list){
									Tcontext tconTuple = tt.getContext();
									String segTtuple = "" ;
									if (tconTuple!= null){
										segTtuple = tconTuple.getSegment() == null ? "" : tconTuple.getSegment();
									}
									if (!segTitem.equals(segTtuple)) continue;
									String conkey = BuildJDBCInfoUtils.getKey(elet.getNamespace(), elet.getConceptid(),
											elet.getSegment(), elet.getContextType(), elet.getScenario());
									// getTfacf searches the tuple's facts, including nested
									// tuples, for the element's concept key; bd may be null here
									// and is passed on without a skip, unlike step 6.
									BigDecimal bd = getTfacf(tt.getFacts(), conkey);
									value = DataProcessUtils.getValueByWeight(value, bd, elet.getWeight(),dec);
								}
							}
						}
					}
					// The filled item is appended to the value list and placed at index 0 of its
					// key's value list, so geZPBGTitemValue, which returns the first segment
					// match, finds it ahead of older facts with the same segment.
					BuildJDBCInfoUtils.setJinDuTitem((Titem) tnumericImpl, value != null ? value.toString() : "");
					tfactValueList.add(tnumericImpl);
					//覆盖list
					List<Titem> listTt = titemValueMap.get(ftmkey);
					if (listTt == null) {
						listTt = new ArrayList<Titem>();
					} 
					listTt.add(0, tnumericImpl);
					titemValueMap.put(ftmkey, listTt);
				}
			}
		}
		//6.需要修改的值
		for(String key : algo.funcMap.keySet()){
			// titemMap is keyed by getZPBGKey, so strTitem below recomputes this same key and
			// funModel is the entry for key.
			List<Titem> listTitem = titemMap.get(key);
			if (listTitem == null || listTitem.isEmpty()) continue;
			for(Titem titem :listTitem){
				if (!(titem instanceof Tnumeric)) continue;
				Tnumeric tnumericImpl = (Tnumeric) titem;
				String decStr = tnumericImpl.getDecimals();
				Integer dec = 0;
				String strTitem = getZPBGKey((Tfact) tnumericImpl);
				Tcontext tconTitem = tnumericImpl.getContext();
				String segTitem = "" ;
				if (tconTitem!= null){
					segTitem = tconTitem.getSegment() == null?"":tconTitem.getSegment();
				}
				FunctionModel funModel = algo.funcMap.get(strTitem);
				if (funModel == null)continue;
				//判断基金类型
				boolean fundTypes = isFundTypes(funModel.getFundtypeList(), model);
				//判断报告类型
				boolean reportTypes = isReportTypes(funModel.getReporttypeList(), model.getReport());
				if (!fundTypes || !reportTypes) continue;
				BigDecimal bigDecimal = null;
				// Elements are folded into bigDecimal in the order the map's key set yields them,
				// so the order matters for weights that do not commute.
				for(String eleKey:funModel.eleLinkedMap.keySet()){
					ElementModel elemodel = funModel.eleLinkedMap.get(eleKey);
					if (elemodel instanceof ElementTitemModel){
						ElementTitemModel elet = (ElementTitemModel) elemodel;
						// Unlike step 5, the tuple and concept keys are built with null segment
						// and scenario; segments are matched only through the context comparison
						// below.
						String ttuplekey = BuildJDBCInfoUtils.getKey(elet.getNamespace(), elet.getTtupleid(),
								null, elet.getContextType(), null);
						List<Ttuple> list = ttupleValueMap.get(ttuplekey);
						if (list != null && !list.isEmpty()){
							// Decimals are parsed only when matching tuples exist, and a blank or
							// non-numeric decimals string falls back to the element's scale.
							try{
								dec = Integer.valueOf(decStr);
							}catch(Exception ex){
								dec = elet.getScale();
							}
							for(Ttuple tt:list){
								Tcontext tconTuple = tt.getContext();
								String segTtuple = "" ;
								if (tconTuple!= null){
									segTtuple = tconTuple.getSegment() == null?"":tconTuple.getSegment();
								}
								if (!segTitem.equals(segTtuple)) continue;
								String conkey = BuildJDBCInfoUtils.getKey(elet.getNamespace(), elet.getConceptid(),
										null, elet.getContextType(), null);
								BigDecimal bd = getTfacf(tt.getFacts(), conkey);
								// A missing fact is skipped so that it never reaches the weighting
								// call.
								if (bd == null) continue;
								bigDecimal = DataProcessUtils.getValueByWeight(bigDecimal, bd, elet.getWeight(),dec);
							}
						}
					} else {
						// Any element that is not a tuple-sourced element reads an item value by
						// key; closed or null elements contribute nothing.
						if (elemodel == null || !elemodel.isIsopen()) continue;
						// Uses the value item with the same segment, or else the prior-period
						// value looked up by key and segment.
						String value = geZPBGTitemValue(titemValueMap, eleKey, segTitem);
						if(elemodel.priorLinkedMap.size() > 0){
							for(String s:elemodel.priorLinkedMap.keySet()){
								PriorityModel pm = elemodel.priorLinkedMap.get(s);
								if (pm == null) continue ;
								String innerText =  geZPBGTitemValue(titemValueMap, s, segTitem);
								// Priority items with no value are skipped, leaving value
								// unchanged.
								if (innerText == null || "".equals(innerText)) continue;
								try {
									dec = Integer.valueOf(decStr);
								}catch(Exception ex){
									dec = pm.getScale();
								}
								try{
									if ("/".equals(pm.getWeight()) && value == null) {
										if (pm.getI() > 0){
											value = innerText;
										}
									} else {
										BigDecimal b = DataProcessUtils.getValueByWeight(value == null ? null : new BigDecimal(value), innerText == null ? null : new BigDecimal(innerText), pm.getWeight(), dec);
										value = b == null ? null : b.toString();
									}
									for(int i = 0; i < pm.getI(); i++){
										BigDecimal b = DataProcessUtils.getValueByWeight(value == null ? null : new BigDecimal(value), value == null ? null : new BigDecimal(value), pm.getWeight(), dec);
										value = b == null ? null : b.toString();
									}
								} catch(Exception ex){
									ex.printStackTrace();
								}
							}
						}
						// A non-empty value is folded into bigDecimal by the element's own weight
						// and I, in the same way as the priority entries.
						if (value != null && !"".equals(value)){
							try {
								try {
									dec = Integer.valueOf(decStr);
								}catch(Exception ex){
									dec = elemodel.getScale();
								}
								if ("/".equals(elemodel.getWeight()) && bigDecimal == null) {
									if (elemodel.getI() > 0){
										if (bigDecimal == null){
											bigDecimal = new BigDecimal(value);
										}
									}
								} else {
									bigDecimal = DataProcessUtils.getValueByWeight(bigDecimal, new BigDecimal(value), elemodel.getWeight(),dec);
								}
								for(int i = 0; i < elemodel.getI(); i++){
									bigDecimal = DataProcessUtils.getValueByWeight(bigDecimal, bigDecimal, elemodel.getWeight(),dec);
								}
							}catch(Exception ex){
								// A non-numeric value skips this element and leaves bigDecimal as
								// it stood before the failing step.
								continue;
							}
						}else{
							// A missing value under weight "/" clears the running result, so the
							// item ends up written as empty unless later elements set it again.
							if ("/".equals(elemodel.getWeight())) {
								bigDecimal = null;
							}
						}
					}
				}
				// The result is written to every template item with this key, even when it is
				// empty.
				BuildJDBCInfoUtils.setJinDuTitem((Titem) tnumericImpl, bigDecimal != null ? bigDecimal.toString() : "");
				//覆盖list
				List<Titem> listTt = titemValueMap.get(key);
				if (listTt == null) {
					listTt = new ArrayList<Titem>();
					listTt.add(tnumericImpl);
					tfactValueList.add(tnumericImpl);
					titemValueMap.put(key, listTt);
				}
			}
		}
		//7.处理TTUPLE集合
		for(String key:algo.ttupleMap.keySet()){
			List<Ttuple> listTuple = ttupleMap.get(key);
			if (listTuple == null || listTuple.isEmpty()) continue;
			for(Ttuple ttuple:listTuple){
				Tcontext tconTuple = ttuple.getContext();
				String segTtuple = "";
				if (tconTuple != null){
					segTtuple = tconTuple.getSegment() == null ? "" : tconTuple.getSegment();
				}
				String titemId = algo.ttupleMap.get(key);
				if (StringUtils.isBlank(titemId)) continue;
				List<Ttuple> ttupleList = ttupleValueMap.get(key);
				if (ttupleList == null || ttupleList.isEmpty()){
					ttupleList = InterfaceUtils.getTtupleUpPeriod(key,model.getXbrl());
					if (ttupleList == null || ttupleList.isEmpty()) continue;
				}
				FunctionModel func = algo.funcMap.get(titemId);
				// Formulas that are missing or closed are skipped for this tuple key.
				if (func == null || !func.isIsopen()) continue;
				//判断可选性质
				boolean fundTypes = isFundTypes(func.getFundtypeList(), model);
				boolean reportTypes = isReportTypes(func.getReporttypeList(), model.getReport());
				if(!fundTypes || !reportTypes) continue;
				// Each value item whose segment matches the template tuple is passed alone in a
				// fresh one-entry map. The fallback loop in getTtupleValue can therefore add only
				// that item, and the tuples are recomputed once for each matching item.
				for(String s:titemValueMap.keySet()){
					List<Titem> listTt = titemValueMap.get(s);
					if (listTt == null || listTt.isEmpty()) continue;
					for(Titem tt:listTt){
						Tcontext tconTitem = tt.getContext();
						String segTitem = "";
						if (tconTitem != null){
							segTitem = tconTitem.getSegment() == null ? "" : tconTitem.getSegment();
						}
						if (!segTitem.equals(segTtuple))continue;
						Map<String, Titem> m = new LinkedHashMap<String, Titem>();
						m.put(s, tt);
						// No template tuple is passed here, so no template facts are appended to
						// the value tuples.
						getTtupleValue(titemId, func, ttupleList, m, null);
					}
				}
			}
		}
		return tfactValueList;
	}
	
	/**
	 *基金报给 
	 * */
	private List<Tfact> getJiJin(List<Tfact> tfactList, List<Tfact> tfactValueList, AlgoConfig algo) {
		//1.每个单元格的Titem集合
		Map<String, Titem> titemMap = getTitemMap(tfactList);
		//2.每个tuple集合
		Map<String, Ttuple> ttupleMap = getTtupleMap(tfactList);
		//3.获得要计算的值的Titem
		Map<String, Titem> titemValueMap = getTitemValueLinkedHashMap(tfactValueList, false);
		//4.获得要计算的值的Ttuple
		Map<String, List<Ttuple>> ttupleValueMap = getTtupleTfactValueMap(tfactValueList);
		//5.元素精度集合
		Map<String, Integer> elementPrecisionMap = AlgoConfigLoader.getInstance().getElementPrecisionMap();
		//6.需要覆盖的Titem值
		for(String key : algo.eleTitemMap.keySet()){
			// Same pass as in getZPBG, but with one template item per key; the target segment is
			// already part of the key, so no context-segment comparison is made.
			List<FunctionTtupleModel> funTModel = algo.eleTitemMap.get(key);
			
			if (funTModel == null) continue;
			for(FunctionTtupleModel ftm : funTModel){
				String ftmkey = getKey(ftm, false);
				if (!titemMap.containsKey(ftmkey)) continue;
				Titem titem = titemMap.get(ftmkey);
				if (!(titem instanceof Tnumeric)) continue;
				Tnumeric tnumericImpl = (Tnumeric) titem;
				String decStr = tnumericImpl.getDecimals();
				Integer dec = 0;
				List<ElementTitemModel> eleTList = ftm.getEleTList();
				BigDecimal value = null;
				if (eleTList!=null && !eleTList.isEmpty()){
					for(ElementTitemModel elet:eleTList){
						// Integer.valueOf also fails on null or blank decimals, so those fall back
						// first to the configured precision for the concept id and then to the
						// element's scale.
						try{
							dec = Integer.valueOf(decStr);
						}catch(Exception ex){
							Integer elementDec = elementPrecisionMap.get(tnumericImpl.getConceptId());
							if (elementDec != null){
								dec = elementDec;
							} else {
								dec = elet.getScale();
							}
						}
						// Both keys carry the element's segment and scenario, so the segment is
						// matched through the key rather than through the context.
						String ttuplekey = BuildJDBCInfoUtils.getKey(elet.getNamespace(), elet.getTtupleid(),
								elet.getSegment(), elet.getContextType(), elet.getScenario());
						List<Ttuple> list = ttupleValueMap.get(ttuplekey);
						if (list != null && !list.isEmpty()){
							for(Ttuple tt:list){
								String conkey = BuildJDBCInfoUtils.getKey(elet.getNamespace(), elet.getConceptid(),
										elet.getSegment(), elet.getContextType(), elet.getScenario());
								BigDecimal bd = getTfacf(tt.getFacts(), conkey);
								// bd may be null when the concept is absent or empty;
								// getValueByWeight receives it as is.
								value = DataProcessUtils.getValueByWeight(value, bd, elet.getWeight(),dec);
							}
						}
					}
				}
				// The result overwrites any value entry with the same key, so the later formulas
				// in step 7 read it.
				BuildJDBCInfoUtils.setJinDuTitem(tnumericImpl, value != null ? value.toString() : "");
				tfactValueList.add(tnumericImpl);
				titemValueMap.put(ftmkey, tnumericImpl);
			}
		}
		//7.需要修改的值
		for(String key : algo.funcMap.keySet()){
			// The template item for a function key must exist and be numeric for the formula to
			// run.
			Titem titem = titemMap.get(key);
			if (titem == null) continue;
			if (!(titem instanceof Tnumeric)) continue;
			Tnumeric tnumericImpl = (Tnumeric) titem;
			String decStr = tnumericImpl.getDecimals();
			Integer dec = 0;
			FunctionModel funModel = algo.funcMap.get(key);
			if (funModel == null) continue;
			//判断基金类型
			boolean fundTypes = isFundTypes(funModel.getFundtypeList(), model);
			//判断报告类型
			boolean reportTypes = isReportTypes(funModel.getReporttypeList(), model.getReport());
			if (!fundTypes || !reportTypes) continue;
			BigDecimal bigDecimal = null;
			for(String eleKey:funModel.eleLinkedMap.keySet()){
				ElementModel elemodel = funModel.eleLinkedMap.get(eleKey);
				if (elemodel instanceof ElementTitemModel){
					ElementTitemModel elet = (ElementTitemModel) elemodel;
					try {
						dec = Integer.valueOf(decStr);
					}catch(Exception ex){
						Integer elementDec = elementPrecisionMap.get(tnumericImpl.getConceptId());
						if(elementDec != null){
							dec = elementDec;
						} else {
							dec = elet.getScale();
						}
					}
					String ttuplekey = BuildJDBCInfoUtils.getKey(elet.getNamespace(), elet.getTtupleid(),
							elet.getSegment(), elet.getContextType(), elet.getScenario());
					List<Ttuple> list = ttupleValueMap.get(ttuplekey);
					if (list != null && !list.isEmpty()){
						for(Ttuple tt:list){
							String conkey = BuildJDBCInfoUtils.getKey(elet.getNamespace(), elet.getConceptid(),
									elet.getSegment(), elet.getContextType(), elet.getScenario());
							BigDecimal bd = getTfacf(tt.getFacts(), conkey);
							// A missing fact is skipped so that the running total is kept.
							if (bd == null)continue;
							bigDecimal = DataProcessUtils.getValueByWeight(bigDecimal, bd, elet.getWeight(),dec);
						}
					}
				} else {
					if (elemodel == null || !elemodel.isIsopen()) continue;
					String value = getTitemValue(titemValueMap, eleKey);// 此处不缺少segment，所以可以直接拿
					if(elemodel.priorLinkedMap.size() > 0){
						for(String s:elemodel.priorLinkedMap.keySet()){
							PriorityModel pm = elemodel.priorLinkedMap.get(s);
							if (pm == null) continue ;
							String innerText =  getTitemValue(titemValueMap, s); // 此处不缺少segment，所以可以直接拿
							if (innerText == null || "".equals(innerText)) continue;
							try {
								dec = Integer.valueOf(decStr);
							}catch(Exception ex){
								// The precision map is consulted before the priority entry's own
								// scale.
								Integer elementDec = elementPrecisionMap.get(tnumericImpl.getConceptId());
								if (elementDec != null){
									dec = elementDec;
								} else {
									dec = pm.getScale();
								}
							}
							try{
								if ("/".equals(pm.getWeight()) && value == null) {
									if (pm.getI() > 0){
										value = innerText;
									}
								} else {
									BigDecimal b = DataProcessUtils.getValueByWeight(value == null ? null : new BigDecimal(value), innerText == null ? null : new BigDecimal(innerText), pm.getWeight(), dec);
									value = b == null ? null : b.toString();
								}
								for(int i = 0; i < pm.getI(); i++){
									BigDecimal b = DataProcessUtils.getValueByWeight(value == null ? null : new BigDecimal(value), value == null ? null : new BigDecimal(value), pm.getWeight(), dec);
									value = b == null ? null : b.toString();
								}
							} catch(Exception ex){
								// A failure prints the trace and skips the entry, so value keeps
								// its partial result.
								ex.printStackTrace();
							}
						}
					}
					// Here the fallback for decimals is only the element's scale and does not use
					// the precision map.
					try {
						dec = Integer.valueOf(decStr);
					}catch(Exception ex){
						dec = elemodel.getScale();
					}
					if (value != null && !"".equals(value)){
						try {
							// The first value under "/" seeds the result when I > 0 and is
							// otherwise ignored.
							if ("/".equals(elemodel.getWeight()) && bigDecimal == null) {
								if (elemodel.getI() > 0){
									if (bigDecimal == null){
										bigDecimal = new BigDecimal(value);
									}
								}
							} else {
								bigDecimal = DataProcessUtils.getValueByWeight(bigDecimal, new BigDecimal(value), elemodel.getWeight(),dec);
							}
							for(int i = 0; i < elemodel.getI(); i++){
								bigDecimal = DataProcessUtils.getValueByWeight(bigDecimal, bigDecimal, elemodel.getWeight(),dec);
							}
						}catch(Exception ex){
							// A non-numeric value skips this element and keeps bigDecimal as it
							// was.
							continue;
						}
					}else{
						// A missing value under weight "/" resets the result to null.
						if ("/".equals(elemodel.getWeight())) {
							bigDecimal = null;
						}
					}
				}
			}
			// The item is written even when the result is empty.
			BuildJDBCInfoUtils.setJinDuTitem((Titem) tnumericImpl, bigDecimal != null ? bigDecimal.toString() : "");
			//覆盖list
			Titem tt = titemValueMap.get(key);
			// The item is added only when no value item exists for the key, so an existing value
			// item is not replaced here.
			if (tt == null) {
				tfactValueList.add(tnumericImpl);
				titemValueMap.put(key, tnumericImpl);
			}
		}
		//8.处理TTUPLE集合
		for(String key:algo.ttupleMap.keySet()){
			// A template tuple is required for the key; it also serves as the source of facts that
			// are appended to the value tuples.
			Ttuple ttuple = ttupleMap.get(key);
			if (ttuple == null) continue;
			String titemId = algo.ttupleMap.get(key);
			if (StringUtils.isBlank(titemId)) continue;
			List<Ttuple> ttupleList = ttupleValueMap.get(key);
			if (ttupleList == null || ttupleList.isEmpty()){
				// Prior-period tuples are used when the value list has none for this key.
				ttupleList = InterfaceUtils.getTtupleUpPeriod(key,model.getXbrl());
				if (ttupleList == null || ttupleList.isEmpty()) continue;
			}
			FunctionModel func = algo.funcMap.get(titemId);
			if (func == null || !func.isIsopen()) continue;
			//判断可选性质
			boolean fundTypes = isFundTypes(func.getFundtypeList(), model);
			boolean reportTypes = isReportTypes(func.getReporttypeList(), model.getReport());
			// This is the same tuple as ttuple; getTtupleValue clones its facts into any value
			// tuple that lacks their concept ids.
			Ttuple ttupleTemplate = ttupleMap.get(key);
			// The tuples are appended to the value list whether or not the filters let the formula
			// run, and this includes prior-period tuples.
			if(fundTypes && reportTypes){
				getTtupleValue(titemId, func, ttupleList, titemValueMap, ttupleTemplate);
			}
			if(ttupleList != null && ttupleList.size() != 0){
				tfactValueList.addAll(ttupleList);
			}
			//去重操作
			Set<Tfact> tempSet = new HashSet<>(tfactValueList);
            tfactValueList.clear();
            tfactValueList.addAll(tempSet);
		}
		return tfactValueList;
	}

	/**
	 * 获得非××××报告属性列表
	 * @param tfactList
	 * @return map(key:namespace_localname_segment_contextType_scenario)
	 */
	private Map<String, Titem> getTitemMap(List<Tfact> tfactList){
		// A later fact with the same key replaces an earlier one, so one item per key survives.
		Map<String, Titem> map = new HashMap<String, Titem>();
		for(Tfact tfact : tfactList){
			if (tfact instanceof Titem){
				String key = getKey(tfact);
				map.put(key, (Titem) tfact);
			}
		}
		return map;
	}
	
	/**
	 * 获得非××××报告元组列表
	 * @param tfactList
	 * @return map(key:namespace_localname_segment_contextType_scenario)
	 */
	private Map<String, Ttuple> getTtupleMap(List<Tfact> tfactList){
		// A later tuple with the same key replaces an earlier one.
		Map<String, Ttuple> map = new HashMap<String, Ttuple>();
		for(Tfact tfact : tfactList){
			if (tfact instanceof Ttuple){
				String key = getKey(tfact);
				map.put(key, (Ttuple) tfact);
			}
		}
		return map;
	}
	
	/**
	 * 获得××××报告属性列表
	 * @param tfactList
	 * @return map(key:getZPBGKey)
	 */
	private Map<String, List<Titem>> getZPBGTitemMap(List<Tfact> tfactList){
		// All items that share a key are kept in list order, which lets the callers tell them
		// apart by context segment.
		Map<String, List<Titem>> map = new HashMap<String, List<Titem>>();
		for(Tfact tfact : tfactList){
			if (tfact instanceof Titem){
				String key = getZPBGKey(tfact);
				List<Titem> listTiem = map.get(key);
				if (listTiem == null){
					listTiem = new ArrayList<Titem>();
				}
				listTiem.add((Titem) tfact);
				map.put(key, listTiem);
			}
		}
		return map;
	}
	
	/**
	 * 获得××××报告元组列表
	 * @param tfactList
	 * @return map(key:getZPBGKey)
	 */
	private Map<String, List<Ttuple>> getZPBGTtupleMap(List<Tfact> tfactList){
		// All tuples that share a key are kept in list order.
		Map<String, List<Ttuple>> map = new HashMap<String, List<Ttuple>>();
		for(Tfact tfact : tfactList){
			if (tfact instanceof Ttuple){
				String key = getZPBGKey(tfact);
				List<Ttuple> listTuple = map.get(key);
				if (listTuple == null){
					listTuple = new ArrayList<Ttuple>();
				}
				listTuple.add((Ttuple) tfact);
				map.put(key, listTuple);
			}
		}
		return map;
	}
	
	
	/**
	 * 元素列表中获得值
	 * @param tfactList
	 * @param eleKey
	 * @return
	 */
	private BigDecimal getTfacf(List<Tfact> tfactList,String eleKey){
		// Returns the first non-empty value whose key, built by the report's key scheme, matches.
		// Nested tuples are searched depth-first, and a non-numeric value makes the BigDecimal
		// constructor throw to the caller.
		if ((eleKey == null) || (tfactList == null))return null;
		for(Tfact tfact : tfactList){
			if (tfact instanceof Titem){
				Titem titem = (Titem) tfact;
				String key = null;
				if (report.isZPBGReport()){
					key = getZPBGKey(titem);
				}else{
					key = getKey(titem);
				}
				if (eleKey.equals(key)){
					// An empty or null value does not end the search, so a later fact with the
					// same key can still supply a value.
					if (titem.getValue() != null && titem.getValue().length() > 0){
						BigDecimal bd = new BigDecimal(titem.getValue());
						return bd;
					}
				}
			}else if (tfact instanceof Ttuple){
				List<Tfact> tfList = ((Ttuple) tfact).getFacts();
				BigDecimal bd = getTfacf(tfList, eleKey);
				if (bd != null) return bd;
			}
		}
		return null;
	}
	
	/**
	 * Returns true for a null or empty list, and otherwise as soon as one listed type matches. A
	 * product that is not a Fund leaves both fund and bclx null, so it passes only an empty list.
	 */
	private boolean isFundTypes(List<FundTypeEnum> fundTypeList,InterfaceModel model) {
		Product product = model.getProduct();
		Fund fund = null;
		BuChongLeiXing bclx = null;
		if (product instanceof Fund){
			fund = (Fund) product;
			bclx = fund.getBuChongLeiXing();
		}
		if (fundTypeList == null || fundTypeList.size() <= 0) return true;
		for (FundTypeEnum fundTypeEnum:fundTypeList){
			switch(fundTypeEnum){
			case QDII:
				if (bclx != null && bclx.isQdii()){
					return true;
				} else if(fund != null && "2017-2450".equals(fund.getType().getCode())){
					return true;
				}
				break;
			case ETF:
				if (bclx != null && bclx.isEtf()){
					return true;
				}
				break;
			case etfLinkedFund:
				if (bclx != null && bclx.isEtfLink()){
					return true;
				}
				break;
			case baoBenFund:
				if (bclx != null && bclx.isBaoBenJiJin()){
					return true;
				}
				break;
			case zengQianZhiShu:
				if (bclx != null && bclx.isZengQiangZhiShu()){
					return true;
				}
				break;
			case DuanQiLiCaiZhaiQuan:
				if (bclx != null && bclx.isDuanQiLiCaiZhaiQuan()){
					return true;
				}
				break;
			case fenBiShi_old:
				if (bclx != null && bclx.isFengBiShi()){
					return true;
				}
				break;
			case sanXingXiLeiJiJinZiJiJin:
				if (bclx != null && bclx.isSanXing()){
					return true;
				}
				break;
			case fenBiShi_new:
				if (bclx != null && bclx.isChuangXinFengBiShi()){
					return true;
				}
				break;
			case shiFouShangShi:
				if (bclx != null && bclx.isShangShi()){
					return true;
				}
				break;
			// These four cases compare getFundType() against fixed codes instead of reading the
			// supplementary-type flags.
			case guPiao:
				if(fund != null && "2017-2410".equals(fund.getFundType())){
					return true;
				}
				break;
			case zhaiQuan:
				if(fund != null && "2017-2420".equals(fund.getFundType())){
					return true;
				}
				break;
			case hunHe:
				if(fund != null && "2017-2430".equals(fund.getFundType())){
					return true;
				}
				break;
			case huoBi:
				if(fund != null && "2017-2440".equals(fund.getFundType())){
					return true;
				}
				break;
			// An unhandled enum value is printed and counts as no match.
			default:
				System.out.println("新场景信息"+fundTypeEnum);
				break;
			}
		}
		return false;
	}
	
	/**
	 * Returns true for a null or empty list, and otherwise when any listed period type matches the
	 * report; report must then be non-null.
	 */
	private boolean isReportTypes(List<ReportTypeEnum> reportTypeList,Report report) {
		if (reportTypeList == null || reportTypeList.size() <= 0) return true;
		for (ReportTypeEnum rt:reportTypeList){
			switch(rt){
			case jibao:
				if(report.isQuarterlyReport()){
					return true;
				}
				break;
			case nanbao:
				if(report.isYearReport()){
					return true;
				}
				break;
			case bannianbao:
				if(report.isHalfYearReport()){
					return true;
				}
				break;
			case yuebao:
				if(report.isMonthlyReport()){
					return true;
				}
				break;
			default:
				System.out.println("新场景信息"+rt);
				break;
			}
		}
		return false;
	}
	
	/**
	 * Appends clones of template facts whose concept id is missing from target. A null or empty
	 * target is left untouched, so a tuple with no facts never receives template facts. Because
	 * target grows during the loop, two template facts with the same concept id add only one
	 * clone.
	 */
	private void appendFact(List<Tfact> target, List<Tfact> tfacts) {
		if (target == null || target.isEmpty()) {
			return;
		}
		if (tfacts == null || tfacts.isEmpty()) {
			return;
		}
		for (Tfact tfact : tfacts) {
			boolean isContain = compareConceptId(tfact, target);
			if (!isContain) {
				target.add(((Tfact)tfact.clone()));
			}
		}
	}
	
	/**
	 * Matches by equals on concept ids; false for a null fact or an empty list.
	 */
	private boolean compareConceptId(Tfact tfact, List<Tfact> tfacts) {
		if (tfact == null){
			return false;
		}
		if (tfacts == null || tfacts.isEmpty()) {
			return false;
		}

		for (Tfact tmpfact : tfacts) {
			if (tfact.getConceptId().equals(tmpfact.getConceptId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For each tuple, the member keyed titemId becomes the target. The other members listed in
	 * func.eleLinkedMap are folded in fact order, then titemMap items are folded for element keys
	 * that the tuple lacks, and the total is written to the target. A tuple without a target is
	 * computed but not written.
	 */
	private void getTtupleValue(String titemId,FunctionModel func,List<Ttuple> ttupleList,Map<String, Titem> titemMap,Ttuple ttupleTemplate){
		Map<String, Integer> elementPrecisionMap = AlgoConfigLoader.getInstance().getElementPrecisionMap();
		// The precision map is fetched before this check, so the loader must be available even for
		// an empty list.
		if (ttupleList == null || ttupleList.isEmpty()) return;
		for (Ttuple ttuple:ttupleList){
			List<Tfact> tfactList = ttuple.getFacts();
			if (tfactList == null || tfactList.isEmpty())continue;
			// When a template is given, its facts are appended first so that template-only members
			// take part in the sum.
			List<Tfact> tfacts = ttupleTemplate == null ? null : ttupleTemplate.getFacts();
			appendFact(tfactList, tfacts);
			Titem t = null;
			BigDecimal bigDecimal = null;
			List<String> list = new LinkedList<String>();
			for (Tfact tfact : tfactList) {
				if (tfact instanceof Titem){
					Titem titem = (Titem) tfact;
					if (!(titem instanceof Tnumeric)) continue;
					Tnumeric tnumericImpl = (Tnumeric) titem;
					String decStr = tnumericImpl.getDecimals();
					Integer dec = 0;
					String key = null;
					if (report.isZPBGReport()){
						key = getZPBGKey((Tfact) tnumericImpl);
					}else{
						key = getKey(tnumericImpl);
					}
					// The key follows the same report-dependent scheme as titemId and the element
					// keys.
					if (key != null && key.equals(titemId)){
						t = tnumericImpl;
					} else {
						if(func.eleLinkedMap.containsKey(key)){
							// The key is recorded before the open check, so a closed element found
							// in the tuple is also kept out of the fallback loop below.
							list.add(key);
							ElementModel model = func.eleLinkedMap.get(key);
							if (model == null || !model.isIsopen()) continue;
							try {
								dec = Integer.valueOf(decStr);
							}catch(Exception ex){
								Integer elementDec = elementPrecisionMap.get(tnumericImpl.getConceptId());
								if(elementDec != null){
									dec = elementDec;
								} else {
									dec = model.getScale();
								}
							}
							String value = tnumericImpl.getValue();
							try {
								// The first contributing value starts the total as is, whatever
								// its weight; a first member of 5 with weight "-" still gives a
								// total of 5.
								if(bigDecimal == null){
									bigDecimal = new BigDecimal(value);
								} else if ("-".equals(StringUtils.trim(model.getWeight()))) {
									// getValueByWeight gives its second argument minus its first, so the
									// new value goes first to give the running total minus the new value.
									bigDecimal = DataProcessUtils.getValueByWeight(new BigDecimal(value), bigDecimal, model.getWeight(),dec);
								} else {
									// The running total is the first argument and the new value
									// the second, the same order used in the other weighting
									// calls of this class.
									bigDecimal = DataProcessUtils.getValueByWeight(bigDecimal, new BigDecimal(value), model.getWeight(),dec);
								}
							} catch(Exception ex){
							}
						} 
					} 
				}else {
					// Nested tuples are reported and left out of the sum.
					System.out.println("暂不支持TUPLE嵌套");
				}
			}
			// Element keys not found in this tuple are taken from titemMap. Here the weighting
			// call is used even for the first value, while the total may still be null.
			for(String key:func.eleLinkedMap.keySet()){
				if (list.contains(key) || !titemMap.containsKey(key)) continue;
				Titem titem = titemMap.get(key);
				if (!(titem instanceof Tnumeric))continue;
				Tnumeric tnumericImpl = (Tnumeric) titem;
				String decStr = tnumericImpl.getDecimals();
				Integer dec = 0;
				ElementModel model = func.eleLinkedMap.get(key);
				try {
					dec = Integer.valueOf(decStr);
				}catch(Exception ex){
					Integer elementDec = elementPrecisionMap.get(tnumericImpl.getConceptId());
					if(elementDec != null){
						dec = elementDec;
					} else {
						dec = model.getScale();
					}
				}
				String value = tnumericImpl.getValue();
				try {
					bigDecimal = DataProcessUtils.getValueByWeight(bigDecimal, new BigDecimal(value), model.getWeight(),dec);
				} catch(Exception ex){
				}
			}
			// Only a tuple containing the target member receives a value.
			if(t != null){
				BuildJDBCInfoUtils.setJinDuTitem(t, bigDecimal != null ? bigDecimal.toString() : "");
			}
		}
	}
	
	/**
	 * 获得中间值的map
	 * @param tfactList
	 * @param istuple
	 * @return
	 */
	private Map<String, Titem> getTitemValueLinkedHashMap(List<Tfact> tfactList,boolean istuple){
		// Insertion order is kept and a later fact replaces an earlier one with the same key.
		// Nested tuple items are merged only when istuple is true, and the call in getJiJin passes
		// false.
		Map<String, Titem> tfactMap = new LinkedHashMap<String, Titem>();
		for(Tfact tfact:tfactList){
			if (tfact instanceof Titem){
				String key = getKey(tfact);
				tfactMap.put(key, (Titem) tfact);
			} else if (tfact instanceof Ttuple && istuple){
				Ttuple ttuple = (Ttuple) tfact;
				Map<String, Titem> map = getTitemValueLinkedHashMap(ttuple.getFacts(), istuple);
				if (map != null){
					tfactMap.putAll(map);
				}
			}
		}
		return tfactMap;
	}
	
	/**
	 * 获得中间值ttuple的map
	 * @param tfactList
	 * @return
	 */
	private Map<String, List<Ttuple>> getTtupleTfactValueMap(List<Tfact> tfactList){
		// Tuples are grouped under their key in the order they occur.
		Map<String, List<Ttuple>> ttupleMap = new LinkedHashMap<String, List<Ttuple>>();
		for(Tfact tfact:tfactList){
			if (tfact instanceof Ttuple){
				String key = getKey(tfact);
				List<Ttuple> list = ttupleMap.get(key);
				if (list == null) {
					list = new ArrayList<Ttuple>();
					ttupleMap.put(key, list);
				}
				Ttuple ttuple = (Ttuple) tfact;
				list.add(ttuple);
			}
		}
		return ttupleMap;
	}
	
	/**
	 * 获得中间值的map
	 * @param tfactList
	 * @param istuple
	 * @return
	 */
	private Map<String, List<Titem>> getZPBGTitemValueLinkedHashMap(List<Tfact> tfactList,boolean istuple){
		// Like the method above, but all items are kept per key. With istuple true, putAll
		// replaces whole lists for keys that also occur in nested tuples instead of merging them.
		Map<String, List<Titem>> tfactMap = new LinkedHashMap<String, List<Titem>>();
		for(Tfact tfact:tfactList){
			if (tfact instanceof Titem){
				String key = getZPBGKey(tfact);
				List<Titem> listTitem = tfactMap.get(key);
				if (listTitem == null){
					listTitem = new ArrayList<Titem>();
				}
				listTitem.add((Titem) tfact);
				tfactMap.put(key, listTitem);
			} else if (tfact instanceof Ttuple && istuple){
				Ttuple ttuple = (Ttuple) tfact;
				Map<String, List<Titem>> map = getZPBGTitemValueLinkedHashMap(ttuple.getFacts(), istuple);
				if (map != null){
					tfactMap.putAll(map);
				}
			}
		}
		return tfactMap;
	}
	
	/**
	 * 获得中间值ttuple的map
	 * @param tfactList
	 * @return
	 */
	private Map<String, List<Ttuple>> getZPBGTtupleTfactValueMap(List<Tfact> tfactList){
		// Tuples are grouped under their ZPBG key in the order they occur.
		Map<String, List<Ttuple>> ttupleMap = new LinkedHashMap<String, List<Ttuple>>();
		for(Tfact tfact:tfactList){
			if (tfact instanceof Ttuple){
				String key = getZPBGKey(tfact);
				List<Ttuple> list = ttupleMap.get(key);
				if (list == null) {
					list = new ArrayList<Ttuple>();
					ttupleMap.put(key, list);
				}
				Ttuple ttuple = (Ttuple) tfact;
				list.add(ttuple);
			}
		}
		return ttupleMap;
	}
	
	/**
	 * Returns null for a blank key or an empty or null map, without any prior-period lookup. A key
	 * missing from a non-empty map falls back to InterfaceUtils.getUpReportValue.
	 */
	private String getTitemValue(Map<String, Titem> titemValueMap,String key){
		if (StringUtils.isBlank(key)) return null;
		if (titemValueMap == null || titemValueMap.isEmpty()){
			return null;
		} else {
			Titem titem = titemValueMap.get(key);
			if (titem == null){
				return InterfaceUtils.getUpReportValue(key, model.getXbrl());
			} else {
				return titem.getValue();
			}
		}
	}
	
	/**
	 * Returns the value of the first item whose context segment equals segmeng. If none matches,
	 * even with an empty map, the prior-period value is fetched, with key K and segment S looked
	 * up as "K_S" and a blank segment leaving K as it is.
	 */
	private String geZPBGTitemValue(Map<String, List<Titem>> titemValueMap,String key,String segmeng){
		if (StringUtils.isBlank(key)) return null;
		if (titemValueMap != null && titemValueMap.size() > 0){
			List<Titem> listTitem = titemValueMap.get(key);
			if (listTitem != null && listTitem.size()>0){
				for(Titem titem:listTitem){
					String seg = "" ;
					Tcontext tcontext = titem.getContext();
					if (tcontext != null){
						seg = tcontext.getSegment() == null ? "" : tcontext.getSegment();
					}
					if(seg.equals(segmeng)){
						return titem.getValue();
					}
				}
			}
		}
		// 未找到时按带segment的key取上期值
		if (StringUtils.isNotBlank(segmeng)){
			key = key+"_"+segmeng ;
		}
		return InterfaceUtils.getUpReportValue(key, model.getXbrl());
	}
	
	/**
	 * With istuple true the key uses the tuple id, and otherwise the concept id; a null model
	 * gives null.
	 */
	public String getKey(FunctionModel fm,boolean istuple){
		if (fm == null) return null;
		if (istuple){
			return BuildJDBCInfoUtils.getKey(fm.getNamespace(),fm.getTtupleid(),
					fm.getSegment(),fm.getContextType(),fm.getScenario());
		}else{
			return BuildJDBCInfoUtils.getKey(fm.getNamespace(),fm.getConceptid(),
				fm.getSegment(),fm.getContextType(),fm.getScenario());
		}
	}
}
