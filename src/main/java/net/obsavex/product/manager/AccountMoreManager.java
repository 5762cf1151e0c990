/*
 * Holds the same query set as the Account queries, but getModelClass reports AccountMore to the
 * BaseManager base. Each method builds a DetachedCriteria, adds filters and a tradeCode ordering
 * where needed, and runs it through the inherited findList. The methods share no state.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.Account;
import net.obsavex.product.model.AccountMore;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.StrUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * 多个理财产品
 */

public class AccountMoreManager extends BaseManager {
    public Class getModelClass() {
        return AccountMore.class;
    }

    public List findList() {
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    public List findByValidityCodeList(String validityCode) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // The or(...) keeps matching rows plus rows whose validity code is null. A filter on code
        // X therefore returns X rows and unset rows together, sorted by tradeCode.
        dc.add(Restrictions.or(Restrictions.eq("validity.code", validityCode), Restrictions.isNull("validity.code")));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    /**
     * 根据ID查询账户型
     *
     * @param ids
     * @return
     */
    public List<Account> findAccountMoreByIds(String ids) {
        // A null, empty or whitespace-only id string returns null before any query runs.
        if (StringUtils.isBlank(ids))
            return null;
        List<String> productIds = StrUtils.str2List(ids);
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.in("idStr", productIds));
        return super.findList(dc);
    }
}
