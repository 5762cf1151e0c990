/*
 * Handles the organization admin pages: listing, searching, creating, editing, member assignment,
 * detail and deletion. The page methods build a JSON tree of the top-level organizations, put it
 * in the model as "orgTree", and render a view under PATH. listDo writes a JSON list straight to
 * the response instead of returning a view. The save and update actions bind request parameters
 * onto a fresh Organization and call OrgService; on success they re-render the list page, and on
 * an exception they show the form again with the submitted data and the error message. Both
 * services come in through setters and must be set before any handler runs.
 */
package net.obsavex.x27.core.web;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.x27.core.model.Organization;
import net.obsavex.x27.core.service.OrgService;
import net.obsavex.x27.core.service.RoleService;
import net.obsavex.x27.core.util.TreeNodeUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.x27.util.web.EditorUtils;
import net.sf.json.JSONSerializer;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.ModelAndView;

public class OrgCtrl extends BaseCtrl{
	public static final Logger log = Logger.getLogger(OrgCtrl.class);
	/**
	 * Computed once when the class is initialised, so a later change to the configured prefix does
	 * not move these views.
	 */
	private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages_x27/org";
	OrgService orgService;
	RoleService roleService;
	
	/**
	 * Also serves as the success page for saveDo, updateDo, updateUserDo and delete, which is why
	 * it ignores the request.
	 */
	public ModelAndView listView(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		List topOrgList = orgService.findTopLevelOrgs();
		map.put("orgTree", JSONSerializer.toJSON(TreeNodeUtils.organization2TreeMode(topOrgList)).toString());
		return CtrlUtils.getModelAndView(PATH, "org_list", map);
	}

	public void  listDo(HttpServletRequest req, HttpServletResponse res) {
		List orgList;
		String orgId = req.getParameter("orgId");
		String orgCode = req.getParameter("ordCode");
		String orgName = req.getParameter("orgName");
		// There are three cases. With no orgId parameter, the orgs are searched by the code and
		// name fields. With orgId="", the top-level orgs are returned. With any other value, the
		// children of that org are returned.
		if(orgId != null){
			if(orgId.equals("")){
				orgList = orgService.findTopLevelOrgs();
			}else{
				orgList = orgService.findOrgById(orgId).getChildOrgs();
			}
		}else{
			Organization example = new Organization();
			example.setOrgCode(orgCode);
			example.setOrgName(orgName);
			orgList =  orgService.findOrgsByExample(example);
		}
		// genParentOrgsString runs on each org before serialisation, so whatever it fills in
		// appears in the JSON.
		Iterator iter = orgList.iterator();
		while (iter.hasNext()) {
			Organization element = (Organization) iter.next();
			element.genParentOrgsString();
		}
		Map map = new HashMap();
		// jsonConvert is inherited from BaseCtrl; the response body is the JSON list, and nothing
		// is returned.
		CtrlUtils.putJSONList(jsonConvert,orgList, null, res);
	}

	/**
	 * Uses the ForSave tree variant, unlike listView, so the form's parent picker gets the tree in
	 * that shape.
	 */
	public ModelAndView saveView(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		List topOrgList = orgService.findTopLevelOrgs();
		map.put("orgTree", JSONSerializer.toJSON(TreeNodeUtils.organization2TreeModeForSave(topOrgList)).toString());
		return CtrlUtils.getModelAndView(PATH, "org_save", map);
	}

	/**
	 * The parent is passed to the service by the name in "parentOrganizationName", not through the
	 * bound org.
	 */
	public ModelAndView saveDo(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		Organization org = new Organization();
		EditorUtils.convertObj(req, org);
		try {
			orgService.saveOrg(req.getParameter("parentOrganizationName"), org);
			return listView(req, res);
		} catch (Exception ex) {
			map.put("org", org);
			map.put("parentOrganizationName", req.getParameter("parentOrganizationName"));
			map.putAll(CtrlUtils.getMsgMap(ex.getMessage()));
			// The form model from saveView holds only "orgTree", so adding the map on top keeps
			// the tree and refills the form with the entered org, parent name and message.
			return this.saveView(req, res).addAllObjects(map);
		}
	}

	/**
	 * Prefills the form with the org loaded by the "orgId" parameter.
	 */
	public ModelAndView updateView(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		List topOrgList = orgService.findTopLevelOrgs();
		map.put("orgTree", JSONSerializer.toJSON(TreeNodeUtils.organization2TreeModeForSave(topOrgList)).toString());
		map.put("org", orgService.findOrgById(req.getParameter("orgId")));
		return CtrlUtils.getModelAndView(PATH, "org_update", map);

	}

	public ModelAndView updateDo(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		Organization org = new Organization();
		EditorUtils.convertObj(req, org);
		try {
			orgService.updateOrgByParam(req.getParameter("parentOrganizationName"), org);
			return listView(req, res);
		} catch (Exception ex) {
			map.put("org", org);
			map.put("parentOrganizationName", req.getParameter("parentOrganizationName"));
			List topOrgList = orgService.findTopLevelOrgs();
			map.put("orgTree", JSONSerializer.toJSON(TreeNodeUtils.organization2TreeModeForSave(topOrgList)).toString());
			map.putAll(CtrlUtils.getMsgMap(ex.getMessage()));
			return CtrlUtils.getModelAndView(PATH, "org_update", map);
		}
	}

	/**
	 * Supplies the org and the full user list so the page can offer every user for membership.
	 */
	public ModelAndView updateUserView(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		Organization org = orgService.findOrgById(req.getParameter("orgId"));
		map.put("org", org);
		map.put("userList", orgService.findAllUsers());
		return CtrlUtils.getModelAndView(PATH,"org_user_update",  map);
	}

	public ModelAndView updateUserDo(HttpServletRequest req, HttpServletResponse res){
		// If no "users" value is sent, getParameterValues yields null, and that null is passed to
		// the service.
		orgService.addOrgMembers(req.getParameter("orgId"), req.getParameterValues("users"));
		return listView(req, res);
	}

	public ModelAndView detail(HttpServletRequest req, HttpServletResponse res){
		Map map = new HashMap();
		Organization org = orgService.findOrgById(req.getParameter("orgId"));
		// Called before rendering, as in listDo, so the detail view sees the generated parent
		// string.
		org.genParentOrgsString();
		map.put("org", org);
		return CtrlUtils.getModelAndView(PATH, "org_detail", map);
	}

	public ModelAndView delete(HttpServletRequest req, HttpServletResponse res){
		this.orgService.deleteOrgById(req.getParameter("orgId"));
		// The list page is rendered with a fixed success message added to its model.
		return this.listView(req, res).addAllObjects(CtrlUtils.getMsgMap("删除机构成功！"));
	}
	
	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}

	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	
	
}
