/*
 * Describes a task that copies permissions from a source user to a target user. It records the
 * operating user, a date window stored as strings, a state code, and flags for how the task was
 * generated and whether it is permanent. The STATE constants give the state values, and
 * importantToString turns the state into a label for the log.
 */
package net.obsavex.common.model;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;
import net.obsavex.x27.core.model.User;

/**
 * 权限复制任务
 */
public class PriCopyTask extends BaseLogModel {
	/** 未执行 **/
	public static final int STATE_weiZhiXing = 0;
	/** 已执行 **/
	public static final int STATE_yiZhiXing = 1;
	/**已结束**/
	public static final int STATE_yiJieSu = -1;
	
	private String idStr;
	/** 源用户**/
	private User baseUser;
	/**目标用户**/
	private User targetUser;
	/**操作用户**/
	private User operateUser;
	/**开始时间**/
	private String startDate;
	/**结束时间**/
	private String endDate;
	/**创建时间**/
	private String createDateTime;
	/**状态**/
	private Integer state;
	/**备注**/
	private String remark;
	/**任务产生类型 1-手动生成，0-自动生成**/
	private int taskGenerateType;
	/**是否是永久 ：1-永久(永久的模糊分配任务)，0-非永久**/
	private int foreverSign;
	
	public int getForeverSign() {
		return foreverSign;
	}
	public void setForeverSign(int foreverSign) {
		this.foreverSign = foreverSign;
	}
	public int getTaskGenerateType() {
		// Normalizes the stored value: any positive number reads as 1, and zero or a negative
		// number reads as 0. A stored 5 returns 1 and -3 returns 0, while the setter keeps the raw
		// value.
		return taskGenerateType > 0 ? 1 : 0;
	}
	public void setTaskGenerateType(int taskGenerateType) {
		this.taskGenerateType = taskGenerateType;
	}
	public User getBaseUser() {
		return baseUser;
	}
	public void setBaseUser(User baseUser) {
		this.baseUser = baseUser;
	}
	public User getTargetUser() {
		return targetUser;
	}
	public void setTargetUser(User targetUser) {
		this.targetUser = targetUser;
	}
	public User getOperateUser() {
		return operateUser;
	}
	public void setOperateUser(User operateUser) {
		this.operateUser = operateUser;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getCreateDateTime() {
		return createDateTime;
	}
	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}
	public String getRemark() {
		return remark;
	}
	/**
	 * Accepts any Integer; the value is not checked against the STATE constants.
	 */
	public void setState(Integer state) {
		this.state = state;
	}
	public Integer getState() {
		return state;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getIdStr() {
		return idStr;
	}
	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
	@Override
	public String dictEnumCfgLogInfo() {
		return  "2014-0400";
	}
	@Override
	public Map<String, Object> importantToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The User objects go into the map as they are, and the HashMap keeps no entry order.
		map.put("源用户", this.getBaseUser());
		map.put("目标用户", this.getTargetUser());
		map.put("操作用户", this.getOperateUser());
		map.put("开始日期", this.getStartDate());
		map.put("结束日期", this.getEndDate());
		map.put("创建时间", this.getCreateDateTime());
		// A null state omits the state entry. Any value other than 0 or 1, for example 2 as well
		// as -1, is labelled as ended.
		if(this.getState() != null){
			if(this.getState().intValue() == STATE_weiZhiXing){
				map.put("状态", "未执行");
			}else if(this.getState().intValue() == STATE_yiZhiXing){
				map.put("状态", "已执行");
			}else{
				map.put("状态", "已结束");
			}
		}
		map.put("备注", this.getRemark());
		return map;
	}
	@Override
	public String signLogName() {
		return "权限复制任务";
	}

}
