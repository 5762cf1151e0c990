/*
 * Contract for a cache of ResourceDetails keyed by resource string: lookup, put and removal by
 * key, plus listing and clearing every entry.
 */
package net.obsavex.x27.core.acegi.cache;

import java.util.List;

import net.obsavex.x27.core.acegi.resource.ResourceDetails;

public interface ResourceCache {
	/**
     * Gets a resource from the cache.
     */
	public ResourceDetails getResourceFromCache(String resString);

	public void putResourceInCache(ResourceDetails resource);

	public void removeResourceFromCache(String resString);

	public List getAllResources();

	public void removeAllResources();

}
