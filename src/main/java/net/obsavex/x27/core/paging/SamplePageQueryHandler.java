package net.obsavex.x27.core.paging;

import java.util.Map;

import net.obsavex.x27.core.model.User;

import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@SuppressWarnings("rawtypes")
public class SamplePageQueryHandler extends BasePageQueryHandler {

	@Override
	protected DetachedCriteria makeCriteria4PageData(Map map, int firestIndex,
			int maxResults) {
		// Each map entry with a non-null value becomes an equality restriction on User. Paging arguments are ignored
		// here because the base class applies them.
		DetachedCriteria dc = DetachedCriteria.forClass(User.class)
		.add(nonNullEq(map));
        return dc;
	}

	private static Conjunction nonNullEq(Map map) {
		Conjunction conj = Restrictions.conjunction();
		for (Object o : map.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			if (e.getValue() != null) {
				conj.add(Restrictions.eq((String) e.getKey(), e.getValue()));
			}
		}
		return conj;
	}

	@Override
	protected DetachedCriteria makeCriteria4TotalRecordsNumber(Map map) {
		DetachedCriteria dc = DetachedCriteria.forClass(User.class)
		.add(nonNullEq(map))
		.setProjection(Projections.count("userName"));
        return dc;
	}

}
