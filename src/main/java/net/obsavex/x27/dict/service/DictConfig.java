package net.obsavex.x27.dict.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import net.obsavex.x27.exception.X27Exception;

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
			Properties props = new Properties();
			InputStream in = DictConfig.class.getClassLoader().getResourceAsStream(location);
			if (in == null) {
				throw new X27Exception("字典文件不存在:" + location);
			}
			try {
				props.load(new InputStreamReader(in, "UTF-8"));
			} catch (IOException e) {
				throw new X27Exception("字典文件读取失败:" + location);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			map = new TreeMap(props);
		}
		return map;
	}
}
