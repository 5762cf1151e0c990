/*
 * Log record of one audit action on one report item: who audited which report, when, with what
 * opinion, and the item as it stands afterwards. It plugs into BaseLogModel logging by supplying a
 * dictionary code, a map of key fields keyed by Chinese labels, and a log name taken from the
 * report item. The audit service fills one of these for each audit point and saves it after
 * updating that item.
 */
package net.obsavex.report.audit.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.x27.core.model.User;

/**
 * 记录审核信息
 */
public class AuditNote extends BaseLogModel {
	
    /**
	 * 审核主键
	 */
	private String idStr;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
	
	/**
	 * 审核报告
	 */
	private Report report;

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}
	
	/**
	 * 审核用户
	 */
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	/**
	 * 审核时间
	 */
	private String auditTime;

	public String getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}
	
	/**
	 * 审核意见
	 */
	private String auditMind;

	public String getAuditMind() {
		return auditMind;
	}

	public void setAuditMind(String auditMind) {
		this.auditMind = auditMind;
	}
	
	/**
	 * 每条经过审核的报告项的信息
	 */
	private ReportState reportState;

	public ReportState getReportState() {
		return reportState;
	}

	public void setReportState(ReportState reportState) {
		this.reportState = reportState;
	}


    // 日志配置对应的字典枚举编码
    @Override
    public String dictEnumCfgLogInfo() {
        // Fixed dictionary enumeration code that links this record to its log configuration.
        return "2014-0320";
    }

    @Override
    public Map<String, Object> importantToString() {
        // A HashMap keeps no order, so the fields come out in no guaranteed order wherever this
        // map is rendered.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("审核主键", this.idStr);
        map.put("审核报告", this.report);
        map.put("审核用户", this.user);
        map.put("审核时间", this.auditTime);
        map.put("审核意见", this.auditMind);
        map.put("审核状态", this.reportState);
        return map;
    }

    @Override
    public String signLogName() {
        StringBuilder s = new StringBuilder();
        // With no report item set, the log name is an empty string, not null.
        if(this.getReportState()!=null)
        	s.append(this.getReportState().signLogName());
        return s.toString();
    }
	
}
