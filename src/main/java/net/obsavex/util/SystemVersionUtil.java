/*
 * FreeMarker method that ignores its arguments and returns a version string: in development mode
 * the current time as yyyy-MM-dd HH:mm:ss, fresh on each call, otherwise the release tag.
 */
package net.obsavex.util;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.List;

import net.obsavex.common.XbrlReportConfig;

public class SystemVersionUtil implements TemplateMethodModel{
	
	//是否为开发模式
	private static final boolean isDevelopmentModel = XbrlReportConfig.getInstance().isDevelopmentModel();
	
	//标记
	private static final String tag = ReleaseConfig.getInstance().getTags();

	/**
	 * 执行方法
	 */
	public String exec(List args) throws TemplateModelException {
		String versionStr = null;
		// Both flags are read once when the class loads, so later configuration changes are not
		// seen.
		if(isDevelopmentModel){
			//如果是开发模式
			String formatStr = CalendarUtil.FORMAT_yyyy_MM_dd_HH_mm_ss;
			CalendarUtil calendarUtil = CalendarUtil.getInstance();
			versionStr = calendarUtil.getCalendarToString(formatStr);
		}else{
			versionStr = tag;
		}
		return versionStr;
	}

}
