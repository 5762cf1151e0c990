/*
 * Extends BaseManager, returns null from getModelClass, and adds no other members.
 */
package net.obsavex.fund.manager;

import net.obsavex.x27.util.hibernate.BaseManager;

public class ValueLineManager extends BaseManager{

    @Override
    public Class getModelClass() {
        return null;
    }
}
