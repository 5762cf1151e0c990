/*
 * Wraps a dom4j Element and exposes its string attributes through the private get and set helpers,
 * so every getter reads the live XML and every setter writes to it. Besides the plain accessors,
 * getJingZhiYiShiXianShouYiByFenJi picks one of five jijingyishixianshouyi attributes from
 * jingZhiShouYiType and a share number. The element can be swapped with setElement, after which
 * all reads and writes go to the new element. With no element, getters return null and setters do
 * nothing.
 */
package net.obsavex.product.model.fund;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

public class JingZhiGongGao extends BaseObject{

	

	private Element element;
	private String beiZhu;
	private String jiaZhiZengZhangXian;
	private String touZiKeMu;
	private String jijingyishixianshouyi;
	private String jinzhigonggaoguzhiriqiguize;
	
	private String jingZhiShouYiType;
	private String jijingyishixianshouyi1;
	private String jijingyishixianshouyi2;
	private String jijingyishixianshouyi3;
	private String jijingyishixianshouyi4;
	
	
	



	public JingZhiGongGao() {
		
	}
	
	public JingZhiGongGao(Element element) {
		this.element = element;
	}

	
	public String getJingZhiShouYiType() {
		return get("jingZhiShouYiType");
	}



	public void setJingZhiShouYiType(String jingZhiShouYiType) {
		set("jingZhiShouYiType", jingZhiShouYiType);
	}



	public String getJijingyishixianshouyi1() {
		return get("jijingyishixianshouyi1");
	}





	public void setJijingyishixianshouyi1(String jijingyishixianshouyi1) {
		set("jijingyishixianshouyi1", jijingyishixianshouyi1);
	}





	public String getJijingyishixianshouyi2() {
		return get("jijingyishixianshouyi2");
	}





	public void setJijingyishixianshouyi2(String jijingyishixianshouyi2) {
		set("jijingyishixianshouyi2", jijingyishixianshouyi2);
	}





	public String getJijingyishixianshouyi3() {
		return get("jijingyishixianshouyi3");
	}





	public void setJijingyishixianshouyi3(String jijingyishixianshouyi3) {
		set("jijingyishixianshouyi3", jijingyishixianshouyi3);
	}





	public String getJijingyishixianshouyi4() {
		return get("jijingyishixianshouyi4");
	}




	public void setJijingyishixianshouyi4(String jijingyishixianshouyi4) {
		set("jijingyishixianshouyi4", jijingyishixianshouyi4);
	}




	public String getJijingyishixianshouyi() {
		return get("jijingyishixianshouyi");
	}




	public void setJijingyishixianshouyi(String jijingyishixianshouyi) {
		set("jijingyishixianshouyi", jijingyishixianshouyi);
	}


	public String getJinzhigonggaoguzhiriqiguize() {
		return get("jinzhigonggaoguzhiriqiguize");
	}

	public void setJinzhigonggaoguzhiriqiguize(String jinzhigonggaoguzhiriqiguize) {
		set("jinzhigonggaoguzhiriqiguize", jinzhigonggaoguzhiriqiguize);
	}

	private String get(String attributeName) {
		
		if(element == null) {
			return null;
		}

		return element.attributeValue(attributeName);
		
	}
	
	/**
	 * Passing null removes the attribute in dom4j rather than writing an empty value.
	 */
	private void set(String attributeName, String attributeValue) {

		if(this.element == null)  {
			return;
		}
		this.element.addAttribute(attributeName, attributeValue);
	}

	public String getBeiZhu() {
		return get("beiZhu");
	}

	public void setBeiZhu(String beiZhu) {
		set("beiZhu", beiZhu);;
	}

	public String getJiaZhiZengZhangXian() {
		return get("jiaZhiZengZhangXian");
	}

	public void setJiaZhiZengZhangXian(String jiaZhiZengZhangXian) {
		set("jiaZhiZengZhangXian", jiaZhiZengZhangXian);
	}

	public String getTouZiKeMu() {
		return get("touZiKeMu");
	}

	public void setTouZiKeMu(String touZiKeMu) {
		set("touZiKeMu", touZiKeMu);
	}

	public Element getElement() {
		return element;
	}

	/**
	 * Rebinding changes where every later get and set goes; nothing is copied from the old
	 * element.
	 */
	public void setElement(Element element) {
		this.element = element;
	}
	
	/**
	 * Returns the unsplit jijingyishixianshouyi value when fenji is null, when jingZhiShouYiType
	 * is blank, or when the type is exactly "9001-0001". Otherwise fenji 2, 3 or 4 selects the
	 * matching numbered attribute, and any other number falls back to the first.
	 */
	public String getJingZhiYiShiXianShouYiByFenJi(Integer fenji) {
		String ret = "";
		
		if(fenji == null) {
			return this.getJijingyishixianshouyi();
		}
		// The type is read from the element on each call; a missing attribute or one holding only
		// spaces takes this early return.
		if(StringUtils.isBlank(this.getJingZhiShouYiType())) {
			return this.getJijingyishixianshouyi();
		}
		
		if(this.getJingZhiShouYiType().equals("9001-0001")) {
			ret = this.getJijingyishixianshouyi();
		} else {
			// Example: with a non-blank type other than that code, fenji 3 returns
			// jijingyishixianshouyi3, while fenji 1, 0, 5 or -1 all return jijingyishixianshouyi1.
			if(fenji.intValue()==2) {
				ret = this.getJijingyishixianshouyi2();
			} else if(fenji.intValue()==3) {
				ret = this.getJijingyishixianshouyi3();
			} else if(fenji.intValue()==4) {
				ret = this.getJijingyishixianshouyi4();
			} else {
				ret = this.getJijingyishixianshouyi1();
			}
		}				
		
		return ret;
	}

	
	
}
