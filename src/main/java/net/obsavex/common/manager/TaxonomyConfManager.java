/*
 * Queries TaxonomyConf records through BaseManager criteria: a filtered page search, a lookup by
 * period and product type, a single lookup by period, and a lookup by id. The two code lookups
 * return null on blank arguments without reaching the database.
 */
package net.obsavex.common.manager;

import java.util.List;

import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * 目录体系配置的Manager类
 */
public class TaxonomyConfManager extends BaseManager {

	/*
	 * 得到配置类的class类
	 */
	@Override
	public Class getModelClass() {
		return TaxonomyConf.class;
	}

	/**
	 * 通过 TaxonomyConf 解析出搜索的条件
	 * @param taxonomyConf
	 * @param pageParam
	 * @return Page
	 */
	public Page findPage(TaxonomyConf taxonomyConf, PageParam pageParam){
		DetachedCriteria dc = super.getDetachedCriteria();
    	// A null taxonomyConf adds no filters, so every row is paged, with no ordering set here.
    	if(taxonomyConf != null){
    		//分类树名称，全模糊匹配
    		if(StringUtils.isNotBlank(taxonomyConf.getName())){
    			dc.add(Restrictions.like("name", taxonomyConf.getName(), MatchMode.ANYWHERE));
    		}
    		//产品类型，精确匹配,"true"表示查询全部，无需添加此条件
    		if(taxonomyConf.getProductType() != null && StringUtils.isNotBlank(taxonomyConf.getProductType().getCode())
    				&& !"true".equals(taxonomyConf.getProductType().getCode())){
    			dc.add(Restrictions.eq("productType.code", taxonomyConf.getProductType().getCode()));
    		}
    		//目录体系期次，精确匹配,"true"表示查询全部，无需添加此条件
    		if(taxonomyConf.getMenuPeriod() != null && StringUtils.isNotBlank(taxonomyConf.getMenuPeriod().getCode())
    				&& !"true".equals(taxonomyConf.getMenuPeriod().getCode())){
    			dc.add(Restrictions.eq("menuPeriod.code", taxonomyConf.getMenuPeriod().getCode()));
    		}
    	}
		return super.findPage(dc, pageParam);
	}
	
	
	/**
	 * 通过ProductType和TaxonomyPeriod来检索最合适的目录体系
	 * @param menuPeriod
	 * @param productType
	 * @return List
	 */
	public List findByTaxonomyConf(String menuPeriod,String productType){
		// If either argument is blank, the result is null, not an empty list.
		if(StringUtils.isBlank(menuPeriod)||StringUtils.isBlank(productType))
			return null;
		DetachedCriteria dc=super.getDetachedCriteria();
		// Both codes must match. The explicit AND is the same as adding the two restrictions
		// separately.
		dc.add(Restrictions.and(Restrictions.eq("menuPeriod.code", menuPeriod), Restrictions.eq("productType.code", productType)));
		List TCList=super.findList(dc);
		return TCList;
	}
	
	/**
	 * 得到默认的目录体系
	 * @param menuPeriod
	 * @return TaxonomyConf
	 */
	public TaxonomyConf getByTaxonomyConf(String menuPeriod){
		if(StringUtils.isBlank(menuPeriod))
			return null;
		DetachedCriteria dc=super.getDetachedCriteria();
		// Unlike findByTaxonomyConf, only the period code is filtered here. The single result from
		// the base lookup is then cast to TaxonomyConf.
		dc.add(Restrictions.eq("menuPeriod.code", menuPeriod));
		Object 	TCList=super.findUniqueResultWithOutException(dc);
		return (TaxonomyConf) TCList;
	}
	
    /**
     * 根据id查找唯一对象
     * @param id
     * @return 配置实例
     */
    public TaxonomyConf findById(String id){
    	// Delegates to the base lookup and casts the result. The id is passed through without a
    	// check.
    	return (TaxonomyConf) super.findById(id);
    }
    
    
}
