/*
 * Links a start FlowNode to an end FlowNode with a name and a weight through plain accessors;
 * nothing here checks that both ends are set or that they differ.
 */
package net.obsavex.flow.model;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 流程图上的连线：从一个岗位节点到下一个岗位节点（审核顺序）。
 */
public class FlowLine extends BaseModel {

	private String idStr;// 主键
	private FlowNode from;// 起点节点
	private FlowNode to;// 终点节点
	private String name;// 名称
	/**
	 * An int, so weight reads 0 until set.
	 */
	private int weight;// 权重

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public FlowNode getFrom() {
		return from;
	}

	public void setFrom(FlowNode from) {
		this.from = from;
	}

	public FlowNode getTo() {
		return to;
	}

	public void setTo(FlowNode to) {
		this.to = to;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
