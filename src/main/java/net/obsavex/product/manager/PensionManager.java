/*
 * Queries Pension records through BaseManager, either as a tradeCode-ordered list or as a page
 * filtered by a Product example. findListPage adds one restriction per filled example field, and
 * all restrictions are ANDed before the inherited findPage applies the PageParam. The example must
 * not be null, because its getters are called without a check.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.Pension;
import net.obsavex.product.model.Product;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class PensionManager extends BaseManager {

    public Class getModelClass() {
        return Pension.class;
    }

    public List findList(){
    	DetachedCriteria dc =this.getDetachedCriteria();
    	dc.addOrder(Order.asc("tradeCode"));
    	return super.findList(dc);
    }

    public List findByValidityCodeList(String validityCode){
        DetachedCriteria dc =this.getDetachedCriteria();
        dc.add(Restrictions.or(Restrictions.eq("validity.code", validityCode),Restrictions.isNull("validity.code")));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    /**
     * 分页查询养老金
     *
     * @param pension
     * @param pageParam
     * @return
     */
    public Page findListPage(Product pension, PageParam pageParam) {
        DetachedCriteria dc = this.getDetachedCriteria();
        //产品类型
        if (pension.getType() != null && StringUtils.isNotEmpty(pension.getType().getCode())) {
            dc.add(Restrictions.eq("type.code", pension.getType().getCode()));
        }
        //全称
        if (StringUtils.isNotEmpty(pension.getFullName())) {
            // MatchMode.ANYWHERE makes this a substring match. A fullName of abc matches any name
            // containing abc.
            dc.add(Restrictions.like("fullName", pension.getFullName(), MatchMode.ANYWHERE));
        }
        //内部交易代码
        if (StringUtils.isNotEmpty(pension.getTradeCode())) {
            // tradeCode is also matched as a substring, not exactly.
            dc.add(Restrictions.like("tradeCode", pension.getTradeCode(), MatchMode.ANYWHERE));
        }
        //产品开放状态
        if (pension.getValidity() != null && StringUtils.isNotBlank(pension.getValidity().getCode())) {
            // For the code 8001-0001, rows with a null validity code are included alongside exact
            // matches. Any other code is matched exactly, with null rows excluded.
            if ("8001-0001".equals(pension.getValidity().getCode())) {
                dc.add(Restrictions.or(Restrictions.eq("validity.code", pension.getValidity().getCode()),Restrictions.isNull("validity.code")));
            } else {
                dc.add(Restrictions.eq("validity.code", pension.getValidity().getCode()));
            }
        }
        // No ordering is added here, so the page order is whatever findPage and the database give.
        return super.findPage(dc, pageParam);
    }
}
