/*
 * Holds the same eleven cfid- item ids as YeJiBijiaoTEEnum, under the same constant names, but has
 * no sa_ chart constants and no lookup helpers. The ids are written out again rather than shared,
 * so any id changed in one enum has to be changed in the other to keep the two equal.
 */
package net.obsavex.datatrans.dbsql.model;

public enum YeJiBijiaoTPEnum {

	/**
	 * 计提日期
	 */
	pt_JieDuan("cfid-pt_JieDuan"),
	/**
	 * 净值收益率
	 */
	pt_JingZhiShouYiLv("cfid-pt_JingZhiShouYiLv"),
	
	/**
	 * 净值收益率标准差
	 */
	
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
	 * 累计收益率增长率
	 */
	pt_JingZhiZengZhangLvJianQuYeJiBiJiaoJiZhunShouYiLv("cfid-pt_JingZhiZengZhangLvJianQuYeJiBiJiaoJiZhunShouYiLv"),
	/**
	 * 累计收益率增长率标准差
	 */
	pt_JingZhiZengZhangLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha("cfid-pt_JingZhiZengZhangLvBiaoZhunChaJianQuYeJiBiJiaoJiZhunShouYiLvBiaoZhunCha")
	;
	
	
	private String key;
	
	private YeJiBijiaoTPEnum(String key) {
		this.key = key;
	}


	
	/**
	 * Returns the full cfid- id, which differs from name(). Lookups by id must therefore go
	 * through getKey rather than valueOf.
	 */
	public String getKey() {
		return key;
	}


	
	
	
	
	
	
	
	
	
}
