/*
 * Loads system settings from a UTF-8 properties resource once, on the first getInstance call, and
 * serves them through one shared instance. Every getter reads through getValue, which trims the
 * stored text. The static getters call getInstance themselves, so any of them can trigger the
 * load. Boolean getters count only the text true, in any case, as set. A missing resource or a
 * read error is logged and not thrown, so later lookups return null.
 */
package net.obsavex.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 系统配置：类路径上的 xbrlreport.properties（UTF-8）。
 * A missing file or key leaves the value null; boolean getters are then false.
 */
public class XbrlReportConfig {

	private static final Logger log = Logger.getLogger(XbrlReportConfig.class);

	private static final String fileName = "/xbrlreport.properties";

	private static XbrlReportConfig instance = null;

	private final Properties props = new Properties();

	private XbrlReportConfig() {
		try (InputStream in = XbrlReportConfig.class.getResourceAsStream(fileName)) {
			if (in == null) {
				log.error(fileName + " not found on the classpath");
				return;
			}
			// If reading fails partway, the entries already parsed stay in props and are still
			// served.
			props.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			log.error("XbrlReportConfig---load exception : " + e.getMessage());
		}
	}

	public static synchronized XbrlReportConfig getInstance() {
		if (instance == null) {
			instance = new XbrlReportConfig();
		}
		return instance;
	}

	public String getValue(String key) {
		String value = props.getProperty(key);
		// Because of the trim, " x " and "x" read the same, and a value made only of spaces
		// becomes an empty string rather than null.
		return value == null ? null : value.trim();
	}

	private boolean isTrue(String key) {
		// A missing key compares as null and gives false; values such as yes or 1 also give false.
		return "true".equalsIgnoreCase(getValue(key));
	}

	/**
	 * Absolute cache folder, without a trailing separator; callers append "/license", "/config/..".
	 * A relative value is resolved against the working directory; the system property xbrl.cache.path
	 * overrides the configured value.
	 */
	public String getxbrlCachePath() {
		String path = System.getProperty("xbrl.cache.path");
		// A blank system property falls back to the configured value, as if it were unset.
		if (StringUtils.isBlank(path)) {
			path = getValue("config.xbrlCachePath");
		}
		// For example, with the working directory /opt/app the value cache/ yields /opt/app/cache,
		// since java.io.File drops the trailing slash; a blank or missing value gives null.
		return StringUtils.isBlank(path) ? null : new File(path.trim()).getAbsolutePath();
	}

	// 静态配置项

	public static String getDbFetcherPrefix() {
		String prefix = getInstance().getValue("config.dbFetcherPrefix");
		// An unset key gives an empty prefix, so callers can concatenate it without a null check;
		// a configured value is returned trimmed.
		return prefix == null ? "" : prefix;
	}

	public static boolean getCnfIsYifanngda() {
		return getInstance().isTrue("config.cnfIsYifanngda");
	}

	public static String getFuHeDefault() {
		return getInstance().getValue("config.fuHeDefault");
	}

	public static String getSelfreportexportfilename() {
		return getInstance().getValue("config.selfReportExportFileName");
	}

	public static boolean isDefaultAuthorization() {
		return getInstance().isTrue("config.defaultAuthorization");
	}

	public static boolean isOnlyFindSql() {
		return getInstance().isTrue("config.onlyFindSql");
	}

	public static boolean isXieRuTeShuXiangOfZhongYaoTiShi() {
		return getInstance().isTrue("config.xieRuTeShuXiangOfZhongYaoTiShi");
	}

	public static boolean fundDaily_MonthlyReportExcelname() {
		return getInstance().isTrue("config.fundDaily_MonthlyReportExcelname");
	}

	public static boolean fundDaily_MonthlyReportFilename() {
		return getInstance().isTrue("config.fundDaily_MonthlyReportFilename");
	}

	// 实例配置项

	public String getWinNumMax() {
		return getValue("config.win_NumMax");
	}

	public String getSupperBusinessScope() {
		return getValue("config.supperBusinessScope");
	}

	public String getHideDMReportExcelProcess() {
		return getValue("config.hideDMReportExcelProcess");
	}

	public String getBatchProcess() {
		return getValue("config.batchProcess");
	}

	public String getShowRecruitManual() {
		return getValue("config.showRecruitManual");
	}

	public String getBatchExcelProcess() {
		return getValue("config.batchExcelProcess");
	}

	public String getFixedFormatBatchExcelProcess() {
		return getValue("config.fixedFormatBatchExcelProcess");
	}

	public boolean isShowReportRepair() {
		return isTrue("config.showReportRepair");
	}

	public String getShiFouSaveXBRLToDB() {
		return getValue("config.shiFouSaveXBRLToDB");
	}

	public boolean supportEnReport() {
		return isTrue("config.supportEnReport");
	}

	public String getDefaultMenuSortType() {
		return getValue("config.defaultMenuSortType");
	}

	public boolean isAutoCalculate() {
		return isTrue("config.autoCalculate");
	}

	public boolean isDevelopmentModel() {
		return isTrue("config.developmentModel");
	}

	public boolean isHaiFutong() {
		return isTrue("config.haiFutong");
	}

	public String isIncludManagerName() {
		return getValue("config.includManagerName");
	}

	public boolean isPageExamine() {
		return isTrue("config.pageExamine");
	}

	public boolean isShenZhenTongReviewJudge() {
		return isTrue("config.shenZhenTongReviewJudge");
	}
}
