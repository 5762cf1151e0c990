/*
 * Wraps an injected FinanceAffiliatedManager with guard clauses and passes each call through to
 * it. save and updateByParam first ask the manager for a uniqueness check over the pair
 * financedtyear.idStr plus name, with an X27Exception prepared for the duplicate case, and only
 * then write. The delete methods return quietly on blank input. delsFinanceids looks up the
 * records for the given finance ids and deletes them one by one. The manager must be set through
 * its setter before any call, or every method that reaches it fails with a NullPointerException.
 */
package net.obsavex.common.service.impl;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.common.manager.FinanceAffiliatedManager;
import net.obsavex.common.model.FinanceAffiliated;
import net.obsavex.common.service.FinanceAffiliatedService;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;

public class FinanceAffiliatedServiceImpl implements FinanceAffiliatedService {
	
	/**
	 * Package-private and filled only by the setter below; there is no constructor injection.
	 */
	FinanceAffiliatedManager financeAffiliatedManager;
	
	
	public void setFinanceAffiliatedManager(
			FinanceAffiliatedManager financeAffiliatedManager) {
		this.financeAffiliatedManager = financeAffiliatedManager;
	}

	public void save(FinanceAffiliated fad) {
		// A null record is ignored without an error, unlike the FinanceDtYear service, which
		// throws.
		if(fad==null)return;
		List<String> list=new ArrayList<String>();
		list.add("financedtyear.idStr");
		list.add("name");
		// The uniqueness key is the owning indicator id together with the name, so the same name
		// may repeat under different indicators.
		financeAffiliatedManager.isUnique(true, fad, list, new X27Exception("数据重复"));
		financeAffiliatedManager.save(fad);
	}

	public Page findFinanceAffiliatedDtYear(PageParam pageParam,FinanceAffiliated financeAffiliated){
		return financeAffiliatedManager.findFinanceAffiliatedDtYear(pageParam,financeAffiliated);
	}

	public void updateByParam(FinanceAffiliated fad) {
		if(fad==null)return;
		List<String> list=new ArrayList<String>();
		list.add("financedtyear.idStr");
		list.add("name");
		// The same uniqueness check as save runs here, so an update cannot rename a record into a
		// duplicate of a sibling under the same indicator.
		financeAffiliatedManager.isUnique(true, fad, list,new X27Exception("数据重复"));
		financeAffiliatedManager.updateByParam(fad);
	}

	public void del(String id) {
		if(StringUtils.isBlank(id))return;
		financeAffiliatedManager.deleteById(id);
	}

	public void dels(String ids) {
		if(StringUtils.isBlank(ids))return;
		financeAffiliatedManager.deleteByIds(ids);
	}

	@Override
	public void delsFinanceids(String financeids) {
		if(StringUtils.isBlank(financeids))return;
		// Matching records are fetched first so that each one can be deleted by its own id. A null
		// or empty result deletes nothing.
		List<FinanceAffiliated> list=financeAffiliatedManager.findMapFinanceid(financeids);
		if(list!=null&&list.size()>0){
			for(FinanceAffiliated fa:list){
				financeAffiliatedManager.deleteById(fa.getIdStr());
			}
		}
	}

	@Override
	public List<FinanceAffiliated> findListFinanceid(String financeid) {
		return financeAffiliatedManager.findListFinanceid(financeid);
	}

}
