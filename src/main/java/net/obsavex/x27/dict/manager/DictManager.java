/*
 * Hibernate data access for Dict rows, built on the detached criteria and helpers of BaseManager.
 * save refuses a dictionary whose code or name is already used by another row. The single-row
 * lookups return one Dict by id, code or name. The two list queries filter either by substrings of
 * code and name or by a Dict example, and both sort by code.
 */
package net.obsavex.x27.dict.manager;

import java.util.List;

import net.obsavex.x27.dict.model.Dict;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.hibernate.ManagerUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class DictManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return Dict.class;
	}

	/**
	 * Dictionary codes and names are both unique: the tags look dictionaries up by name.
	 */
	public void save(Dict dict) {
		// isUnique leaves out rows whose idStr is among the dict's own ids, so a saved dict does
		// not clash with itself; the code check runs first, so a dict repeating both code and name
		// gets the code message.
		super.isUnique(dict, "code", new X27Exception("字典代码已存在"));
		super.isUnique(dict, "name", new X27Exception("字典名称已存在"));
		super.save(dict);
	}

	public Dict findById(String id) {
		return (Dict) super.findById(id);
	}

	public Dict findByCode(String code) {
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("code", code));
		// findUniqueResult gives null when no row has the code and throws when more than one does.
		return (Dict) super.findUniqueResult(dc);
	}

	public Dict findByName(String name) {
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("name", name));
		return (Dict) super.findUniqueResult(dc);
	}

	/**
	 * Code and name match anywhere; an empty one adds no filter. Ordered by code.
	 */
	public List findList(String code, String name) {
		DetachedCriteria dc = super.getDetachedCriteria();
		if (StringUtils.isNotEmpty(code)) {
			// ANYWHERE matches the text at any position, so a code filter "10" matches both "2010"
			// and "1020".
			dc.add(Restrictions.like("code", code, MatchMode.ANYWHERE));
		}
		if (StringUtils.isNotEmpty(name)) {
			dc.add(Restrictions.like("name", name, MatchMode.ANYWHERE));
		}
		dc.addOrder(Order.asc("code"));
		return super.findList(dc);
	}

	public List findList(Dict example, boolean isLike) {
		// The example criteria come from ManagerUtils; only the code order is added here.
		DetachedCriteria dc = ManagerUtils.getCriteriaByExample(example, isLike);
		dc.addOrder(Order.asc("code"));
		return super.findList(dc);
	}
}
