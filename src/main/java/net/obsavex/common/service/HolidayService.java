package net.obsavex.common.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.model.HolidayDb;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 普通节假日配置
 *
 */
public interface HolidayService {
	/**
	 * 根据试图参数分页查找节假日数据
	 * @return
	 */
	public Page findHolidayPageByExample(HolidayDb fdy, PageParam pageParam);
	
	/**
	 * 保存节假日
	 * @param date
	 * @param name
	 * @param type
	 * @param remark
	 */
	public void registHoliday(String date,String name,String type,String remark);
	
	/**
	 * 更新节假日
	 * @param hp
	 */
	public void updateHolidayByParam(HolidayDb hp);
	
	/**
	 * 删除 选中节假日
	 * @param idstr
	 */
	public void delHolidays(String idstr);
	
	/**
	 * The year is passed as text, like the date strings of registHoliday and findWorkingDayByDate.
	 */
	public List<HolidayDb> initWeekend(String year);
	public HolidayDb findByItem(HolidayDb hp);
	
	/**
	 * Like updateHolidayByParam, this takes a HolidayDb. The signatures alone do not tell the two
	 * apart.
	 */
	public void updateItem(HolidayDb item);

	
	/**
	 * 根据起止日期获取起始，起始判断是否为工作日
	 * @return
	 */
	public Map<String, String> getBeginDateAndEndDate(String beginDate,String endDate,String holidayType);

	
	/**
	 * 判断是否为工作日
	 * @param date
	 * @return
	 */
	public String findWorkingDayByDate(String date);

}
