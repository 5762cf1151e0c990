/*
 * Date helpers that read calendar fields, parse and format dates, and shift dates by days or
 * months, all in the fixed zone Etc/GMT-8, which the tz database defines as UTC+8 with its sign
 * inverted. Each public method either builds a Calendar with that zone or calls setTimeZone first.
 * setTimeZone, like the static block, replaces the JVM-wide default zone, so any other code in the
 * same process that uses the default zone sees UTC+8 too. DateFormatUtils.format relies on that
 * default, which is why setTimeZone runs before each format call.
 */
package net.obsavex.report.task.utils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 日期通用处理方法
 */
public class CommonUtils {

    // 日期格式
    public static final String FORMAT_yyyy_MM_dd = "yyyy-MM-dd";
    
    public static final String FORMAT_yyyy_M_d = "yyyy-M-d";
    
    public static final String FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_HH_MM = "HH:mm";
    
    /**
     * 设置JVM默认时区为ETC/GMT-8
     */
    static {
        // Runs once when the class loads, so the default zone is already UTC+8 before any method
        // is called; setTimeZone sets it again on each call and overrides any change made
        // elsewhere in the meantime.
        TimeZone tz = TimeZone.getTimeZone("Etc/GMT-8");
        TimeZone.setDefault(tz);
    }

    /**
     * 根据日期获取星期
     * 
     * @param date
     * @return
     */
    public static String getWeekDayForString(Date date) {
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting one indexes this
        // Sunday-first array; a Wednesday (4) gives index 3.
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        if (weekDay < 0) {
            weekDay = 0;
        }
        return weekDays[weekDay];
    }

