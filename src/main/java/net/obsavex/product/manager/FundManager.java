/*
 * Queries and saves Fund records through BaseManager, using criteria built from
 * getDetachedCriteria. Most list queries sort by tradeCode. Other orderings are by shengXiaoRi
 * descending or by a caller-chosen property. save differs from the base by flushing and refreshing
 * the saved object.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.StrUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class FundManager extends BaseManager {

    @Override
    public Class getModelClass() {
        return Fund.class;
    }

    public Product save(Product obj) {
        // The result of super.save is cast to Fund, so saving a Product that does not come back as
        // a Fund throws ClassCastException.
        obj = (Fund) super.save(obj);
        // Flush must run before refresh so the pending insert or update reaches the database.
        // refresh then reloads the object from its current row.
        getSession().flush();
        getSession().refresh(obj);
        return obj;
    }

    public List findList(){
    	DetachedCriteria dc =this.getDetachedCriteria();
    	dc.addOrder(Order.asc("tradeCode"));
    	return super.findList(dc);
    }

    public List findListOrderByShengXiaoRi(){
        DetachedCriteria dc =this.getDetachedCriteria();
        // Newest shengXiaoRi first, because the order is descending, unlike the other lists.
        dc.addOrder(Order.desc("shengXiaoRi"));
        return super.findList(dc);
    }

    public List findListOrderByParameter(String parameter){
        DetachedCriteria dc =this.getDetachedCriteria();
        // The argument is used directly as a property name in the ordering, so it must name a
        // mapped property of the model or the query fails.
        dc.addOrder(Order.asc(parameter));
        return super.findList(dc);
    }
    /**
     * 排除自己，查询所有基金
     * @param productId
     * @return
     */
    public List findFundListByProductId(String productId){
        DetachedCriteria dc =this.getDetachedCriteria();
        // Excludes only the fund whose idStr equals productId. Every other fund is returned in
        // tradeCode order.
        dc.add(Restrictions.ne("idStr", productId));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    public List findByValidityCodeList(String validityCode){
        DetachedCriteria dc =this.getDetachedCriteria();
        dc.add(Restrictions.or(Restrictions.eq("validity.code", validityCode),Restrictions.isNull("validity.code")));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }

    public List findByTradeCodeList(String tradeCodes){
        // Blank input returns null. Otherwise only funds whose tradeCode is in the converted list
        // are returned, sorted by tradeCode.
        if(StringUtils.isBlank(tradeCodes))
            return null;
        List<String> codeList = StrUtils.str2List(tradeCodes);
        DetachedCriteria dc =this.getDetachedCriteria();
        dc.add(Restrictions.in("tradeCode", codeList));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }
}
