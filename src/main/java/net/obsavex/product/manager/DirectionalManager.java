/*
 * Lists Directional records through BaseManager, sorted ascending by tradeCode, either all of them
 * or those passing the validity filter. Each call builds fresh criteria and shares no state.
 */
package net.obsavex.product.manager;

import java.util.List;

import net.obsavex.product.model.Directional;
import net.obsavex.x27.util.hibernate.BaseManager;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class DirectionalManager extends BaseManager {

    public Class getModelClass() {
        return Directional.class;
    }

    public List findList(){
    	DetachedCriteria dc =this.getDetachedCriteria();
    	dc.addOrder(Order.asc("tradeCode"));
    	return super.findList(dc);
    }

    public List findByValidityCodeList(String validityCode){
        DetachedCriteria dc =this.getDetachedCriteria();
        // The or(...) admits both an exact validity code match and rows with a null validity code.
        // Asking for code X returns X rows plus unset rows.
        dc.add(Restrictions.or(Restrictions.eq("validity.code", validityCode),Restrictions.isNull("validity.code")));
        dc.addOrder(Order.asc("tradeCode"));
        return super.findList(dc);
    }
}
