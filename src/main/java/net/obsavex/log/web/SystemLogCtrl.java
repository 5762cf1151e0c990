/*
 * Web controller for system log pages, backed by an injected SystemLogService. listview and
 * validate_do only render fixed views under pages/common. list_do_new binds request parameters
 * onto an example SystemLog and writes one page of matches as JSON. systemlogMessage loads the
 * CLOB detail messages for the requested ids and renders them. On failure it renders the same view
 * with the error message instead.
 */
package net.obsavex.log.web;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.log.model.SystemLog;
import net.obsavex.log.serviceLog.SystemLogService;
import net.obsavex.x27.dict.service.DictionaryFactory;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public class SystemLogCtrl extends BaseCtrl {

	public final static Logger log = Logger.getLogger(FinanceDtYear.class);
    private final static String PATH = "pages/common";
    /** 系统日志服务*/
    private SystemLogService systemLogService;
    /** 字典工厂*/
    private DictionaryFactory dictionaryFactoryDB;

    public ModelAndView listview(HttpServletRequest req, HttpServletResponse res) {
        return CtrlUtils.getModelAndView(PATH, "systemlog");
    }


    /**
     * 系统日志综合查询
     * @param req
     * @param res
     */
    public void list_do_new(HttpServletRequest req, HttpServletResponse res){
        final PageParam pageParam = CtrlUtils.getPageParam(req);
        SystemLog example = new SystemLog();
        EditorUtils.convertObj(req, example);
        String startDate = req.getParameter("date_start");
        String endDate = req.getParameter("date_end");
        Page page = null;
        // The date range query runs when either bound is present, so a single start or end date is
        // enough; with both blank the plain example query is used.
        if(StringUtils.isNotBlank(startDate)|| StringUtils.isNotBlank(endDate)){
        	page = systemLogService.findStartEndTime(example, pageParam,startDate,endDate);
        }else{
        	page = systemLogService.findSysLogPageByExample(example, pageParam);
        }
        // The page goes straight into the response body as JSON through the inherited converter,
        // so nothing is returned.
        CtrlUtils.putJSONPage(jsonConvert, page, null, res);
    }


    /**
     * On success the view receives logCLOBMessageList; on any exception it receives only isSuccess
     * holding the exception message, and the list is absent.
     */
    public ModelAndView systemlogMessage(HttpServletRequest req, HttpServletResponse res){
        Map<String,Object> map = new HashMap<String,Object>();
        String idStr = req.getParameter("idStr");
        String msg ="";
        try{

	    	List<SystemLog.LogCLOBMessage> logCLOBMessageList = systemLogService.findLogCLOBMessage(idStr);
	    	map.put("logCLOBMessageList", logCLOBMessageList);
	        return CtrlUtils.getModelAndView(PATH, "systemlogMessage", map);
    	}catch (X27Exception e){
            // X27Exception carries a message meant for display, so no stack trace is printed here,
            // unlike the generic branch.
            msg = e.getMessage();
        }catch (Exception e){
        	e.printStackTrace();
            msg = e.getMessage();
        }
        map.put("isSuccess", msg);
        return CtrlUtils.getModelAndView(PATH, "systemlogMessage", map);
    }
   /**
    * Renders the verification message view with an empty model; the request is not read.
    */
   public ModelAndView validate_do(HttpServletRequest req, HttpServletResponse res) {
        Map<String,Object> map = new HashMap<String,Object>();
        return CtrlUtils.getModelAndView(PATH, "systemlogverifyMessage", map);
    }

    public void setSystemLogService(SystemLogService systemLogService) {
        this.systemLogService = systemLogService;
    }

    public void setDictionaryFactoryDB(DictionaryFactory dictionaryFactoryDB) {
        this.dictionaryFactoryDB = dictionaryFactoryDB;
    }

}
