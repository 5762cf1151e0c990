/*
 * Exposes a fund's boolean flags as attributes of one dom4j Element, and keeps no copy of the
 * values in this object. Each getter passes a Constant key to the private is helper, which parses
 * the attribute text. Each setter passes the key and flag to set, which writes "true" or "false"
 * back onto the element. Because the element is shared by reference, a write is seen at once by
 * any other code reading the same XML. An instance built with the no-argument constructor reads
 * every flag as false and ignores every write.
 */
package net.obsavex.product.model.fund;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.dom4j.Element;

public class BuChongLeiXing extends BaseObject{

	

	private Element element;



	private boolean qdii;
	private boolean etf;
	private boolean etfLink;
	private boolean lof;
	private boolean baoBenJiJin;
	private boolean zengQiangZhiShu;
	private boolean duanQiLiCaiZhaiQuan;
	private boolean ziJiJin;
	private boolean fengBiShi;
	private boolean chuangXinFengBiShi;
	// 是否拆分为不同份额的基金
	private boolean fenJiJiJin;
	
	private boolean sanXing; 
	
	private boolean shangShi;
	
	private boolean jianJuJiJinTouZiHeZhiShuTouZi;
	
	public BuChongLeiXing() {
		
	}
	
	/**
	 * Keeps the caller's element itself, so later setters change that XML tree in place.
	 */
	public BuChongLeiXing(Element element) {
		this.element = element;
		
	}
	

	public boolean isJianJuJiJinTouZiHeZhiShuTouZi() {
		// Uses Constant.jianJuJiJiTouZiHeZhiShuTouZi, whose attribute text is not the same as this
		// property's name.
		return is(Constant.jianJuJiJiTouZiHeZhiShuTouZi);
	}

	public void setJianJuJiJinTouZiHeZhiShuTouZi(boolean jianJuJiJinTouZiHeZhiShuTouZi) {
		set(Constant.jianJuJiJiTouZiHeZhiShuTouZi, jianJuJiJinTouZiHeZhiShuTouZi);
	}
	
	/**
	 * Boolean.valueOf(String) yields true only for "true" in any letter case. A missing attribute
	 * (null), an empty value, or text such as "1" or "yes" all read as false.
	 */
	private boolean is(String attributeName) {
		
		
		if(element == null) {
			return false;
		}

		String value = element.attributeValue(attributeName);
		
		return  Boolean.valueOf(value);
		
		
	}
	
	private void set(String attributeName, boolean attributeValue) {
		
		String value = "";
		
		if(Boolean.valueOf(attributeValue)) {
			value = "true";
		}
		else {
			value = "false";
		}

		// The value is built before this check, so a write with no element just returns and the
		// flag still reads false afterwards.
		if(this.element == null)  {
			return;
		}
		
		// dom4j's addAttribute overwrites an existing attribute of the same name, so repeated
		// writes leave one attribute holding the latest value.
		this.element.addAttribute(attributeName, value);
		
	}

	public boolean isQdii() {

		
		return is(Constant.QDII);

	}

	public void setQdii(boolean qdii) {
		
		set(Constant.QDII, qdii);
		
	}

	public boolean isEtf() {

		return is(Constant.ETF);

	}

	public void setEtf(boolean etf) {
		
		set(Constant.ETF, etf);

	}

	public boolean isEtfLink() {


		return is(Constant.ETFLINK);

	}

	public void setEtfLink(boolean etfLink) {
		
		set(Constant.ETFLINK, etfLink);

	}

	public boolean isLof() {

		return is(Constant.LOF);

	}

	public void setLof(boolean lof) {
		
		set(Constant.LOF, lof);

	}

	public boolean isBaoBenJiJin() {

		return is(Constant.BAOBENJIJIN);

	}

	public void setBaoBenJiJin(boolean baoBenJiJin) {
		
		set(Constant.BAOBENJIJIN, baoBenJiJin);


	}

	public boolean isZengQiangZhiShu() {

		return is(Constant.ZENGQIANGZHISHU);

	}

	public void setZengQiangZhiShu(boolean zengQiangZhiShu) {
		
		set(Constant.ZENGQIANGZHISHU, zengQiangZhiShu);

	}

	public boolean isDuanQiLiCaiZhaiQuan() {

		return is(Constant.DUANQILICAIZHAIQUAN);

	}

	public void setDuanQiLiCaiZhaiQuan(boolean duanQiLiCaiZhaiQuan) {
		
		set(Constant.DUANQILICAIZHAIQUAN, duanQiLiCaiZhaiQuan);


	}

	public boolean isZiJiJin() {

		return is(Constant.ZIJIJIN);

	}

	public void setZiJiJin(boolean ziJiJin) {
		
		set(Constant.ZIJIJIN, ziJiJin);

	}

	public boolean isFengBiShi() {

		
		return is(Constant.FENGBISHI);

	}

	public void setFengBiShi(boolean fengBiShi) {
		
		set(Constant.FENGBISHI, fengBiShi);

	}

	public boolean isChuangXinFengBiShi() {

		return is(Constant.CHUANGXINFENGBISHI);

	}

	public void setChuangXinFengBiShi(boolean chuangXinFengBiShi) {
		
		set(Constant.CHUANGXINFENGBISHI, chuangXinFengBiShi);


	}

	public boolean isFenJiJiJin() {

		return is(Constant.fenJiJiJin);

	}

	public void setFenJiJiJin(boolean fenJiJiJin) {
		
		set(Constant.fenJiJiJin, fenJiJiJin);
		
	}

	public boolean isSanXing() {

		return is(Constant.SANXING);

	}

	public void setSanXing(boolean sanXing) {
		
		set(Constant.SANXING, sanXing);
		
	}

	public boolean isShangShi() {

		return is(Constant.SHANGSHI);

	}

	public void setShangShi(boolean shangShi) {
		
		set(Constant.SHANGSHI, shangShi);
		
	}
	
}
