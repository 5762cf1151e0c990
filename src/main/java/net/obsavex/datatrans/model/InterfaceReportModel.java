/*
 * Groups the current Report with optional related Reports and an English-update flag. Only the
 * current report is required; it is fixed at construction and has no setter, while the other
 * report slots start null and are filled through setters.
 */
package net.obsavex.datatrans.model;

import net.obsavex.report.model.Report;
import net.obsavex.x27.exception.X27Exception;

public class InterfaceReportModel {
	private Report thisReport;
	private Report thisYearChinaReport;
	private Report thisHalfYearReport;
	private Report lastYearReport;
	private Report lastYearYearReport;
	private Report lastYearEngReport;
	private boolean engUpdate;
	
	/**
	 * The field is assigned before the null check, but a null report makes the constructor throw
	 * X27Exception, so no instance is ever left holding a null thisReport.
	 */
	public InterfaceReportModel(Report thisReport) {
		super();
		this.thisReport = thisReport;
		if(thisReport == null){
			throw new X27Exception("缺少报告信息");
		}
	}
	
	public Report getThisReport() {
		return thisReport;
	}

	public Report getThisYearChinaReport() {
		return thisYearChinaReport;
	}


	public void setThisYearChinaReport(Report thisYearChinaReport) {
		this.thisYearChinaReport = thisYearChinaReport;
	}


	public Report getLastYearReport() {
		return lastYearReport;
	}

	public void setLastYearReport(Report lastYearReport) {
		this.lastYearReport = lastYearReport;
	}

	public Report getLastYearYearReport() {
		return lastYearYearReport;
	}

	public void setLastYearYearReport(Report lastYearYearReport) {
		this.lastYearYearReport = lastYearYearReport;
	}

	public Report getLastYearEngReport() {
		return lastYearEngReport;
	}

	public void setLastYearEngReport(Report lastYearEngReport) {
		this.lastYearEngReport = lastYearEngReport;
	}

	public Report getThisHalfYearReport() {
		return thisHalfYearReport;
	}

	public void setThisHalfYearReport(Report thisHalfYearReport) {
		this.thisHalfYearReport = thisHalfYearReport;
	}

	public boolean isEngUpdate() {
		return engUpdate;
	}

	public void setEngUpdate(boolean engUpdate) {
		this.engUpdate = engUpdate;
	}
	
	
	
}
