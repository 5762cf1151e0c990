/*
 * Reads and writes two string attributes, zhuanHuanJieDian and zhuanHuanRiQi, directly on a
 * wrapped dom4j Element through the private get and set helpers. With no element, getters return
 * null and setters do nothing.
 */
package net.obsavex.product.model.fund;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.dom4j.Element;

public class ChuangXinFengBiShi extends BaseObject{

	private Element element;
	
	private String zhuanHuanJieDian;
	private String zhuanHuanRiQi;
	
	private String get(String attributeName) {
		
		if(element == null) {
			return null;
		}

		return element.attributeValue(attributeName);
		
	}
	
	/**
	 * A null value passed to dom4j's addAttribute removes the attribute, so a later get returns
	 * null.
	 */
	private void set(String attributeName, String attributeValue) {

		if(this.element == null)  {
			return;
		}
		this.element.addAttribute(attributeName, attributeValue);
	}

	public ChuangXinFengBiShi() {
		
	}
	
	public ChuangXinFengBiShi(Element element) {
		this.element = element;
	}

	public String getZhuanHuanJieDian() {
		return get("zhuanHuanJieDian");
	}

	public void setZhuanHuanJieDian(String zhuanHuanJieDian) {
		set("zhuanHuanJieDian", zhuanHuanJieDian);
	}

	public String getZhuanHuanRiQi() {
		return get("zhuanHuanRiQi");
	}

	public void setZhuanHuanRiQi(String zhuanHuanRiQi) {
		set("zhuanHuanRiQi", zhuanHuanRiQi);
	}

	
	
	

	
}
