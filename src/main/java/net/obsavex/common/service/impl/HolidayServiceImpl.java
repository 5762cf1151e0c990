/*
 * Holiday calendar service that registers, updates, deletes and pages stored holiday dates through
 * an injected HolidayManager. It also uses the full stored list to roll dates back to the nearest
 * non-holiday. The rollback methods load every holiday into a set of date strings and step back
 * one day at a time with DateTimeUtils.getBeforeDay. A date therefore matches only if its string
 * equals a stored holidayDate exactly. Registration expands either a year's weekends or a
 * start-to-end range, running a uniqueness lookup on each generated date before saving it.
 */
package net.obsavex.common.service.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.HolidayManager;
import net.obsavex.common.model.HolidayDb;
import net.obsavex.common.service.HolidayService;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * @ClassName: HolidayServiceImpl
 * @Description: 节假日处理类
 */
public class HolidayServiceImpl implements HolidayService {

	public static final Logger log = Logger.getLogger(HolidayServiceImpl.class);

	
	private HolidayManager holidayManager;

	public void setHolidayManager(HolidayManager holidayManager) {
		this.holidayManager = holidayManager;
	}

	public HolidayManager getHolidayManager() {
		return holidayManager;
	}


	public List<HolidayDb> initWeekend(String year) {
		return this.holidayManager.initWeekend(year);
	}


	public Page findHolidayPageByExample(HolidayDb example, PageParam pageParam) {
		return this.holidayManager.findHolidayPageByExample(example, pageParam);
	}


	/**
	 * Returns dateStr unchanged when no holidays are stored. Otherwise it steps back while the
	 * current date is a holiday, for at most 366 steps. If D and D-1 are holidays and D-2 is not,
	 * the result is D-2. If the cap is reached, the returned date can still be a holiday.
	 */
	public String findWorkingDayByDate(String dateStr) {
		List holidayList = holidayManager.findList();
		if (holidayList == null || holidayList.size() == 0)
			return dateStr;
		Set<String> set = new HashSet<String>();
		for (Iterator iterator = holidayList.iterator(); iterator.hasNext();) {
			HolidayDb holiday = (HolidayDb) iterator.next();
			set.add(holiday.getHolidayDate());
		}
		String tmp = dateStr;
		for (int i = 0; set.contains(tmp); tmp = DateTimeUtils
				.getBeforeDay(tmp)) {
			if (i++ >= 366)
				break;
		}
		return tmp;
	}


	/**
	 * Applies the same rollback to both dates independently, capped at 10 steps each, and returns
	 * them under the keys beginDate and endDate.
	 */
	public Map<String, String> getBeginDateAndEndDate(String productId, String beginDate, String endDate) {
		Map<String, String> map = new HashMap<String, String>();
		List<HolidayDb> list =   this.holidayManager.findList();
		Set<String> set = new LinkedHashSet<String>();
		if(list!=null && list.size()>0){
			for (HolidayDb model : list) {
				set.add(model.getHolidayDate());
			}
		}
		
		/**预警期起始期交易日 判断是否为节假日 ***/
		int i = 0;
		// i++ runs only when the date is a holiday, because && short-circuits, so only holiday
		// hits count toward the cap of 10.
		for (; set.contains(beginDate) && i++ < 10; beginDate = DateTimeUtils
				.getBeforeDay(beginDate)) {
		}
		/**预警期终止期交易日 判断是否为节假日 ***/
		i = 0;
		for (; set.contains(endDate) && i++ < 10; endDate = DateTimeUtils
				.getBeforeDay(endDate)) {
		}
		map.put("beginDate", beginDate);
		map.put("endDate", endDate);
		return map;
	}


	/**
	 * A null or blank name throws. The weekend name combined with a non-empty year generates that
	 * year's weekend dates. Otherwise, if at least one of start and end is given, the missing one
	 * is copied from the other, so a single date becomes a one-day range. With neither a weekend
	 * year nor any date, nothing is saved.
	 */
	public void registHoliday(String holidayName, String year,
			String holiday_start, String holiday_end) {
		if(holidayName == null || StringUtils.isBlank(holidayName.trim())){
			throw new X27Exception("节假日名称不能为空");
		}
		holidayName=holidayName.trim();
		List<HolidayDb> holidays;
		if ("周末".equals(holidayName) && !"".equals(year) && year != null) {
			 holidays = this.holidayManager.initWeekend(year);
			for(int i=0;i<holidays.size();i++){
				HolidayDb holiday = holidays.get(i);
				// An X27Exception from the lookup or the save is only logged, so one failing date
				// does not stop the rest of the year.
				try{
					holidayManager.findByUniqueHoliday(holiday);
					holidayManager.save(holiday);
				}catch (X27Exception e) {
					log.info(holiday.getHolidayDate()+" already exists.");
				}
			}
			return;
		}
		if ((!"".equals(holiday_start) && holiday_start != null)
				|| (!"".equals(holiday_end) && holiday_end != null)) {
			
			if ("".equals(holiday_start) || holiday_start == null) {
				holiday_start = holiday_end;
			}
			if ("".equals(holiday_end) || holiday_end == null) {
				holiday_end = holiday_start;
			}
			holidays = this.holidayManager.initHolidays(
					holiday_start, holiday_end, holidayName);
			// Unlike the weekend loop, exceptions propagate here, so the first failing date ends
			// the loop and later dates are not saved.
			for(int i=0; i<holidays.size(); i++){
				HolidayDb holiday = holidays.get(i);
				holidayManager.findByUniqueHoliday(holiday);
				holidayManager.save(holiday);
			}
			return;

		}
	}


	/**
	 * Runs the same uniqueness lookup used on registration before updating; an exception from it
	 * stops the update.
	 */
	public void updateHolidayByParam(HolidayDb param) {
		holidayManager.findByUniqueHoliday(param);
		holidayManager.updateByParam(param);
	}


	public void delHolidays(String ids) {
		holidayManager.deleteObjectByIds(ids);
		
	}
	
	public HolidayDb findByItem(HolidayDb holiday) {
		return this.holidayManager.findByItem(holiday);
	}

	public void updateItem(HolidayDb holidayItem) {
		this.holidayManager.update(holidayItem);
	}


}
