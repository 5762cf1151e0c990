/*
 * Serves daily reports: list, page and id lookups pass straight to reportManager inherited from
 * ReportServiceImpl, while the date helpers load every holiday from holidayManager into a set of
 * date strings and step back over them to pick reporting days. getDayPreviousReport ties these
 * together: it derives dates from the report's send date, turns them into a hyphen-free code, and
 * returns the earlier report with that code as a WrappedXbrl. Both holidayManager and
 * fundManagerInfoService must be injected through their setters before the date helpers or
 * getDayPreviousReport run.
 */
package net.obsavex.report.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.HolidayManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.model.HolidayDb;
import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.common.template.model.Template;
import net.obsavex.datatrans.service.InterfaceUtils;
import net.obsavex.report.model.Report;
import net.obsavex.report.service.DayReportService;
import net.obsavex.report.util.ReportUtil;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.ent.WrappedXbrl;

public class DayReportServiceImpl extends ReportServiceImpl implements
        DayReportService {

	/**
	 * Each date helper calls findList on this manager on every call rather than caching the
	 * holiday list.
	 */
	private HolidayManager holidayManager;// 节假日
	public FundManagerInfoService fundManagerInfoService;

	@Override
	public Page findPageDayReport(PageParam pageParam, final String code,final String fundId,final String dayReportDate,final String beginDate,final String endDate) {
		return this.reportManager.findDayReportPage(pageParam, code, fundId, dayReportDate, beginDate, endDate);
	}
	
	@Override
	public List<Report> findPageDayReport(final String code,final String fundId,final String dayReportDate,final String beginDate,final String endDate
			,final String reportState, final String reportType, final String guanLiRenId) {
		return this.reportManager.findDayReportList(code, fundId, dayReportDate, beginDate, endDate, reportState, reportType, guanLiRenId);
	}

	@Override
	public List findDayReportByExample(Report example) {
		return this.reportManager.findReportByExample(example);

	}
	@Override
	public List findgfDayReportByExample(Report example , String condition) {
		return this.reportManager.findgfReportByExample(example,condition);

	}
	
	@Override
	public List findReportByIds(List<String> idList) {
		// A null or empty id list returns null rather than an empty list, so callers must check
		// for null.
		if (idList!=null&&idList.size()>0) {
			return this.reportManager.findReportByIds(idList);
		}
			return null;
	}

	@Override
	public List<Template> findTemplate(Report example) {
		List list = findDayReportByExample(example);
		return findTemplateByReport(list);
	}

	@Override
	public List<Template> findTemplateByReport(List<Report> list) {
		List<Template> templateList = new ArrayList<Template>();
		Set<String> templateIdSet = new HashSet<String>();
		// Null or empty input yields null, not an empty list.
		if (list==null||list.isEmpty()) {
			return null;
		}
		for (Report report : list) {
			Template temp=report.getTemplate();
			// Reports without a template add nothing to the result.
			if (temp==null) {
				continue;
			}
			String id = temp.getIdStr();
			// Templates are de-duplicated by getIdStr, keeping the first one seen for each id and
			// the order of the input.
			if (!templateIdSet.contains(id)) {
				templateIdSet.add(id);
				templateList.add(temp);
			}
		}
		return templateList;
	}

	// 得到估值天
	@Override
	public Map<String, String> getBeginAndEndDate() {
		Map<String, String> map = new HashMap<String, String>();
		String boo = "false";
		// 得到所有节假日
		List holidayList = holidayManager.findList();
		Set<String> set = new HashSet<String>();
		for (Iterator iterator = holidayList.iterator(); iterator.hasNext();){
			HolidayDb holiday = (HolidayDb)iterator.next();
			// 处理节假日
			set.add(holiday.getHolidayDate());
		}
		// 估值结束日期
		String dateStr = DateTimeUtils.getBeforeDay(DateTimeUtils.now2StrDate());
		// endDate is fixed at yesterday before the holiday walk, so only beginDate moves.
		map.put("endDate", dateStr);
		int sign = 0;
		// Holidays match by exact string equality, so getHolidayDate must use the same format as
		// DateTimeUtils; sign caps the walk at 50 steps back.
		while (set.contains(dateStr)  && sign++ < 50) {// 往前一天如果是节假日，继续
			dateStr = DateTimeUtils.getBeforeDay(dateStr);
			boo = "true";
		}
		// 估值开始日期(按时间得到的结束日期，往后移一天就是估值开始日期)
		dateStr = DateTimeUtils.getNextDay(dateStr);
		// Example: if yesterday and the two days before it are holidays, the walk stops four days
		// back and beginDate becomes the first of those three holidays, so the range covers the
		// whole break and isHoliday is true; if yesterday is not a holiday, beginDate is today.
		map.put("beginDate", dateStr);
		map.put("isHoliday", boo);
		return map;
	}

	@Override
	public Map<String, String> getBeginAndEndDate(String sendDate) {
		Map<String,String> map = new HashMap<String, String>();
		String boo = "false";
		// 得到所有节假日
		List holidayList = holidayManager.findList();
		Set<String> set = new HashSet<String>();
		for (Iterator iterator = holidayList.iterator(); iterator.hasNext();) {
			HolidayDb holiday = (HolidayDb) iterator.next();
			// 处理节假日
			set.add(holiday.getHolidayDate());
		}
		// The null check runs after the holiday load, so a null sendDate still queries
		// holidayManager before returning null.
		if (sendDate==null) {
			return null;
		}
		// 估值结束日期
		String dateStr = DateTimeUtils.getBeforeDay(DateTimeUtils.getBeforeDay(sendDate));
		//处理前天
		String toBeforeDay = dateStr;
		int sign = 0;
		while (set.contains(toBeforeDay) && sign++ < 50){// 往前一天如果是节假日，继续
			toBeforeDay = DateTimeUtils.getBeforeDay(toBeforeDay);
		}
		// Keys are relative to sendDate: "yesterday" is two days before sendDate, walked back to
		// the nearest non-holiday.
		map.put("yesterday",toBeforeDay);
		//处理昨天
		String yesterday = DateTimeUtils.getBeforeDay(sendDate);
		sign = 0;
		while (set.contains(yesterday)  && sign++ < 50){// 往前一天如果是节假日，继续
			yesterday = DateTimeUtils.getBeforeDay(yesterday);
		}
		// "today" is the day before sendDate, walked back over holidays the same way.
		map.put("today", yesterday);
		
		
		
		// 估值结束日期
		
		map.put("endDate", dateStr);
		sign = 0;
		while (set.contains(dateStr)  && sign++ < 50) {// 往前一天如果是节假日，继续
			dateStr = DateTimeUtils.getBeforeDay(dateStr);
			boo = "true";
		}
		//方法得到的为估值结束日期，往后移一天就是估值开始日期
		dateStr = DateTimeUtils.getNextDay(dateStr);
		map.put("beginDate", dateStr);
		map.put("isHoliday",boo);
		return map;
	}
	
	@Override
	public Map<String, String> getGuZhiRiQi() {
		Map<String, String> map = new HashMap<String, String>();
		// 得到所有节假日
		List holidayList = holidayManager.findList();
		Set<String> set = new HashSet<String>();
		for (Iterator iterator = holidayList.iterator(); iterator.hasNext();){
			HolidayDb holiday = (HolidayDb)iterator.next();
			// 处理节假日
			set.add(holiday.getHolidayDate());
		}
		
		// 估值结束日期
		String yesterday = DateTimeUtils.getBeforeDay(DateTimeUtils.now2StrDate());
		String taday = DateTimeUtils.now2StrDate();
		// Yesterday and today are walked back independently; if today is a holiday and yesterday
		// is not, "taday" lands on yesterday and both keys hold the same date.
		int sign = 0;
		while (set.contains(yesterday)  && sign++ < 50) {// 往前一天如果是节假日，继续
			yesterday = DateTimeUtils.getBeforeDay(yesterday);
		}
		sign = 0;
		while (set.contains(taday)  && sign++ < 50) {// 往前一天如果是节假日，继续
			taday = DateTimeUtils.getBeforeDay(taday);
		}
		map.put("yesterday", yesterday);
		// Callers must read this key with its exact spelling "taday".
		map.put("taday", taday);
		return map;
	}
	
	@Override
	public synchronized List<Map<String, String>> getDailySummaryResult(Report example) {
		List<Report> reportList = this.findDayReportByExample(example);
		List<Map<String,String>> reustList = new ArrayList<Map<String,String>>();
		Map<String,String> map = null;
		if (reportList != null && reportList.size() > 0) {
			// 开始每日导出数据
			for (Report report : reportList) {
				// Null reports and reports without a product are skipped.
				if (report == null || report.getProduct() == null) {
					continue;
				}
				// A failure in ReportUtil.getDate for one report is printed and skipped, so the
				// result holds only rows that converted; no matches give an empty list, never
				// null.
				try {
					map = ReportUtil.getDate(report);
					reustList.add(map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return reustList;
	}
	
	// 注入节假日
	public void setHolidayManager(HolidayManager holidayManager) {
		this.holidayManager = holidayManager;
	}
	
	@Override
	public WrappedXbrl getDayPreviousReport(Report report, int fundType) {
		//1.查找基金管理人代码
		FundManagerInfo fmi = this.fundManagerInfoService.findFundManagerInfoByReport(report);
		//2.计算域上一份日报的域代码
		Map<String, String> map = this.getBeginAndEndDate(DateTimeUtils.getBeforeDay(report.getSendDate()));
		boolean isTorT_1 = false;
		// Only fundType 5 leaves isTorT_1 false; every other type passes true to
		// theDateBeforeAfter.
		if (fundType != 5) {
			isTorT_1 = true;
		}
		// 域编码是误发码：误发码则返回上份是前天的数据；否者返回上份是昨天的数据
	    String reportCode = this.theDateBeforeAfter(map,isTorT_1).replace("-", "");
		//3.根据域代码查询域代码相同并且上传过的日报
		Report previousReport = this.reportManager.getDayPreviousReport(report, reportCode);
		// No earlier report with that code gives null.
		if (previousReport == null) {
			return null;
		}
		//4.将日报的数据实例转换为域
		return InterfaceUtils.getWrappedXbrl(previousReport, fmi.getPilouManCode());
	}

	@Override
	public void setFundManagerInfoService(FundManagerInfoService fundManagerInfoService) {
		this.fundManagerInfoService = fundManagerInfoService;
	}
}
