/*
 * Carries one paging query, made of a condition map, the index of the first record and the page
 * size, and is handed to IPageQueryHandler methods. Equality and hash code combine all three
 * fields.
 */
package net.obsavex.x27.core.paging;

import java.util.Map;

public class PageQueryModel {

	private Map requestMap;
	/**
	 * 从此记录开始
	 */
	int firestIndex;
	
	/**
	 * 每页的记录数
	 */
	int maxResults;

	public int getFirestIndex() {
		return firestIndex;
	}

	public void setFirestIndex(int firestIndex) {
		this.firestIndex = firestIndex;
	}

	public int getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}
	
	public Map getRequestMap() {
		return requestMap;
	}

	public void setRequestMap(Map requestMap) {
		this.requestMap = requestMap;
	}
	
	public PageQueryModel(Map requestMap, int firestIndex, int maxResults) {
		super();
		this.requestMap = requestMap;
		this.firestIndex = firestIndex;
		this.maxResults = maxResults;
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// Example: firestIndex 20, maxResults 10 and a null map give ((31+20)*31+10)*31+0 = 49321.
		result = PRIME * result + this.firestIndex;
		result = PRIME * result + this.maxResults;
		result = PRIME * result
				+ ((this.requestMap == null) ? 0 : this.requestMap.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final PageQueryModel other = (PageQueryModel) obj;
		if (this.firestIndex != other.firestIndex)
			return false;
		if (this.maxResults != other.maxResults)
			return false;
		// A null map equals only another null map; otherwise map equality decides.
		if (this.requestMap == null) {
			if (other.requestMap != null)
				return false;
		} else if (!this.requestMap.equals(other.requestMap))
			return false;
		return true;
	}

	public PageQueryModel() {
	}
	
}
