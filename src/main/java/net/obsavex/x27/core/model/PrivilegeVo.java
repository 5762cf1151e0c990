package net.obsavex.x27.core.model;

/**
 * A privilege as listed on a role's privilege page: flag is "1" when the role holds it, else "0".
 */
public class PrivilegeVo {

	private String idStr;

	private String privilName;

	private String category;

	private String flag;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getPrivilName() {
		return privilName;
	}

	public void setPrivilName(String privilName) {
		this.privilName = privilName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
