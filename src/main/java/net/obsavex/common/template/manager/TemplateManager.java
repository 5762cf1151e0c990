/*
 * Central access to Template rows: filtered listings by type code, product type, name or
 * taxonomyConf, plus lookups that resolve a base row to its concrete subtype. Several queries
 * exclude type codes with negated equality restrictions. findById, findByIdAndType and
 * findByBaseTemplate hand off to per-type managers held in fields and set through setters, which
 * must be set before those methods run.
 */
package net.obsavex.common.template.manager;

import java.util.List;

import net.obsavex.common.template.model.DayTemplate;
import net.obsavex.common.template.model.InterimTemplate;
import net.obsavex.common.template.model.QuaTemplate;
import net.obsavex.common.template.model.Template;
import net.obsavex.common.template.model.YearTemplate;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * 模板相关的管理类
 * 
 */
public class TemplateManager extends BaseManager {

	/**
	 * Per-type managers used for dispatch by type code; the class sets them only through its
	 * setters.
	 */
	private DayTemplateManager dayTemplateManager;
	private QuaTemplateManager quaTemplateManager;
	private YearTemplateManager yearTemplateManager;
	private InterimTemplateManager interimTemplateManager;
	private MonthTemplateManager monthTemplateManager;

	@Override
	public Class getModelClass() {
		return Template.class;
	}

