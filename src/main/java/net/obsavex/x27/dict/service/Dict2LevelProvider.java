/*
 * Declares a single hook that supplies a raw collection of dictionary data.
 */
package net.obsavex.x27.dict.service;

import java.util.Collection;

public interface Dict2LevelProvider {
	
	Collection provideDictCollect();
}
