/*
 * Lists SocialSecurity products through BaseManager criteria, always sorted by tradeCode: either
 * all of them, or those whose validity equals a given code or is unset.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.SocialSecurity;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * <p>Title:SocialSecurityManager</p>
 * <p>Description:</p>
 */
public class SocialSecurityManager extends BaseManager {
    @Override
    public Class getModelClass() {
        return SocialSecurity.class;
    }

    @Override
    public List findList() {
        // The sort is fixed to tradeCode here, unlike ProductManager.findList, which takes its
        // sort property from configuration.
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    /**
     * 按有效性代码查询社保产品列表（含未设置有效性的产品）
     * @param validityCode 产品有效性代码
     * @return 社保产品列表
     */
    public List findByValidityCodeList(String validityCode) {
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.or(Restrictions.eq("validity.code", validityCode),
                Restrictions.isNull("validity.code")));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }
}
