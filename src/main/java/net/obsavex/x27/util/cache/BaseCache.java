/*
 * Wraps an OSCache administrator as a read-through cache: get returns the stored entry while it is
 * fresh for refreshPeriod seconds, otherwise it asks the Cacheable for a new value and stores it.
 * setCacheable must be called before any get that misses; put, remove and removeAll act on the
 * same administrator.
 */
package net.obsavex.x27.util.cache;

import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import org.apache.log4j.Logger;

public class BaseCache{
	private static final Logger log=Logger.getLogger(BaseCache.class);
	
	private int refreshPeriod;//刷新缓存的间隔(秒)
	
	private Cacheable cacheable;
	
	private GeneralCacheAdministrator cache=new GeneralCacheAdministrator();
	
	//使用该函数从缓存中取出一个对象
	public Object get(String key){
		Object object=null;
		try {
			object=cache.getFromCache(key, refreshPeriod);
		} catch (NeedsRefreshException ex) {
			boolean updated=false;
			try {
				object=cacheable.findByKey(key);	// 如果从缓存中没有取到结果，则通过cacheable取出放入缓存
				cache.putInCache(key,object);
				updated=true;
			} finally {
				// If findByKey or putInCache throws, cancelUpdate releases the update lock OSCache
				// took on this key when it raised NeedsRefreshException, so other readers are not
				// left waiting.
				if(!updated){
					cache.cancelUpdate(key);
				}
			}
		}
		return object;
	}
	
	//使用该函数放入一个键/值对 
	public void put(String code,Object object){
		cache.putInCache(code,object);
	}
	
	//使用该函数通过key，刷新一个指定缓存 
	public void remove(String key){
		cache.flushEntry(key);
	}
	
	//刷新缓存内的所有对象 
	public void removeAll(){
		cache.flushAll();
	}
	
	public GeneralCacheAdministrator getCache(){
		return cache;
	}
	
	public void setCacheable(Cacheable cacheable){
		this.cacheable=cacheable;
	}

	public int getRefreshPeriod() {
		return refreshPeriod;
	}

	public void setRefreshPeriod(int refreshPeriod) {
		this.refreshPeriod = refreshPeriod;
	}
	
	//测试代码
	public static void main(String[] args) throws Exception {
		GeneralCacheAdministrator cache=new GeneralCacheAdministrator();
		cache.putInCache("db","oracle");
		for(int i=0;i<7;i++){
			System.out.println(i);
			cache.getFromCache("db",5);
			Thread.sleep(1000);
		}
	}
}
