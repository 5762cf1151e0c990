/*
 * One fact flattened out of a report's XBRL instance document and stored as a row of
 * tb_fund_instance. Besides the fact's element, label, value, precision, data type and unit, it
 * records its context as a single encoded string, the tuple that contains it and its place within
 * that tuple. It also keeps audit fields for who created the row and who last changed it. Every
 * field, including orders and timestamps, is held as text.
 */
package net.obsavex.report.model;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 报告实例文档展开后的一条事实记录（表 tb_fund_instance）。
 */
public class TbFundInstance extends BaseModel {

	private String idStr;// 主键
	private String fileName;// 实例文件名
	private String factElement;// 元素名称
	private String lable;// 标签
	/**
	 * The limit is only noted here and this class does not check it, so text longer than the limit
	 * belongs in value2.
	 */
	private String value;// 值（不超过4000字节）
	private String value2;// 长值
	private String decimals;// 精度
	private String type;// 数据类型
	private String unit;// 单位
	/**
	 * The whole context is packed into one string in the form shown, so finding facts of a given
	 * period or segment means matching inside this text.
	 */
	private String context;// 上下文 entity(..);period(..);segment(..);scenario(..)
	private String parentTuple;// 父元组
	/**
	 * Facts nested in a tuple point to it through parentTuple and are ordered among their siblings
	 * by orderInTuple.
	 */
	private String substitutionGroup;// tuple/item
	/**
	 * Kept as a string, so sorting on it as text puts "10" before "9" unless it is parsed as a
	 * number first.
	 */
	private String lineOrder;// 行序号
	private String orderInTuple;// 元组内序号
	/**
	 * The creation and change times are text too, so their order when sorted depends on the format
	 * they are written in.
	 */
	private String creatTime;// 创建时间
	private String creatUser;// 创建人
	private String lastModifyTime;// 修改时间
	private String lastModifyUser;// 修改人

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFactElement() {
		return factElement;
	}

	public void setFactElement(String factElement) {
		this.factElement = factElement;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getDecimals() {
		return decimals;
	}

	public void setDecimals(String decimals) {
		this.decimals = decimals;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getParentTuple() {
		return parentTuple;
	}

	public void setParentTuple(String parentTuple) {
		this.parentTuple = parentTuple;
	}

	public String getSubstitutionGroup() {
		return substitutionGroup;
	}

	public void setSubstitutionGroup(String substitutionGroup) {
		this.substitutionGroup = substitutionGroup;
	}

	public String getLineOrder() {
		return lineOrder;
	}

	public void setLineOrder(String lineOrder) {
		this.lineOrder = lineOrder;
	}

	public String getOrderInTuple() {
		return orderInTuple;
	}

	public void setOrderInTuple(String orderInTuple) {
		this.orderInTuple = orderInTuple;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getCreatUser() {
		return creatUser;
	}

	public void setCreatUser(String creatUser) {
		this.creatUser = creatUser;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getLastModifyUser() {
		return lastModifyUser;
	}

	public void setLastModifyUser(String lastModifyUser) {
		this.lastModifyUser = lastModifyUser;
	}
}
