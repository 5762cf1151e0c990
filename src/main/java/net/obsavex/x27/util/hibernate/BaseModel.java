package net.obsavex.x27.util.hibernate;

import org.apache.log4j.Logger;

/**
 * Base of the persistent models: id access from Modelable, shallow public clone, id as text.
 */
public abstract class BaseModel implements Modelable {
	protected transient Logger log = Logger.getLogger(getClass());

	private static final long serialVersionUID = 1L;

	/** Shallow copy. */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Kept cheap: nested models are written to JSON through toString. */
	@Override
	public String toString() {
		return getIdStr();
	}
}
