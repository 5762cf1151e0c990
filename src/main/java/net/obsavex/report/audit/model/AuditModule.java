/*
 * Groups the audit points of one post with the outcome chosen for them and the opinion text. The
 * service builds one module per post when listing audit points, and reads result, opinion, post
 * and points back when it applies an audit.
 */
package net.obsavex.report.audit.model;

import java.util.List;

import net.obsavex.common.model.PostManagement;
import net.obsavex.x27.util.hibernate.BaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 审核结果对象
 *
 */
public class AuditModule extends BaseObject{

	private String auditOpinion;//审核意见
	
	/**
	 * 审核结果：通过、拒绝 对应的入库值
	 */
	public enum ResultEnum{
		pass("pass"),
		reject("reject");
		private String value;
		
		ResultEnum(String value) {
			this.value = value;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		/**
		 * Matches a stored string against the constants' current values, exactly and
		 * case-sensitively; null, blank or unknown input gives null. Example: "pass" gives pass,
		 * and "Pass" gives null.
		 */
		public static ResultEnum parse(String value){
			if(StringUtils.isBlank(value)){
				return null;
			}
			if(value.equals(pass.getValue())){
				return pass;
			}else if(value.equals(reject.getValue())){
				return reject;
			}else{
				return null;
			}
		}
		
	}
	/**
	 * Null until set; the audit step changes an item's state only when this is pass or reject.
	 */
	private ResultEnum result=null;//审核结果
	
	private PostManagement postManagement;//审核权限
	
	private List<AuditPoint> auditPointList;//审核点列表
	
	public String getAuditOpinion() {
		return auditOpinion;
	}

	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}

	public PostManagement getPostManagement() {
		return postManagement;
	}

	public void setPostManagement(PostManagement postManagement) {
		this.postManagement = postManagement;
	}


	public List<AuditPoint> getAuditPointList() {
		return auditPointList;
	}

	public void setAuditPointList(List<AuditPoint> auditPointList) {
		this.auditPointList = auditPointList;
	}

	public ResultEnum getResult() {
		return result;
	}

	public void setResult(ResultEnum result) {
		this.result = result;
	}

}
