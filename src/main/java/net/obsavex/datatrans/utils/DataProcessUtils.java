/*
 * Static helpers for turning indicator data into report values: numeric checks, logging of
 * duplicate indicator rows, placeholder substitution in SQL text, period-code lookups and a
 * null-tolerant BigDecimal calculator. The period helpers all read the table built by getPreiod,
 * which maps each standard code to its ordered period codes. getPeriodCode shifts a code to its
 * predecessor and getPreviousYear gives the matching year. The table is rebuilt on each call, so
 * no state is shared between calls.
 */
package net.obsavex.datatrans.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.datatrans.enume.DataKeyEnum;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/****
 * 数据处理
 */
public class DataProcessUtils {
	
	private static final Logger log=Logger.getLogger(DataProcessUtils.class);
	/**
	 * ***
	 * 是否是数字类型
	 * 
	 * @param value
	 *            需要转化的数值
	 * @return
	 */
	public static boolean isDigital(String value) {

		// Blank input is false without logging; otherwise anything Double.parseDouble accepts
		// counts, including surrounding spaces, NaN, Infinity and suffixes such as 1d.
		if (StringUtils.isNotBlank(value)) {
			try {
				Double.parseDouble(value);
				return true;
			} catch (NumberFormatException e) {
				log.error(value + ":不是数字类型.");
				return false;
			}
		}
		return false;
	}
	
	/***
	 * 是否不是数字类型
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNotDigital(String value) {

		return !isDigital(value);
	}
	
	/***
	 * 打印参数信息
	 * @param conecptId
	 * @param list
	 */
	public static void printList(String conecptId, List<FinanceDtYear> list) {
		// A single row is normal; only two or more rows are reported, listing every row id, and
		// the list itself is left untouched.
		if (list != null && list.size() > 1) {
			StringBuilder sb = new StringBuilder();
			sb.append(conecptId+"当期指标信息中存在多天重复数据,数据ID[");
			for (FinanceDtYear fd : list) {
				sb.append(fd.getIdStr()).append(",");
			}
			sb.append("];默认只取其中一条.");
			log.error(sb.toString());
		}
	}
	
	/******
	 * 
	 * 根据数据库修改过后的Key 替换为value
	 * @param sqlKeyNotReplace 带关键字的sql语句
	 * @param dataKeyMap
	 * @return
	 */

	public  static String replaceDataKeyForValue(String sqlKeyNotReplace,Map<DataKeyEnum, String> dataKeyMap){
		if(sqlKeyNotReplace==null){
			return null;
		}
		//没有数据库执行语句
		if(StringUtils.isBlank(sqlKeyNotReplace)){
			log.info("没有数据库执行语句");
			return sqlKeyNotReplace;
		}
		
		log.info("替换关键字之前的SQL语句:"+sqlKeyNotReplace);
		if(dataKeyMap!=null&&dataKeyMap.size()>0){
			// Each placeholder text from DataKeyEnum.getKey is replaced literally in every
			// occurrence, and a null value becomes an empty string. Substitution is sequential, so
			// a value containing another key's text can be replaced again, depending on the map's
			// iteration order.
			for (DataKeyEnum key : dataKeyMap.keySet()) {
				String key2 = key.getKey();
				String value = dataKeyMap.get(key);
				//值为空时替换为空串
				sqlKeyNotReplace= sqlKeyNotReplace.replace(key2, value==null?"":value);
			}
		}
		log.info("替换关键字之后的SQL语句:"+sqlKeyNotReplace);
		return sqlKeyNotReplace;
	}
	

	

