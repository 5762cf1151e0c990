/*
 * Static helpers that classify a fund into a FundCategory from its BuChongLeiXing flags and fund
 * type, test whether a product's FenJi list holds any class other than "1", and map a template ID
 * to a disclosure code string. The methods share no state and need no call order; each works only
 * from its arguments. The two category methods differ only in which checks they apply and in what
 * order.
 */
package net.obsavex.product.model;

import java.util.Iterator;
import java.util.List;

import net.obsavex.common.template.InterimTemplateEnum;
import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.fund.BuChongLeiXing;

public class FundUtil {

	/**
	 * 根据基金的 部分其他指标判断 基金的分类
	 * **/
	public static FundCategory getJiJinLeiBie(Fund fund) {
		// A null BuChongLeiXing is replaced by a newly constructed one, so the flag reads below
		// never dereference null.
		BuChongLeiXing buChongLeiXingVo = fund.getBuChongLeiXing();
		if (buChongLeiXingVo == null)
			buChongLeiXingVo = new BuChongLeiXing();
		boolean queIngFengBiShi = buChongLeiXingVo.isFengBiShi();
		boolean queIngQdiiJiJin = buChongLeiXingVo.isQdii();
		boolean queIngLiCaiZhaiQuanJiJin = buChongLeiXingVo.isDuanQiLiCaiZhaiQuan();
		boolean queIngChuangXinFengBiShi = buChongLeiXingVo.isChuangXinFengBiShi();
		boolean queIngFenJiJiJin = buChongLeiXingVo.isFenJiJiJin();
		// The first matching check wins, so order decides the result: a fund flagged both
		// isFengBiShi and isQdii gets fengBiShi, not qdii.
		if (queIngFengBiShi) {
			return FundCategory.fengBiShi;
		} else if (queIngQdiiJiJin) {
			return FundCategory.qdii;
		} else if (queIngLiCaiZhaiQuanJiJin) {
			return FundCategory.duanQi;
		} else if ("2017-2440".equals(fund.getFundType())) {
			return FundCategory.huoBi;
		} else if (queIngChuangXinFengBiShi || queIngFenJiJiJin) {
			return FundCategory.fenJi;
		} else {
			return FundCategory.feiHuoBi;
		}
	}

	/**
	 * Same chain without the fengBiShi and fenJi checks, so a fund flagged only isFengBiShi or
	 * isFenJiJiJin gets feiHuoBi here.
	 */
	public static FundCategory getJiJinLeiBieByAfterTrainsition(Fund fund) {
		BuChongLeiXing buChongLeiXingVo = fund.getBuChongLeiXing();
		if (buChongLeiXingVo == null)
			buChongLeiXingVo = new BuChongLeiXing();
		boolean queIngQdiiJiJin = buChongLeiXingVo.isQdii();
		boolean queIngLiCaiZhaiQuanJiJin = buChongLeiXingVo.isDuanQiLiCaiZhaiQuan();
		if (queIngQdiiJiJin) {
			return FundCategory.qdii;
		} else if (queIngLiCaiZhaiQuanJiJin) {
			return FundCategory.duanQi;
		} else if ("2017-2440".equals(fund.getFundType())) {
			return FundCategory.huoBi;
		} else {
			return FundCategory.feiHuoBi;
		}
	}

	// 校验是否为分级基金
	public static boolean isFenJi(Product product) {

		List<FenJi> fenJiLst = product.getFenJiList();
		// A null or empty list means no FenJi, so the result is false.
		if (fenJiLst == null || fenJiLst.size() == 0) {
			return false;
		}
		for (FenJi fj : fenJiLst) {
			// The first entry whose fund class is not "1" gives true; a null fund class also
			// counts as not "1". A list where every entry is "1" gives false.
			if (!"1".equals(fj.getFundClass())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * An exact-match lookup on templateId: an unknown or null ID returns null, and the template is
	 * only read for "2002-2177".
	 */
	public static String getGongGaoXinXiFenLeiBianMa(String templateId, Template template) {

		String code = null;
		if ("2002-2170".equals(templateId)) {
			code = "FB030010";
			
		} else if("2002-2171".equals(templateId)) {
			code = "FB030020"; 
			
		} else if("2002-2172".equals(templateId)) {   
			code = "FB030030"; 
			
		} else if("2002-2173".equals(templateId)) {   
			code = "FB030040"; 
			
		} else if("2002-2175".equals(templateId)) {   
			code = "FB010010"; 
			
		} else if("2002-2174".equals(templateId)) {
			code = "FB020010"; 
			
		} else if("2002-2176".equals(templateId)) {   
			code = "FB040020"; 
			
		} else if("2002-2180".equals(templateId)) {   
			code = "FA010030"; 
			
		} else if("2002-2181".equals(templateId)) {   
			code = "FA010040";   
			
		} else if("2002-2177".equals(templateId)) {  //临时报告/其他临时报告
			// A null template, or an ID that InterimTemplateEnum.parse does not recognise, leaves
			// the code null.
			if(template != null) {
				InterimTemplateEnum  itEnum = InterimTemplateEnum.parse(template.getIdStr());
				if(null != itEnum) {
					code = itEnum.getDisclosureCode();
				}
			}
			
		} else if("2002-2178".equals(templateId)) {   
			code = "JNWT01Y";  
			
		} else if("2002-2051".equals(templateId)|| "2002-2052".equals(templateId)|| "2002-2053".equals(templateId)
					|| "2002-2054".equals(templateId)|| "2002-2055".equals(templateId)|| "2002-2056".equals(templateId)
					|| "2002-2057".equals(templateId)|| "2002-2058".equals(templateId)|| "2002-2059".equals(templateId)
					|| "2002-2060".equals(templateId)|| "2002-2061".equals(templateId)|| "2002-2062".equals(templateId)) {
			// All twelve IDs from 2002-2051 to 2002-2062 map to the same code.
			code = "Month";   
			
		} else if("2002-2078".equals(templateId)) {
			code = "FZ000000";   
		}
		return code;
	}
	
}
