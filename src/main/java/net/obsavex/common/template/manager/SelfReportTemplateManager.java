/*
 * Queries SelfReportTemplate rows with BaseManager's criteria helpers. findTemplate always limits
 * results to one fixed type code, adds optional name and taxonomyConf filters, and returns an
 * unpaged list ordered by id; findSelfReportTeamplate calls it with no filters to get every such
 * row.
 */
package net.obsavex.common.template.manager;

import java.util.List;

import net.obsavex.common.template.model.SelfReportTemplate;
import net.obsavex.common.template.model.Template;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class SelfReportTemplateManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return SelfReportTemplate.class;
	}

	/**
	 * 查询模板
	 * 
	 * @param templateName
	 *            模板名称
	 * @param taxonomyConfId
	 * @param pageParam
	 * @return
	 */
	public List findTemplate(String templateName, String taxonomyConfId,
			PageParam pageParam) {
		DetachedCriteria dc = super.getDetachedCriteria();
		if (StringUtils.isNotEmpty(templateName)) {
			dc.add(Restrictions.like("name", templateName,
					MatchMode.ANYWHERE));
		}
		// Filters through the taxonomyConf association's idStr property; a blank id adds no
		// restriction.
		if(StringUtils.isNotBlank(taxonomyConfId)){
			dc.add(Restrictions.eq("taxonomyConf.idStr",taxonomyConfId));
		}
		// Fixed type code that TemplateManager.findTemplatePage excludes, so the two listings
		// never share a row.
		dc.add(Restrictions.eq("type", "6010-0011"));
		dc.addOrder(Order.asc("idStr"));
		List list=null;
		// If the query throws, the stack trace is printed and null is returned, so callers must
		// handle null as well as an empty list.
		try {
			list=super.findList(dc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 取得所有模板
	 * 
	 * @return List<Template>
	 */
	public List<Template> findSelfReportTeamplate() {
		
		// Null name and id add no filters; findTemplate never reads the page parameter, so the
		// full list is returned.
		return findTemplate(null, null, null);

	}
}
