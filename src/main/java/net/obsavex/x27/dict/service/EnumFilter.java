/*
 * Declares a void callback that works on a given Dictionary model.
 */
package net.obsavex.x27.dict.service;

import net.obsavex.x27.dict.model.Dictionary;

public interface EnumFilter {
	
	void filterDictionary(Dictionary model);
}
