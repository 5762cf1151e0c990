/*
 * Pairs a report item with a checked flag for an audit selection; the item is fixed when the point
 * is built.
 */
package net.obsavex.report.audit.model;

import net.obsavex.report.model.ReportState;
import net.obsavex.x27.util.hibernate.BaseObject;

import org.springframework.util.Assert;

/**
 * 审核点，一条报告项
 *
 */
public class AuditPoint extends BaseObject{

	private ReportState reportState;//对应得报告项
	
	/**
	 * Starts false; the auto-pass path sets it to true for every point it builds.
	 */
	private boolean checked;//是否被选中
	
	public AuditPoint(ReportState reportState){
		// Spring's Assert throws IllegalArgumentException on a null item, so every point refers to
		// an item.
		Assert.notNull(reportState);
		this.reportState=reportState;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public ReportState getReportState() {
		return reportState;
	}


}
