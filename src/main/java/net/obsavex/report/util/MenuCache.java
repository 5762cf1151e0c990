/*
 * Caches menus that MenuReader parses from raw bytes in an Ehcache cache named menuCache, keyed by
 * guid. It uses the same defaults as InstanceCache: 6 entries in memory, LRU eviction, and expiry
 * after 300 idle seconds. remove and clearCache drop entries, so the next get parses the menu
 * again.
 */
package net.obsavex.report.util;

import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;
import net.obsavex.xbrl.ent.menu.core.MenuReader;
import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

public class MenuCache {
	
	// 创建CacheManager
	private static final  CacheManager  cacheManager = CacheManager.create();  
	
	private static Cache cache;
	
	static{
		cache = cacheManager.getCache("menuCache");
		if(cache==null){
			//使用经典LRU淘汰策略
			System.getProperty("net.sf.ehcache.use.classic.lru");
			System.setProperty("net.sf.ehcache.use.classic.lru", "true");
			
			cache = new Cache("menuCache", 6,
					false, false, 0, 300);
			cacheManager.addCache(cache);
		}
	}
	
	
	/**
	 * A cached menu is returned for the guid without comparing the passed bytes, so changed bytes
	 * under the same guid still get the old menu until remove is called or the entry expires. Null
	 * bytes return null before any lookup.
	 */
	public static Tmenu get(String guid,byte[] menu) {
		if(menu==null)
			return null;
		Element ce = cache.get(guid);
		Tmenu tmenu = (ce == null) ? null : (Tmenu) ce.getObjectValue();
		
		if (tmenu != null) {
			return tmenu;
		}
		
		tmenu = MenuReader.getMenu(menu);
		cache.put(new Element(guid, tmenu));
		return tmenu;
	}
	
	public static void remove(String guid) {
		cache.remove(guid);
	}
	
	public static void evictExpiredElements() {
		//删除过期的元素
		cache.evictExpiredElements();
	}
	
	/**
	 * Configured capacity, not the current entry count.
	 */
	public static long getMemoryStoreSize() {
		int count = cache.getCacheConfiguration().getMaxElementsInMemory();
		return count;
	}
	
	public static int getCacheSize() {
		return cache.getSize();
	}
	
	/**
	 * 清除缓存中所有内容
	 */
	public static void clearCache() {
		//先清空过期元素，后清空所有元素
		evictExpiredElements();
		cache.removeAll();
	}
	
}
