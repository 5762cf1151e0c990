package net.obsavex.x27.util.hibernate;

import org.apache.log4j.Logger;

import java.io.Serializable;

/**
 * Base of the plain (not persistent) value objects.
 */
public class BaseObject implements Serializable {
	protected transient Logger log = Logger.getLogger(getClass());

	private static final long serialVersionUID = 1L;
}
