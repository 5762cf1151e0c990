/*
 * Mutable holder pairing a dividend's date string and BigDecimal amount with the JingZhiModel for
 * the day before it; fields are package-private and the setters store values without any checks.
 */
package net.obsavex.datatrans.dbsql.model;

import java.math.BigDecimal;

public class FenHongModel {
	/**
	 * 分红时间
	 */
	String date;
	/**
	 * 分红金额
	 */
	BigDecimal fenhong;
	
	/**
	 * 分红日前一天的单位净值
	 */
	JingZhiModel zuoRiJingZhi;
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public BigDecimal getFenhong() {
		return fenhong;
	}

	public void setFenhong(BigDecimal fenhong) {
		this.fenhong = fenhong;
	}

	public JingZhiModel getZuoRiJingZhi() {
		return zuoRiJingZhi;
	}

	public void setZuoRiJingZhi(JingZhiModel zuoRiJingZhi) {
		this.zuoRiJingZhi = zuoRiJingZhi;
	}

	
	
	
	
}
