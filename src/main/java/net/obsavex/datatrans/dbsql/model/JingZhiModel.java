/*
 * Mutable holder for one net-value point: a date kept as an unparsed String and a BigDecimal
 * amount, neither of them checked.
 */
package net.obsavex.datatrans.dbsql.model;

import java.math.BigDecimal;

/**
 * 净值(单位净值)
 *
 */
public class JingZhiModel {
	/**
	 * 净值时间
	 */
	String date;
	/**
	 * 净值金额
	 */
	BigDecimal jingzhi;
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public BigDecimal getJingzhi() {
		return jingzhi;
	}

	public void setJingzhi(BigDecimal jingzhi) {
		this.jingzhi = jingzhi;
	}
	
	
}
