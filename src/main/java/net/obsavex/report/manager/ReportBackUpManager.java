/*
 * Extends BaseManager with no queries of its own; getModelClass returns null.
 */
package net.obsavex.report.manager;

import net.obsavex.x27.util.hibernate.BaseManager;

/**
 * <p>描述: 报表备份表管理者 </p>
 */
public class ReportBackUpManager extends BaseManager {

	public Class getModelClass() {
		return null;
	}
	
	private ReportManager reportManager;
}
