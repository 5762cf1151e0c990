/*
 * Builds Hibernate criteria queries for Account records on top of BaseManager. Each method starts
 * from getDetachedCriteria, adds restrictions and an ordering, and passes the criteria to the
 * inherited findList. No state is shared, so calls can come in any order.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.Account;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.StrUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class AccountManager extends BaseManager {
    public Class getModelClass() {
        return Account.class;
    }

    public List findList() {
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    public List findByValidityCodeList(String validityCode) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // Keeps rows whose validity code equals the argument and also rows with no validity code.
        // For code A, rows with A or null are returned and rows with B are not.
        dc.add(Restrictions.or(Restrictions.eq("validity.code", validityCode), Restrictions.isNull("validity.code")));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    /**
     * 根据ID查询账户型
     * @param ids
     * @return
     */
    public List<Account> findAccountByIds(String ids) {
        // Blank input returns null rather than an empty list, so callers must check for null.
        if (StringUtils.isBlank(ids))
            return null;
        List<String> productIds = StrUtils.str2List(ids);
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.in("idStr", productIds));
        return super.findList(dc);
    }
}
