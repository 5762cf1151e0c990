/*
 * Wraps one mutable Calendar to build, read, change and format a date. Every static getInstance
 * overload ends in the private constructor plus setCalendar, storing a clone of the given Date or
 * Calendar so later changes don't reach the caller's object. The string overload parses first, and
 * the year/month/day overload starts from the current moment. Setters rebuild the date through
 * Calendar's lenient six-field set, getters go through the private get, and currentTime chains
 * getInstance, formatting and parsing to cut the current time down to a format's precision.
 */
package net.obsavex.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CalendarUtil {

	public static final Logger log = Logger.getLogger(CalendarUtil.class);

	public static final String FORMAT_yyyy_MM_dd = "yyyy-MM-dd"; /* 定义日期格式 */
	public static final String FORMAT_yyyy_M_d = "yyyy-M-d"; /* 定义日期格式 */
	public static final String FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss"; /* 定义日期格式 */
	public static final String FORMAT_yyyy_nian_MM_yue_mm_ri = "yyyy年MM月dd日";
	public static final String FORMAT_yyyy_nian_M_yue_m_ri = "yyyy年M月d日";
	

	private Calendar calendar;

	private CalendarUtil() {

	}

	 /**
     * 设置Calendar属性
     * @param calendar Calendar
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
	/** 返回日期类型 */
	public Date getCalendarToDate(){
		return calendar.getTime();
	}
	/** 返回字符串类型 */
	public String getCalendarToString(){
		// Formats as yyyy-MM-dd in the JVM default time zone, not in the calendar's own zone.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_yyyy_MM_dd);
		String dateStr = null;
		dateStr = sdf.format(getCalendarToDate());
		return dateStr;
	}
	
	/** 返回字符串类型 */
	public String getCalendarToString(String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String dateStr = null;
		dateStr = sdf.format(getCalendarToDate());
		return dateStr;
	}

	/**
     * 获取Calendar属性
     * @return Calendar
     */
    public Calendar getCalendar() {
        return calendar;
    }

	/**
	 * 获取 CalendarUtil
	 * @param date
	 * @return
	 */
	public static CalendarUtil getInstance(Date date)  {

		CalendarUtil calendarUtil = new CalendarUtil();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime((Date) date.clone());

		calendarUtil.setCalendar(calendar);

		return calendarUtil;
	}

	/**
	 * 获取 CalendarUtil
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static CalendarUtil getInstance(int year, int month, int day) {

		
		Calendar calendar = Calendar.getInstance();
		// Month is zero-based (0 is January), and the hour, minute, second and millisecond stay
		// those of the current moment. Because the calendar is lenient, day 30 of month 1
		// (February) in a non-leap year lands on 2 March.
		calendar.set(year, month, day);
		return getInstance(calendar);
	}
    public static CalendarUtil getInstance(Calendar calendar) {
        
        CalendarUtil calendarUtil = new CalendarUtil();
        calendarUtil.setCalendar((Calendar)calendar.clone());
        return calendarUtil;
    }
    
    public static CalendarUtil getInstance() {
    	Calendar calendar = Calendar.getInstance();
		return getInstance(calendar);
	}

    /** 返回CalendarUtil */
    public static CalendarUtil getInstance(String dateStr,String format){
    	if(StringUtils.isBlank(dateStr)){
    		return null;
    	}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		// Strict parsing rejects out-of-range fields such as 30 February, while text after a
		// matching prefix is ignored by the ParsePosition parse.
		dateFormat.setLenient(false);
		Date date = dateFormat.parse(dateStr, new ParsePosition(0));
		return getInstance(date);
	}

	/** 设置年份 */
	public void setYear(int year)  {
		// The six-field set leaves milliseconds untouched and the calendar stays lenient, so a
		// date that no longer fits rolls over: 29 February moved to a non-leap year becomes 1
		// March.
		calendar.set(year, calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
	}

	/** 设置月份 */
	public void setMonth(int i)  {
		// Month is zero-based, and the day is kept, so setMonth(1) on 31 January overflows
		// February and becomes 3 March in a non-leap year.
		calendar.set(calendar.get(Calendar.YEAR), i,
				calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
	}

	/** 设置号数 */
	public void setDay(int i)  {
		// Out-of-range days roll into a neighbouring month: setDay(0) gives the last day of the
		// previous month, and setDay(32) in January gives 1 February.
		calendar.set(calendar.get(Calendar.YEAR), 
				     calendar.get(Calendar.MONTH),
				     i,
				     calendar.get(Calendar.HOUR_OF_DAY),
				     calendar.get(Calendar.MINUTE),
				     calendar.get(Calendar.SECOND));
	}

	/** 设置小时 */
	public void setHour(int i)  {
		// Takes 0 to 23 (HOUR_OF_DAY); 24 moves to midnight of the next day.
		calendar.set(calendar.get(Calendar.YEAR), 
				      calendar.get(Calendar.MONTH),
				      calendar.get(Calendar.DATE), 
				      i,
				      calendar.get(Calendar.MINUTE),
				      calendar.get(Calendar.SECOND));
	}

	/** 设置分钟 */
	public void setMinute(int i)  {
		calendar.set(calendar.get(Calendar.YEAR), 
				      calendar.get(Calendar.MONTH),
				      calendar.get(Calendar.DATE), 
				      calendar.get(Calendar.HOUR_OF_DAY),
				      i,
				      calendar.get(Calendar.SECOND));
	}

	/** 设置秒 */
	public void setSecond(int i)  {
		calendar.set(calendar.get(Calendar.YEAR), 
				     calendar.get(Calendar.MONTH),
				     calendar.get(Calendar.DATE), 
				     calendar.get(Calendar.HOUR_OF_DAY),
				     calendar.get(Calendar.MINUTE),
				     i);
	}

	/** 取得年份 */
	public int getYear()  {
		return get(Calendar.YEAR);
	}

	/** 取得月份 */
	public int getMonth()  {
		// Zero-based like Calendar.MONTH: January returns 0 and December returns 11.
		return get(Calendar.MONTH);
	}

	/** 号数 */
	public int getDay()  {
		return get(Calendar.DATE);
	}

	/** 一星期的第几天 */
	public int getDayOfWeek()  {
		// 1 is Sunday through 7 for Saturday.
		return get(Calendar.DAY_OF_WEEK);
	}

	public boolean before(Calendar calendar) {
		// Calendar.before is strict and returns false for a null argument, so equal instants give
		// false for both before and after.
		return getCalendar().before(calendar);
	}
	
	public boolean after(Calendar calendar) {
		return getCalendar().after(calendar);
	}
	
	/** 
	 * 当前时间，按给定格式截取精度
	 */  
	public static Calendar currentTime(String format){
		String currentTimeStr = CalendarUtil.getInstance().getCalendarToString(format);
		// Formatting and re-parsing drops every field the format lacks: with "yyyy-MM-dd HH:mm", a
		// current time of 10:37:42.500 comes back as 10:37:00.000.
		Calendar calendar = CalendarUtil.getInstance(currentTimeStr,format).getCalendar();
		return calendar;
	}
	
	/** 取得日期字段，未设置日期时抛出异常 */
	private int get(int field)   {
		// The factories always set a calendar, so it is null only after setCalendar(null).
		if (calendar != null) {
			return calendar.get(field);
		} else {
			throw new X27Exception("日期格式错误");
		}
	}
	

	public static void main(String[] args) {
	}
}
