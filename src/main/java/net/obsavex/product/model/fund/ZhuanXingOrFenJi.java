/*
 * Stores a ZhuanXingOrFenJiEnum choice and a date string as attributes of a wrapped dom4j Element.
 * The enum is converted to its value text on write and parsed back on read.
 */
package net.obsavex.product.model.fund;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.dom4j.Element;

public class ZhuanXingOrFenJi extends BaseObject{
	
	private Element element;
	
	private ZhuanXingOrFenJiEnum zhuanOrFen;
	private String zhuanOrFenDate;
	
	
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
	
	public String getZhuanOrFenDate() {
		return get("zhuanOrFenDate");
	}

	public void setZhuanOrFenDate(String zhuanOrFenDate) {
		set("zhuanOrFenDate", zhuanOrFenDate);
	}

	
	
	public ZhuanXingOrFenJi(Element element) {
		this.element = element;
	}
	
	public ZhuanXingOrFenJi() {
		
	}
	
	public ZhuanXingOrFenJiEnum getZhuanOrFen() {
		// An absent, empty or unrecognised attribute, or no element, yields null here.
		return ZhuanXingOrFenJiEnum.parse(get("zhuanOrFen"));
	}
	
	public void setZhuanOrFen(ZhuanXingOrFenJiEnum zhuanOrFen) {
		// A null enum is written as an empty attribute, which parse turns back into null, so the
		// round trip keeps null.
		this.set("zhuanOrFen", zhuanOrFen == null ? "" : zhuanOrFen.getValue());
	}

	

}
