package net.obsavex.x27.core.paging;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Paging state of one request: the requested move (a page number, first, end, next or previous),
 * the page shown before, the page size and the total.
 */
public class PageModel {

	private String pageTo;

	private boolean beFirst;

	/** to the final page */
	private boolean beEnd;

	private boolean beNext;

	/** to the previous page */
	private boolean beLast;

	private String currPageNo;

	private int pageSize;

	private int totalRecordsNumber;

	/** Number of pages, at least 1. */
	public int getTotalPageNumber() {
		if (pageSize <= 0 || totalRecordsNumber <= 0)
			return 1;
		return (totalRecordsNumber + pageSize - 1) / pageSize;
	}

	/** Page to show (1-based, within range) after applying the requested move to the current page. */
	public int computePageNo() {
		int last = getTotalPageNumber();
		int curr = NumberUtils.toInt(currPageNo, 1);
		int page;
		if (pageTo != null && NumberUtils.isDigits(pageTo))
			page = Integer.parseInt(pageTo);
		else if (beFirst)
			page = 1;
		else if (beEnd)
			page = last;
		else if (beNext)
			page = curr + 1;
		else if (beLast)
			page = curr - 1;
		else if (pageTo != null)
			page = curr;
		else
			page = 1; // a new search starts on page one
		return Math.max(1, Math.min(page, last));
	}

	/** Index of the first row of the page to show. */
	public int computeRecordsBeginNo() {
		return (computePageNo() - 1) * pageSize;
	}

	public String getPageTo() {
		return pageTo;
	}

	public void setPageTo(String pageTo) {
		this.pageTo = pageTo;
	}

	public boolean isBeFirst() {
		return beFirst;
	}

	public void setBeFirst(boolean beFirst) {
		this.beFirst = beFirst;
	}

	public boolean isBeEnd() {
		return beEnd;
	}

	public void setBeEnd(boolean beEnd) {
		this.beEnd = beEnd;
	}

	public boolean isBeNext() {
		return beNext;
	}

	public void setBeNext(boolean beNext) {
		this.beNext = beNext;
	}

	public boolean isBeLast() {
		return beLast;
	}

	public void setBeLast(boolean beLast) {
		this.beLast = beLast;
	}

	public void setCurrPageNo(String currPageNo) {
		this.currPageNo = currPageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalRecordsNumber() {
		return totalRecordsNumber;
	}

	public void setTotalRecordsNumber(int totalRecordsNumber) {
		this.totalRecordsNumber = totalRecordsNumber;
	}

	public String toString() {
		return "PageModel[pageTo=" + pageTo + ", first=" + beFirst + ", end=" + beEnd + ", next=" + beNext
				+ ", previous=" + beLast + ", currPageNo=" + currPageNo + ", pageSize=" + pageSize
				+ ", totalRecordsNumber=" + totalRecordsNumber + "]";
	}
}
