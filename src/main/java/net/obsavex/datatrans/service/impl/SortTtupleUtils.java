package net.obsavex.datatrans.service.impl;

import java.util.List;

import net.obsavex.datatrans.utils.ListSortUtils;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

import org.apache.commons.lang.StringUtils;

/**
 * 排序：集元素
 */
public class SortTtupleUtils {

	/**
	 * 对指定集元素列表，按第一个有值的小节排序
	 * 
	 * @param ttupleList 集元素列表
	 * @param ttupleid 集元素ID
	 * @return
	 */
	public static  List<Ttuple> sortTtupleList(List<Ttuple> ttupleList, String ttupleid) {
		if(ttupleList == null){
			return ttupleList;
		}
		//——————Tfact先后顺序排
		if (ttupleList.size()>0&&
				"cfid-ie_BenQiJiJinZuYongZhengQuanGongSiJiaoYiDanYuanJinXingGuPiaoJiaoYiDeYouGuanQiKuang"
				.equals(ttupleid)) {
			for (String titemid : SortTtupleUtils.titemidArrays) {
				//判断是否存在此种小节  true按顺序排 ， false运用原顺序
				boolean issort = SortTtupleUtils.getsortTtuple(ttupleList, titemid);
				if (issort){ //true, 排序-小节顺序
					return ListSortUtils.sortList(ttupleList, titemid);
				}
			}
			return ttupleList;
		}
		//————保持原顺序
		return ttupleList;
	}
	/**
	 * 排序依据的小节，按优先顺序排列
	 */
	public static String[] titemidArrays={
		//买卖
		"cfid-ie_GuPiaoJiaoYiChengJiaoJinE",   //股票  
		//债券交易
		"cfid-ie_ZhaiQuanJiaoYiChengJiaoJinE",     
		//债券回购
		"cfid-ie_ZhaiQuanHuiGouJiaoYiChengJiaoJinE",    
		//权证
		"cfid-ie_QuanZhengJiaoYiChengJiaoJinE", 
		//基金交易
		"cfid-ie_JiJinJiaoYiChengJiaoJinE", 
		//成交金额
		"cfid-ie_ChengJiaoJinE",    
		//股票交易应支付该券商的佣金
		"cfid-ie_GuPiaoJiaoYiYingZhiFuGaiQuanShangDeYongJin",
	};


	/**
	 * 判断集元素下是否存在有值的小节
	 * @param ttupleList
	 * @param titemid
	 * @return boolean
	 */
	private static boolean getsortTtuple(List<Ttuple> ttupleList, String titemid) {
		for (Ttuple ttuple : ttupleList) {
			List<Tfact> tfactList = ttuple.getFacts();
			//小节列表 找titemid小节 是否有值  有值就排序
			boolean issort = getsortTitemid(tfactList,titemid);
			if (issort){ //true, 排序-小节顺序
				return true;
			}
			
		}
		return false;
	}
	/**
	 * 判断小节 列表 是否存在此 小节 conceptid 且有值
	 * @param tfactList
	 * @param conceptid
	 * @return boolean
	 */
	private static boolean getsortTitemid(List<Tfact> tfactList, String conceptid) {
		// A blank id never counts as present.
		if(StringUtils.isBlank(conceptid)){
			return false;
		}
		for (Tfact tf: tfactList ){
			if (tf instanceof Titem){
				Titem tem= (Titem)tf;
				if (conceptid.equals(tem.getConceptId())&&StringUtils.isNotBlank(tem.getValue())){
					return true;
				}
			}
		}
		return false;
	}
	
}
