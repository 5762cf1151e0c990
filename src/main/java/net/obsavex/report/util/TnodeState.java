/*
 * Package-private holder for one state entry on a decorated Tnode; its fields are set only in the
 * constructor.
 */
package net.obsavex.report.util;

import java.io.Serializable;

class TnodeState implements Serializable {
	private String roleUriName;
	private String stateCode;
	private String stateName;

	/**
	 * The arguments come in the order code, name, role URI name, which differs from the field
	 * order.
	 */
	TnodeState(String stateCode, String stateName, String roleUriName) {
		this.roleUriName=roleUriName;
		this.stateCode = stateCode;
		this.stateName = stateName;
	}

	public String getRoleUriName() {
		return roleUriName;
	}
	public String getStateCode() {
		return stateCode;
	}

	public String getStateName() {
		return stateName;
	}

	
}
