/*
 * Hibernate manager bound to ZPBGProductRelation that lists the product relations belonging to one
 * report.
 */
package net.obsavex.socialsecurity.report.manager;

import java.util.List;

import net.obsavex.socialsecurity.report.model.ZPBGProductRelation;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class ZPBGProductRelationManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return ZPBGProductRelation.class;
	}
	
	public List<ZPBGProductRelation> findListByReportId(String id){
		DetachedCriteria dc = super.getDetachedCriteria();
		// Matches on the joined report's idStr; a report with no relations gives an empty list.
		dc.add(Restrictions.eq("report.idStr", id));
		return super.findList(dc);
	}

}
