/*
 * Immutable pair of a count and a position, both fixed in the constructor with no range check.
 */
package net.obsavex.flow.model;

/**
 * 流程进度：链上的岗位数（不含起点）与当前岗位所在位置。
 */
public class Progress {

	private final int count;
	private final int position;

	public Progress(int count, int position) {
		this.count = count;
		this.position = position;
	}

	public int getCount() {
		return count;
	}

	public int getPosition() {
		return position;
	}
}
