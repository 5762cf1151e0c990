/*
 * Reads and writes the faSong and jieShou string attributes of a held dom4j Element. The element
 * can be replaced with setElement. With none held, getters return null and setters are ignored.
 */
package net.obsavex.product.model.fund;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.dom4j.Element;

public class ShenZhengTongMuLu extends BaseObject{

	private Element element;
	
	
	private String faSong;
	private String jieShou;
	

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

	
	public ShenZhengTongMuLu() {
		
	}
	
	/**
	 * The element is kept by reference, so setters edit the caller's XML tree directly.
	 */
	public ShenZhengTongMuLu(Element element) {
		this.element = element;
	}

	public String getFaSong() {
		return get("faSong");
	}

	public void setFaSong(String faSong) {
		set("faSong", faSong);
	}

	public String getJieShou() {
		return get("jieShou");
	}

	public void setJieShou(String jieShou) {
		set("jieShou", jieShou);
		
	}

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}
	
	
}
