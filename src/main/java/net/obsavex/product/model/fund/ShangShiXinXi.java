/*
 * Exposes four string attributes of a dom4j Element (diZhi, diZhiEnglish, jiaoYiFenE and riQi),
 * reading and writing them through the private get and set helpers on whichever element is
 * currently held.
 */
package net.obsavex.product.model.fund;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.dom4j.Element;

public class ShangShiXinXi extends BaseObject{

	
	private Element element;
	
	private String diZhi;
	private String diZhiEnglish;
	private String jiaoYiFenE;
	private String riQi;
	
	
	
	public ShangShiXinXi() {
		
	}
	
	public ShangShiXinXi(Element element) {
		this.element = element;
	}
	
	

	public Element getElement() {
		return element;
	}



	/**
	 * After rebinding, all accessors work on the new element; values on the old one are not
	 * carried over.
	 */
	public void setElement(Element element) {
		this.element = element;
	}



	/**
	 * Returns null both when no element is held and when the attribute is absent, so callers
	 * cannot tell those cases apart.
	 */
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

	public String getDiZhi() {
		return get("diZhi");
	}

	public void setDiZhi(String diZhi) {
		set("diZhi", diZhi);;
	}

	public String getDiZhiEnglish() {
		return get("diZhiEnglish");
	}

	public void setDiZhiEnglish(String diZhiEnglish) {
		set("diZhiEnglish", diZhiEnglish);
	}

	public String getJiaoYiFenE() {
		return get("jiaoYiFenE");
	}

	public void setJiaoYiFenE(String jiaoYiFenE) {
		set("jiaoYiFenE", jiaoYiFenE);
	}

	public String getRiQi() {
		return get("riQi");
	}

	public void setRiQi(String riQi) {
		set("riQi", riQi);
	}
	
	
}
