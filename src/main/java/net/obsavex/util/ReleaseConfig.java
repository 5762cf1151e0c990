/*
 * Loads release information from the classpath once and serves it. The lazily created singleton
 * reads /release/version.properties into a static map, and the getters return its system name,
 * version and tag entries. getCurrentNote uses the tag as a file name under /release/change and
 * returns at most the file's first 100 lines, each trimmed and followed by an HTML line break.
 * Missing resources don't throw: without the properties file the getters return null, and an
 * unreadable change file makes getCurrentNote return null.
 */
package net.obsavex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * 系统版本配置
 */
public class ReleaseConfig {

	public static final Logger log = Logger.getLogger(ReleaseConfig.class);
	
	/**
	 * 版本配置所在的类路径目录
	 */
	private static final String releasePath = "/release";

	private static String newLine = "<br/>";

	private static ReleaseConfig instance = null;

	private static Map<String, String> map = null;
	/**
	 * 系统名称
	 */
	private static final String systemName = "config.systemName";
	/**
	 * 当前发布版本号
	 */
	private static final String version = "config.version";
	/**
	 * 发布版本tag
	 */
	private static final String tags = "config.tags";

	private ReleaseConfig() {
		load(); // 读取
	}

	/**
	 * 读取配置信息
	 */
	private void load() {
		String fileName = releasePath + "/version.properties";
		if (map == null) {
			map = new HashMap<String, String>();
		}

		// A missing resource yields null here; the null checks below then leave Properties empty
		// and so the map empty.
		InputStream in = ReleaseConfig.class.getResourceAsStream(fileName);
		Properties p = new Properties();

		try {
			if (in != null)
				p.load(in);
		} catch (IOException e) {
			log.error("XbrlReportConfig.class---p.load(in)--exception : " + e.getMessage() + "\n");
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				log.error("XbrlReportConfig.class---in.close()--exception : " + e.getMessage() + "\n");
			}
		}

		Set<Object> set = p.keySet();
		Iterator<Object> it = set.iterator();

		while (it.hasNext()) {
			String key = (String) it.next();
			String value = null;
			try {
				// Properties.load(InputStream) reads ISO-8859-1, so re-encoding to those bytes and
				// decoding as UTF-8 recovers UTF-8 text written directly in the file; the plain
				// value is kept if that fails.
				value = new String(p.getProperty(key).getBytes("ISO-8859-1"),
						"utf-8");
			} catch (Exception e) {
				value = p.getProperty(key);
			}
			map.put(key, value);
		}
	}
	/**
	 * 单例
	 * 
	 * @return
	 */
	public static synchronized ReleaseConfig getInstance() {
		// Synchronized so that concurrent first callers share a single load.
		if (instance == null)
			instance = new ReleaseConfig();
		return instance;
	}
	
	/**
	 * systemName
	 * @return
	 */
	public String getSystemName() {
		return map.get(systemName);
	}
	
	/**
	 * version
	 * @return
	 */
	public String getVersion() {
		return map.get(version);
	}

	/**
	 * tags
	 * @return
	 */
	public String getTags() {
		return map.get(tags);
	}
	
	/**
	 * 获取当前版本信息
	 * @return
	 */
	public String getCurrentNote() {
		String tags = ReleaseConfig.getInstance().getTags();
		return getFileContent(releasePath + "/change/" + tags);
	}
	
	private String getFileContent(String filePath) {
		InputStream stream = null;
		try {
			String line = "";
			List<String> strList = new ArrayList<String>();
			stream = ReleaseConfig.class.getResourceAsStream(filePath);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream,"utf-8"));
			final StringBuffer result = new StringBuffer();
			line = bufferedReader.readLine();			
			while (line != null) {
				line = line.trim();
				// Lines "a", "b" and "c" produce "a<br/>b<br/>c<br/>".
				strList.add(line + newLine);
				line = bufferedReader.readLine();
			}
			
			// 最多返回前100行
			if(strList.size() > 100){
				for (int i = 0; i < 100; i++) {
					result.append(strList.get(i));
				}
			}else{
				for (String str : strList) {
					result.append(str);
				}
			}
			return result.toString();
		} catch (Exception e) {
			// Any failure, including a null stream for a missing file, returns null rather than
			// throwing.
			return null;
		} finally {
			IOUtils.closeQuietly(stream);
		}
	}
	
	public List<String> getUpdates() {
		return null;
	}
	
	public static void main(String[] args) {
		System.out.println(getInstance().getCurrentNote());
	}
}
