/*
 * Sorts lists of Ttuple in place by the string value of the fact whose concept id matches titemid,
 * largest first. Collections.sort is stable, so tuples with equal values keep their order.
 */
package net.obsavex.datatrans.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Ttuple;

public class ListSortUtils implements Comparator {
	
	/**
	 * Set by the two-argument sortList before sorting. When left null, no Titem matches.
	 */
	public String titemid ;
	
	
	/**
	 * 不指定titemid,按比较器规则降序排列
	 * @param list List 需要排序的list
	 */
    public static List sortList(List list){

    	if( list != null){
	    	ListSortUtils s=new ListSortUtils();  
	    	Collections.sort(list, s); 
    	}
    	return list;
    }

    /**
     * 以titemid指定元素的值降序排列
     * @param list List 需要排序的list
     * @param titemid 指定集合中元素的itemId的值
     */
    public static List<Ttuple> sortList(List<Ttuple> list,String titemid){
    	if( list != null){
    		ListSortUtils s=new ListSortUtils(); 
    		s.titemid=titemid;
    		Collections.sort(list, s); 
    	}
    	return list;
    }
    
    
    
	public int compare(Object o1, Object o2) {
		if(o1 instanceof Ttuple && o2 instanceof Ttuple){
			Ttuple t1 = (Ttuple)o1;
			Ttuple t2 = (Ttuple)o2;
			
			List<Tfact> tfList1 = t1.getFacts();
			List<Tfact> tfList2 = t2.getFacts();
			String value1,value2;
			if(tfList1 == null || tfList1.isEmpty()){
				// Tuples without facts sort after all others. Objects that are not Ttuple compare
				// as equal.
				return (tfList2 == null || tfList2.isEmpty()) ? 0 : 1;
			}
			if(tfList2 == null || tfList2.isEmpty()){
				return -1;
			}
			value1 = getTfactListToTitemValue(tfList1);
			value2 = getTfactListToTitemValue(tfList2);
			// Reversed, lexicographic comparison gives descending order, so "9" comes before "10".
			return value2.compareTo(value1);
		}else{
			return 0 ;  
		}		
	}
	/**
	 * 取得指定itemId的Titem中值,只取得List中第一个itemId的值;遇到Ttuple时取其内部的值
	 */
	public String getTfactListToTitemValue(List<Tfact> tfList){
		String value = "";
		// The scan stops at the first matching Titem or at the first nested Ttuple. A nested
		// Ttuple returns its own inner result even if that result is empty.
		for (Tfact tfact : tfList) {
			if(tfact instanceof Titem){
				Titem titem = (Titem)tfact;
				if(titem.getConceptId().equals(titemid)){
					value = titem.getValue();
					break;
				}
			}else if(tfact instanceof Ttuple){
				Ttuple ttuple = (Ttuple)tfact;
				value = getTfactListToTitemValue(ttuple.getFacts());
				break;
			}
		}
		return value;
		
	}
	public static void main(String args[]){
	}



}
