/*
 * BadCredentialsException subtype carrying only a message, thrown by the login filter to report
 * failed logins.
 */
package net.obsavex.x27.core.acegi.exception;

import org.acegisecurity.BadCredentialsException;
import org.apache.log4j.Logger;

public class LoginFailedException extends BadCredentialsException {
    private static final Logger log = Logger.getLogger(LoginFailedException.class);

	public LoginFailedException(String msg ) {
		super(msg);
	}
}
