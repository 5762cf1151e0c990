/*
 * Mutable holder whose setters store any value unchecked; a new instance starts at row 0 with
 * DEFAULT_LIMIT rows and no sort.
 */
package net.obsavex.x27.util.web;

/**
 * Paging request: first row index, page size and optional sort property/direction ("ASC"/"DESC").
 */
public class PageParam {

	public static final int DEFAULT_LIMIT = 10;

	private int start;

	/**
	 * The no-argument constructor keeps this default, while the four-argument constructor
	 * overwrites it with the given limit.
	 */
	private int limit = DEFAULT_LIMIT;

	private String sort;

	private String dir;

	public PageParam() {
	}

	public PageParam(int start, int limit, String sort, String dir) {
		this.start = start;
		this.limit = limit;
		this.sort = sort;
		this.dir = dir;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

}
