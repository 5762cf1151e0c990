/*
 * Hibernate data access for Privilege records on top of BaseManager. Saving checks that both
 * privilName and pattern are unused before inserting, and each check raises its own X27Exception.
 * Updating rechecks only privilName before delegating to updateByParam. The other methods build
 * DetachedCriteria for substring or exact matches on name, pattern, type or category and run them
 * through the inherited findList.
 */
package net.obsavex.x27.core.manager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.x27.core.model.Privilege;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.hibernate.ModelUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class PrivilegeManager extends BaseManager {

	public Class getModelClass() {
		return Privilege.class;
	}
	
	/**
	 * The two properties are checked in separate calls, name first, so each clash raises its own
	 * exception before anything is saved.
	 */
	public void save(Privilege privilege) {
		List uniquePropertyNames = new LinkedList();
		uniquePropertyNames.add("privilName");
		super.isUnique(true, privilege, uniquePropertyNames,
				X27Exception.privil_name_has_exist());
		uniquePropertyNames = new LinkedList();
		uniquePropertyNames.add("pattern");
		super.isUnique(true, privilege, uniquePropertyNames,
				X27Exception.privil_pattern_has_exist());
		super.save(privilege);
	}
	
	/**
	 * pattern is not rechecked, so an update is rejected only for a duplicate privilName.
	 */
	public void updatePrivilege(Privilege param) {
		List uniquePropertyNames = new LinkedList();
		uniquePropertyNames.add("privilName");
		super.isUnique(true, param, uniquePropertyNames,
				X27Exception.privil_name_has_exist());
		super.updateByParam(param);
	}
	
	/**
	 * Passes every privilege and the category property to list2MapWithListValue, which builds a
	 * map keyed by category.
	 */
	public Map findAllSortByCategory(){
		return ModelUtils.list2MapWithListValue(super.findList(),"category");
	}
	
	public Privilege findById(String id) {
		return (Privilege)super.findById(id);
	}
	
	/**
	 * Name and pattern match as substrings and type must match exactly. Empty fields add no
	 * restriction, and results are ordered by privilName ascending.
	 */
	public List findList(Privilege example) {
		DetachedCriteria dc = super.getDetachedCriteria();
		
		getSession().createCriteria(Privilege.class);
		if(StringUtils.isNotEmpty(example.getPrivilName())){
			dc.add(Restrictions.like("privilName",example.getPrivilName(),MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotEmpty(example.getPattern())){
			dc.add(Restrictions.like("pattern", example.getPattern(),MatchMode.ANYWHERE));
		}
		if(StringUtils.isNotEmpty(example.getType())){
			dc.add(Restrictions.eq("type", example.getType()));
		}
		dc.addOrder(Order.asc("privilName"));
		return super.findList(dc);
	}
	
	/**
	 * True when at least one privilege has the given name or the given pattern; a match on either
	 * one is enough.
	 */
	public boolean isExsitsByPrivilNameOrPattern(String privilName,String pattern){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(
				Restrictions.or(
						Restrictions.eq("privilName",privilName),
						Restrictions.eq("pattern", pattern)));
		if(super.findList(dc).size() >0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Deletes each privilege whose pattern equals the argument, one at a time. An empty result
	 * deletes nothing.
	 */
	public void deleteByPattern(String pattern){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("pattern", pattern));
		List list= super.findList(dc);
		if(list==null){
			return;
		}else{
			Iterator iterator = list.iterator();
			while(iterator.hasNext()){
				Privilege privilege = (Privilege)iterator.next();
				super.delete(privilege);
			}
		}
	}
	
	/**
	 * Returns the first of possibly several matches, in the order the query yields them, or null
	 * when there is none.
	 */
	public Privilege findByPattern(String pattern){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("pattern",pattern));
		List list=super.findList(dc);
		if(list==null||list.size()==0){
			return null;
		}else{
			return (Privilege)list.get(0);
		}
	}
	
	/**
	 * Takes no argument and filters on one fixed category value.
	 */
	public List findFundByPattern(){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("category", "可操作的基金"));
		return super.findList(dc);
	}
	
	/**
	 * Matches either of two fixed category values.
	 */
	public List findFundPrivlege(){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.or(Restrictions.eq("category", "报告编辑权限"),Restrictions.eq("category", "报告审核权限")));
		return super.findList(dc);
	}
}
