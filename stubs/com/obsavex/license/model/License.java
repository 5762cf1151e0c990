// Stand-in for the vendor's licence library (com.obsavex.license), which no registry serves:
// the licence model that LicenseCheck reads. LicenseCtrl never produces one.
package com.obsavex.license.model;

import java.util.Map;

public class License {

	private long startTime;
	private long endTime;
	private long createTime;
	private String SID;
	private String customer;
	private Map configMap;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getSID() {
		return SID;
	}

	public String getCustomer() {
		return customer;
	}

	public Map getConfigMap() {
		return configMap;
	}
}
