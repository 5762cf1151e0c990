/*
 * Manager that the version manager calls to update saved history content.
 */
package net.obsavex.socialsecurity.report.manager;

import net.obsavex.x27.util.hibernate.BaseManager;

public class SelfreportHistoryContentManager extends BaseManager {
	
	@Override
	public Class getModelClass() {
		return null;
	}
}
