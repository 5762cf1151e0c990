/*
 * Queries and deletes the link records between products and templates, keyed by product or
 * template idStr. Queries can be narrowed by zhuanOrFen code or by the template's menu period.
 * Finder methods return null rather than an empty list when a required argument is blank, so
 * callers must check for null.
 */
package net.obsavex.common.manager;

import java.util.List;

import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * 产品模板关联Manager
 */
public class JoinProductTemplateManager extends BaseManager {

	@Override
	public Class<JoinProductTemplate> getModelClass() {
		return JoinProductTemplate.class;
	}

	/**
	 * 查询一个产品关联产品模板集合
	 * 
	 * @param productId
	 *            产品Id
	 */
	public List<JoinProductTemplate> findByProductId(String productId) {
		if (StringUtils.isBlank(productId))
			return null;
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("product.idStr", productId));

		return super.findList(dc);
	}

	/**
	 * 查询一个模板关联产品集合
	 * 
	 * @param templateId
	 *            模板Id
	 */
	public List<JoinProductTemplate> findByTemplateId(String templateId) {
		if (StringUtils.isBlank(templateId))
			return null;
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("template.idStr", templateId));

		return super.findList(dc);
	}

	/**
	 * 取一个产品指定专题/分级的模板
	 * 
	 * @param productId
	 *            产品Id
	 * @param zhuanOrFenCode
	 *            专题或分级编码，为空时返回null
	 */
	public List<JoinProductTemplate> findByProductIdAndZhuanOrFen(
			String productId, String zhuanOrFenCode) {
		if (StringUtils.isBlank(productId))
			return null;
		if (StringUtils.isBlank(zhuanOrFenCode))
			return null;
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("product.idStr", productId));
		dc.add(Restrictions.eq("zhuanOrFen.code", zhuanOrFenCode));

		return super.findList(dc);
	}

	/**
	 * 取一个产品符合专题/分级条件的模板
	 * 
	 * @param productId
	 *            产品Id
	 * @param zhuanXingOrFenJiList
	 *            专题或分级编码列表
	 */
	public List<JoinProductTemplate> findByProductIdAndZhuanXingTypeList(
			String productId, List<String> zhuanXingOrFenJiList) {
		// 入参校验
		if (StringUtils.isBlank(productId) || zhuanXingOrFenJiList == null
				|| zhuanXingOrFenJiList.size() <= 0)
			return null;
		// The list was checked non-empty above, so the in restriction always has values; any
		// record whose code is in the list matches.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("product.idStr", productId));
		dc.add(Restrictions.in("zhuanOrFen.code", zhuanXingOrFenJiList));

		return super.findList(dc);
	}

	/**
	 * 按照指定条件删除关联列表
	 */
	public void deleteByProductIdAndPeriodCode(String productId,
			String periodCode, String zhuanOrFenCode) {
		//1. 拼查询条件
		DetachedCriteria dc = super.getDetachedCriteria();
		// productId and periodCode are used as given, with no blank check. Only zhuanOrFenCode is
		// optional, and it narrows the match when present.
		dc.add(Restrictions.eq("product.idStr", productId));
		if (StringUtils.isNotBlank(zhuanOrFenCode))
			dc.add(Restrictions.eq("zhuanOrFen.code", zhuanOrFenCode));
		// Sub-criteria walk from the link to its template and on to the template's taxonomyConf,
		// so only links whose template is configured for the given period code are deleted.
		DetachedCriteria templateDc = dc.createCriteria("template");
		DetachedCriteria atxConfDc = templateDc.createCriteria("taxonomyConf");
		atxConfDc.add(Restrictions.eq("menuPeriod.code", periodCode));

		//2. 删除list
		List list = super.findList(dc);
		if (list == null || list.size() <= 0)
			return;
		super.deleteAll(list);
	}

	/**
	 * 删除指定产品的所有关联列表
	 */
	public void deleteByProductId(String productId) {
		if (StringUtils.isBlank(productId))
			return;
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("product.idStr", productId));
		// Loads every link of the product and deletes them in one batch; a blank id or no matches
		// leaves the table untouched.
		List list = super.findList(dc);
		if (list == null || list.isEmpty())
			return;
		super.deleteAll(list);
	}

}
