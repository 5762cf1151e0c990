/*
 * Extends BaseManager with no queries; getModelClass returns null.
 */
package net.obsavex.report.manager;

import net.obsavex.x27.util.hibernate.BaseManager;

//image
public class ReportImageManager extends BaseManager {
	public Class getModelClass() {
		return null;
	}
}
