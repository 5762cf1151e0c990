/*
 * Wraps a dom4j Element and stores two names and a count as its attributes through the private get
 * and set helpers, keeping no values in this object.
 */
package net.obsavex.product.model.fund;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.dom4j.Element;

public class SanXing extends BaseObject{

	private Element element;
	
	// 系列名称
	private String xiLieMingCheng;
	//系列名称(英文)
	private String xiLieMingChengEnglish;
	//自金相关的数量
	private int ziJinShuLiang;
	
	private String get(String attributeName) {
		
		if(element == null) {
			return null;
		}

		return element.attributeValue(attributeName);
		
	}
	
	private void set(String attributeName, String attributeValue) {

		if(this.element == null)  {
			return;
		}
		this.element.addAttribute(attributeName, attributeValue);
	}

	public SanXing() {
		
	}
	
	public SanXing(Element element) {
		this.element = element;
	}

	public String getXiLieMingCheng() {
		return get("xiLieMingCheng");
	}

	public void setXiLieMingCheng(String xiLieMingCheng) {
		set("xiLieMingCheng", xiLieMingCheng);
	}

	public String getXiLieMingChengEnglish() {
		return get("xiLieMingChengEnglish");
	}

	public void setXiLieMingChengEnglish(String xiLieMingChengEnglish) {
		set("xiLieMingChengEnglish", xiLieMingChengEnglish);
	}

	/**
	 * A missing attribute, or no element at all, reads as 0. An attribute holding blank or
	 * non-numeric text makes Integer.valueOf throw NumberFormatException. The Integer is unboxed
	 * to int on return.
	 */
	public int getZiJinShuLiang() {
		
		String temp = get("ziJinShuLiang");
		
		if(temp == null) {
			temp = "0";
		}
		return Integer.valueOf(temp);
	}

	/**
	 * Writes the decimal text, so 5 is stored as "5" and reads back as 5.
	 */
	public void setZiJinShuLiang(int ziJinShuLiang) {
		set("ziJinShuLiang", String.valueOf(ziJinShuLiang));
	}
	
	
}
