/*
 * Unchecked exception with an optional message; the no-argument constructor leaves the message
 * null.
 */
package net.obsavex.datatrans.exception;

public class PoolException extends RuntimeException{

	private static final long serialVersionUID = 1L;

	public PoolException(String msg){
		super(msg);
	}
	public PoolException(){};
}