	/**
	 * 
	 * 根据数据库修改过后的Key 替换为value
	 * @param financeDtYear 指标信息全部信息
	 * @param dataKeyMap 常量信息
	 * @return
	 */
	public  static String replaceDataKeyForValue(FinanceDtYear financeDtYear,Map<DataKeyEnum, String> dataKeyMap){
		// Same substitution as the String overload, applied to the SQL held in the indicator's
		// value field; a null indicator gives null and blank SQL is returned as is.
		if(financeDtYear==null){
			return null;
		}
		String sqlKeyNotReplace = financeDtYear.getValuee();
		log.info("指标信息:"+"名称["+financeDtYear.getNamee()+" ] ;KEY["+"["+financeDtYear.getKeyy()+"]");
		//没有数据库执行语句
		if(StringUtils.isBlank(sqlKeyNotReplace)){
			log.info("没有数据库执行语句");
			return sqlKeyNotReplace;
		}
		
		log.info("替换关键字之前的SQL语句:"+sqlKeyNotReplace);
		if(dataKeyMap!=null&&dataKeyMap.size()>0){
			for (DataKeyEnum key : dataKeyMap.keySet()) {
				String key2 = key.getKey();
				String value = dataKeyMap.get(key);
				//值为空时替换为空串
				sqlKeyNotReplace= sqlKeyNotReplace.replace(key2, value==null?"":value);
			}
		}
		
		log.info("替换关键字之后的SQL语句:"+sqlKeyNotReplace);
		return sqlKeyNotReplace;
	}
	
	
	/***
	 * 获取期间编码
	 * @param periodCode
	 * @return
	 */
	public static String getPeriodCode(String periodCode) {
		if(StringUtils.isBlank(periodCode)){
			return periodCode;
		}
		Map<String, List<String>> map=getPreiod();
		for (String key  : map.keySet()) {
			List<String> list=map.get(key);
			for(int i=0;i<list.size();i++){
				String string = list.get(i);
				if(periodCode.equals(string)){
					//季度、月度往前移一个，第一个取最后一个
					if("2018-2410".equals(key)||"2018-2460".equals(key)){
						if(i==0){
							return list.get(list.size()-1);
						}else{
							return list.get(i-1);
						}
					}
					return list.get(i);
				}
			}
			
		}
		
		return periodCode;
	}
	/***
	 * 季度、月度期间（最后一期除外）返回原年份，其余年份减一
	 * @param previousYear
	 * @param periodCode
	 * @return
	 */
	public static Integer getPreviousYear(Integer previousYear,
			String periodCode) {
		if(previousYear==null||StringUtils.isBlank(periodCode)){
			return previousYear;
		}
		Map<String, List<String>> map=getPreiod();
		periodGroups:
		for (String key  : map.keySet()) {
			List<String> list=map.get(key);
			for(int i=0;i<list.size();i++){
				String string = list.get(i);
				if(periodCode.equals(string)){
					if("2018-2410".equals(key)||"2018-2460".equals(key)){
						
						// The last entry of each of these two groups leaves only the inner loop;
						// no code appears in two groups, so the search ends with the year minus
						// one. A code that getPeriodCode wrapped to the last entry therefore pairs
						// with the previous year, while other quarterly or monthly codes keep the
						// year.
						if("2002-2173".equals(string)||"2002-2062".equals(string)){//最后一期 不算
							break;
						}
						return previousYear;
					}
					// Codes of any other group stop the search and, like unknown codes, give the
					// year minus one.
					break periodGroups;
				}
			}
			
		}
		return previousYear-1;
	}
	
	public static String getPreiodMenu(String periodCode) {
		// periodCode must not be null, since equals is called on it; an unmatched code is returned
		// itself.
		Map<String, List<String>> map=getPreiod();
		for (String key  : map.keySet()) {
			List<String> list=map.get(key);
			for(int i=0;i<list.size();i++){
				String string = list.get(i);
				if(periodCode.equals(string)){//返回期间编码所属的标准编码
					return key;
				}
			}
		}
		
		return periodCode;
	}
	
	
	//标准编码与期间编码的对应关系
	public static Map<String, List<String> >getPreiod(){
		// A new HashMap is built on every call, so callers may change it freely. Iteration order
		// is unspecified, but each period code sits in exactly one list, so lookups do not depend
		// on it.
		Map<String, List<String> > map=new HashMap<String, List<String>>();
		
		List<String> jibiaolist=new ArrayList<String>();
		jibiaolist.add("2002-2170");
		jibiaolist.add("2002-2171");
		jibiaolist.add("2002-2172");
		jibiaolist.add("2002-2173");
		map.put("2018-2410",jibiaolist );
		
		List<String> yuebiaolist=new ArrayList<String>();
		yuebiaolist.add("2002-2051");
		yuebiaolist.add("2002-2052");
		yuebiaolist.add("2002-2053");
		yuebiaolist.add("2002-2054");
		yuebiaolist.add("2002-2055");
		yuebiaolist.add("2002-2056");
		yuebiaolist.add("2002-2057");
		yuebiaolist.add("2002-2058");
		yuebiaolist.add("2002-2059");
		yuebiaolist.add("2002-2060");
		yuebiaolist.add("2002-2061");
		yuebiaolist.add("2002-2062");
		map.put("2018-2460",yuebiaolist );
		
		List<String> ribiaolist=new ArrayList<String>();
		ribiaolist.add("2002-2176");
		map.put("2018-2440",ribiaolist );
		
		List<String> zhoubaolist=new ArrayList<String>();
		zhoubaolist.add("2002-2078");
		map.put("2018-2480",zhoubaolist );
		
		List<String> zmsmslist=new ArrayList<String>();
		zmsmslist.add("2002-2180");
		map.put("2018-2470",zmsmslist );
		
		List<String> zmsmszylist=new ArrayList<String>();
		zmsmszylist.add("2002-2181");
		map.put("2018-2471",zmsmszylist );
		
		//通知书
		List<String> noticelist=new ArrayList<String>();
		noticelist.add("2002-2177");
		map.put("2018-2450",noticelist );
		
		List<String> nianbiaolist=new ArrayList<String>();
		nianbiaolist.add("2002-2175");
		map.put("2018-2430",nianbiaolist );
		
		List<String> bannianbiaolist=new ArrayList<String>();
		bannianbiaolist.add("2002-2174");
		map.put("2018-2420",bannianbiaolist );
		
		List<String> shebaozipingbaogaolist=new ArrayList<String>();
		shebaozipingbaogaolist.add("2002-2178");
		map.put("2018-0121",shebaozipingbaogaolist );
		
		return map;
		
	}
	/***
	 * 将换行符替换为空格
	 * @param text
	 * @return
	 */
	public static String reportNorRisOneBlank(String text) {
		if(StringUtils.isNotBlank(text)){
			// A \r\n pair becomes two spaces, since each character is replaced separately.
			text=text.replace("\n", " ");
			text=text.replace("\r", " ");
		}
		return text;
	}
	
