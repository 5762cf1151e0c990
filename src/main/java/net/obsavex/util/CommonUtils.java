/*
 * Static helpers that read calendar fields from a Date, parse and format date strings, and shift
 * dates by days or months. The static block sets the JVM-wide default time zone to Etc/GMT-8 when
 * the class loads, and most helpers reset it again through setTimeZone (getTimeOfDate does it
 * inline) before building their own Calendar or formatter. That matters because
 * DateFormatUtils.format without a zone argument uses the default zone. setStr2Date does not reset
 * the zone and uses whatever default is in place. Day and month shifts return yyyy-MM-dd strings
 * and rely on Calendar's lenient rollover to cross month and year boundaries.
 */
package net.obsavex.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.time.DateFormatUtils;

public class CommonUtils {
	
	public static final String FORMAT_yyyy_MM_dd = "yyyy-MM-dd"; /* 定义日期格式 */
	public static final String FORMAT_yyyy_M_d = "yyyy-M-d"; /* 定义日期格式 */
	public static final String FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss"; /* 定义日期格式 */
	public static final String FORMAT_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm" ; /* 定义日期格式 */
	public static final String FORMAT_HH_MM = "HH:mm"; /* 定义时间格式 */
	
	static {
		// 统一默认时区，Etc/GMT-8表示北京时区
		TimeZone tz = TimeZone.getTimeZone("Etc/GMT-8");
		// setDefault changes the zone for the whole JVM, not just this class; Etc/GMT-8 is UTC+8,
		// since Etc zone names invert the sign.
		TimeZone.setDefault(tz);
	}
	
	/**
	 * 根据日期，返回星期
	 * @param date
	 * @return 
	 */
	public static String getWeekDayForString(Date date) {
		String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance(); //获得一个日历 
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);       //设置时间 
        
