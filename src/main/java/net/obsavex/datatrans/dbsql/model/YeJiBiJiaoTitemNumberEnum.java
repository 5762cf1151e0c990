/*
 * Numbers the seven item columns of a benchmark comparison row from 0 to 6, each constant keeping
 * its index for getI. Each stored index currently equals the constant's ordinal, so reordering or
 * inserting constants would make ordinal() and getI disagree.
 */
package net.obsavex.datatrans.dbsql.model;

/**
 * a.业绩比较基准日期T_ItemNumber 0
 * 计提日业绩比较基准的年化收益率（单位为%，保留四位小数）T_ItemNumber 1
 *  业绩比较基准标准差T_ItemNumber 2
 * 本期计提日份额净值增长率T_ItemNumber 3
 * 业绩基准日同期净值增长率T_ItemNumber 4
 * 从本年初至报告期末和业绩基准T_ItemNumber 5
 * 业绩基准日从本年初至本年度截至上一年度末T_ItemNumber6
 *
 */
public enum YeJiBiJiaoTitemNumberEnum {

	/**
	 * 业绩比较基准日期
	 */
	jieduan(0),
	/**
	 * 计提日业绩比较基准的年化收益率（单位为%，保留四位小数）
	 */
	zengzhanglv(1),
	/**
	 * 业绩比较基准标准差
	 */
	zengzhanglvbiaozhuncha(2),
	/**
	 * 本期计提日份额净值增长率
	 */
	shouyilv(3),
	/**
	 * 业绩基准日同期净值增长率
	 */
	shouyilvbiaozhuncha(4),
	/**
	 * 从本年初至报告期末和业绩基准
	 */
	zengzhanglvJshouyilv(5),
	/**
	 * 业绩基准日从本年初至本年度截至上一年度末
	 */
	zengzhanglvbiaozhunchaJshouyilvbiaozhuncha(6);
	
	private YeJiBiJiaoTitemNumberEnum(int i) {
		this.i = i;
	}

	private int i;
	
	

	public int getI() {
		return i;
	}
	
	
	
	
	
}
