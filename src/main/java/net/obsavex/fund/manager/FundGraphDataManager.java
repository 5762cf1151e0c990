/*
 * Extends BaseManager, returns null as its model class, and gives deleteByProductId an empty body.
 */
package net.obsavex.fund.manager;

import net.obsavex.x27.util.hibernate.BaseManager;

public class FundGraphDataManager extends BaseManager{

    @Override
    public Class getModelClass() {
        return null;
    }

    public void deleteByProductId(String idStr) {
    }
}
