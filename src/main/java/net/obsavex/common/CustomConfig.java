/*
 * Reads indicator-to-name pairs from a UTF-8 properties resource on the first getInstance call and
 * keeps them in one map that every caller shares. A missing resource or a read error is only
 * logged, which leaves the map empty or holding whatever was read before the error.
 */
package net.obsavex.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 自定义更新的指标配置：类路径上的 customconfig.properties（UTF-8），每行 指标=名称。
 */
public class CustomConfig {

	private static final Logger log = Logger.getLogger(CustomConfig.class);

	private static final String fileName = "/customconfig.properties";

	private static CustomConfig instance = null;

	private final Map<String, String> financeIndices = new HashMap<String, String>();

	private CustomConfig() {
		Properties p = new Properties();
		try (InputStream in = CustomConfig.class.getResourceAsStream(fileName)) {
			if (in == null) {
				log.error(fileName + " not found on the classpath");
				return;
			}
			p.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			log.error("CustomConfig---load exception : " + e.getMessage());
		}
		for (String key : p.stringPropertyNames()) {
			// Values are trimmed but keys are kept as read.
			financeIndices.put(key, p.getProperty(key).trim());
		}
	}

	public static synchronized CustomConfig getInstance() {
		if (instance == null) {
			instance = new CustomConfig();
		}
		return instance;
	}

	public Map<String, String> getFinanceIndices() {
		return financeIndices;
	}
}
