/*
 * Holds one logged change to a report fact: the concept, context, unit and decimals it touched,
 * the value before and after, the owning report, the parent tuple, the log type, and the time and
 * user. It is a plain bean on BaseModel. The only logic is in the two value setters, which pass
 * each value through getMaxData so a stored old or new value never exceeds 2000 characters.
 */
package net.obsavex.report.model;

import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 报告日志表，记录操作内容
 */
public class ReportLog extends BaseModel {

	private String idStr;

	private String conceptId;
	private String conceptLabel;
	private String contextId;
	private String decimals;
	private String unitId;
	private String newValue;
	private String oldValue;
	private Report report;
	private String parentTuple;
	private Enumeration logType;
	private String createTime;
	private String userName;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getConceptId() {
		return conceptId;
	}

	public void setConceptId(String conceptId) {
		this.conceptId = conceptId;
	}

	public String getConceptLabel() {
		return conceptLabel;
	}

	public void setConceptLabel(String conceptLabel) {
		this.conceptLabel = conceptLabel;
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public String getDecimals() {
		return decimals;
	}

	public void setDecimals(String decimals) {
		this.decimals = decimals;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		// Truncation happens on write, so getNewValue may return less than was set; a
		// 2500-character value keeps only its first 2000 characters.
		this.newValue = this.getMaxData(newValue);
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		// Follows the same rule as setNewValue, and a null value stays null.
		this.oldValue = this.getMaxData(oldValue);
	}

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}

	public String getParentTuple() {
		return parentTuple;
	}

	public void setParentTuple(String parentTuple) {
		this.parentTuple = parentTuple;
	}

	public Enumeration getLogType() {
		return logType;
	}

	public void setLogType(Enumeration logType) {
		this.logType = logType;
	}

	/**
	 * 如果长度超过2000，则截取前2000个字符
	 * 
	 * @param data
	 * @return 截取后的数据，输入为null时返回null
	 */
	private String getMaxData(String data) {
		if (data == null) {
			return null;
		}
		// The test is strictly greater than, so a value of exactly 2000 characters is returned
		// whole as the same reference.
		if (data.length() > 2000) {
			return data.substring(0, 2000);
		}
		return data;
	}
}
