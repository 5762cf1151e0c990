/*
 * Wraps one Ehcache cache named validateCache that maps a configuration file name to its parsed
 * ValidateConfig, shared process-wide through static methods. The static initializer reuses a
 * cache of that name if the CacheManager already has one. Otherwise it creates one holding six
 * entries in memory, with no disk store, no time-to-live and a 300-second idle timeout.
 * ValidateConfigLoader.load looks here first and stores each freshly parsed config.
 */
package net.obsavex.report.validate.util;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

/**
 * 
 * 校验缓存的处理
 */
public class ValidateCache {
    private static final CacheManager cacheManager = CacheManager.create();

    private static Cache cache;

    static {
        cache = cacheManager.getCache("validateCache");
        if (cache == null) {
            // 指定 ehcache 缓存替换算法
            System.getProperty("net.sf.ehcache.use.classic.lru");
            // Set before the Cache is constructed so that the memory store created with it sees
            // the classic LRU setting.
            System.setProperty("net.sf.ehcache.use.classic.lru", "true");
            // 创建Cache
            cache = new Cache("validateCache",
            /* 内存中最多缓存的对象数 */
                    6,
                    /* 停用磁盘存储 */
                    false,
                    /* 禁用eternal */
                    false,
                    /* 存活时间不限 */
                    0L,
                    /* 300秒没有访问将被回收 */
                    300L);
            cacheManager.addCache(cache);
        }
    }

    /**
     * 获取缓存对象
     * 
     * @param fileName
     *            缓存中对象对应的ID
     * @return
     */
    public static ValidateConfig get(String fileName) {
        // Keys are compared as given, so "qr_validate.xml" and an absolute path to the same file
        // are separate entries. An absent or expired entry yields null.
        Element ce = cache.get(fileName);
        ValidateConfig context = null;
        context = ce == null ? null : (ValidateConfig) ce.getObjectValue();
        if (context != null) {
            return context;
        }
        return context;
    }

    /**
     * @param fileName
     *            缓存中对象对应的ID
     * @param context
     */
    public static void put(String fileName, ValidateConfig context) {
        Element ce = cache.get(fileName);
        // Replaces any entry already stored under the same name.
        cache.put(new Element(fileName, context));
    }

    /**
     * 删除缓存中的指定对象
     * 
     * @param fileName
     *            缓存中对象对应的ID
     */
    public static void remove(String fileName) {
        cache.remove(fileName);
    }

    /**
     * 立即删除所有过期的元素
     * */
    public static void evictExpiredElements() {
        cache.evictExpiredElements();
    }

    /**
     * 获取内存中最大缓存对象数
     * 
     * @return
     */
    public static long getMemoryStoreSize() {
        // Returns the configured capacity (6 when created above), not the current number of
        // entries; getCacheSize gives that.
        int count = cache.getCacheConfiguration().getMaxElementsInMemory();
        return count;
    }

    /**
     * 获取缓存中对象个数
     * 
     * @return
     */
    public static int getCacheSize() {
        return cache.getSize();
    }

    /**
     * 清空缓存
     */
    public static void clearCache() {
        evictExpiredElements();
        cache.removeAll();
    }
}
