/*
 * Handles TrusteeReport records through BaseManager. It removes every report of one trustee and
 * pages over all reports ordered by fund id.
 */
package net.obsavex.fund.manager;

import java.util.List;

import net.obsavex.fund.model.TrusteeReport;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class TrusteeReportManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return TrusteeReport.class;
	}
	
	/**
	 * Deletes the trustee's reports and returns how many there were.
	 */
	public int deleteByTrusteeId(String id) {
		// Matches on the nested trustee.idStr path, loads the matching reports, then deletes them
		// as one list. The returned count is the size of that loaded list.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("trustee.idStr", id));
		List list = super.findList(dc);
		super.deleteAll(list);
		return list.size();
	}
	
	/**
	 * The example is ignored; all reports are paged in ascending fundId order.
	 */
	public Page findListPage(TrusteeReport example,PageParam pageParam){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.addOrder(Order.asc("fundId"));
		return super.findPage(dc, pageParam);
	}

}
