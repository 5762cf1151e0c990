/*
 * Builds Hibernate DetachedCriteria for query-by-example and for matching a set of IDs, and prints
 * a collection to the console. getCriteriaByExample turns the example object's property values
 * into restrictions on the example's own class. genIdOr adds an OR of ID equalities to a criteria
 * the caller already has.
 */
package net.obsavex.x27.util.hibernate;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.util.Assert;

public class ManagerUtils {
	private static final Logger log = Logger.getLogger(ManagerUtils.class);

	/**
	 * 使用实体机构.
	 * @param example
	 * @return
	 */
	public static DetachedCriteria getCriteriaByExample(Object example) {
		return getCriteriaByExample(example, false);
	}
	
	/**
	 * 使用实体机构，是否对字符型数据采用模糊查询方式.
	 * @param example
	 * @param isLike
	 * @return
	 */
	public static DetachedCriteria getCriteriaByExample(Object example, boolean isLike) {
		Example exampleTemp = Example.create(example);
		// With isLike, string properties match anywhere, so a name of "abc" becomes like '%abc%'.
		if (isLike)
			exampleTemp.enableLike(MatchMode.ANYWHERE);
		DetachedCriteria dc = DetachedCriteria.forClass(example.getClass());
		dc.add(exampleTemp);
		return dc;
	}
	
	public static void genIdOr(DetachedCriteria dc, Collection idList, String idName) {
		Assert.notNull(idList);
		// A null or empty idName falls back to the property "idStr"; every element of idList must
		// be a String.
		if(StringUtils.isEmpty(idName)) idName = "idStr";
		Junction junction = Restrictions.disjunction();
		for(Iterator iterator=idList.iterator(); iterator.hasNext();) {
			String id = (String)iterator.next();
			junction.add(Restrictions.eq(idName, id));
		}
		// An empty list adds the always-false SQL 1=0, so the query returns no rows.
		if(idList.isEmpty()) junction.add(Restrictions.sqlRestriction("1=0"));
		dc.add(junction);
	}
	
	public static void printList(Collection collect) {
		if(collect==null){
			System.out.println("collect is null");
			return;
		}
		System.out.println("size:"+collect.size());
		Iterator iter =collect.iterator();
		while (iter.hasNext()) {
			System.out.println(iter.next());
		}
	}
}
