/*
 * Picks, for one XBRL fact, the FinanceDtYear rule whose SQL should supply its value, then turns
 * that rule into a connection-pool holder. The Tfact entry point chooses a rule with
 * findOnlyFinanceDtyear, or with getFinanceDtYearByDB when the model's isAllPassFenji is true. It
 * then hands the rule to the FinanceDtYear overload, which substitutes SQL placeholders, resolves
 * the valuation database and asks ProcessDataSources for a pool. Separate helpers round numeric
 * item values to their declared decimals and build composite lookup keys.
 */
package net.obsavex.datatrans.service.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.common.model.ValuationDb;
import net.obsavex.datatrans.connection.JdbcTemplateHolderDT;
import net.obsavex.datatrans.connection.ProcessDataSources;
import net.obsavex.datatrans.exception.PoolException;
import net.obsavex.datatrans.model.InterfaceModel;
import net.obsavex.datatrans.model.SqlReplaceData;
import net.obsavex.datatrans.utils.DataProcessUtils;
import net.obsavex.product.model.Account;
import net.obsavex.product.model.AccountMore;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Tnumeric;
import net.obsavex.xbrl.ent.instance.utils.StrUtils;
import net.obsavex.xbrl.ent.util.BigDecimalUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class BuildJDBCInfoUtils {
	public static final String sqlAlias="c";

	/**
	 * 新建 connection连接池描述信息
	 * 
	 * @param tfact
	 * @param model
	 */
	public static JdbcTemplateHolderDT getJdbcTemplateHolderDT(Tfact tfact, InterfaceModel model) {
		FinanceDtYear financeDtYear = null;
		if(!model.isAllPassFenji()){
			//获取 finance
			financeDtYear = findOnlyFinanceDtyear(tfact,model);
		}else{
			financeDtYear = getFinanceDtYearByDB(tfact,model);
		}
		if(financeDtYear!=null){
			System.out.println('\r');
			System.out.println('\r');
			System.out.println(new StringBuilder("sql:").append(financeDtYear.getValuee()));
			System.out.println('\r');
			System.out.println('\r');
		}
		// A null rule passes straight through, and the overload then returns null.
		return getJdbcTemplateHolderDT(financeDtYear,model);
	}
	/**
	 * 获取 JdbcTemplateHolderDT 
	 * @param financeDtYear
	 * @param model
	 * @return
	 */
	
	public static JdbcTemplateHolderDT getJdbcTemplateHolderDT(FinanceDtYear financeDtYear, InterfaceModel model){
		if(financeDtYear==null){
			return null;
		}
		String sql = financeDtYear.getValuee();
		SqlReplaceData sqlReplace = model.getSqlReplaceData();
		if(sqlReplace!=null){
			// The substitution works from the rule itself rather than from the sql local, so the
			// raw SQL read above is replaced wholesale.
			sql=DataProcessUtils.replaceDataKeyForValue(financeDtYear, sqlReplace.getDataKeyMap());
		}
		if(StringUtils.isBlank(sql)){
			logger.error("没有SQL语句信息或者SQL语句错误");
			return null;
		}
		// Returns null without touching the pool when neither the rule nor the product names a
		// database.
		ValuationDb valuationLibrary = getValuationLibrary(financeDtYear, model);
		if(valuationLibrary==null){
			return null;
		}
		ProcessDataSources processDataSources = model.getProcessDataSources();
		try {
			return processDataSources.getConnectionPool(valuationLibrary, sql);
		} catch (PoolException e) {
			logger.error(e.getMessage());
			logger.error(new StringBuilder("数据库ID：").append(valuationLibrary.getIdStr()));
			logger.error(new StringBuilder("指标信息:").append(financeDtYear.getKeyy()));
			
		} catch (X27Exception e) {
			logger.error(e.getMessage());
		} catch (Exception e){
			e.printStackTrace();
		} 
		// Every failure path ends here, so callers only see null and cannot tell a missing rule
		// from a pool error.
		return null;
	}
	/**
	 * 获取 估值库
	 * @param financeDtYear
	 * @param model
	 * @return
	 */
	public static  ValuationDb getValuationLibrary(FinanceDtYear financeDtYear,InterfaceModel model){
		// The rule's own database (flag1) wins, and the product's database is the fallback.
		ValuationDb valuationLibrary = null;
		if(financeDtYear!=null){
			valuationLibrary = financeDtYear.getFlag1();
		}
		if(valuationLibrary==null){
			Product product = model.getProduct();
			if(product!=null){
				valuationLibrary=product.getValuationLibrary();
			}
		}
		if(valuationLibrary==null){
			logger.info("没有配置估值库信息");
		}
		return valuationLibrary;
	}
	/**
	 * 根据 tfact 在finrules中找到最合适的 finance
	 * @param tfact
	 * @param model
	 */
	public static FinanceDtYear findOnlyFinanceDtyear(Tfact tfact, InterfaceModel model) {
		SqlReplaceData sqlReplase = model.getSqlReplaceData();
		if(sqlReplase==null){
			return null;
		}
		List<FinanceDtYear> financeDtYearList = sqlReplase.getFinanceDtYearList();
		if(financeDtYearList==null||financeDtYearList.size() == 0){
			return null;
		}
		String conceptId=tfact.getConceptId();
		Tcontext tcontext = tfact.getContext();
		// Without a context, contextType stays 0 and segment stays empty, so only rules with
		// context type 0 and no scene info can match.
		int contextType=0;
		String segment="";
		if(tcontext!=null){
			contextType=tcontext.getContextType();
			segment=tcontext.getSegment();
		}
		// These two flags decide which rules survive the partition step below. For funds they come
		// from the supplementary type; for accounts they come from the account type code.
		boolean isQDII=false;
		boolean iscurrency=false;
		Product product = model.getProduct();
		if(product!=null){
			if(product instanceof Fund){
				Fund fund=(Fund)product;
				isQDII=fund.getBuChongLeiXing().isQdii();
				iscurrency= fund.isMonetary();
				if(!iscurrency){
					iscurrency = fund.getBuChongLeiXing().isDuanQiLiCaiZhaiQuan();
				}
			}else{
				if(product.isAccountOrAccountMore()){
					String accType=null;
					// The product type code selects the cast, so Account and AccountMore must
					// correspond to these codes or the cast fails.
					if("3010-0005".equals(product.getType().getCode())){
						Account acc = (Account)product;
						accType = acc.getAccountType();
					}else if("3010-0006".equals(product.getType().getCode())){
						AccountMore accMore = (AccountMore)product;
						accType=accMore.getAccountMoreType();
					}
					if("2017-2450".equals(accType)){
						isQDII=true;
					}
					else if("2017-2440".equals(accType)){
						iscurrency = true;
					}
				}
			}
		}
		// First pass: keep rules whose concept and context type match, and whose scene info agrees
		// with the fact's segment when the product is graded (isFenJi). For an ungraded product,
		// only rules without scene info are kept.
		List<FinanceDtYear> contextlists = new ArrayList<FinanceDtYear>();
		for (int i = 0; i < financeDtYearList.size(); i++) {
			FinanceDtYear fd = financeDtYearList.get(i);
			
			if (conceptId.equals(fd.getKeyy()) && fd.getContextType().intValue() == contextType) {
				//找到 情景
				if(product!=null&&product.isFenJi()){
					if(StringUtils.isBlank(segment)){//如果tfact的segment为空，则fd的身份也必须为空
						if(StringUtils.isNotBlank(fd.getScene_info())){
							continue;
						}
					}
					else{
						//身份不一致，判定为不一致
						//scene_info进行转换。
						if(model.getXbrl()==null){
							continue;
						}
						// The rule's scene info is translated through the XBRL product info before
						// comparison; a rule is skipped if the model has no XBRL.
						String scene_info= model.getXbrl().getProductInfo().getClassInfoIdentifierByLevel(fd.getScene_info(),null);
						if(!segment.equals(scene_info)){
							continue;
						}
					}
					
				}else{
					if(StringUtils.isNotBlank(fd.getScene_info())){//如果products为不分级，则fd的身份必须为空
						continue;
					}
				}
				contextlists.add(fd);
			}
		}
		//跨境人名币 或 qdii 不看;币种、期限。如果没有区分出来，QDII 无QDII标准对应QDII数据，QDI有QDI标准对应QDII数据，人民币无对应人民币标准人民币数据。
		//1、优先QDII或跨境，其次 币种，再次 期限
		List<FinanceDtYear> qdiiOrHuobiList = new ArrayList<FinanceDtYear>();
		List<FinanceDtYear> notQdiiOrHuobi = new ArrayList<FinanceDtYear>();
		// Example: a QDII fund with rules [QDII, plain, currency] gives qdiiOrHuobiList=[QDII] and
		// notQdiiOrHuobi=[plain], and the currency rule is dropped. A product that is neither QDII
		// nor currency keeps only rules that are neither.
		for (FinanceDtYear fd : contextlists) {
			if(isQDII){
				if(fd.isCurency()){
					continue;
				}else{
					if(fd.isQDII()){
						qdiiOrHuobiList.add(fd);
					}else{
						notQdiiOrHuobi.add(fd);
					}
				}
			}else{
				if(iscurrency){
					if(fd.isQDII()){
						continue;
					}else{
						if(fd.isCurency()){
							qdiiOrHuobiList.add(fd);
						}else{
							notQdiiOrHuobi.add(fd);
						}
					}
				}else{
					if(!fd.isCurency()&&!fd.isQDII()){
						notQdiiOrHuobi.add(fd);
					}
				}
			}
			
		}
		//在期限的标准，期限标准有对应期限的取期限，没有期限标准到无期限标准中寻找
		//期限筛选
		//有期限信息的产品
		List<FinanceDtYear> zhouqiList = new ArrayList<FinanceDtYear>();
		//无对应期限的产品
		List<FinanceDtYear> notZhouqiList = new ArrayList<FinanceDtYear>();
		//优先排查与qdii或币种，有无期限信息可选择
		if(qdiiOrHuobiList.size()>0){
			for (FinanceDtYear fd : qdiiOrHuobiList) {
				if(fd.getFlag2()!=null&&StringUtils.isNotBlank(fd.getFlag2().getCode())){
					zhouqiList.add(fd);
				}else{
					notZhouqiList.add(fd);
				}
			}
		}else{
			//其次排查地区
			for (FinanceDtYear fd : notQdiiOrHuobi) {
				if(fd.getFlag2()!=null&&StringUtils.isNotBlank(fd.getFlag2().getCode())){
					zhouqiList.add(fd);
				}else{
					notZhouqiList.add(fd);
				}
			}
		}
		//底层产品选择
		List<FinanceDtYear> notBindProductList = new ArrayList<FinanceDtYear>();
		// Rules with a term code (flag2) take precedence over those without. Within the chosen
		// group, list order decides: the first rule bound to products is returned at once.
		if(zhouqiList.size()>0){
			//优先由 有期限信息的产品
			
			for (FinanceDtYear fd : zhouqiList) {
				if(fd.getFinancedtyearProduct()!=null&&fd.getFinancedtyearProduct().size()>0){
					return fd;
				}else{
					notBindProductList.add(fd);
				}
			}
		}else{
			//无期限信息 ，有产品信息
			for (FinanceDtYear fd : notZhouqiList) {
				if(fd.getFinancedtyearProduct()!=null&&fd.getFinancedtyearProduct().size()>0){
					return fd;
				}else{
					notBindProductList.add(fd);
				}
			}
		}
		// Next comes the first unbound rule with a product type. Otherwise every unbound rule
		// lands in notBindProductTypeList, and after the candidates are printed the first unbound
		// rule is returned.
		if(notBindProductList.size()>0){
			//有产品类型可选择
			List<FinanceDtYear> notBindProductTypeList = new ArrayList<FinanceDtYear>();
			for (FinanceDtYear fd : notBindProductList) {
				Enumeration enm = fd.getProductType();
				if(enm!=null&&StringUtils.isNotBlank(enm.getCode())){
					return fd;
				}else{
					notBindProductTypeList.add(fd);
				}
			}
			if(notBindProductTypeList.size()>0){
				DataProcessUtils.printList(conceptId, notBindProductList);
				return notBindProductList.get(0);
			}
		}else{
			// No rule survived the filters.
			return null;
		}
		return null;
	}
	/**
	 * 根据 tfact 在finrules中找到最合适的 finance
	 * @param tfact
	 * @param model
	 */
	public static FinanceDtYear getFinanceDtYearByDB(Tfact tfact, InterfaceModel model) {
		// Unlike findOnlyFinanceDtyear, there is no QDII, currency, term or product ranking here:
		// the first rule in list order that matches concept, context type and segment is returned.
		SqlReplaceData sqlReplase = model.getSqlReplaceData();
		if(sqlReplase==null){
			return null;
		}
		List<FinanceDtYear> financeDtYearList = sqlReplase.getFinanceDtYearList();
		if(financeDtYearList==null||financeDtYearList.size() == 0){
			return null;
		}
		String conceptId=tfact.getConceptId();
		Tcontext tcontext = tfact.getContext();
		int contextType=0;
		String segment="";
		if(tcontext!=null){
			contextType=tcontext.getContextType();
			segment=tcontext.getSegment();
		}
		Product product = model.getProduct();
		//筛选 concept和context符合
		for (int i = 0; i < financeDtYearList.size(); i++) {
			FinanceDtYear fd = financeDtYearList.get(i);
			if("cfid-ie_MeiWanFenJingShouYi".equals(fd.getKeyy())){
				System.out.println();
			}
			if (conceptId.equals(fd.getKeyy()) && fd.getContextType().intValue() == contextType) {
				//找到 情景
				if(product!=null&&product.isFenJi()){
					if(StringUtils.isBlank(segment)){//如果tfact的segment为空，则fd的身份也必须为空
						if(!StringUtils.isNotBlank(fd.getScene_info())){
							return fd;
						}
					}
					else{
						//身份不一致，判定为不一致
						//scene_info进行转换。
						String scene_info=fd.getScene_info();
						// Numeric scene codes 1 to 4 become letters A to D before comparison, and
						// any other value is compared as is. Example: segment "B" matches a rule
						// whose scene info is "2".
						if("1".equals(scene_info)){
							scene_info="A";
						}
						else if("2".equals(scene_info)){
							scene_info="B";
						}
						else if("3".equals(scene_info)){
							scene_info="C";
						}
						else if("4".equals(scene_info)){
							scene_info="D";
						}
						
						if(segment.equals(scene_info)){
							return fd;
						}
					}
					
				}else{
					// For an ungraded product, a blank segment returns the first concept and
					// context match even if it carries scene info. With a non-blank segment no
					// rule is returned, and the method ends with null.
					if(StringUtils.isBlank(segment)){
						return fd;
					}
					if(StringUtils.isNotBlank(fd.getScene_info())){//如果products为不分级，则fd的身份必须为空
						continue;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 对精度进行转换
	 * 
	 * @param titem
	 * @param value
	 */
	public static void setJinDuTitem(Titem titem, String value) {
		// Items that are not Tnumeric, or have blank or non-integer decimals, get the value
		// unchanged.
		if (titem instanceof Tnumeric) {
			Tnumeric tnumeric = (Tnumeric) titem;
			String decimals = tnumeric.getDecimals();
			if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(decimals) && StrUtils.isInt(decimals)) {
				try {
					// Example: decimals "2" and value "3.14159" give a value scaled to two places
					// by BigDecimalUtils. A non-numeric value throws, is logged, and leaves the
					// item value null.
					int deci = Integer.parseInt(decimals);//有小数数字
					BigDecimal bigDecimalValue = BigDecimalUtils.setScale(deci, new BigDecimal(value));
					value = bigDecimalValue.toString();
				} catch (Exception e) {
					logger.error(new StringBuilder("格式化小数位错误：").append(e.getMessage()));
					value = null;
				}

			}
		}
		titem.setValue(value);
	}

	/**
	 * 获取 KEY
	 * 
	 * @param conceptid
	 * @param segment
	 * @param contextType
	 * @param scenario
	 * @return
	 */
	public static String getKey(String conceptid, String segment, int contextType, String scenario) {
		// Segment and scenario are appended only when non-null, not the literal text "null" in any
		// case, and not blank. Example: ("c1", "A", 2, null) gives "c1_2_A".
		StringBuilder sb = new StringBuilder();
		sb.append(conceptid);
		sb.append("_").append(contextType);
		if (segment != null && !"null".equalsIgnoreCase(segment) && !"".equals(segment.trim())) {
			sb.append("_").append(segment);
		}
		if (scenario != null && !"null".equalsIgnoreCase(scenario) && !"".equals(scenario.trim())) {
			sb.append("_").append(scenario);
		}
		return sb.toString();
	}

	/**
	 * 以 namespace_conceptid 为前缀获取 KEY
	 * @param namespace
	 * @param conceptid
	 * @param segment
	 * @param contextType
	 * @param scenario
	 * @return
	 */

	public static String getKey(String namespace, String conceptid, String segment, int contextType, String scenario) {
		// A null namespace becomes the text "null" through String.valueOf. Example: ("ns", "c1",
		// null, 1, "S") gives "ns_c1_1_S".
		return getKey(new StringBuilder(String.valueOf(namespace)).append("_").append(conceptid).toString(), segment, contextType,
				scenario);
	}
	/**
	 * Shared by all methods for error and info messages.
	 */
	private static Logger logger = Logger.getLogger(BuildJDBCInfoUtils.class);
}
