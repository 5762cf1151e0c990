/*
 * Lists the look-back periods used for benchmark comparison, each with a display key text and a
 * number code. The static helpers scan values() in declaration order. getNumberList and getKeyList
 * each collect one field from every constant, and parse maps key text back to its constant.
 */
package net.obsavex.datatrans.dbsql.model;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public enum YeJiBiaoZhunJieDuanEnum {

	//1201-过去一个月 1001-过去三个月 0701-过去六个月
	//0001-过去一年 3-过去三年
	//5-过去五年 6-自基金合同生效起至今 7-自基金成立起至今
	//8-合同生效日以来
	//9-基金成立以来
	
	guoQuYiGeYue("\u8fc7\u53bb\u4e00\u4e2a\u6708","1201"),
	guoQuSanGeYue("\u8fc7\u53bb\u4e09\u4e2a\u6708","1001"),
	GuoQuLiuGeYue("\u8fc7\u53bb\u516d\u4e2a\u6708","0701"),
	GuoQuYiNian("\u8fc7\u53bb\u4e00\u5e74","0001"),
	GuoQuSanNian("\u8fc7\u53bb\u4e09\u5e74","3"),
	GuoQuWuNian("\u8fc7\u53bb\u4e94\u5e74","5"),
	ZiJiJinHeTongShengXiaoRiQiZhiJinRi("\u81ea\u57fa\u91d1\u5408\u540c\u751f\u6548\u8d77\u81f3\u4eca","6"),
	ZiJiJinChengLiQiZhiJinRi("\u81ea\u57fa\u91d1\u6210\u7acb\u8d77\u81f3\u4eca","7"),
	HeTongShengXiaoRiYiLai("\u5408\u540c\u751f\u6548\u65e5\u4ee5\u6765","8"),
	ChengLiXiaoRiYiLai("\u57fa\u91d1\u6210\u7acb\u4ee5\u6765","9");
	
	
	
	
	private String key;
	
	private String number;
	
	
	private YeJiBiaoZhunJieDuanEnum(String key, String number) {
		this.key = key;
		this.number = number;
	}

	/**
	 * 获取所有number值集合
	 * @return
	 */
	public static List<String> getNumberList(){
		// Builds a new list on each call, in declaration order, so index 0 is always
		// guoQuYiGeYue's code. Codes mix four-digit and one-digit forms and are kept as strings,
		// so compare them as text.
		YeJiBiaoZhunJieDuanEnum[] yarray = YeJiBiaoZhunJieDuanEnum.values();
		List<String> list = new ArrayList<String>();
		for (YeJiBiaoZhunJieDuanEnum yj : yarray) {
			list.add(yj.number);
		}
		return list;
	}
	/**
	 * 获取所有key集合
	 * @return
	 */
	public static List<String> getKeyList(){
		YeJiBiaoZhunJieDuanEnum[] yarray = YeJiBiaoZhunJieDuanEnum.values();
		List<String> list = new ArrayList<String>();
		for (YeJiBiaoZhunJieDuanEnum yj : yarray) {
			list.add(yj.key);
		}
		return list;
	}
	
	/**
	 * Compares key text ignoring case and returns the first match, or null when none matches. A
	 * null argument also yields null, because equalsIgnoreCase returns false for null.
	 */
	public static YeJiBiaoZhunJieDuanEnum parse(String key){
		YeJiBiaoZhunJieDuanEnum[] yarray = YeJiBiaoZhunJieDuanEnum.values();
		for (YeJiBiaoZhunJieDuanEnum yj : yarray) {
			if(yj.key.equalsIgnoreCase(key)) {return yj;}
		}
		return null;
		
	}
	
	
	
	public String getNumber() {
		return number;
	}

	
	public String getKey() {
		return key;
	}

	/**
	 * Standalone BigDecimal rounding check. new BigDecimal(double) takes the exact binary value of
	 * each literal, not its decimal text. Multiplying with MathContext(6, HALF_UP) then rounds the
	 * product to six significant digits, about -7.8E-7 here.
	 */
	public static void main(String[] args) {
		BigDecimal d1 = new BigDecimal(-0.0078);
		BigDecimal d2 = new BigDecimal(0.0001);
		System.out.println(d1.multiply(d2, new MathContext(6,RoundingMode.HALF_UP)));
		
	}
	
	
}
