/*
 * Data access for DayTemplate rows through the shared BaseManager helpers. findTemplatePage builds
 * a detached criteria with an optional name filter and a name order, then passes it to findPage.
 * update loads the stored row by the caller's id, copies selected fields onto it and saves it with
 * updateByParam.
 */
package net.obsavex.common.template.manager;

import net.obsavex.common.template.model.DayTemplate;
import net.obsavex.common.template.model.Template;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class DayTemplateManager extends BaseManager {

	/**
	 * Points the inherited helpers (getDetachedCriteria, findById, findPage) at the DayTemplate
	 * entity.
	 */
	@Override
	public Class getModelClass() {
		return DayTemplate.class;
	}

	public Page findTemplatePage(String templateName, String taxonomyConfId,
			PageParam pageParam) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// A null or empty name adds no filter, so every row is paged; "abc" matches any name
		// containing abc.
		if (StringUtils.isNotEmpty(templateName)) {
			dc.add(Restrictions.like("name", templateName, MatchMode.ANYWHERE));
		}
		dc.addOrder(Order.asc("name"));
		return super.findPage(dc, pageParam);
	}

	/**
	 * 修改模板
	 * 
	 * @param template
	 */
	public void update(Template template) {
		Template updTemplate = (Template) super.findById(template.getIdStr());
		// A blank memo clears the stored memo to "", while a blank name leaves the stored name
		// unchanged.
		if (!StringUtils.isBlank(template.getMemo())) {
			updTemplate.setMemo(template.getMemo());
		} else {
			updTemplate.setMemo("");
		}
		if (!StringUtils.isBlank(template.getName())) {
			updTemplate.setName(template.getName());
		}
		super.updateByParam(updTemplate);
	}

}
