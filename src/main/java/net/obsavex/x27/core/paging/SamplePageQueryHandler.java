/*
 * Queries User entities whose properties equal every entry of the condition map, returning either
 * the matching rows or a count projected on userName.
 */
package net.obsavex.x27.core.paging;

import java.util.Map;

import net.obsavex.x27.core.model.User;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@SuppressWarnings("rawtypes")
public class SamplePageQueryHandler extends BasePageQueryHandler {

	@Override
	protected DetachedCriteria makeCriteria4PageData(Map map, int firestIndex,
			int maxResults) {
		// firestIndex and maxResults go unused here because the base class sets them on the
		// executable Criteria.
		DetachedCriteria dc = DetachedCriteria.forClass(User.class)
		.add(Restrictions.allEq(map));
        return dc;
	}

	@Override
	protected DetachedCriteria makeCriteria4TotalRecordsNumber(Map map) {
		DetachedCriteria dc = DetachedCriteria.forClass(User.class)
		.add(Restrictions.allEq(map))
		.setProjection(Projections.count("userName"));
        return dc;
	}

}