	/**
	 * Overrides the inherited full listing to leave out every row whose type is 6020-0001.
	 */
	@Override
	public List findList() {
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.not(Restrictions.eq("type", "6020-0001")));
		return super.findList(dc);
	}

	/**
	 * Excludes two type codes, then keeps only rows whose taxonomyConf has a productType with the
	 * given code.
	 */
	public List findListByProductType(String productTypeCode) {
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.not(Restrictions.eq("type", "6020-0001")));
		dc.add(Restrictions.not(Restrictions.eq("type", "6020-0003")));
		// createCriteria on the association adds an inner join, so rows with no taxonomyConf are
		// dropped.
		DetachedCriteria dcTaxonomyConf = dc.createCriteria("taxonomyConf");
		dcTaxonomyConf.add(Restrictions.eq("productType.code", productTypeCode));
		return super.findList(dc);
	}

	/**
	 * 查询模板
	 * 
	 * @param template
	 *            查询条件
	 * @param pageParam
	 * @return
	 */
	public Page findTemplatePage(Template template, PageParam pageParam) {
		DetachedCriteria dc = super.getDetachedCriteria();
		// template must be non-null; each of its fields only adds a restriction when filled in.
		if (StringUtils.isNotEmpty(template.getName())) {
			dc.add(Restrictions.like("name", template.getName(), MatchMode.ANYWHERE));
		}

		if (StringUtils.isNotEmpty(template.getName_CN())) {
			dc.add(Restrictions.like("name_CN", template.getName_CN(), MatchMode.ANYWHERE));
		}

		// Checks the association first, so a template with no taxonomyConf simply skips this
		// filter.
		if (template.getTaxonomyConf() != null && StringUtils.isNotBlank(template.getTaxonomyConf().getIdStr())) {
			dc.add(Restrictions.eq("taxonomyConf.idStr", template.getTaxonomyConf().getIdStr()));
		}
		// Three type codes are always excluded, including the one SelfReportTemplateManager lists
		// on its own.
		dc.add(Restrictions.not(Restrictions.eq("type", "6020-0001")));
		dc.add(Restrictions.not(Restrictions.eq("type", "6020-0003")));
		dc.add(Restrictions.not(Restrictions.eq("type", "6010-0011")));
		dc.addOrder(Order.asc("name"));
		return super.findPage(dc, pageParam);
	}

	/**
	 * 根据实体id查询模板
	 * 
	 * @param taxonomyConfId
	 *            实体id
	 * @return
	 */
	public List findByTaxonomyConfId(String taxonomyConfId) {
		// A blank id returns null rather than an empty list, so callers must check for null.
		if (StringUtils.isBlank(taxonomyConfId)) {
			return null;
		}
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("taxonomyConf.idStr", taxonomyConfId));
		return super.findList(dc);
	}

	/**
	 * 根据模板id和模板类型查询具体的模板
	 * 
	 * @param id
	 *            模板id
	 * @param type
	 *            模板类型（日报：6020-0001、年报：6020-0002、季报：6020-0000、月报：6020-0004）
	 * @return
	 */
	public Object findByIdAndType(String id, String type) {
		// Starts from this manager so unmatched codes read a plain Template; for example
		// "6020-0004" uses monthTemplateManager, while "6020-0003" or an unknown code falls back
		// here.
		BaseManager baseManager = this;
		if ("6020-0001".equals(type)) {
			baseManager = dayTemplateManager;
		} else if ("6020-0000".equals(type)) {
			baseManager = quaTemplateManager;
		} else if ("6020-0002".equals(type)) {
			baseManager = yearTemplateManager;
		} else if ("6020-0004".equals(type)) {
			baseManager = monthTemplateManager;
		}

		// findByIdAllowNull is used, so a missing id yields null from whichever manager was
		// chosen.
		return baseManager.findByIdAllowNull(id);
	}

	/**
	 * 按ID查询
	 * 
	 * @param id
	 *            ID
	 * @return 对象
	 */
	public Template findById(String id) {
		// Loads the base row, then reloads it as its subtype; findByBaseTemplate reads getType, so
		// the base row must be non-null.
		Template baseTemplate = (Template) super.findById(id);
		baseTemplate = findByBaseTemplate(baseTemplate);
		return baseTemplate;
	}

	/**
	 * 修改模板
	 * 
	 * @param template
	 */
	public void update(Template template) {
		// Like the per-type update methods, but also copies name_CN when it is not blank.
		Template updTemplate = (Template) super.findById(template.getIdStr());
		if (!StringUtils.isBlank(template.getMemo())) {
			updTemplate.setMemo(template.getMemo());
		} else {
			updTemplate.setMemo("");
		}
		if (!StringUtils.isBlank(template.getName())) {
			updTemplate.setName(template.getName());
		}

		if (!StringUtils.isBlank(template.getName_CN())) {
			updTemplate.setName_CN(template.getName_CN());
		}
		super.updateByParam(updTemplate);
	}

	/**
	 * 根据baseTemplate查询具体的模板
	 * 
	 * @param baseTemplate
	 * @return
	 */
	public Template findByBaseTemplate(Template baseTemplate) {
		// Matches 6020-0001, 6020-0002, 6020-0000 and 6020-0003; unlike findByIdAndType it has no
		// case for 6020-0004.
		if ("6020-0001".equals(baseTemplate.getType())) {
			return (DayTemplate) dayTemplateManager.findById(baseTemplate.getIdStr());
		}
		if ("6020-0002".equals(baseTemplate.getType())) {
			return (YearTemplate) yearTemplateManager.findById(baseTemplate.getIdStr());
		}
		if ("6020-0000".equals(baseTemplate.getType())) {
			return (QuaTemplate) quaTemplateManager.findById(baseTemplate.getIdStr());
		}
		if ("6020-0003".equals(baseTemplate.getType())) {
			return (InterimTemplate) interimTemplateManager.findById(baseTemplate.getIdStr());
		}
		// Any other type code returns the base row already loaded, unchanged.
		return baseTemplate;
	}

	public void setDayTemplateManager(DayTemplateManager dayTemplateManager) {
		this.dayTemplateManager = dayTemplateManager;
	}

	public void setQuaTemplateManager(QuaTemplateManager quaTemplateManager) {
		this.quaTemplateManager = quaTemplateManager;
	}

	public void setYearTemplateManager(YearTemplateManager yearTemplateManager) {
		this.yearTemplateManager = yearTemplateManager;
	}

	public void setInterimTemplateManager(InterimTemplateManager interimTemplateManager) {
		this.interimTemplateManager = interimTemplateManager;
	}

	public void setMonthTemplateManager(MonthTemplateManager monthTemplateManager) {
		this.monthTemplateManager = monthTemplateManager;
	}

}
