/*
 * Keeps wrapped taxonomy sets in a shared Ehcache keyed by taxonomy location, so a location is
 * read and wrapped again only after its entry has left the cache. The static initializer takes the
 * cache from the singleton CacheManager or, when none is registered under that name, builds one
 * and registers it. get then reads through this cache and loads from TaxonomyReader on a miss.
 */
package net.obsavex.report.util;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.ent.taxonomy.TaxonomyReader;
import net.obsavex.xbrl.ent.taxonomy.WrapTaxonomySet;
import net.obsavex.xbrl.ent.taxonomy.WrapTaxonomySetFactory;
import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.commons.lang.StringUtils;

public class TaxonomySetCache {

	public static int getTaxonomySetCacheSize() {
		return cache.getSize();
	}

	public static long getMemoryStoreSize() {
		// Returns the configured in-memory element limit, not how many elements are held;
		// getTaxonomySetCacheSize gives the latter.
		int count = cache.getCacheConfiguration().getMaxElementsInMemory();
		return count;
	}

	private static final CacheManager cacheManager = CacheManager.create();
	private static Cache cache;
	static {
		cache = cacheManager.getCache("taxonomySetCache");
		if (cache == null) {
			// use the LRUMemoryStore (strict LRU)
			System.getProperty("net.sf.ehcache.use.classic.lru");
			// Set before the Cache is constructed so that the memory store built with it picks up
			// this setting.
			System.setProperty("net.sf.ehcache.use.classic.lru", "true");
			// 6条记录;timeToIdleSeconds 300秒, 超时此时间记录被清除，此记录此时间内必须有访问
			cache = new Cache("menuCache", 6, false, false, 0, 300);
			cacheManager.addCache(cache);

		}
	}

	/**
	 * Synchronized, so all lookups run one at a time and two callers missing the same location
	 * cannot both load it. On a miss it points the shared reader at the configured cache
	 * directory, or a fixed local directory when that setting is blank. It then reads and wraps
	 * the taxonomy set and stores it under the location.
	 */
	public synchronized static WrapTaxonomySet get(String location) {
		Element ce = cache.get(location);
		WrapTaxonomySet wrapTaxonomySet = ce == null ? null : (WrapTaxonomySet) ce.getObjectValue();
		if (wrapTaxonomySet != null) {
			return wrapTaxonomySet;
		}
		TaxonomyReader taxonomyReader = TaxonomyReader.getInstance();
		String cacheBase = XbrlReportConfig.getInstance().getxbrlCachePath();
		if (StringUtils.isBlank(cacheBase)) {
			cacheBase = "D:/XBRL/cache";
		}
		taxonomyReader.setCacheBase(cacheBase);
		TaxonomySet taxonomySet = taxonomyReader.getTaxonomySet(location);
		wrapTaxonomySet = WrapTaxonomySetFactory.getWrapTaxonomySet(taxonomySet);
		cache.put(new Element(location, wrapTaxonomySet));
		return wrapTaxonomySet;
	}

	public static void clearCache() {
		evictExpiredElements();
		cache.removeAll();
	}

	public static void evictExpiredElements() {

		cache.evictExpiredElements();

	}
}
