/*
 * Callback with one method that returns a list of results.
 */
package net.obsavex.x27.util.web;

import java.util.List;

public interface FindListHandler {
	
	public List findList();
}
