/*
 * Persistence manager built on BaseManager; the audit service saves each AuditNote through it.
 */
package net.obsavex.report.audit.manager;

import net.obsavex.x27.util.hibernate.BaseManager;

/**
 * 审批记录
 */
public class AuditNoteManager extends BaseManager{
	@Override
	public Class getModelClass() {
		return null;
	}
}
