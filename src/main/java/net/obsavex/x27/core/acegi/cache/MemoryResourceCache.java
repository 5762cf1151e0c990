package net.obsavex.x27.core.acegi.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.x27.core.acegi.resource.ResourceDetails;

/**
 * ResourceCache held in memory, keyed by resource string.
 */
public class MemoryResourceCache implements ResourceCache {

	private final Map<String, ResourceDetails> resources = new LinkedHashMap<String, ResourceDetails>();

	public synchronized ResourceDetails getResourceFromCache(String resString) {
		return resources.get(resString);
	}

	public synchronized void putResourceInCache(ResourceDetails resource) {
		resources.put(resource.getResString(), resource);
	}

	public synchronized void removeResourceFromCache(String resString) {
		resources.remove(resString);
	}

	public synchronized List getAllResources() {
		return new ArrayList<ResourceDetails>(resources.values());
	}

	public synchronized void removeAllResources() {
		resources.clear();
	}
}
