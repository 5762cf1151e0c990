package net.obsavex.x27.util.cache;

/**
 * Loads the value BaseCache stores for a key that is missing or stale.
 */
public interface Cacheable {
	public Object findByKey(String Key);
}
