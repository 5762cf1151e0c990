package net.obsavex.xbrl.ent.exception;

/**
 * Configuration or processing error of the XBRL engine.
 */
public class XbrlEntException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public XbrlEntException(String message) {
		super(message);
	}

	public XbrlEntException(String message, Throwable cause) {
		super(message, cause);
	}
}
