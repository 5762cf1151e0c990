package net.obsavex.x27.dict.model;

import java.io.Serializable;

/**
 * A dictionary value held by a model as a component: only the code is persisted, the name is
 * transient and filled on demand through DictionaryFactoryDB.
 */
public class Enumeration implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;

	private String name;

	public Enumeration() {
	}

	public Enumeration(String code) {
		this.code = code;
	}

	public Enumeration(String code, String name) {
		this.code = code;
		this.name = name;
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
