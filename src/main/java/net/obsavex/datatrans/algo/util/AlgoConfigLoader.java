/*
 * Reads an XML algorithm configuration file from the XBRL cache directory with dom4j and turns it
 * into an AlgoConfig of lookup maps for fund types, report types, function definitions and
 * tuple-function lists. load builds the file path, opens the stream and turns off external entity
 * handling. It then checks the root's isopen flag and passes the root's children to
 * getElementsList. That method walks up to three levels (function, then element or elementTitem,
 * then priority) and keys the model objects with BuildJDBCInfoUtils.getKey. The result is cached
 * per file enum in fileMap, and getInstance hands out one shared loader that also carries a fixed
 * per-concept precision table.
 */
package net.obsavex.datatrans.algo.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.datatrans.algo.model.ElementModel;
import net.obsavex.datatrans.algo.model.ElementTitemModel;
import net.obsavex.datatrans.algo.model.FunctionModel;
import net.obsavex.datatrans.algo.model.FunctionTtupleModel;
import net.obsavex.datatrans.algo.model.FundTypeEnum;
import net.obsavex.datatrans.algo.model.PriorityModel;
import net.obsavex.datatrans.algo.model.ReportTypeEnum;
import net.obsavex.datatrans.enume.FilenameEnum;
import net.obsavex.datatrans.service.impl.BuildJDBCInfoUtils;
import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class AlgoConfigLoader {
	private static final Logger logger = Logger.getLogger(AlgoConfigLoader.class);
	
	/**
	 * Written only by load. A stored value can be null when reading or parsing threw, or when the
	 * root had no child elements; a root that is not open returns before this map is touched.
	 */
	private Map<FilenameEnum,AlgoConfig> fileMap = new HashMap<FilenameEnum,AlgoConfig>();
	
	
	/**
	 * Maps a concept id to a number of decimal places. It is filled once in the constructor and
	 * handed to callers through getElementPrecisionMap.
	 */
	private Map<String,Integer> elementPrecisionMap;
	/**
	 * Default file used when load is called with null.
	 */
	private static final FilenameEnum algo = FilenameEnum.CUSTOMALGORITHM;
	/**
	 * Created on the first getInstance call and returned unchanged on later calls.
	 */
	private static AlgoConfigLoader instance;
	
	private AlgoConfigLoader(){
		if(elementPrecisionMap == null){
			elementPrecisionMap = new HashMap<String,Integer>();
			// These four concept ids get a precision of 3; a lookup for any other id returns null.
			elementPrecisionMap.put("cfid-pt_MeiShiFenJiJinFenEFenHongShu",3);
			elementPrecisionMap.put("cfid-pt_SanNianMeiShiFenJiJinFenEFenHongShuHeJi",3);
			elementPrecisionMap.put("cfid-pt_BQJJDLRFPQKMeiShiFenJiJinFenEFenHongShu",3);
			elementPrecisionMap.put("cfid-pt_BQJJDLRFPQKMeiShiFenJiJinFenEFenHongShuZongJi",3);
		}
	}
	
	public static AlgoConfigLoader getInstance(){
		if(instance == null){
			instance = new AlgoConfigLoader();
		}
		return instance;
	}
	
	/**加载配置文件*/
	public AlgoConfig load(FilenameEnum algourl){
		// Because of this fallback, load(null) and main's explicit call read the same file.
		if(algourl==null) algourl = algo;
		XbrlReportConfig xbrlConfig = XbrlReportConfig.getInstance();
		if(xbrlConfig == null){
			logger.info("获取xbrlreport.properties文件解析器失败");
			return null;
		}
		// The cache directory and the enum key are joined with plain concatenation, so any path
		// separator must already be part of one of them.
		String filepath = xbrlConfig.getxbrlCachePath()+algourl.getkey();
		InputStream in = null;
		try {
			in = new FileInputStream(filepath);
			if(in == null){
				new X27Exception("读取文件失败");
			}
		} catch (FileNotFoundException e) {
			new X27Exception("读取文件失败："+e.getMessage());
		}
		
		SAXReader reader = new SAXReader();
		//禁止解析外部实体
		try {
			// Turning off external general and parameter entities and external DTD loading keeps
			// the reader from fetching anything the file points to. If the parser rejects a
			// feature, only a warning is logged and parsing goes on with the parser's defaults.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			logger.warn("XML解析器不支持禁用外部实体:"+e.getMessage());
		}
		AlgoConfig algo = null;
		try {
			Document document = reader.read(in);
			Element rootElement = document.getRootElement();
			//是否开启解析， 不开启 返回null
			String ispen = rootElement.attributeValue("isopen");
			// isopen must be "true" in any letter case; a missing or different value returns null
			// here, so fileMap keeps whatever it held before for this file.
			if(!"true".equalsIgnoreCase(ispen)){
				return null;
			}
			
			List elementList = rootElement.elements();
			// getElementsList gives null for a root without child elements, and that null is
			// cached below.
			algo = getElementsList(elementList);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("解析配置文件错误:"+e.getMessage());
		} finally {
			IOUtils.closeQuietly(in);
		}
		
		fileMap.put(algourl, algo);
		return algo;
	}
	
	/*
	 * 读取元素下的某个节点的子节点（多层）
	 */
	private AlgoConfig getElementsList(List elementList) {
		// Both a null and an empty list give null rather than an empty AlgoConfig.
		if(elementList == null || elementList.isEmpty()){
			return null;
		}
		
		AlgoConfig algo = new AlgoConfig();
		Iterator iterator = elementList.iterator();
		// Each top-level tag is dispatched on its name. fundtype and reporttype match in any case,
		// function and functionTtuple match only in exact case, and any other tag is ignored.
		while(iterator.hasNext()) {
			Element element = (Element) iterator.next();
			
			//基金类型
			if("fundtype".equalsIgnoreCase(element.getName())){
				List elementList2 = element.elements();
				if(elementList2 == null || elementList2.isEmpty()){
					continue;
				}
				
				Iterator iterator2 = elementList2.iterator();
				while(iterator2.hasNext()){
					Element element2 = (Element) iterator2.next();
					if("type".equalsIgnoreCase(element2.getName())){
						String name = element2.attributeValue("name");
						String identif = element2.attributeValue("identif");
						// Keyed by identif, so a later type with the same identif replaces the
						// earlier name.
						algo.fundTypeMap.put(identif, name);
					}
				}
			}
			//报告类型
			else if("reporttype".equalsIgnoreCase(element.getName())){
				List elementList2 = element.elements();
				if(elementList2 == null || elementList2.isEmpty()){
					continue;
				}
				
				Iterator iterator2 = elementList2.iterator();
				while(iterator2.hasNext()){
					Element element2 = (Element) iterator2.next();
					if("type".equalsIgnoreCase(element2.getName())){
						String name = element2.attributeValue("name");
						String identif = element2.attributeValue("identif");
						algo.reportTypeMap.put(identif, name);
					}
				}
			}
			//Function配置
			else if("function".equals(element.getName())){
				//解析开关
				String isopen = element.attributeValue("isopen");
				// A closed function is skipped whole, children included.
				if(!"true".equalsIgnoreCase(isopen)){
					continue;
				}
				
				FunctionModel fm = new FunctionModel();			//--当前Function
				
				fm.setIsopen(true);								//--function开关
				fm.setConceptid(element.attributeValue("name"));
				// Integer.parseInt throws for a missing (null) or non-numeric value, so either
				// case falls back to context type 0.
				try {
					String contexttype = element.attributeValue("contexttype");
					fm.setContextType(Integer.parseInt(contexttype));
				} catch (Exception e) {
					fm.setContextType(0);
				}
				String fundtypes = element.attributeValue("fundtypes");
				if(fundtypes != null){
					// Split on commas only, e.g. "a,b" gives ["a","b"]; spaces are not trimmed
					// here. When the attribute is absent the setter is never called.
					List<FundTypeEnum> ftList = FundTypeEnum.parseArrays(fundtypes.split(","));
					fm.setFundtypeList(ftList);
				}
				String reporttypes = element.attributeValue("reporttypes");
				if(reporttypes != null){
					List<ReportTypeEnum> rtList = ReportTypeEnum.parseArrays(reporttypes.split(","));
					fm.setReporttypeList(rtList);
				}
				fm.setNamespace(element.attributeValue("namespace"));
				fm.setScenario(element.attributeValue("scenario"));
				fm.setSegment(element.attributeValue("segment"));
				fm.setTtupleid(element.attributeValue("tuplename"));
				fm.setIdentif(element.attributeValue("identif"));
				fm.setDesc(element.attributeValue("desc"));
				
				// The key combines namespace, concept id, segment, context type and scenario. A
				// later function with the same five values replaces the earlier one in funcMap.
				String key = BuildJDBCInfoUtils.getKey(fm.getNamespace(),fm.getConceptid(),
						fm.getSegment(),fm.getContextType(),fm.getScenario());
				algo.funcMap.put(key, fm);
				
				//当前元素为Titem时，保存到ttupleMap中
				if(fm.getTtupleid()!=null && fm.getTtupleid().trim().length()>0){
					String tupleKey = BuildJDBCInfoUtils.getKey(fm.getNamespace(),fm.getTtupleid(),
							fm.getSegment(),fm.getContextType(),fm.getScenario());
					algo.ttupleMap.put(tupleKey, key);
				}
				
				//读取当前Function下的第二级节点
				List elementList2 = element.elements();//element.getName() 此时为function
				if(elementList2 == null || elementList2.isEmpty()){
					continue;
				}
				
				Iterator iterator2 = elementList2.iterator();
				while(iterator2.hasNext()) {
					Element element2 = (Element) iterator2.next();	//--二级节点
					/*----------------------------------【普通元素的配置解析】---------*/
					if("element".equalsIgnoreCase(element2.getName())){
						String isopen2 = element2.attributeValue("isopen");
						// A closed element child is skipped together with its priority children.
						if(!"true".equalsIgnoreCase(isopen2)){//二级元素没开启则跳过该二级元素
							continue;
						}
						
						//普通元素配置
						ElementModel em = new ElementModel();	//--当前二级普通元素配置模型
						
						em.setIsopen(true);//二级普通元素开关
						try {
							String contexttype = element2.attributeValue("contexttype");
							em.setContextType(Integer.parseInt(contexttype));
						} catch (Exception e) {
							em.setContextType(0);
						}
						em.setConceptid(element2.attributeValue("name"));
						em.setNamespace(element2.attributeValue("namespace"));
						em.setScenario(element2.attributeValue("scenario"));
						em.setSegment(element2.attributeValue("segment"));
						em.setWeight(element2.attributeValue("weight"));
						em.setDesc(element2.attributeValue("desc"));
						em.setIdentif(element2.attributeValue("identif"));
						// A missing or non-numeric scale falls back to 4.
						try {
							em.setScale(Integer.parseInt(element2.attributeValue("scale")));
						} catch (Exception e) {
							em.setScale(4);
						}
						
						String key2 = BuildJDBCInfoUtils.getKey(em.getNamespace(),em.getConceptid(),
								em.getSegment(),em.getContextType(),em.getScenario());
						
						//当前二级元素打上标记，后续可能出现级同名的标签
						if(fm.eleLinkedMap.containsKey(key2)){
							em.setI(em.getI()+1);
							//将先装入的同名对象转移到添加到eleMap中
							em.eleMap.put(em.getI(), fm.eleLinkedMap.get(key2));
						}
						
						//将元素保存到eleLinkedMap中
						fm.eleLinkedMap.put(key2, em);

						// Only element children get a third level; elementTitem children below do
						// not read priorities.
						List elementList3 = element2.elements();//读取当前二级元素(普通配置下)下的    第三级元素
						if(elementList3 == null || elementList3.isEmpty()){
							continue;
						}
						
						Iterator iterator3 = elementList3.iterator();
						while(iterator3.hasNext()) {
							Element element3 = (Element) iterator3.next();	//--当前三级节点
							// Only priority children are read, and each is filtered by its own
							// isopen.
							if("priority".equalsIgnoreCase(element3.getName())){
								String isopen3 = element3.attributeValue("isopen");
								if(!"true".equalsIgnoreCase(isopen3)){//先级元素没开启则跳过该先级元素
									continue;
								}
								
								//优先级配置
								PriorityModel pm = new PriorityModel();	//--三级元素配置模型
								
								pm.setIsopen(true);	//优先级元素开关
								try {
									String contexttype = element3.attributeValue("contexttype");
									pm.setContextType(Integer.parseInt(contexttype));
								} catch (Exception e) {
									pm.setContextType(0);
								}
								pm.setConceptid(element3.attributeValue("name"));
								pm.setNamespace(element3.attributeValue("namespace"));
								pm.setScenario(element3.attributeValue("scenario"));
								pm.setSegment(element3.attributeValue("segment"));
								pm.setWeight(element3.attributeValue("weight"));
								pm.setDesc(element3.attributeValue("desc"));
								pm.setIdentif(element3.attributeValue("identif"));
								try {
									// Same default of 4 as for elements when scale is missing or
									// not a number.
									pm.setScale(Integer.parseInt(element3.attributeValue("scale")));
								} catch (Exception e) {
									pm.setScale(4);
								}
								
								String key3 = BuildJDBCInfoUtils.getKey(pm.getNamespace(),pm.getConceptid(),
										pm.getSegment(),pm.getContextType(),pm.getScenario());
								
								//如果是之前解析已经有相同的元素，则保存在eleMap中，同名元素打上标记
								if(em.priorLinkedMap.containsKey(key3)){
									pm.setI(pm.getI()+1);
									//将先装入的同名对象转移到添加到eleMap中
									pm.eleMap.put(pm.getI(), em.priorLinkedMap.get(key3));
								}
								
								//将元素保存到priorLinkedMap中
								em.priorLinkedMap.put(key3, pm);
							}
						}
						
					}
					/*-----------------------------【结构化元素下的元素配置解析】---------*/
					else if("elementTitem".equalsIgnoreCase(element2.getName())){
						String isopen2 = element2.attributeValue("isopen");
						if(!"true".equalsIgnoreCase(isopen2)){//二级元素没开启则跳过该二级元素
							continue;
						}
						
						ElementTitemModel eleTModel = new ElementTitemModel();//结构化元素配置模型
						
						eleTModel.setIsopen(true);//结构化元素开关
						try {
							eleTModel.setContextType(Integer.parseInt(element2.attributeValue("contexttype")));
						} catch (Exception e) {
							eleTModel.setContextType(0);
						}
						eleTModel.setConceptid(element2.attributeValue("name"));
						eleTModel.setNamespace(element2.attributeValue("namespace"));
						eleTModel.setScenario(element2.attributeValue("scenario"));
						eleTModel.setSegment(element2.attributeValue("segment"));
						eleTModel.setWeight(element2.attributeValue("weight"));
						eleTModel.setDesc(element2.attributeValue("desc"));
						eleTModel.setTtupleid(element2.attributeValue("tuplename"));
						eleTModel.setIdentif(element2.attributeValue("identif"));
						try {
							eleTModel.setScale(Integer.parseInt(element2.attributeValue("scale")));
						} catch (Exception e) {
							eleTModel.setScale(4);
						}
						
						String key2 = BuildJDBCInfoUtils.getKey(eleTModel.getNamespace(),eleTModel.getConceptid(),
								eleTModel.getSegment(),eleTModel.getContextType(),eleTModel.getScenario());
						
						//当前二级元素打上标记，后续可能出现级同名的标签
						if(fm.eleLinkedMap.containsKey(key2)){
							eleTModel.setI(eleTModel.getI()+1);
							//将先装入的同名对象转移到添加到eleMap中
							eleTModel.eleMap.put(eleTModel.getI(), fm.eleLinkedMap.get(key2));
						}
						
						//将元素保存到eleLinkedMap中
						fm.eleLinkedMap.put(key2, eleTModel);
					}
				}
				
			}
			//functionTtuple解析开始
			else if("functionTtuple".equals(element.getName())){
				//解析开关
				String isopen = element.attributeValue("isopen");
				// A closed functionTtuple is skipped together with all its children.
				if(!"true".equalsIgnoreCase(isopen)){
					continue;
				}
				
				FunctionTtupleModel ftype = new FunctionTtupleModel();	//结构化function配置模型
				
				String conceptid = element.attributeValue("name");
				ftype.setConceptid(conceptid);
				
				// As for function, a missing or non-numeric contexttype becomes 0.
				String contexttype = element.attributeValue("contexttype");
				try {
					ftype.setContextType(Integer.parseInt(contexttype));
				} catch (Exception e) {
					ftype.setContextType(0);
				}
				
				String fundtypes = element.attributeValue("fundtypes");
				if(fundtypes != null){
					List<FundTypeEnum> ftList = FundTypeEnum.parseArrays(fundtypes.split(","));
					ftype.setFundtypeList(ftList);
				}
				
				String reporttypes = element.attributeValue("reporttypes");
				if(reporttypes != null){
					List<ReportTypeEnum> rtList = ReportTypeEnum.parseArrays(reporttypes.split(","));
					ftype.setReporttypeList(rtList);
				}
				
				String namespace = element.attributeValue("namespace");
				ftype.setNamespace(namespace);
				
				String scenario = element.attributeValue("scenario");
				ftype.setScenario(scenario);
				
				String segment = element.attributeValue("segment");
				ftype.setSegment(segment);
				
				String ttupleid = element.attributeValue("tuplename");
				ftype.setTtupleid(ttupleid);
				
				String desc = element.attributeValue("desc");
				ftype.setDesc(desc);
				
				String identif = element.attributeValue("identif");
				ftype.setIdentif(identif);
				
				// The key uses tuplename instead of name. All functionTtuple entries for the same
				// tuple and context collect in one list, in document order.
				String key = BuildJDBCInfoUtils.getKey(ftype.getNamespace(),ftype.getTtupleid(),
						ftype.getSegment(),ftype.getContextType(),ftype.getScenario());
				
				// The list is created on first use of a key, so every list in eleTitemMap holds at
				// least one model.
				List<FunctionTtupleModel> funTModel = algo.eleTitemMap.get(key);
				if(funTModel == null){
					funTModel = new ArrayList<FunctionTtupleModel>();
					algo.eleTitemMap.put(key, funTModel);
				}
				//将key相同的ftype对象保存到list集合中
				funTModel.add(ftype);
				
				//-------------------------------------------------开始读取第二级{

				List elementList2 = element.elements();
				if(elementList2 == null || elementList2.isEmpty()){
					continue;
				}
				
				Iterator iterator2 = elementList2.iterator();
				while(iterator2.hasNext()) {
					Element element2 = (Element) iterator2.next();
					// Only open elementTitem children are kept, appended in document order. There
					// is no same-key chaining here, so repeated entries are all kept.
					if("elementTitem".equalsIgnoreCase(element2.getName())){
						String isopen2 = element2.attributeValue("isopen");
						if(!"true".equalsIgnoreCase(isopen2)){
							continue;
						}
						
						ElementTitemModel eleTModel = new ElementTitemModel();
						
						eleTModel.setIsopen(true);
						try {
							eleTModel.setContextType(Integer.parseInt(element2.attributeValue("contexttype")));
						} catch (Exception e) {
							eleTModel.setContextType(0);
						}
						eleTModel.setConceptid(element2.attributeValue("name"));
						eleTModel.setNamespace(element2.attributeValue("namespace"));
						eleTModel.setScenario(element2.attributeValue("scenario"));
						eleTModel.setSegment(element2.attributeValue("segment"));
						eleTModel.setWeight(element2.attributeValue("weight"));
						eleTModel.setDesc(element2.attributeValue("desc"));
						eleTModel.setTtupleid(element2.attributeValue("tuplename"));
						eleTModel.setIdentif(element2.attributeValue("identif"));
						try {
							eleTModel.setScale(Integer.parseInt(element2.attributeValue("scale")));
						} catch (Exception e) {
							eleTModel.setScale(4);
						}
						
						// eleTList is created lazily, so a functionTtuple with no open
						// elementTitem children keeps whatever list value the model starts with.
						if(ftype.getEleTList()==null){
							ftype.setEleTList(new ArrayList<ElementTitemModel>());
						}
						
						//将当前的元素保存到eleTList中
						ftype.getEleTList().add(eleTModel);
					}
				}
				//-------------------------------------------------结束读取}
			}
			
		}
		// Returned even when no tag matched, in which case only the maps as AlgoConfig creates
		// them are present.
		return algo;
	}
	
	/**
	 * Returns the field itself, so a caller's changes show up for every later caller of this
	 * loader.
	 */
	public Map<String,Integer> getElementPrecisionMap(){
		return elementPrecisionMap;
	}

	/**
	 * Uses a fresh loader rather than the shared instance, so the singleton's fileMap is not
	 * touched. It prints the parsed config, or null when the file is closed or could not be
	 * parsed.
	 */
	public static void main(String[] args) {
		// The CUSTOMALGORITHM file is read from the configured cache directory, so
		// XbrlReportConfig must resolve for anything but null to print.
		AlgoConfig algo = new AlgoConfigLoader().load(FilenameEnum.CUSTOMALGORITHM);
		System.out.println(algo);
	}

}
