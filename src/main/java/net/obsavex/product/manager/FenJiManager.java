/*
 * Finds and deletes FenJi rows through BaseManager, matched mostly by the idStr of their
 * associated product. The lookup by one product id feeds the bulk delete, which first loads the
 * matching rows and then removes them. No ordering is applied, so result order is whatever the
 * database returns.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.FenJi;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.text.StrUtils;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class FenJiManager extends BaseManager {

    public Class getModelClass() {
        return FenJi.class;
    }

    /**
     * 根据产品ID查询产品分级
     *
     * @param productId
     * @return
     */
    public List<FenJi> findFenJi(String productId) {
        DetachedCriteria dc = this.getDetachedCriteria();
        // Matches on the idStr of the associated product, so every FenJi row of that product is
        // returned.
        dc.add(Restrictions.eq("product.idStr", productId));
        return super.findList(dc);
    }

    /**
     * 通过产品ID，将产品分级信息全部删除
     * @param productId
     */
    public void deleteFjxxByProductId(String productId){
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.eq("product.idStr", productId));
        List list =  super.findList(dc);
        // The rows are loaded first and deleteAll runs only when there is something to delete. A
        // product with no FenJi rows is a no-op.
        if(list==null || list.isEmpty()){
            return;
        }
        super.deleteAll(list);
    }

    /**
     * 根据产品ID数组查询产品分级
     * @param productIds
     * @return
     */
    public List<FenJi> findByProductIds(String productIds){
        List<String> productIdList = StrUtils.str2List(productIds);
        // The string is converted to a list before the check. An empty conversion result returns
        // null, and no in(...) clause is built from an empty list.
        if(productIdList==null || productIdList.size()==0)
            return null;
        DetachedCriteria dc = this.getDetachedCriteria();
        dc.add(Restrictions.in("product.idStr", productIdList));
        return super.findList(dc);
    }

    /**
     * 根据fundCode和fundShortName查询分级基金
     * @param code
     * @param shortName
     * @return
     */
    public List<FenJi> findByCodeAndShortName(String code,String shortName){
        DetachedCriteria dc =this.getDetachedCriteria();
        // Both conditions are ANDed, so a row must match the code and the short name exactly.
        dc.add(Restrictions.eq("fundCode", code));
        dc.add(Restrictions.eq("fundShortName",shortName));
        return super.findList(dc);
    }

}