	/***
	 * 获取的结果
	 * @param result 值一
	 * @param increment 值二
	 * @param weight 运算符
	 * @param scale  保留几位小数
	 * @return
	 */
	public static BigDecimal getValueByWeight(BigDecimal result,BigDecimal increment,String weight,Integer scale) {
		// A single null operand counts as zero, but two null operands or a null operator give
		// null.
		if((result==null&&increment==null)||weight==null){
			return null;
		}
		if(result==null){
			result=new BigDecimal(0);
		}
		if(increment==null){
			increment=new BigDecimal(0);
		}
		weight=weight.trim();
		if(scale!=null){//需要保留小数位数
			// Subtraction takes increment minus result, the reverse of the parameter order: result
			// 2.5 and increment 4 give 1.5.
			if("-".equals(weight)){
				//increment-result
				BigDecimal value = increment.subtract(result).setScale(scale,BigDecimal.ROUND_HALF_UP);
				// For -, + and *, a value equal to zero at the chosen scale is returned as null;
				// e.g. 0.004 + 0 at scale 2 rounds to 0.00 and yields null.
				if(new BigDecimal(0).compareTo(value)==0){
					return null;
				}
				return value;
			}
			if("+".equals(weight)){
				BigDecimal value = result.add(increment).setScale(scale,BigDecimal.ROUND_HALF_UP);
				if(new BigDecimal(0).compareTo(value)==0){
					return null;
				}
				return value;
			}
			if("/".equals(weight)){//除数为0 不处理
				if(increment.compareTo(new BigDecimal(0))==0){
					return null;
				}
				// Division rounds half up to the given scale: 10 / 3 at scale 2 gives 3.33.
				return result.divide(increment,scale,BigDecimal.ROUND_HALF_UP );
			}
			if("*".equals(weight)){
				BigDecimal value = result.multiply(increment).setScale(scale,BigDecimal.ROUND_HALF_UP);
				if(new BigDecimal(0).compareTo(value)==0){
					return null;
				}
				return value;
			}
			if("%".equals(weight)){
				if(increment.compareTo(new BigDecimal(0))==0){
					return null;
				}
				// The remainder is not rescaled, and a zero remainder is returned as is, unlike
				// the zero-to-null rule of the other operators.
				return result.remainder(increment);
			}
			// An operator other than these five falls through to the final null.
			System.out.println("暂没处理的情况:"+weight);
		}else{//无限制小数
			if("-".equals(weight)){
				BigDecimal value = increment.subtract(result);
				if(new BigDecimal(0).compareTo(value)==0){
					return null;
				}
				System.out.println("++++++++++++++++ "+value);
				return value;
			}
			if("+".equals(weight)){
				BigDecimal value = result.add(increment);
				if(new BigDecimal(0).compareTo(value)==0){
					return null;
				}
				return value;
			}
			if("/".equals(weight)){//除数为0 不处理
				if(increment.compareTo(new BigDecimal(0))==0){
					return null;
				}
				// Without a scale, division still rounds half up to six places, so non-terminating
				// quotients such as 1/3 do not throw ArithmeticException.
				return result.divide(increment,6,BigDecimal.ROUND_HALF_UP );
			}
			if("*".equals(weight)){
				BigDecimal value = result.multiply(increment);
				if(new BigDecimal(0).compareTo(value)==0){
					return null;
				}
				return value;
			}
			if("%".equals(weight)){
				if(increment.compareTo(new BigDecimal(0))==0){
					return null;
				}
				return result.remainder(increment);
			}
			System.out.println("暂没处理的情况:"+weight);
		}
		return null;
		 
	}

	public static void main(String[] args) {
	}
}
