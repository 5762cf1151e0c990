/*
 * Stores one diagram node's key, label, type, position and memo with plain accessors. The type is
 * a free string, so nothing here restricts it to start, end or node.
 */
package net.obsavex.flow.model;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 流程图上的节点：一个岗位（主键即岗位主键）及其在图上的位置。
 */
public class FlowNode extends BaseModel {

	private String idStr;// 主键，等于岗位 PostManagement 的主键
	private String label;// 显示名称（岗位名称）
	private String type;// 节点类型 start/end/node（TypeEnum）
	/**
	 * The coordinates are ints that default to 0, so a node that was never placed sits at the
	 * origin.
	 */
	private int x;// 横坐标
	private int y;// 纵坐标
	private String memo;// 备注

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