    /**
     * 以数字格式返回星期几
     * 
     * @param date
     * @return
     */
    public static int getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);

        // 星期天为周的第一天
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Ranges from 1 to 7, so a Monday gives 2 and a Saturday gives 7.
        return weekDay;
    }

    /**
     * 取日期是几号
     * 
     * @param date
     * @return
     */
    public static int getMonthDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);

        // month date
        int monthDay = calendar.get(Calendar.DAY_OF_MONTH);
        return monthDay;

    }

    /**
     * 取日在年里是第几天
     * 
     * @param date
     * @return
     */
    public static int getDayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);

        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        return dayOfYear;

    }

    /**
     * 返回给定日期是一年中的第几月(从0开始)
     * 
     * @param date
     * @return
     */
    public static int getMonthOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);

        int monThOfYear = calendar.get(Calendar.MONTH);
        return monThOfYear;

    }

    /**
     * 获取给定日期是当月中的第几个同一星期几
     * 
     * @param date
     * @return
     */
    public static int getDayOfWeekInMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);

        // Counts in blocks of seven days from day 1, so days 1 to 7 give 1, days 8 to 14 give 2,
        // and day 15 gives 3.
        int dayOfWeekInMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        return dayOfWeekInMonth;
    }

    /**
     * 将字符串转换成日期
     * 
     * @param dateStr
     * @param format
     * @return
     */
    public static Date setStr2Date(String dateStr, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        // Strict parsing rejects out-of-range fields such as month 13 or day 32 instead of rolling
        // them into the next month or year.
        dateFormat.setLenient(false);
        // This overload returns null on failure instead of throwing, and it stops at the end of
        // the matched pattern, so extra characters after a valid date are ignored.
        Date date = dateFormat.parse(dateStr, new ParsePosition(0));
        return date;
    }

    /**
     * 按默认时间格式返回日期中的时间部分
     * 
     * @param date
     * @return
     */
    public static String getTimeOfDate(Date date) {
        TimeZone tz = TimeZone.getTimeZone("Etc/GMT-8");
        TimeZone.setDefault(tz);
        // Uses the default time style of the JVM default locale, so the shape of the text depends
        // on that locale.
        DateFormat df = DateFormat.getTimeInstance();
        return df.format(date);
    }

    /**
     * 按照格式HH:mm格式化
     * 
     * @param date
     * @return
     */
    public static String getTimeByHHmm(Date date) {
        // Called only for its side effect on the default zone that DateFormatUtils.format uses;
        // the returned zone is not used here.
        setTimeZone();
        return DateFormatUtils.format(date, FORMAT_HH_MM);
    }

    /**
     * 日期类型按照您需要的格式返回
     * 
     * @param data
     * @param format
     * @return
     */
    public static String getTimeByFormat(Date data, String format) {
        setTimeZone();
        return DateFormatUtils.format(data, format);
    }

    /**
     * 日期按照yyyy-MM-dd HH:mm的格式输出
     * 
     * @param date
     * @return
     */
    public static String getDateToStr(Date date) {
        setTimeZone();
        return DateFormatUtils.format(date, FORMAT_yyyy_MM_dd_HH_mm);
    }
    
    /**
     * 日期按照指定的格式输出
     * 
     * @param date
     * @return
     */
    public static String getDateToStr(Date date, String format) {
        setTimeZone();
        return DateFormatUtils.format(date, format);
    }
    

    /**
     * 日期相加
     * 
     * @param date
     * @param addDay
     * @return
     */
    public static String addDate(Date date, int addDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH) + addDay;
        // set keeps the time of day, and the lenient Calendar rolls an overflowing day forward:
        // day 30 plus 5 in a 31-day month becomes day 4 of the next month. A negative addDay moves
        // backwards the same way.
        calendar.set(year, month, day);

        return DateFormatUtils.format(calendar.getTime(), FORMAT_yyyy_MM_dd);

    }

    /**
     * 日期相减
     * 
     * @param date
     * @param reduceDay
     * @return
     */
    public static String reduceDate(Date date, int reduceDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH) - reduceDay;
        // Day 0 or below rolls back into the previous month, so day 1 minus 1 gives the last day
        // of the month before.
        calendar.set(year, month, day);

        return DateFormatUtils.format(calendar.getTime(), FORMAT_yyyy_MM_dd);

    }

    /**
     * 根据给定的月份增加或减少
     * 
     * @param month
     *            都是根据当前月份来进行运算的
     * @param addMonth
     * @return
     */
    public static int setMonthForDate(int month, int addMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(new Date());
        // Moving to day 1 first stops the month change from overflowing when the current day, such
        // as the 31st, does not exist in the target month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Out-of-range months roll over and only the zero-based month is returned, so 5 plus 6
        // gives 11, while 10 plus 5 gives 3 and the change of year is not reported.
        calendar.set(Calendar.MONTH, month + addMonth);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 月份+ n月
     * 
     * @param date
     * @param addMonth
     * @return
     */
    public static String addMonth(Date date, int addMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(setTimeZone());
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + addMonth;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Setting day 1 before moving the month and then clamping to the month's length keeps the
        // original day where possible: day 31 plus one month into a 30-day month gives day 30
        // instead of spilling into the month after.
        calendar.set(year, month, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));

        // 格式化返回
        return DateFormatUtils.format(calendar.getTime(), FORMAT_yyyy_MM_dd);
    }

    /**
     * 将时区设置成北京时区
     * 
     * @return
     */
    private static TimeZone setTimeZone() {
        // Replaces the default zone for the whole JVM on every call, not just for this class, and
        // returns the same zone so callers can also set it on a Calendar.
        TimeZone tz = TimeZone.getTimeZone("Etc/GMT-8");
        TimeZone.setDefault(tz);
        return tz;
    }

    /**
     * Prints sample results for the current moment, one per line.
     */
    public static void main(String[] args) {

        System.out.println(getWeekDay(new Date()));
        System.out.println(CommonUtils.getMonthDay(new Date()));
        System.out.println(getMonthOfYear(new Date()));
        System.out.println(getDayOfWeekInMonth(new Date()));
        System.out.println(getTimeOfDate(new Date()));
        System.out.println(getTimeByHHmm(new Date()));
        System.out.println(getDateToStr(new Date()));
        System.out.println(addMonth(new Date(), 8));
        System.out.println(setMonthForDate(5, 6));

    }


}
