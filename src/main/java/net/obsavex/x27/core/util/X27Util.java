/*
 * Reads the configured maximum window count as an int, or as the same number in string form.
 */
package net.obsavex.x27.core.util;

import net.obsavex.common.XbrlReportConfig;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class X27Util {


	public final static Logger log = Logger.getLogger(X27Util.class);

	public static int getWinNumMax() {
		// Default used when the setting is blank or not an integer.
		int win_NumMax = 5;
		// 默认当前展示最大窗口
		String win_NumMaxStr = XbrlReportConfig.getInstance().getWinNumMax();
		if (StringUtils.isNotBlank(win_NumMaxStr)) {
			try {
				// For example "8" yields 8, while "8x" logs an error and the default 5 is
				// returned.
				win_NumMax = Integer.parseInt(win_NumMaxStr);
			} catch (NumberFormatException  e) {
				log.error("Error: 默认最大窗口数配置异常config.win_NumMax="
						+ win_NumMaxStr);
			}
		}
		return win_NumMax;
	}
	
	public static String getWinNumMaxStr() {
		return getWinNumMax() + "";
	}
}
