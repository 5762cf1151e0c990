/*
 * Handles holiday requests: listview returns the holiday page, list_do_new writes a paged JSON
 * query, and save, update and delete forward request values to HolidayService. Each write action
 * reports a success flag and message as JSON, turning any caught exception into a failed result.
 * HolidayService is supplied through its setter and must be set before a data action runs.
 */
package net.obsavex.common.web;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.HolidayDb;
import net.obsavex.common.service.HolidayService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

/**
 * 节假日控制层
 */
public class HolidayCtrl extends BaseCtrl
{
	/**
	 * write log
	 */
	public static final Logger log = Logger.getLogger(HolidayCtrl.class);

	private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages/common";

	private HolidayService holidayService;
	private AuthenticationUtil authenticationUtil;

	public ModelAndView listview(HttpServletRequest req, HttpServletResponse res)
	{
		return CtrlUtils.getModelAndView(PATH, "holiday");
	}

	// 列表query
	public void list_do_new(HttpServletRequest req, HttpServletResponse res, HolidayDb example)
	{
		PageParam pageParam = CtrlUtils.getPageParam(req);
		Page page = holidayService.findHolidayPageByExample(example, pageParam);
		CtrlUtils.putJSONPage(jsonConvert, page, null, res);
	}

	// 保存
	public void save_do_new(HttpServletRequest req, HttpServletResponse res)
	{
		new HashMap<String, Object>();
		boolean isSuccess = true;
		String msg = "";
		try
		{
			String holidayName = req.getParameter("holidayName");
			String year = req.getParameter("year");
			String date_start = req.getParameter("holidayDate_start");
			String date_end = req.getParameter("holidayDate_end");
			// The four values are passed as raw strings; any parsing of the year and date range,
			// and rejection of bad input, is left to registHoliday.
			holidayService.registHoliday(holidayName, year, date_start, date_end);
			msg = "新增节假日成功";
		}
		catch (X27Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	// 修改
	public void update_do_new(HttpServletRequest req, HttpServletResponse res)
	{
		new HashMap<String, Object>();
		HolidayDb param = new HolidayDb();
		// 请求参数转换为节假日对象
		EditorUtils.convertObj(req, param);
		boolean isSuccess = true;
		String msg = "";
		try
		{
			holidayService.updateHolidayByParam(param);
			msg = "修改节假日成功";
		}
		catch (X27Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	public void delete_do(HttpServletRequest req, HttpServletResponse res)
	{
		boolean isSuccess = true;
		String msg = "";
		try
		{
			// The holidayIds string is forwarded unparsed; an X27Exception from the service
			// becomes the failure message without a stack trace.
			holidayService.delHolidays(req.getParameter("holidayIds"));
			msg = "删除节假日成功";
		}
		catch (X27Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
		}
		catch (Exception ex)
		{
			isSuccess = false;
			msg = ex.getMessage();
			ex.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	// --------------------set--------------------------------------------
	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil)
	{
		this.authenticationUtil = authenticationUtil;
	}

	public void setHolidayService(HolidayService holidayService)
	{
		this.holidayService = holidayService;
	}

	public HolidayService getHolidayService()
	{
		return holidayService;
	}
}
