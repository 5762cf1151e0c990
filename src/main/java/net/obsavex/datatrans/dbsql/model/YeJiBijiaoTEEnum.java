/*
 * Maps the element ids used in the benchmark comparison tables to constants and classifies
 * incoming ids. Most constants carry a cfid- cell id. The three sa_ constants carry ids of parts
 * of the history chart tuple. The static checks report whether an item id is a net-value rate
 * column or a benchmark rate column, and which YeJiBiJiaoTitemNumberEnum slot it fills. They also
 * report whether a tuple id names a comparison table or the chart data tuple. Item and table ids
 * match ignoring case, while the chart tuple id must match exactly.
 */
package net.obsavex.datatrans.dbsql.model;

import org.apache.commons.lang.StringUtils;

public enum YeJiBijiaoTEEnum {

	/**
	 * 计提日期
	 */
	pt_JieDuan("cfid-pt_JieDuan"),
	/**
	 * 净值
	 */
	pt_JingZhiShouYiLv("cfid-pt_JingZhiShouYiLv"),
	
	pt_JingZhiShouYiLvBiaoZhunCha("cfid-pt_JingZhiShouYiLvBiaoZhunCha"),
	
	/**
	 * 本期计提日业绩比较基准的年化收益率（单位为%，保留四位小数）
	 */
	pt_YeJiBiJiaoJiZhunShouYiLv("cfid-pt_YeJiBiJiaoJiZhunShouYiLv"),
	
	/**
	 * 业绩比较基准标准差
	 */
	pt_YeJiBiJiaoJiZhunShouYiLvBiaoZhunCha("cfid-pt_YeJiBiJiaoJiZhunShouYiLvBiaoZhunCha"),
	
	/**
	 * 计提日单位份额净值增长率（追溯到累计投资起始日）
	 */
	pt_JingZhiShouYiLvJianQuYeJiBiJiaoJiZhunShouYiLv("cfid-pt_JingZhiShouYiLvJianQuYeJiBiJiaoJiZhunShouYiLv"),
	/**
	 * 基准收益率标准差（单位为%，保留四位小数）
	 */
	pt_JingZhiShouYiLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha("cfid-pt_JingZhiShouYiLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha"),
	
	/**
	 * 计提日单位份额累计增长率（追溯到累计投资起始日）
	 */
	pt_JingZhiZengZhangLv("cfid-pt_JingZhiZengZhangLv"),
	pt_JingZhiZengZhangLvBiaoZhunCha("cfid-pt_JingZhiZengZhangLvBiaoZhunCha"),
	/**
	 * 业绩比较基准日累计收益率（单位为%，保留四位小数）
	 */
	pt_JingZhiZengZhangLvJianQuYeJiBiJiaoJiZhunShouYiLv("cfid-pt_JingZhiZengZhangLvJianQuYeJiBiJiaoJiZhunShouYiLv"),
	/**
	 * 累计收益率增长率标准差（单位为%，保留四位小数）
	 */
	pt_JingZhiZengZhangLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha("cfid-pt_JingZhiZengZhangLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha"),
	
	/**
	 * 重要的一个特殊表，用于动态生成年化收益率历史折线图
	 */
	
	sa_LiShiZouShiDuiBiTuShuJuRiQi("sa_JiHeJiHuaLeiJiFenEJingZhiZengChangLvYuYeJiBiJiaoJiZhunShouYiLvDeLiShiZouShiDuiBiTuShuJuRiQi"),
	
	sa_LiShiZouShiDuiBiTuShuJuLeiJiFenEJinZhiZengZhangLv("sa_JiHeJiHuaLeiJiFenEJingZhiZengChangLvYuYeJiBiJiaoJiZhunShouYiLvDeLiShiZouShiDuiBiTuShuJuLeiJiFenEJinZhiZengZhangLv"),
	
	sa_LiShiZouShiDuiBiTuShuJuYeJiBiJiaoJiZhunShouYiLv("sa_JiHeJiHuaLeiJiFenEJingZhiZengChangLvYuYeJiBiJiaoJiZhunShouYiLvDeLiShiZouShiDuiBiTuShuJuYeJiBiJiaoJiZhunShouYiLv")
	;
	
	
	private String key;
	
