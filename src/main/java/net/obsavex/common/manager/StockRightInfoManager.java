/*
 * Declares a BaseManager subclass whose only member reports a null model class.
 */
package net.obsavex.common.manager;

import net.obsavex.x27.util.hibernate.BaseManager;

public class StockRightInfoManager extends BaseManager {



    @Override
    public Class getModelClass() {
        return null;
    }
}
