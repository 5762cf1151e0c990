package net.obsavex.x27.util.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.obsavex.util.CalendarUtil;
import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.lang.StringUtils;

/**
 * Date helpers. String dates are yyyy-MM-dd, date-times yyyy-MM-dd HH:mm:ss.
 */
public class DateTimeUtils {

	private static final String CN_DIGITS = "零一二三四五六七八九";

	public static String now2StrDate() {
		return date2StrDate(new Date(), CalendarUtil.FORMAT_yyyy_MM_dd);
	}

	public static String now2StrDateTime() {
		return date2StrDateTime(new Date());
	}

	/** A null date gives null. */
	public static String date2StrDate(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String date2StrDateTime(Date date) {
		return date2StrDate(date, CalendarUtil.FORMAT_yyyy_MM_dd_HH_mm_ss);
	}

	/** Blank text gives null; text that does not match the pattern throws X27Exception. */
	public static Date str2Date(String str, String pattern) {
		if (StringUtils.isBlank(str)) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(str.trim());
		} catch (ParseException e) {
			throw new X27Exception("日期格式错误:" + str);
		}
	}

	public static Date strDate2Date(String str) {
		return str2Date(str, CalendarUtil.FORMAT_yyyy_MM_dd);
	}

	public static Date strDateTime2Date(String str) {
		return str2Date(str, CalendarUtil.FORMAT_yyyy_MM_dd_HH_mm_ss);
	}

	public static Calendar strDate2Calendar(String str) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(strDate2Date(str));
		return calendar;
	}

	/** Compares two yyyy-MM-dd dates: negative when d1 is before d2, 0 when equal. */
	public static int compareTo(String d1, String d2) {
		return strDate2Date(d1).compareTo(strDate2Date(d2));
	}

	public static String getBeforeDay(String date) {
		return addToDate(date, Calendar.DATE, -1);
	}

	public static String getNextDay(String date) {
		return addToDate(date, Calendar.DATE, 1);
	}

	public static String getBeforeYear(String date) {
		return addToDate(date, Calendar.YEAR, -1);
	}

	/**
	 * Shifts date by amount units of calendarField and compares the result with baseDate:
	 * negative when the shifted date is before baseDate.
	 */
	public static int mathDate(String date, String baseDate, int calendarField, int amount) {
		Calendar calendar = strDate2Calendar(date);
		calendar.add(calendarField, amount);
		return calendar.getTime().compareTo(strDate2Date(baseDate));
	}

	/** Writes a number below 100 in Chinese numerals, e.g. "3" gives 三, "12" gives 十二, "25" gives 二十五. */
	public static String convertChar2ChineseTwo(String digits) {
		int n = Integer.parseInt(digits.trim());
		if (n < 0 || n > 99) {
			return digits;
		}
		if (n < 10) {
			return String.valueOf(CN_DIGITS.charAt(n));
		}
		StringBuilder sb = new StringBuilder();
		if (n >= 20) {
			sb.append(CN_DIGITS.charAt(n / 10));
		}
		sb.append('十');
		if (n % 10 != 0) {
			sb.append(CN_DIGITS.charAt(n % 10));
		}
		return sb.toString();
	}

	/** yyyy-MM-dd to yyyy年MM月dd日, e.g. 2020-12-31 gives 2020年12月31日. */
	public static String convertChar2ChineseChar2(String date) {
		return date2StrDate(strDate2Date(date), CalendarUtil.FORMAT_yyyy_nian_MM_yue_mm_ri);
	}

	private static String addToDate(String date, int calendarField, int amount) {
		Calendar calendar = strDate2Calendar(date);
		calendar.add(calendarField, amount);
		return date2StrDate(calendar.getTime(), CalendarUtil.FORMAT_yyyy_MM_dd);
	}
}