        //一个星期的第几天  
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK)-1;    
        if (weekDay < 0) {    
        	weekDay = 0;    
        }    
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives indexes 0 to
		// 6 into weekDays, with Sunday mapping to the first entry.
		return weekDays[weekDay];
	}
	
	/**
	 * 根据星期获取数字
	 * @param date
	 * @return
	 */
	public static int getWeekDay(Date date) {
		Calendar calendar = Calendar.getInstance(); //获得一个日历 
		calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);       //设置时间 
        
        //一个星期的第几天  
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		// Returns 1 for Sunday through 7 for Saturday.
		return weekDay;
	}
	
	/**
	 * 获得一个日期是在所属月的第几天
	 * @param date
	 * @return
	 */
	public static int getMonthDay(Date date) {
		Calendar calendar = Calendar.getInstance(); //获得一个日历 
		calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);       //设置时间 
		//一个月中的第几天  
        int monthDay = calendar.get(Calendar.DAY_OF_MONTH);
		return monthDay;
	}
	
	/**
	 * 获得一个日期是在年的第几天
	 * @param date
	 * @return
	 */
	public static int getDayOfYear(Date date) {
		Calendar calendar = Calendar.getInstance(); //获得一个日历 
		calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);       //设置时间 
		//一年中的第几天  
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		return dayOfYear;
	}
	
	/**
	 * 获得一个日期是在年的第几月
	 * @param date
	 * @return
	 */
	public static int getMonthOfYear(Date date) {
		Calendar calendar = Calendar.getInstance(); //获得一个日历 
		calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);       //设置时间 
		//一年中的第几月  
        int monThOfYear = calendar.get(Calendar.MONTH);
		// Zero-based: January is 0.
		return monThOfYear;
	}
	
	/**
	 * 获取一个日期是所属月中的第几周
	 * @param date
	 * @return
	 */
	public static int getDayOfWeekInMonth(Date date) {
		Calendar calendar = Calendar.getInstance(); //获得一个日历 
		calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);       //设置时间 
		
        // Counts which occurrence of its weekday the date is within the month, (day - 1) / 7 + 1:
        // the 8th gives 2 and the 15th gives 3.
        int dayOfWeekInMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		return dayOfWeekInMonth;
	}
	/** 返回日期类型 */
	public static Date setStr2Date(String dateStr,String format){
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		dateFormat.setLenient(false);
		// Strict parsing turns out-of-range fields such as 30 February into a null result instead
		// of an exception, and any text after a matching prefix is ignored.
		Date date = dateFormat.parse(dateStr, new ParsePosition(0));
		return date;
	}
	
	/**
	 * 获取时间
	 * @param 2012-3-31 12:24:21
	 * @return 12:24:21 
	 */
	public static String getTimeOfDate(Date date) {
		TimeZone tz = TimeZone.getTimeZone("Etc/GMT-8");
		TimeZone.setDefault(tz);
		// Uses the default time style of the default locale, so the exact text depends on the
		// locale; the setDefault above controls the zone.
		DateFormat df = DateFormat.getTimeInstance();
		return  df.format(date);
	}
	
	/**
	 * 获取HH:mm
	 * @param 2012-3-31 12:24:21
	 * @return 12:24 
	 */
	public static String getTimeByHHmm(Date date) {
		// Called for its side effect of resetting the default zone; the returned zone is not
		// needed here.
		setTimeZone();
		return  DateFormatUtils.format(date, FORMAT_HH_MM);
	}
	/** 
	 * 返回日期格式
	 * @param data
	 * @param format
	 * @return
	 */
	public static String getTimeByFormat(Date data, String format ) {
		setTimeZone();
		return DateFormatUtils.format(data, format);
	}
	
	/**
	 * 返回YYYY-MM-DD HH:MM格式
	 * @param date
	 * @return
	 */
	public static String getDateToStr(Date date) {
		setTimeZone();
		return  DateFormatUtils.format(date, FORMAT_yyyy_MM_dd_HH_mm);
	}
	
	public static String getDateToStr(Date date,String format) {
		setTimeZone();
		return  DateFormatUtils.format(date, format);
	}
	
	/**
	 * 参数传递的是时间date
	 * @param addDay 增加的天数
	 * @return 返回的是增加天数后的日期，类型是字符串
	 */
	public static String addDate(Date date,int addDay) {
		Calendar calendar = Calendar.getInstance();		
		calendar.setTimeZone(CommonUtils.setTimeZone());
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE)+addDay;
		// The three-field set keeps the time of day and lets the lenient calendar carry overflow:
		// 30 January plus 3 gives day 33, which becomes 2 February. A negative addDay moves back.
		calendar.set(year, month, day);		
		return DateFormatUtils.format(calendar.getTime(), FORMAT_yyyy_MM_dd);		
	}
	//减
	public static String reduceDate(Date date,int reduceDay) {
		Calendar calendar = Calendar.getInstance();		
		calendar.setTimeZone(CommonUtils.setTimeZone());
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE)-reduceDay;
		// Going below 1 moves into earlier months: 2 March minus 3 is day -1 of March, which the
		// calendar reads as 27 February in a non-leap year.
		calendar.set(year, month, day);		
		return DateFormatUtils.format(calendar.getTime(), FORMAT_yyyy_MM_dd);		
	}
	
	
	/**
	 * 根据月份获取
	 * month 传当前月份
	 */
	public static int setMonthForDate(int month, int addMonth) {
		Calendar calendar = Calendar.getInstance();	
		calendar.setTimeZone(CommonUtils.setTimeZone());
		calendar.setTime(new Date());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The sum wraps and the year is lost: (10, 3) gives 1. The day of month is set to 1 first,
		// so it cannot roll the month over.
		calendar.set(Calendar.MONTH, month + addMonth);	
		return calendar.get(Calendar.MONTH);
	}
	/**
	 * 根据日期增加月份
	 * @param addMonth 增加的月数
	 * @return 返回的是增加月数后的日期
	 */
	public static String addMonth(Date date, int addMonth) {
		Calendar calendar = Calendar.getInstance();		
		calendar.setTimeZone(CommonUtils.setTimeZone());
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		// The sum may pass 11, and the lenient set below carries it into later years: September
		// (8) plus 8 months is month 16, which is May of the next year.
		int month = calendar.get(Calendar.MONTH) + addMonth;
		int day = calendar.get(Calendar.DATE);
		// The day is capped at the target month's length: 31 January 2021 plus 1 month gives "2021-02-28".
		calendar.set(year, month, 1);
		calendar.set(Calendar.DATE, Math.min(day, calendar.getActualMaximum(Calendar.DATE)));
		return DateFormatUtils.format(calendar.getTime(), FORMAT_yyyy_MM_dd);		
	}
	
	/**
	 * 设置时间为默认时间
	 */
	private static TimeZone setTimeZone() {
		// Besides returning the zone, every call changes the JVM-wide default zone.
		TimeZone tz = TimeZone.getTimeZone("Etc/GMT-8");
		TimeZone.setDefault(tz);
		return tz;
	}
	
	
	public static void main(String[] args) {
		System.out.println(getWeekDay(new Date()));
		System.out.println(getMonthDay(new Date()));
		System.out.println(getMonthOfYear(new Date()));
		System.out.println(getDayOfWeekInMonth(new Date()));
		System.out.println(getTimeOfDate(new Date()));
		System.out.println(getTimeByHHmm(new Date()));
		System.out.println(getDateToStr(new Date()));
		System.out.println(addMonth(new Date(), 8));
		System.out.println(setMonthForDate(5, 6));
	}
}
