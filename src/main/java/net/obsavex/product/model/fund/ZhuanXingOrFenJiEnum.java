/*
 * Lists the two choices read by ZhuanXingOrFenJi, each tied to the text stored in the XML
 * attribute.
 */
package net.obsavex.product.model.fund;

import org.apache.commons.lang.StringUtils;

public enum ZhuanXingOrFenJiEnum {

	zhuanXing("zhuanXing"), fenJi("fenJi");
	
	
	private String value;



	private ZhuanXingOrFenJiEnum(String value) {
		this.value = value;
	}


	public String getValue() {
		return value;
	}


	/**
	 * Matches case-sensitively against each constant's value. Blank or unknown text yields null
	 * rather than an exception; for example, "FenJi" gives null.
	 */
	public static ZhuanXingOrFenJiEnum parse(String enumId)
    {
        if (StringUtils.isBlank(enumId))
            return null;
        for (ZhuanXingOrFenJiEnum zxofje : ZhuanXingOrFenJiEnum.values())
        {
            if (enumId.equals(zxofje.value))
                return zxofje;
        }
        return null;
    }


	
	
}
