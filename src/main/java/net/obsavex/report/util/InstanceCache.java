/*
 * Keeps parsed XBRL instances in a shared Ehcache cache named instanceCache, keyed by the id
 * string of a Report or a SelfreportHistoryVersion. On a miss, get reads the stored content bytes
 * and fetches the taxonomy set for the given location from TaxonomySetCache. It then parses the
 * bytes with InstanceResolver using a disk cache directory, wraps the result through
 * WrapXbrlInstanceFactory and stores it. Both overloads use one key space, so a report and a
 * history version with equal ids receive the same cached instance.
 */
package net.obsavex.report.util;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.report.model.Report;
import net.obsavex.socialsecurity.report.model.SelfreportHistoryVersion;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.instance.InstanceResolver;
import net.obsavex.xbrl.ent.instance.WrapXbrlInstance;
import net.obsavex.xbrl.ent.instance.impl.WrapXbrlInstanceFactory;
import net.obsavex.xbrl.ent.taxonomy.WrapTaxonomySet;
import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.commons.lang.StringUtils;

public class InstanceCache {
	
	/**
	 * Returns the configured in-memory capacity, not the number of entries held;
	 * getInstanceCacheSize gives the latter.
	 */
	public static long getReportMemoryStoreSize(){
		int count = cache.getCacheConfiguration().getMaxElementsInMemory();
		return count;
	}
	
	public static int getInstanceCacheSize() {
		return cache.getSize();
	}
	

	
	// 创建CacheManager
	private static final  CacheManager cacheManager = CacheManager.create();
	private static Cache cache;
	static{
		// Reuses a cache of this name if the singleton CacheManager already holds one, and only
		// otherwise builds the default below.
		cache = cacheManager.getCache("instanceCache");
		if(cache==null){
			//使用经典LRU淘汰策略
			System.getProperty("net.sf.ehcache.use.classic.lru");
			System.setProperty("net.sf.ehcache.use.classic.lru", "true");
			
			// The arguments are name, maxElementsInMemory, overflowToDisk, eternal,
			// timeToLiveSeconds and timeToIdleSeconds. The cache therefore holds at most 6
			// instances in memory, with no disk overflow and no lifetime limit, and an entry
			// expires after 300 seconds without access.
			cache = new Cache("instanceCache", 6,
					false, false, 0, 300);
			cacheManager.addCache(cache);
		}
	}
	
	
	
	
	
	public static WrapXbrlInstance get(Report report,String location) {
		if(report==null || StringUtils.isBlank(report.getIdStr())){
			return null;
		}
		
		Element ce = cache.get(report.getIdStr());
		WrapXbrlInstance wrapXbrlInstance = (ce == null) ? null : (WrapXbrlInstance) ce.getObjectValue();
		
		if (wrapXbrlInstance != null) {
			return wrapXbrlInstance;
		}
		
		//获取填报实例内容
		byte[] content = report.getContentByte();
		// Missing or empty content returns null and stores nothing, so a later call tries again.
		if(content == null || content.length <= 0) {
			return null;
		}
		//从缓存获取TaxonomySet
		WrapTaxonomySet wrapTaxonomySet = TaxonomySetCache
				.get(location);
		//获取缓存路径
		String cacheBase = XbrlReportConfig.getInstance().getxbrlCachePath();
		// Fallback directory used when the configuration gives a blank path.
		if(StringUtils.isBlank(cacheBase)){
			//没有获取到缓存路径时，使用默认缓存路径
			cacheBase = "D:/XBRL/cache";
		}
		InstanceResolver instanceResolver = new InstanceResolver(
				wrapTaxonomySet.getTaxonomySet(), content,report.getIdStr(), cacheBase);
			
		//解析填报实例
		XbrlInstance	xbrlInstance = instanceResolver. getXbrlInstance();
		//报表数据
		wrapXbrlInstance = WrapXbrlInstanceFactory.getWrapXbrlInstance(xbrlInstance);
		// Once 6 entries are held, adding another evicts the least recently used one.
		cache.put(new Element(report.getIdStr(), wrapXbrlInstance));
		return wrapXbrlInstance;
	}
	
	
	public static WrapXbrlInstance get(SelfreportHistoryVersion shv,String location) {
		if(shv==null || StringUtils.isBlank(shv.getIdStr())){
			return null;
		}
		
		Element ce = cache.get(shv.getIdStr());
		WrapXbrlInstance wrapXbrlInstance = (ce == null) ? null : (WrapXbrlInstance) ce.getObjectValue();
		
		if (wrapXbrlInstance != null) {
			return wrapXbrlInstance;
		}
		
		//获取填报实例内容
		byte[] content = shv.getContentByte();
		if(content == null || content.length <= 0) {
			return null;
		}
		//从缓存获取TaxonomySet
		WrapTaxonomySet wrapTaxonomySet = TaxonomySetCache
				.get(location);
		//获取缓存路径
		String cacheBase = XbrlReportConfig.getInstance().getxbrlCachePath();
		if(StringUtils.isBlank(cacheBase)){
			//没有获取到缓存路径时，使用默认缓存路径
			cacheBase = "D:/XBRL/cache";
		}
		InstanceResolver instanceResolver = new InstanceResolver(
				wrapTaxonomySet.getTaxonomySet(), content,shv.getIdStr(), cacheBase);
		
		//解析填报实例
		XbrlInstance	xbrlInstance = instanceResolver. getXbrlInstance();
		//报表数据
		wrapXbrlInstance = WrapXbrlInstanceFactory.getWrapXbrlInstance(xbrlInstance);
		cache.put(new Element(shv.getIdStr(), wrapXbrlInstance));
		return wrapXbrlInstance;
	}
	

	/**
	 * Evicts expired entries first, then removes every remaining entry.
	 */
	public static void clearCache() {
		//先清空过期元素，后清空所有元素
		evictExpiredElements();
		cache.removeAll();
	}
	
	public static void clearCache(String key) {
		cache.remove(key);
	}

	public static void evictExpiredElements() {
		//删除过期的元素
		cache.evictExpiredElements();
	}
}
