/*
 * Records the state one role holds on a report, together with the post, submit privilege,
 * page-audit flag, audit progress, trade code and auditor name. Beyond its accessors it implements
 * three BaseLogModel hooks: a constant code, a map of key fields, and a readable sign name built
 * from the report, role name and state. Only the fields put into importantToString reach that map,
 * so audit progress, the two flags, the order, the trade code and the auditor name are left out.
 */
package net.obsavex.report.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.common.model.PostManagement;
import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.dict.model.Enumeration;

/**
 * 报告派发状态，每个状态
 */
public class ReportState extends BaseLogModel {

	private String idStr;

	private Report report;
	private String roleUri;
	private String roleUriName;
	private Enumeration state;
	/**
	 * This field is a primitive, so an unset order reads as 0 rather than null.
	 */
	private int roleUriOrder;
	private String xiuGaiShiJian;// 同于导入时判断用的。格式yyyy-MM-dd HH:mm:ss,并非修改日志
	private String zuiHouXiuGaiRen;// 用于最后填报人姓名的修改

	private PostManagement postManagement; // 岗位
	private boolean tiJiaoPrivilege = false;// 是否有权限提交
	private boolean pageAudit = false;// 页面时候被审核

	private double auditSchedule;// 审核进度 审核完的 比例=已经审核的节点/总审核节点
	private String tradeCode; // 贵重物品分类代码
	/**
	 * Starts as an empty string, so getAuditUserName returns "" rather than null unless null is
	 * set explicitly.
	 */
	private String auditUserName = ""; // 页面审核人姓名

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}

	public String getRoleUri() {
		return roleUri;
	}

	public void setRoleUri(String roleUri) {
		this.roleUri = roleUri;
	}

	public Enumeration getState() {
		return state;
	}

	public void setState(Enumeration state) {
		this.state = state;
	}

	public String getXiuGaiShiJian() {
		return xiuGaiShiJian;
	}

	public void setXiuGaiShiJian(String xiuGaiShiJian) {
		this.xiuGaiShiJian = xiuGaiShiJian;
	}

	public String getZuiHouXiuGaiRen() {
		return zuiHouXiuGaiRen;
	}

	public void setZuiHouXiuGaiRen(String zuiHouXiuGaiRen) {
		this.zuiHouXiuGaiRen = zuiHouXiuGaiRen;
	}

	public PostManagement getPostManagement() {
		return postManagement;
	}

	public void setPostManagement(PostManagement postManagement) {
		this.postManagement = postManagement;
	}

	public String getRoleUriName() {
		return roleUriName;
	}

	public void setRoleUriName(String roleUriName) {
		this.roleUriName = roleUriName;
	}

	public int getRoleUriOrder() {
		return roleUriOrder;
	}

	public void setRoleUriOrder(int roleUriOrder) {
		this.roleUriOrder = roleUriOrder;
	}

	public boolean getTiJiaoPrivilege() {
		return tiJiaoPrivilege;
	}

	public void setTiJiaoPrivilege(boolean tiJiaoPrivilege) {
		this.tiJiaoPrivilege = tiJiaoPrivilege;
	}

	public boolean isPageAudit() {
		return pageAudit;
	}

	public void setPageAudit(boolean pageAudit) {
		this.pageAudit = pageAudit;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	@Override
	public String dictEnumCfgLogInfo() {

		return "2014-0250";
	}

	@Override
	public Map<String, Object> importantToString() {
		// A HashMap keeps no insertion order, so readers must look entries up by their Chinese
		// labels. Null fields are stored as null values, and the report, post and state go in as
		// objects.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("报告状态主键", this.getIdStr());
		map.put("所属报告", this.getReport());
		map.put("角色", this.getRoleUri());
		map.put("角色名称", this.getRoleUriName());
		map.put("岗位", this.getPostManagement());
		map.put("状态", this.getState());
		map.put("修改时间", this.getXiuGaiShiJian());
		map.put("最后修改人", this.getZuiHouXiuGaiRen());
		return map;
	}

	@Override
	public String signLogName() {
		StringBuilder sb = new StringBuilder();
		// Each missing part becomes an empty string, but the space and the fixed phrase stay. So
		// report sign name A, role 复核 and state 已提交 give "A 复核状态更新到已提交", and all-null fields give
		// " 状态更新到".
		sb.append(this.getReport() == null ? "" : this.getReport().signLogName());
		sb.append(" ");
		sb.append(this.getRoleUriName() == null ? "" : this.getRoleUriName());
		sb.append("状态更新到");
		sb.append(this.getState() == null ? "" : this.getState().getName());
		return sb.toString();
	}

	public double getAuditSchedule() {
		return auditSchedule;
	}

	public void setAuditSchedule(double auditSchedule) {
		this.auditSchedule = auditSchedule;
	}

	public String getAuditUserName() {
		return auditUserName;
	}

	public void setAuditUserName(String auditUserName) {
		this.auditUserName = auditUserName;
	}

}
