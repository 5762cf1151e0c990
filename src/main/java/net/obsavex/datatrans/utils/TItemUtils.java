package net.obsavex.datatrans.utils;

import java.math.BigDecimal;

import net.obsavex.xbrl.ent.instance.template.Titem;

import org.apache.commons.lang.StringUtils;

/**
 *@描述：Titem常用计算
 */
public class TItemUtils {
	
	/**
	 * @描述-功能描述: 
	 * 	返回 item1 的值减去  item2 的值   null 如果 item 为空或者item的 item_value 为空    
	 */
	public static String subtractTitemValue(Titem item1,Titem item2){

		
		if(item1==null||item2==null){
			return null ;
		}
		String item1Value = item1.getValue();
		String item2Value = item2.getValue();
		
		return subtractStrValue(item1Value, item2Value);
	}
	
	/**
	 * @描述-功能描述: 
	 * 	返回 str1 的值减去  str2 的值   null 如果任一值为空或者无法转换为数字    
	 */
	public static String subtractStrValue(String str1, String str2){
		String value = null ;
		try {
			// Blank strings or unparsable numbers give null, and the parse error message is only
			// printed.
			if(StringUtils.isNotBlank(str1)&&StringUtils.isNotBlank(str2)){
				BigDecimal valueBIG1 = new BigDecimal(str1);
				BigDecimal valueBIG2 = new BigDecimal(str2); 
				// The result takes the larger scale of the two, e.g. "10.50" minus "3.2" gives
				// "7.30".
				BigDecimal valueBig = valueBIG1.subtract(valueBIG2);
				if(valueBig!=null){
					value = valueBig.toString();
				}
			}
		} 
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return value ;
	}
	

}
