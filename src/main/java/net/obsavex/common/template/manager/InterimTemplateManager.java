/*
 * Data access for InterimTemplate rows through the shared BaseManager helpers. Both finders build
 * the same criteria, an optional name filter plus ascending name order; findTemplatePage passes it
 * to findPage and findTemplateList to findList for the unpaged result. update loads the stored row
 * by the caller's id, copies selected fields onto it and saves it with updateByParam.
 */
package net.obsavex.common.template.manager;

import java.util.List;

import net.obsavex.common.template.model.InterimTemplate;
import net.obsavex.common.template.model.Template;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * 基金临时公模板相关管理类
 * 
 */
public class InterimTemplateManager extends BaseManager {

	/**
	 * Tells BaseManager which entity the criteria and findById calls in this class target.
	 */
	@Override
	public Class getModelClass() {
		return InterimTemplate.class;
	}

	public Page findTemplatePage(String templateName, String taxonomyConfId,
			PageParam pageParam) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// A null or empty name adds no restriction; otherwise "abc" matches names containing abc
		// anywhere.
		if (StringUtils.isNotEmpty(templateName)) {
			dc.add(Restrictions.like("name", templateName,
					MatchMode.ANYWHERE));
		}
		dc.addOrder(Order.asc("name"));
		return super.findPage(dc, pageParam);
	}

	/**
	 * Same filter and order as findTemplatePage, but every match comes back in one list with no
	 * paging.
	 */
	public List<InterimTemplate> findTemplateList(String templateName,
			String taxonomyConfId) {
		DetachedCriteria dc = super.getDetachedCriteria();
		if (StringUtils.isNotEmpty(templateName)) {
			dc.add(Restrictions.like("name", templateName,
					MatchMode.ANYWHERE));
		}
		dc.addOrder(Order.asc("name"));
		return super.findList(dc);
	}

	/**
	 * 修改模板
	 * 
	 * @param template
	 */
	public void update(Template template) {
		Template updTemplate = (Template) super.findById(template.getIdStr());
		// Memo is always overwritten, with "" when blank; the name only changes when a non-blank
		// one is given.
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
