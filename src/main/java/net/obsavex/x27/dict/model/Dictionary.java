package net.obsavex.x27.dict.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dictionary read through a DictionaryFactory: its enumerations keyed by code, in the order
 * they were added.
 */
public class Dictionary implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;

	private String name;

	private Map enumMap = new LinkedHashMap();

	public void addEnum(String code, String name) {
		enumMap.put(code, new Enumeration(code, name));
	}

	public void remove(String code) {
		enumMap.remove(code);
	}

	/**
	 * The name of the enumeration with this code, or null when the dictionary has none.
	 */
	public String getEnumName(String code) {
		Enumeration e = (Enumeration) enumMap.get(code);
		return e == null ? null : e.getName();
	}

	public Map getEnumMap() {
		return enumMap;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
