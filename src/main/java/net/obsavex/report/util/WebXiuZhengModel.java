/*
 * Serializable bean that pairs a role URI and its name with a growing, comma-separated list of
 * product names.
 */
package net.obsavex.report.util;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class WebXiuZhengModel implements Serializable {
	private String roleUri;
	private String roleUriName;
	private String productNames;

	public String getRoleUri() {
		return roleUri;
	}

	public void setRoleUri(String roleUri) {
		this.roleUri = roleUri;
	}

	public String getRoleUriName() {
		return roleUriName;
	}

	public void setRoleUriName(String roleUriName) {
		this.roleUriName = roleUriName;
	}

	public String getProductNames() {
		return productNames;
	}

	/**
	 * Appends instead of replacing. When names are already present, the new one is added after " ,
	 * ", so "A" then "B" gives "A , B". A blank current value is simply overwritten.
	 */
	public void setProductNames(String productName) {
		if (StringUtils.isNotBlank(productNames)) {
			StringBuilder sb = new StringBuilder(productNames);
			sb.append(" , ");
			sb.append(productName);
			this.productNames = sb.toString();
		} else {
			this.productNames = productName;
		}
	}

}
