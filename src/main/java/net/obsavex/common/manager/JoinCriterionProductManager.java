/*
 * Manages the link records between criterion entries and products, looking them up and deleting
 * them by the id of either side. Lookups and deletes match on the linked entity's idStr.
 */
package net.obsavex.common.manager;

import java.util.List;

import net.obsavex.common.model.JoinCriterionProduct;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * 产品标准信息关联Manager
 */
public class JoinCriterionProductManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return JoinCriterionProduct.class;
	}

	/**
	 * 保存产品标准信息关联
	 */
	public JoinCriterionProduct save(JoinCriterionProduct example) {
		return (JoinCriterionProduct) super.save(example);
	}
	
	/**
	 * 取本产品、本标准的唯一关联记录
	 * 
	 * @param criterionId 标准id
	 * @param productId 产品Id
	 */
	public JoinCriterionProduct findByProductIdAndCriterionId(String criterionId, String productId){
		// The criterion id comes first; a blank id on either side returns null without querying.
		if(StringUtils.isBlank(productId) || StringUtils.isBlank(criterionId))
			return null;
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("criterionInfo.idStr",criterionId));
		dc.add(Restrictions.eq("product.idStr",productId));
		return (JoinCriterionProduct)super.findUniqueResult(dc);		
	}
	
	
	/**
	 * 删除指定标准关联的记录集合
	 */
	public void deleteByCriterionId(String criterionId){
		if(StringUtils.isBlank(criterionId))
			return;
		// Loads all links of the criterion and deletes them as a batch; a blank id or no matches
		// does nothing.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("criterionInfo.idStr",criterionId));
		List list = super.findList(dc);
		if(list==null || list.isEmpty())
			return;
		super.deleteAll(list);
	}
	
	/**
	 * 删除指定产品关联的JoinCriterionProduct记录集合
	 */
	public void deleteByProductId(String productId){
		if(StringUtils.isBlank(productId))
			return;
		// Same pattern as the criterion delete, keyed on the product side.
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.eq("product.idStr",productId));
		List list = super.findList(dc);
		if(list==null || list.isEmpty())
			return;
		super.deleteAll(list);
	}
	
}
