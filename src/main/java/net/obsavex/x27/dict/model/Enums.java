package net.obsavex.x27.dict.model;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * One enum entry of a dictionary. The code is the dictionary code, a hyphen and four more
 * characters, e.g. "2010-1010".
 */
public class Enums extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String idStr;

	private String code;

	private String value;

	private Dict dict;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Dict getDict() {
		return dict;
	}

	public void setDict(Dict dict) {
		this.dict = dict;
	}
}
