/*
 * Declares the storage operations for FinanceAffiliated records: save, update, paged lookup
 * through a PageParam, delete by one id or by a string of ids, and listing by finance id.
 */
package net.obsavex.common.service;

import java.util.List;

import net.obsavex.common.model.FinanceAffiliated;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

public interface FinanceAffiliatedService {
	public void save(FinanceAffiliated item);
	
	/**
	 * 根据主键查找财报对象版本-产品列表
	 */
	public Page findFinanceAffiliatedDtYear(PageParam pageParam,FinanceAffiliated item);
	public void updateByParam(FinanceAffiliated item);
	public void del(String idstr);
	public void dels(String listId);
	public void delsFinanceids(String listId);
	public List<FinanceAffiliated> findListFinanceid(String financeId);
}
