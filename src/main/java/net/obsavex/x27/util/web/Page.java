package net.obsavex.x27.util.web;

import java.util.List;

/**
 * One page of query results with the total row count of the whole query.
 */
@SuppressWarnings("rawtypes")
public class Page {

	private int totalCount;

	private List datas;

	public Page(int totalCount, List datas) {
		this.totalCount = totalCount;
		this.datas = datas;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List getDatas() {
		return datas;
	}
}