	private YeJiBijiaoTEEnum(String key) {
		this.key = key;
	}


	
	public String getKey() {
		return key;
	}


	
	
	
	/**
	 * 单位净值以及业绩比较基准收益率
	 */
	private static final String[] ttupleNameArray = new String[] { "sa_BenBaoGaoQiJiHeJiHuaFenEJingZhiZengChangLvJiQiYuTongQiYeJiBiJiaoJiZhunShouYiLvBiJiao", "cfid-pt_BenJiJinFenEJingZhiZengZhangLvYuTongQiYeJiBiJiaoJiZhunShouYiLvBiJiaoBiao" };
	
	
	/**
	 * Each of the three sa_ constants' keys begins with this id and adds a suffix. A column id
	 * therefore never equals it, and isGraphDataTuple returns false for them.
	 */
	private static final String graphDataTupleId = "sa_JiHeJiHuaLeiJiFenEJingZhiZengChangLvYuYeJiBiJiaoJiZhunShouYiLvDeLiShiZouShiDuiBiTuShuJu";
		
	
	/**
	 * 是否是 份额净值增长率 或者是 增长率标准差
	 * 也即T_ItemNumber(3)=1 or T_ItemNumber(3)=2
	 * @param titemid
	 * @return
	 */
	public static boolean isZZLorZZLBZC(String titemid){
		// Null and empty ids return false before any comparison.
		if(titemid == null || titemid.length()==0){
			return false;
		}
		// Covers both net-value families, the per-period ShouYiLv pair and the cumulative
		// ZengZhangLv pair, each with its standard deviation. The JianQu difference columns are
		// left out, so cfid-pt_JingZhiShouYiLvJianQuYeJiBiJiaoJiZhunShouYiLv returns false.
		if(YeJiBijiaoTEEnum.pt_JingZhiShouYiLv.key.equalsIgnoreCase(titemid)) {
			return true;
		}
		if(YeJiBijiaoTEEnum.pt_JingZhiShouYiLvBiaoZhunCha.key.equalsIgnoreCase(titemid)) {
			return true;
		}
		if(YeJiBijiaoTEEnum.pt_JingZhiZengZhangLv.key.equalsIgnoreCase(titemid)) {
			return true;
		}
		if(YeJiBijiaoTEEnum.pt_JingZhiZengZhangLvBiaoZhunCha.key.equalsIgnoreCase(titemid)) {
			return true;
		}
		return false;
	}

	/**
	 * 是否是 业绩比较基准收益率 或者是 基准收益率标准差
	 * 也即T_ItemNumber(3)=3 or T_ItemNumber(3)=4
	 * @param titemid
	 * @return
	 */
	
	public static boolean isSYLorSYLBZC(String titemid){
 		if(titemid == null || titemid.length()==0){
			return false;
		}
		// Only the two benchmark rate columns count here. None of them is accepted by
		// isZZLorZZLBZC, so the two checks never both return true for one id.
		if(YeJiBijiaoTEEnum.pt_YeJiBiJiaoJiZhunShouYiLv.key.equalsIgnoreCase(titemid)) {
			return true;
		}
		if(YeJiBijiaoTEEnum.pt_YeJiBiJiaoJiZhunShouYiLvBiaoZhunCha.key.equalsIgnoreCase(titemid)) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * 是否是业绩比较业务类的表
	 * @param ttupleid
	 * @return
	 */
	public static boolean isTtuple(String ttupleid){
		// Only null is rejected up front. An empty string simply matches no table name and falls
		// through to false.
		if(ttupleid == null){
			return false;
		}
		// Accepts either the comparison table's sa_ tuple name or its cfid- table id, ignoring
		// case.
		for (String key : ttupleNameArray) {
			if(key.equalsIgnoreCase(ttupleid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 用于绘制年化收益率历史折线图的特殊数据元组的判断
	 * @param tupleId
	 * @return
	 */
	public static boolean isGraphDataTuple(String tupleId) {
		// isBlank turns away null, empty and whitespace-only ids.
		if (StringUtils.isBlank(tupleId)) {
			return false;
		}
		
		 // Case-sensitive, unlike the other checks in this enum, so an id that differs only in
		 // letter case returns false.
		 if (graphDataTupleId.equals(tupleId) ) {
			return true;
		}
		
		return false;
	}
	
	
	

	
	/**
	 * Returns the column slot for an item id, or null for null, empty or unknown ids. The sa_
	 * chart constants have no slot and also give null.
	 */
	public static YeJiBiJiaoTitemNumberEnum getYeJiBiJiaoTitemNumber(String titemid){
		if(titemid == null || titemid.length()==0){
			return null;
		}
		
		if(pt_JieDuan.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.jieduan;
		}
		// The two families share slots. For example, cfid-pt_JingZhiShouYiLv here and
		// cfid-pt_JingZhiZengZhangLv below both return zengzhanglv, which getI gives as 1. The
		// returned slot alone therefore cannot tell which family an id came from.
		if (pt_JingZhiShouYiLv.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.zengzhanglv;
		}
		
		if(pt_JingZhiShouYiLvBiaoZhunCha.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.zengzhanglvbiaozhuncha;
		}
		
		if (pt_YeJiBiJiaoJiZhunShouYiLv.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.shouyilv;
		}
		
		if(pt_YeJiBiJiaoJiZhunShouYiLvBiaoZhunCha.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.shouyilvbiaozhuncha;
		}
		if(pt_JingZhiShouYiLvJianQuYeJiBiJiaoJiZhunShouYiLv.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.zengzhanglvJshouyilv;
		}
		if(pt_JingZhiShouYiLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.zengzhanglvbiaozhunchaJshouyilvbiaozhuncha;
		}
		
		
		
		// Reached only after every ShouYiLv key has failed to match. Since all keys differ, this
		// order changes no result.
		if (pt_JingZhiZengZhangLv.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.zengzhanglv;
		}
		if(pt_JingZhiZengZhangLvBiaoZhunCha.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.zengzhanglvbiaozhuncha;
		}
		if(pt_JingZhiZengZhangLvJianQuYeJiBiJiaoJiZhunShouYiLv.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.zengzhanglvJshouyilv;
		}
		if(pt_JingZhiZengZhangLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha.key.equalsIgnoreCase(titemid)) {
			return YeJiBiJiaoTitemNumberEnum.zengzhanglvbiaozhunchaJshouyilvbiaozhuncha;
		}
		
		return null;
		
	}
	
	
	
	
}
