package net.obsavex.fund.manager;

import net.obsavex.fund.model.TrusteeReport;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;

public class TrusteeReportManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return TrusteeReport.class;
	}
	
	public int deleteByTrusteeId(String id) {
		return 0;
	}
	
	/**
	 * Pages all reports in ascending fundId order. The example adds no filter.
	 */
	public Page findListPage(TrusteeReport example,PageParam pageParam){
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.addOrder(Order.asc("fundId"));
		return super.findPage(dc, pageParam);
	}

}
