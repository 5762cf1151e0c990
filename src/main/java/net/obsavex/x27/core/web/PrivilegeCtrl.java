/*
 * Serves the privilege admin screen: one view method, plus JSON endpoints that list, create,
 * update and delete privileges. The write endpoints report their outcome through
 * CtrlUtils.putJSONResult as a success flag and a message. Update and delete call
 * acegiCacheManager.reInit after the change so the cached security data picks it up; create does
 * not. Only X27Exception is turned into a failure result, so any other exception from the service
 * escapes the handler.
 */
package net.obsavex.x27.core.web;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.x27.core.acegi.cache.AcegiCacheManager;
import net.obsavex.x27.core.model.Privilege;
import net.obsavex.x27.core.service.PrivilegeService;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public class PrivilegeCtrl extends BaseCtrl{
	public static final Logger log = Logger.getLogger(PrivilegeCtrl.class);
	private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages_x27";
	private PrivilegeService privilegeService;
	private AcegiCacheManager acegiCacheManager;
	
	public ModelAndView listview(HttpServletRequest req, HttpServletResponse res){
		return CtrlUtils.getModelAndView(PATH, "privil_list");
	}

	/**
	 * The example is supplied by the caller as the third argument, and matching privileges are
	 * written out as a JSON list.
	 */
	public void list_do_new(HttpServletRequest req, HttpServletResponse res, Privilege example) {
		List privilegeList = privilegeService.findListByExample(example);
		CtrlUtils.putJSONList(jsonConvert, privilegeList, null,res);
	}

	public void  save_do_new(HttpServletRequest req, HttpServletResponse res ){
		Map map = new HashMap();
		Privilege privilege = new Privilege();
		EditorUtils.convertObj(req, privilege);
		boolean isSuccess = true;
		String msg = "";
		try {
			// An X27Exception here leaves msg set to the exception's message and isSuccess false;
			// no cache refresh is done for a new privilege.
			privilegeService.save(privilege);
			msg ="新增成功";
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	public void  update_do_new(HttpServletRequest req, HttpServletResponse res ){
		Map map = new HashMap();
		Privilege param = new Privilege();
		EditorUtils.convertObj(req, param);
		boolean isSuccess = true;
		String msg = "";
		try {
			privilegeService.update(param);
			msg ="修改成功";
			// Placed after update inside the try, so a failed update skips the refresh.
			acegiCacheManager.reInit();
			
		} catch (X27Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	public void delete_new(HttpServletRequest req, HttpServletResponse res) {
		List ids = StrUtils.str2List(req.getParameter("ids"));
		// The check covers the whole id list: if any listed privilege still has a role, nothing is
		// deleted and a failure message is returned.
		if(privilegeService.hasRoleByIdList(ids)){
			CtrlUtils.putJSONResult(false, "删除失败，该权限下拥有角色！", res);
		}else{
			// Deletion happens only when no listed privilege has a role, and the cache is
			// reinitialised right after it.
			privilegeService.deleteByIdList(ids);
			acegiCacheManager.reInit();
			CtrlUtils.putJSONResult(true, "删除成功", res);
		}
	}
	
	/**
	 * IOC 方法
	 * @param privilegeService
	 */
	public void setPrivilegeService(PrivilegeService privilegeService) {
		this.privilegeService = privilegeService;
	}

	/**
	 * Returns a fixed view that is not under PATH.
	 */
	public ModelAndView goWebapp(HttpServletRequest req, HttpServletResponse res){
		return CtrlUtils.getModelAndView("pages_broker/refresh", "webapp");
	}
	public void setAcegiCacheManager(AcegiCacheManager acegiCacheManager) {
		this.acegiCacheManager = acegiCacheManager;
	}
	
}
