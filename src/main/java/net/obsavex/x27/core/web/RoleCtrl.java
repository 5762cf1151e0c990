/*
 * Serves the role admin screens: paged role listing, create, edit, delete, and the privilege and
 * user assignments of a role. View methods render pages under PATH, and the *_do methods write
 * JSON lists or a success flag with a message. Every write handler catches any Exception and turns
 * it into a failure message. Each successful change to a role's details, privileges or users is
 * followed by acegiCacheManager.reInit so the cached security data matches; create and delete are
 * not followed by it. The privilege list endpoint joins all privileges with the role's own to mark
 * which ones it holds.
 */
package net.obsavex.x27.core.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.x27.core.acegi.cache.AcegiCacheManager;
import net.obsavex.x27.core.model.Privilege;
import net.obsavex.x27.core.model.PrivilegeVo;
import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.core.service.OrgService;
import net.obsavex.x27.core.service.PrivilegeService;
import net.obsavex.x27.core.service.RoleService;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.obsavex.x27.util.web.Page;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

public class RoleCtrl extends BaseCtrl{
	public static final Logger log = Logger.getLogger(RoleCtrl.class);
	private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages_x27";
	private RoleService roleService;
	private PrivilegeService privilegeService;
	private OrgService orgService;
	private AcegiCacheManager acegiCacheManager;

	public ModelAndView listview(HttpServletRequest req, HttpServletResponse res){
		return CtrlUtils.getModelAndView(PATH,"role_list");
	}

