/*
 * Base-manager subclass whose getModelClass returns null, adding no methods.
 */
package net.obsavex.socialsecurity.report.manager;

import net.obsavex.x27.util.hibernate.BaseManager;

public class WriteSztStateManager extends BaseManager {

	@Override
	public Class getModelClass() {
		return null;
	}

}
