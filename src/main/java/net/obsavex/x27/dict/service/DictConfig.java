package net.obsavex.x27.dict.service;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import net.obsavex.x27.exception.X27Exception;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Key/value file of a file-based dictionary factory: dictionary codes ("2010") map to dictionary
 * names and enum codes ("2010-1010") to enum names. The UTF-8 properties file is a classpath
 * resource named by location and is read once.
 */
public class DictConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private String location;

	private transient Map map;

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * The entries sorted by key, so the enums of a dictionary come in code order.
	 */
	public synchronized Map getMap() {
		if (map == null) {
			try {
				map = new TreeMap(PropertiesLoaderUtils.loadProperties(
						new EncodedResource(new ClassPathResource(location), "UTF-8")));
			} catch (IOException e) {
				throw new X27Exception("字典文件读取失败:" + location);
			}
		}
		return map;
	}
}