	/**
	 * No cache reinit after a new role, unlike the update and binding actions below.
	 */
	public void  save_do_new(HttpServletRequest req, HttpServletResponse res ){
		Role role = new Role();
		EditorUtils.convertObj(req, role);
		boolean isSuccess = true;
		String msg = "";
		try {
			roleService.save(role);
			msg ="新增成功";
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	public void  update_do_new(HttpServletRequest req, HttpServletResponse res ){
		Role role = new Role();
		EditorUtils.convertObj(req, role);
		boolean isSuccess = true;
		String msg = "";
		try {
			roleService.updateBasicInfo(role);
			msg ="修改成功";
			acegiCacheManager.reInit();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * The checks run in order: users first, then privileges. Deletion happens only when no listed
	 * role has either, and the cache is not reinitialised afterwards.
	 */
	public void delete_new(HttpServletRequest req, HttpServletResponse res) {
		List ids = StrUtils.str2List(req.getParameter("ids"));
		if(roleService.hasUserByIdList(ids))
			CtrlUtils.putJSONResult(false, "删除失败，该角色下拥有用户", res);
		else{
			if(roleService.hasPrivilegeByIdList(ids)){
				CtrlUtils.putJSONResult(false, "删除失败，该角色下拥有权限,请删除所有的权限", res);				
			}else{
				roleService.deleteByIdList(ids);
				CtrlUtils.putJSONResult(true, "删除成功", res);
			}
			
		}		
	}

	public void  listDo(HttpServletRequest req, HttpServletResponse res, 
			Role example ) {
		
		// The page parameters are read from the request by CtrlUtils.getPageParam; the result
		// holds the current page's roles in getDatas.
		Page page = roleService.findRolesPageByExample(example,
				CtrlUtils.getPageParam(req) );
		List roleList = page.getDatas();
		Iterator iter = roleList.iterator();
		while (iter.hasNext()) {
			Role element = (Role) iter.next();
			// Users and privileges are cleared on each role before serialisation so the JSON page
			// carries only the role's own fields.
			element.setUsers(null);
			element.setPrivileges(null);
		}
		CtrlUtils.putJSONPage(jsonConvert, page, null, res);
	}
	
	/**
	 * Passes roleId and the role's name to the privilege assignment page, which fetches the list
	 * itself through role_privil_list_do.
	 */
	public  ModelAndView role_privil_list_view(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		String roleId = req.getParameter("roleId");
		Role role = roleService.findById(roleId);
		map.put("roleId", roleId);
		map.put("roleName", role.getRoleName());
		return  CtrlUtils.getModelAndView(PATH,"role_privil_update",map);
	}

	public void  role_privil_list_do(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		List privilAllList = privilegeService.findAll();
		Role role = roleService.findById(req.getParameter("roleId"));
		CtrlUtils.putJSONList(jsonConvert, this.changePrivilAllList(privilAllList, role), null, res);
		
	}
	
	/**
	 * Builds one PrivilegeVo per privilege in input order, copying id, name and category, and sets
	 * flag "1" when the role holds that id and "0" otherwise. For example, three privileges where
	 * the role holds only the second give flags 0, 1, 0.
	 */
	private List changePrivilAllList(List privilAllList,Role role){
		List target = new ArrayList();
		//处理数据
		Iterator iterator = privilAllList.iterator();
		PrivilegeVo pvo;
		while(iterator.hasNext()){
			Privilege item = (Privilege)iterator.next();
			pvo = new PrivilegeVo();
			pvo.setIdStr(item.getIdStr());
			pvo.setPrivilName(item.getPrivilName());
			pvo.setCategory(item.getCategory());
			if(role.hasPrivilege(item.getIdStr())){
				pvo.setFlag("1");
			}else{
				pvo.setFlag("0");
			}
			target.add(pvo);
		}
		return target;
		
	}

	public void  update_privil_do(HttpServletRequest req, HttpServletResponse res ){
		String ids = req.getParameter("ids");
		String[] idArray = null;
		// An empty "ids" parameter yields a null array, meaning no privileges are selected;
		// splitting "" would give a one-element array holding "".
		if(!ids.equals("")){
			idArray = ids.split(",");
		}
		boolean isSuccess = true;
		String msg = "";
		try {
			// The full selection is sent as one call, so this list of ids is the role's new
			// privilege set as handed to authorizationRole.
			roleService.authorizationRole(req.getParameter("roleId"), idArray);
			msg ="修改成功";
			acegiCacheManager.reInit();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	
	public ModelAndView role_user_list_view(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		map.put("roleId", req.getParameter("roleId"));
		return CtrlUtils.getModelAndView(PATH,"role_user_update", map);
	}

	/**
	 * "users" and "privileges" are passed as the JSON-aware list when the role's users are
	 * serialised.
	 */
	public void bind_list_do(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		Role role = roleService.findById(req.getParameter("roleId"));
		List jsonAwareList = new LinkedList();
		jsonAwareList.add("users");
		jsonAwareList.add("privileges");
		CtrlUtils.putJSONList(jsonConvert, role.getUsers(), jsonAwareList,res);
		
	}

	/**
	 * Lists the users not yet bound to the role, serialised with the same two names as
	 * bind_list_do.
	 */
	public void not_bind_list_do(HttpServletRequest req, HttpServletResponse res) {
		Map map = new HashMap();
		List jsonAwareList = new LinkedList();
		jsonAwareList.add("users");
		jsonAwareList.add("privileges");
		CtrlUtils.putJSONList(jsonConvert, roleService.findNotBindUserListByRoleId(req.getParameter("roleId")), jsonAwareList,res);
		
	}

	public void  add_user_do(HttpServletRequest req, HttpServletResponse res ){
		String ids = req.getParameter("ids");
		String[] idArray = null;
		// There is no empty check here, unlike update_privil_do, so ids="" gives an array holding
		// one empty string.
		idArray = ids.split(",");
		boolean isSuccess = true;
		String msg = "";
		try {
			roleService.addRoleUser(req.getParameter("roleId"), idArray);
			msg ="绑定成功";
			acegiCacheManager.reInit();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	public void  del_user_do(HttpServletRequest req, HttpServletResponse res){
		String ids = req.getParameter("ids");
		String[] idArray = null;
		// As in add_user_do, the ids are split on commas without an empty check.
		idArray = ids.split(",");
		boolean isSuccess = true;
		String msg = "";
		try {
			roleService.delRoleUser(req.getParameter("roleId"), idArray);
			msg ="解除成功";
			acegiCacheManager.reInit();
		} catch (Exception ex) {
			isSuccess = false;
			msg = ex.getMessage();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}
	
	/**
	 * Clears the cached resources and then runs init, rather than calling reInit, and then
	 * redirects the browser to the application's context root.
	 */
	public ModelAndView refreshCache(HttpServletRequest request, HttpServletResponse response){
		acegiCacheManager.clearResources();
		acegiCacheManager.init();
		return new ModelAndView(new RedirectView(request.getContextPath() + "/"));
		
	}
	
	/**
	 * IOC 方法
	 * @param roleService
	 */
	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}
	public void setPrivilegeService(PrivilegeService privilegeService) {
		this.privilegeService = privilegeService;
	}
	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}
	public void setAcegiCacheManager(AcegiCacheManager acegiCacheManager) {
		this.acegiCacheManager = acegiCacheManager;
	}

	
}
