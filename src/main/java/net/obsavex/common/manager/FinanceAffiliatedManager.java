/*
 * Looks up FinanceAffiliated rows by their linked FinanceDtYear, either as a filtered page or as a
 * plain list. The page query matches the name anywhere and the linked record exactly. The list
 * queries match on the linked record's idStr. Both kinds of result are ordered by the sorting
 * property.
 */
package net.obsavex.common.manager;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.common.model.FinanceAffiliated;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class FinanceAffiliatedManager extends BaseManager{

	@Override
	public Class getModelClass() {
		return FinanceAffiliated.class;
	}
	
	/**
	 * Blank names add no name filter, and a null financedtyear adds no link filter, so an empty
	 * example pages through all rows by sorting.
	 */
	public Page findFinanceAffiliatedDtYear(PageParam pageParam, FinanceAffiliated financeAffiliated){
	        DetachedCriteria dc = super.getDetachedCriteria();		
		if (StringUtils.isNotBlank(financeAffiliated.getName())) {
			dc.add(Restrictions.like("name", financeAffiliated.getName(), MatchMode.ANYWHERE));
		}
		 //指标关联元素
		 if(financeAffiliated.getFinancedtyear() != null) {
			 dc.add(Restrictions.eq("financedtyear", financeAffiliated.getFinancedtyear()));
		 }
		 dc.addOrder(Order.asc("sorting"));
		return super.findPage(dc, pageParam);
	}
	
	/**
	 * 【功能逻辑说明】根据逗号分隔的管报指标ID值，返回所有附属关系list
	 */
	public List<FinanceAffiliated> findMapFinanceid(String financeids) {
		// Runs one query per id and concatenates the results in input order, so "a,b" returns a's
		// rows by sorting and then b's rows by sorting. A null argument throws here. An empty
		// string splits into one empty id.
		String[] idArray = financeids.split(",");
		if(idArray==null){
			return null;
		}
		List<FinanceAffiliated> fList = new ArrayList<FinanceAffiliated>();
		for (String financeid : idArray) {
			List<FinanceAffiliated> list = this.findListFinanceid(financeid);
			if (list != null && !list.isEmpty()) {
				fList.addAll(list);
			}
		}
		return fList;
	}
	public List<FinanceAffiliated> findListFinanceid(String financeid){
		DetachedCriteria dc = DetachedCriteria.forClass(getModelClass());
		// Compares the idStr of the associated financedtyear with the given id, not this row's own
		// id.
		dc.add(Restrictions.eq("financedtyear.idStr", financeid));
		dc.addOrder(Order.asc("sorting"));
		return findList(dc);
	}

}
