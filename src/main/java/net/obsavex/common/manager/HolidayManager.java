/*
 * Keeps a table of non-working dates stored as day strings and answers calendar questions from it.
 * Dates are compared as text: the holiday lookups collect stored holidayDate strings by month or
 * year prefix, and candidate day strings are tested against those sets. The working-day methods
 * combine these sets with date arithmetic from CommonUtils. initWeekend and initHolidays only
 * build unsaved HolidayDb lists.
 */
package net.obsavex.common.manager;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import net.obsavex.common.model.HolidayDb;
import net.obsavex.util.CommonUtils;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseManager;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class HolidayManager extends BaseManager {
	/**
	 * 根据假期对象，查询多个假期对象
	 */
	public Page findHolidayPageByExample(HolidayDb example, PageParam pageParam) {
		DetachedCriteria dc = super.getDetachedCriteria();

		if (StringUtils.isNotEmpty(example.getHolidayDate())) {
			dc.add(Restrictions.like("holidayDate", example.getHolidayDate(),
					MatchMode.ANYWHERE));
		}

		if (StringUtils.isNotEmpty(example.getHolidayName())) {
			String holidayName = example.getHolidayName();
			// The name may arrive URL-encoded; if decoding fails, the raw text is kept and still
			// used as a substring filter.
			try {
				holidayName = URLDecoder.decode(example.getHolidayName(), "UTF-8"); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			dc.add(Restrictions.like("holidayName",
					holidayName, MatchMode.ANYWHERE));
		}
		
		// 按日期倒序排序
		dc.addOrder(Order.desc("holidayDate"));
		return super.findPage(dc, pageParam);
	}
	
	@Override
	public List<HolidayDb> findList() {
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.addOrder(Order.asc("holidayDate"));		
		return super.findList(dc);
	}
	
	// 获取某个月假期列表
	public Set<String> getHolidayOfMonth(Date date)
	{
		Set<String> holidays = new HashSet<String>();
		if (date == null) {
			return holidays;
		}

		// The prefix ends with a dash, so a START match selects one month's day strings. A null
		// date yields an empty set, and each call returns a new mutable set that callers extend
		// with addAll.
		String currentDate = CommonUtils.getDateToStr(date, "yyyy-MM-");
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.like("holidayDate",currentDate, MatchMode.START));
		dc.addOrder(Order.asc("holidayDate"));		

		List<HolidayDb> infos = super.findList(dc);
		if (infos != null && infos.size() > 0) {
			for(HolidayDb day : infos){
				holidays.add(day.getHolidayDate());
			}
			return holidays;
		}		
		return holidays;
	}
	
	// 获取某年假期列表
	public Set<String> getHolidayOfYear(Date date){
		Set<String> holidays = new HashSet<String>();
		if (date == null) {
			return holidays;
		}

		String currentDate = CommonUtils.getDateToStr(date, "yyyy-");
		DetachedCriteria dc = super.getDetachedCriteria();
		dc.add(Restrictions.like("holidayDate",currentDate, MatchMode.START));
		dc.addOrder(Order.asc("holidayDate"));		

		List<HolidayDb> infos = super.findList(dc);
		if (infos != null && infos.size() > 0) {
			for(HolidayDb day : infos){
				holidays.add(day.getHolidayDate());
			}
			return holidays;
		}		
		return holidays;
	}
	
	// 本月第一个工作日第几天
	public int getFirstWorkingDayOfMonth(Date date) {
		int workDay = 0;
		String currentDate = CommonUtils.getDateToStr(date, "yyyy-MM-dd");
		Set<String> currentMonthHolidays = getHolidayOfMonth(date);

		// A holiday date returns 0. Otherwise the loop counts every day of the month whose
		// zero-padded string (day 5 gives "05", day 12 gives "12") is not a stored holiday.
		if (currentMonthHolidays.contains(currentDate)) {
			return workDay;
		} else {
			int day = CommonUtils.getMonthDay(date);
			String monthStr = CommonUtils.getDateToStr(date, "yyyy-MM-");
			for (int i = 1; i <= day; i++) {
				String dateStr = monthStr+(i/10 >0 ? i :"0"+i);
				if (!currentMonthHolidays.contains(dateStr)) {
					workDay++;
				}
			}
			return workDay;
		}
	}
	
	// 本周第一个工作日第几天
	public int getFirstWorkingDayOfWeek(Date date) {
		int workDay = 0;
		String currentDate = CommonUtils.getDateToStr(date, "yyyy-MM-dd");
		// 跨月取值
		Set<String> holidays = getHolidayOfMonth(date);
		// Holidays of the previous and next month are merged in, so counting back from the date
		// still sees holidays once it crosses into another month.
		holidays.addAll(getHolidayOfMonth(CommonUtils.setStr2Date(CommonUtils.addMonth(date,-1), "yyyy-MM-dd")));
		holidays.addAll(getHolidayOfMonth(CommonUtils.setStr2Date(CommonUtils.addMonth(date,1), "yyyy-MM-dd")));
		int week = CommonUtils.getWeekDay(date)-1;

		if (holidays.contains(currentDate)) {
			return workDay;
		} else {
			// Starting at j = 0, the loop checks week consecutive days ending at the date itself,
			// one day back at a time, and counts those not in the merged set.
			for(int i=week,j=0;i>0;i--,j++){					
				String dateStr = CommonUtils.addDate(date, -j);
				if (!holidays.contains(dateStr)) {
					workDay++;
				}
			}
			return workDay;
		}
	}
	
	// 获取最后一个工作日
	public String getLastWorkingDay(Date date){
		// 跨月取值(跨年是否需要修改)
		Set<String> holidays = getHolidayOfYear(date);
		// Adding the previous month's holidays to the year's set covers a day before that falls in
		// the prior December.
		holidays.addAll(getHolidayOfMonth(CommonUtils.setStr2Date(CommonUtils.addMonth(date,-1), "yyyy-MM-dd")));
		String t_1 = CommonUtils.addDate(date, -1);
		if(holidays.contains(t_1)){
			// If the day before is a holiday, days two to 99 back are tried and the first
			// non-holiday is used. If all of them are holidays, the day before is returned
			// unchanged.
			for(int i=2;i<100;i++){
				if(!holidays.contains(CommonUtils.addDate(date, -i))){
					t_1 = CommonUtils.addDate(date, -i);
					break;
				}
			}
		}
		return t_1;
	}
	
	// 初始化周末
	public List<HolidayDb> initWeekend(String year){
		List<HolidayDb> weekendList = new ArrayList<HolidayDb>();   
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    Calendar ca = Calendar.getInstance();   

	    ca.set(Calendar.YEAR, Integer.parseInt(year));   
	    ca.set(Calendar.MONTH, 0); 
	    ca.set(Calendar.DAY_OF_MONTH, 1);  
	    // Counting from January 1 of the given year, this is 365 or 366, so each day of the year
	    // is visited once. A non-numeric year throws NumberFormatException.
	    int days = ca.getActualMaximum(Calendar.DAY_OF_YEAR);  
	    
	    for (int i = 0; i < days; i++) {   	        
	        if (ca.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || ca.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {   
	        	HolidayDb weekend = new HolidayDb();
	        	weekend.setHolidayDate(sdf.format(ca.getTime()));
	        	weekend.setHolidayName("周末");
	        	weekendList.add(weekend);
	        }   
	        ca.add(Calendar.DAY_OF_MONTH, 1); 
	    }  
	    return weekendList;
	}
	
	// 获取清明等的假期日期list
	public List<HolidayDb> initHolidays(String date_start,String date_end,String holidayname){
		List<HolidayDb> holidayList = new ArrayList<HolidayDb>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date start,end;
		try {
			start = sdf.parse(date_start);
			end = sdf.parse(date_end);
			Calendar ca = Calendar.getInstance(); 
			ca.setTime(start);
			// Whole days between the two dates, with an inclusive loop: equal dates give one
			// entry, dates two days apart give three, and an end before the start gives none. A
			// parse failure falls through to return an empty list.
			int days=(int)((end.getTime()-start.getTime())/(24*60*60*1000));	    
		    for (int i = 0; i <= days; i++) {   	        
		    	HolidayDb holiday = new HolidayDb();
		    	holiday.setHolidayDate(sdf.format(ca.getTime()));
		    	holiday.setHolidayName(holidayname);		    	
		    	holidayList.add(holiday);
		    	ca.add(Calendar.DAY_OF_MONTH, 1); 
		    }
		    return holidayList;
		} catch (Exception ex) {
			ex.getStackTrace();
		}
		return holidayList;
	}
	
	public HolidayDb save(HolidayDb holiday) {
		return (HolidayDb) super.save(holiday);
	}

	@Override
	public Class getModelClass() {
		return HolidayDb.class;
	}
	
	public HolidayDb findByItem(HolidayDb holiday) {
		DetachedCriteria dc = super.getDetachedCriteria();

		dc.add(Restrictions.eq("holidayDate", holiday.getHolidayDate()));
		
		List list = super.findList(dc);
		if (list.size() == 0) {
			return null;
		} else {
			return (HolidayDb) list.get(0);
		}
	}
	
	public boolean findByUniqueHoliday(HolidayDb holiday) {
		List<String> uniquePropertyNames = new LinkedList<String>();
		uniquePropertyNames.add("holidayDate");
		// holidayDate is the only uniqueness key, and the exception passed along names the
		// duplicate date.
		return super.isUnique(true, holiday, uniquePropertyNames,
				new X27Exception(holiday.getHolidayDate()+"已存在"));
	}
}
