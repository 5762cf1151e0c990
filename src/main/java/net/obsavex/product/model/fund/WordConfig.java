/*
 * Reads and writes configuration values as attributes of one dom4j Element: enterLocation as a
 * string and three flags as booleans. String values go through get and set. Flags go through the
 * is overloads and the boolean set, which stores "true" or "false". The two is overloads differ in
 * what a missing value yields, and that choice sets each flag's default.
 */
package net.obsavex.product.model.fund;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

/**
 * word基金输出时用到的相关配置信息
 */
public class WordConfig extends BaseObject{

	
	private Element element;
	
	/** 报表的入口位置所在 */
	private String enterLocation;
	
	/**
	 * 四舍五入是否保留小数
	 */
	private boolean fenEBaoLiuXiaoShu;
	
	/**
	 * 是否基金主代码
	 */
	private boolean jiJinZhuDaiMa;
	
	/**
	 * 是否要求投资组合空行
	 */
	private boolean touZiZuHeKongHang;
	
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
	
	private void set(String attributeName, boolean attributeValue) {

		String value = "";
		
		if(Boolean.valueOf(attributeValue)) {
			value = "true";
		}
		else {
			value = "false";
		}
		
		if(this.element == null)  {
			return;
		}
		
		this.element.addAttribute(attributeName, value);
		
	}
	
	private boolean is(String attributeName) {
		
		if(element == null) {
			return false;
		}
		
		String value = element.attributeValue(attributeName);
		
		return  Boolean.valueOf(value);
		
	}
	
	/**
	 * Returns boo when there is no element or the attribute is blank; otherwise only "true" in any
	 * letter case gives true.
	 */
	private boolean is(String attributeName, boolean boo) {
		
		if(element == null) {
			return boo;
		}
		
		String value = element.attributeValue(attributeName);
		
		if(StringUtils.isBlank(value)) {
			return boo;
		}
		
		return  Boolean.valueOf(value);
		
	}
	
	
	public WordConfig() {
		
	}
	
	public WordConfig(Element element) {
		this.element = element;
	}


	public String getEnterLocation() {
		return get("enterLocation");
	}

	public void setEnterLocation(String enterLocation) {
		set("enterLocation", enterLocation);;
	}

	
	public boolean isFenEBaoLiuXiaoShu() {
		// Defaults to true. An absent, empty or whitespace attribute reads true, and "TRUE" reads
		// true, while "false" or "no" reads false.
		return is("fenEBaoLiuXiaoShu", true);
		
	}

	public void setFenEBaoLiuXiaoShu(boolean fenEBaoLiuXiaoShu) {
		set("fenEBaoLiuXiaoShu", fenEBaoLiuXiaoShu);
	}

	public boolean isJiJinZhuDaiMa() {
		
		// Uses the one-argument is, so a missing attribute reads false, unlike fenEBaoLiuXiaoShu.
		return is("jiJinZhuDaiMa");
		
	}

	public void setJiJinZhuDaiMa(boolean jiJinZhuDaiMa) {
		
		set("jiJinZhuDaiMa", jiJinZhuDaiMa);

	}
	
	public boolean isTouZiZuHeKongHang() {
		return is("touZiZuHeKongHang");
	}

	public void setTouZiZuHeKongHang(boolean touZiZuHeKongHang) {
		
		set("touZiZuHeKongHang", touZiZuHeKongHang);

	}

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}
	

	
	
}
