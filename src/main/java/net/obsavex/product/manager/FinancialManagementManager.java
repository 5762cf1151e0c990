/*
 * Lists FinancialManagement records through BaseManager, sorted by tradeCode, optionally limited
 * by validity code. Every method builds its own criteria from getDetachedCriteria, so the methods
 * are independent.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.FinancialManagement;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class FinancialManagementManager extends BaseManager {

    public Class getModelClass() {
        return FinancialManagement.class;
    }

    public List findList() {
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    public List findByValidityCodeList(String validityCode) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // Rows with the given validity code and rows with no validity code are both returned. A
        // filter for X also yields unset rows.
        dc.add(Restrictions.or(Restrictions.eq("validity.code", validityCode), Restrictions.isNull("validity.code")));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }
}
