/*
 * Evicts expired entries from the taxonomy set, menu and instance caches in that order, then logs
 * at debug level; it holds no state.
 */
package net.obsavex.util;

import net.obsavex.report.util.InstanceCache;
import net.obsavex.report.util.MenuCache;
import net.obsavex.report.util.TaxonomySetCache;

import org.apache.log4j.Logger;

/**
 * 缓存自动更新任务
 */
public class Scheduling {

	private static final Logger log = Logger.getLogger(Scheduling.class);
	
	public void evictExpiredElements() {
		TaxonomySetCache.evictExpiredElements();
		MenuCache.evictExpiredElements();
		InstanceCache.evictExpiredElements();
		
		log.debug("Evict all expired elements.");
	}
}
