/*
 * Entity contract: a string ID with getter and setter; serializable, cloneable, and JSONNotAware.
 */
package net.obsavex.x27.util.hibernate;

import java.io.Serializable;

import net.obsavex.x27.util.web.JSONNotAware;

public interface Modelable extends JSONNotAware, Serializable, Cloneable {
	/**
	 * 获取实体ID.
	 * @return
	 */
	public String getIdStr();

	public void setIdStr(String idStr);
}
