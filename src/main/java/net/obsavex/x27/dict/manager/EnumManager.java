/*
 * Hibernate data access for Enums records, where every query is built from one example-based
 * criteria.
 */
package net.obsavex.x27.dict.manager;

import java.util.List;

import net.obsavex.x27.dict.model.Enums;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.hibernate.ManagerUtils;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class EnumManager extends BaseManager {
	@Override
	public Class getModelClass() {
		return Enums.class;
	}
	
	public Enums findById(String id){
		return (Enums)super.findById(id);
	}
	
	/**
	 * The example holds only the code, so the lookup runs through the same criteria and expects a
	 * single match.
	 */
	public Enums findByCode(String code){
		Enums example = new Enums();
		example.setCode(code);
		return (Enums)super.findUniqueResult(getFindListCriteria(example));
	}
	
	public List findList(Enums example){
		return findList(getFindListCriteria(example));
	}
	
	/**
	 * Starts from criteria derived from the example's properties. When the example has a dict, it
	 * joins that dict under the alias dict and matches on the dict's code. Results are ordered by
	 * code ascending.
	 */
	public DetachedCriteria getFindListCriteria(Enums example) {
		DetachedCriteria dc = ManagerUtils.getCriteriaByExample(example);
		if(example.getDict()!=null){
			dc.createAlias("dict", "dict");
			dc.add(Restrictions.eq("dict.code", example.getDict().getCode()));
		}
		dc.addOrder(Order.asc("code"));
		return dc;
	}
}
