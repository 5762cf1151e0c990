/*
 * Wraps a dom4j Element and keeps six string attributes on it: the zhuanXingQian and zhuanXingHou
 * values, their Id counterparts, zhuanXianRi and zhuanXingQianHeTongShengXiaoRi. Every getter and
 * setter goes through the private get and set helpers, so the element is the only store, and
 * values change in place in the caller's XML.
 */
package net.obsavex.product.model.fund;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.dom4j.Element;

public class ZhuanXing extends BaseObject{

	

	private Element element;
	
	private String zhuanXingQian;
	private String zhuanXingHou;
	private String zhuanXianRi;
	private String zhuanXingQianId;
	private String zhuanXingHouId;
	private String zhuanXingQianHeTongShengXiaoRi;

	
	
	/**
	 * Yields null both for a missing element and for an absent attribute.
	 */
	private String get(String attributeName) {
		
		if(element == null) {
			return null;
		}

		return element.attributeValue(attributeName);
		
	}
	
	/**
	 * Does nothing without an element; a null value removes the attribute through dom4j's
	 * addAttribute.
	 */
	private void set(String attributeName, String attributeValue) {

		if(this.element == null)  {
			return;
		}
		this.element.addAttribute(attributeName, attributeValue);
	}

	public ZhuanXing(Element element) {
		this.element = element;
		
	}
	
	public ZhuanXing() {
		
	}

	public String getZhuanXingQian() {
		return get("zhuanXingQian");
	}

	public void setZhuanXingQian(String zhuanXingQian) {
		set("zhuanXingQian", zhuanXingQian);
	}

	public String getZhuanXingHou() {
		return get("zhuanXingHou");
	}

	public void setZhuanXingHou(String zhuanXingHou) {
		set("zhuanXingHou", zhuanXingHou);
	}

	/**
	 * The attribute name is zhuanXianRi, as spelled here; a document using any other spelling
	 * reads null.
	 */
	public String getZhuanXianRi() {
		return get("zhuanXianRi");
	}

	public void setZhuanXianRi(String zhuanXianRi) {
		set("zhuanXianRi", zhuanXianRi);
	}

	public String getZhuanXingQianId() {
		return get("zhuanXingQianId");
	}

	public void setZhuanXingQianId(String zhuanXingQianId) {
		set("zhuanXingQianId", zhuanXingQianId);
	}

	public String getZhuanXingHouId() {
		return get("zhuanXingHouId");
	}

	public void setZhuanXingHouId(String zhuanXingHouId) {
		set("zhuanXingHouId", zhuanXingHouId);
	}

	public String getZhuanXingQianHeTongShengXiaoRi() {
		return get("zhuanXingQianHeTongShengXiaoRi");
	}

	public void setZhuanXingQianHeTongShengXiaoRi(String zhuanXingQianHeTongShengXiaoRi) {
		set("zhuanXingQianHeTongShengXiaoRi", zhuanXingQianHeTongShengXiaoRi);
	}
	
	
	
	
}
