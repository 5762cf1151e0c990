/*
 * Looks up dividend adjustment factors keyed by date strings. One method returns the factor in
 * effect on a given date; the other chains the factors in a date range into running products. Both
 * put the map keys into a TreeSet ordered by DateTimeUtils.compareTo, so keys that compare equal
 * there collapse into one entry.
 */
package net.obsavex.datatrans.utils;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import net.obsavex.x27.util.text.DateTimeUtils;

/**
 *@描述：分红统计工具类
 */
public class FenHongUtils {
	/**
	 *@描述：根据日期查找不晚于该日期的最近一次分红
	 */
	public static BigDecimal getFenHong(Map<String,BigDecimal> fenhongMap,String riqi){
		
		TreeSet<String> tree = new TreeSet<String>(new Comparator<String>(){
			public int compare (String o1,String o2){
				String strong1 = o1;
				String strong2 = o2;
				return DateTimeUtils.compareTo(strong1,strong2);
			}
		});
		tree.addAll(fenhongMap.keySet());
		String dateKey = "";
		boolean isGreater = false;
		for (Iterator ite = tree.iterator(); ite.hasNext();){
			String itemDateStr = (String)ite.next();
			// With keys 2013-03-21, 2013-09-05 and 2014-03-12 and riqi 2013-09-02, only 2013-03-21
			// is not later, so dateKey ends as that key and the loop stops at 2013-09-05.
			int compareResult = DateTimeUtils.compareTo(riqi, itemDateStr);
			if(compareResult>=0){
				isGreater = true;
				dateKey=itemDateStr;
			}
			else if(isGreater&&compareResult<=0){
				break;
			}
		}
		 
		return fenhongMap.get(dateKey);
	}
	
	
	/**
	 * Sample run of the cumulative method on three dates; the returned map is not printed.
	 */
	public static void main(String[] args) {
		Map<String,BigDecimal> map = new HashMap<String,BigDecimal>();
		map.put("2013-03-21", new BigDecimal("1.05496453900709219858156028368794326241"));
		map.put("2013-09-05", new BigDecimal("1.0972006220839813374805598755832037325"));
		map.put("2014-03-12", new BigDecimal("1.13906752411575562700964630225080385852"));
		FenHongUtils.getLeiChengFenHong(map, "2013-09-02","2014-09-10");
	}
	
	/**
	 *@描述：返回区间内各分红日期对应的累计分红调整系数
	 */
	public static Map<String, BigDecimal> getLeiChengFenHong(Map<String,BigDecimal> fenhongMap,String startDate,String endDate){
		
		for(Iterator<String> i = fenhongMap.keySet().iterator();i.hasNext();){
			String key = i.next();
			BigDecimal decimal=fenhongMap.get(key);
			
		}
		
		TreeSet<String> tree = new TreeSet<String>(new Comparator<String>(){
			public int compare (String o1,String o2){
				String strong1 = o1;
				String strong2 = o2;
				return DateTimeUtils.compareTo(strong1,strong2);
			}
		});
		tree.addAll(fenhongMap.keySet());
		String dateKey = "";
		Map<String,BigDecimal>  leiJifh =new HashMap<String,BigDecimal>();
		BigDecimal multiContainer =new BigDecimal(1);
		for (Iterator<String> ite = tree.iterator(); ite.hasNext();){
			String itemDateStr = ite.next();
			int startDateCompare = DateTimeUtils.compareTo(itemDateStr, startDate);
			int endDateCompare = DateTimeUtils.compareTo(itemDateStr, endDate);
			// Both bounds are inclusive, and each date maps to the product of all factors up to
			// and including its own. With the sample range 2013-09-02 to 2014-09-10, 2013-09-05
			// maps to 1.0972… and 2014-03-12 maps to 1.0972…×1.1390…. 2013-03-21 is left out.
			if(startDateCompare>=0 && endDateCompare<=0){
				dateKey=itemDateStr;
				BigDecimal value=fenhongMap.get(dateKey);
				// A null factor is skipped, and the running product carries on past it.
				if(value==null){
					continue;
				}
				multiContainer= multiContainer.multiply(value);
				leiJifh.put(dateKey, multiContainer);
				
			}
		}
		return leiJifh;
	}

}
