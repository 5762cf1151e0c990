/*
 * Serves the report editing screens as a BaseCtrl controller: it opens the editor shell, writes
 * the per-user menu tree as JSON, renders one report page with its states and elements, saves
 * edited facts and notes, applies page audit decisions and repairs a report. Every action that
 * opens a report first checks whether the page mode is selfReportHistoryView; in that case a
 * history record is loaded into a fresh Report and instanceId is swapped for the real report id,
 * and the history id is echoed back to the page. Menus come from each template's menu file through
 * MenuCache and are pruned in place against role URI sets built from the user's posts. The
 * self-report branch of the menu and the per-product page rendering look up the product's template
 * of type 6010-0011 instead of the report's own template. All services are injected through
 * setters, and none is checked for null before use.
 */
package net.obsavex.report.web;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.PostTemplate;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.common.service.PostTemplateService;
import net.obsavex.common.template.InterimTemplateEnum;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.model.Template;
import net.obsavex.common.template.service.TemplateService;
import net.obsavex.common.template.util.TemplateUtil;
import net.obsavex.common.util.ImportUtils;
import net.obsavex.fund.service.NoteNumberService;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.audit.service.ReportAuditService;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.report.service.ReportImageService;
import net.obsavex.report.service.ReportService;
import net.obsavex.report.service.ReportStateService;
import net.obsavex.report.service.ViewXbrlService;
import net.obsavex.report.util.MenuCache;
import net.obsavex.report.util.PageModeEnum;
import net.obsavex.report.util.StateUtil;
import net.obsavex.socialsecurity.report.model.ZPBGProductRelation;
import net.obsavex.socialsecurity.report.service.SelfReportService;
import net.obsavex.socialsecurity.report.service.SelfreportHistoryVersionService;
import net.obsavex.socialsecurity.report.service.SocialInterimReportService;
import net.obsavex.socialsecurity.report.service.ViewSocialXbrlService;
import net.obsavex.socialsecurity.report.service.ZPBGProductRelationService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.core.util.X27Util;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.x27.util.web.BaseCtrl;
import net.obsavex.x27.util.web.CtrlUtils;
import net.obsavex.xbrl.ent.exception.XbrlEntException;
import net.obsavex.xbrl.ent.menu.api.templete.MenuNode;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;
import net.obsavex.xbrl.ent.menu.api.templete.Tnode;
import net.obsavex.xbrl.ent.menu.core.JSONHelper;
import net.obsavex.xbrl.ent.util.InterimReportUtils;
import net.obsavex.xbrl.ent.view.api.PageElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonNode;
import org.springframework.web.servlet.ModelAndView;

/**
 * 动态页面 控制类
 */
public class ViewXbrlCtrl extends BaseCtrl {
	/**
	 * View path prefix shared by the edit_report and view_page views, computed once when the class
	 * loads.
	 */
	private static final String PATH = XbrlReportConfig.getDbFetcherPrefix() + "/pages/view_edit";

	/**
	 * 服务类
	 */
	private ViewXbrlService viewXbrlService;

	/**
	 * 服务类
	 */
	private ReportService reportService;

	/**
	 * 服务类
	 */
	private DictionaryFactoryDB dictionaryFactoryDB;
	
	/**
	 * 服务类
	 */
	private ReportImageService reportImageService;
	
	
	
	/**
	 * 服务类
	 */
	private ReportStateService reportStateService;
	
	/**
	 * Looks up a user's post assignments for a product and post type; filterTnodeList, processZPBG
	 * and menu use it to derive the role URIs the user may see.
	 */
	private JoinUserProPostService joinUserProPostService;
	
	
	private NoteNumberService noteNumberService;

	/** 授权工具类 */
	private AuthenticationUtil authenticationUtil;
	
	/**
	 * Resolves a product by trade code in the per-product page renderer;
	 * getReportStateListByPageId uses productService for the same kind of lookup.
	 */
	private ProductManager productManager;
	
	/**
	 * 岗位服务类
	 */
	private PostTemplateService postTemplateService;
	
	/**
	 * 社保界面模板服务类
	 */
	private ViewSocialXbrlService viewSocialXbrlService;
	
	/**
	 * 自评报告历史版本服务类
	 */
	private SelfreportHistoryVersionService selfreportHistoryVersionService;
	/**
	 * 页面复核服务类
	 */
	private ReportAuditService reportAuditService;
	
	/**
	 * 自评报告服务类
	 */
	private SelfReportService selfReportService;
	
	/**
	 * 自评报告与产品的关系服务类
	 */
	private ZPBGProductRelationService zPBGProductRelationService;
	
	/**
	 * Read once when the controller instance is built and used only by filterTnodeList;
	 * getModelAndView and page_audit query XbrlReportConfig on every call instead.
	 */
	private boolean isPageExamine = XbrlReportConfig.getInstance().isPageExamine();
	
	/**
	 * Loads each self-report template by id while processZPBG builds the per-product menu branch.
	 */
	private TemplateService templateService;
	
	/**
	 * 产品服务类
	 */
	private ProductService productService;
	
	/**
	 * 社保临时报告服务接口
	 */
	private SocialInterimReportService socialInterimReportService;
	

	/**
	 * Setters are the only injection points; a service that is never set stays null, and the first
	 * action that uses it fails with a NullPointerException.
	 */
	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	public void setReportAuditService(ReportAuditService reportAuditService) {
		this.reportAuditService = reportAuditService;
	}

	public ZPBGProductRelationService getzPBGProductRelationService() {
		return zPBGProductRelationService;
	}

	public void setzPBGProductRelationService(ZPBGProductRelationService zPBGProductRelationService) {
		this.zPBGProductRelationService = zPBGProductRelationService;
	}

	public void setTemplateService(TemplateService templateService) {
		this.templateService = templateService;
	}

	public void setSelfReportService(SelfReportService selfReportService) {
		this.selfReportService = selfReportService;
	}
	public SocialInterimReportService getSocialInterimReportService() {
	    return socialInterimReportService;
	}
	public void setSocialInterimReportService(SocialInterimReportService socialInterimReportService) {
	    this.socialInterimReportService = socialInterimReportService;
	}

	/**
	 * 报表编辑入口Action：edit_report. <br/>
	 * 
	 * @param req
	 * @param res
	 * @return
	 */

	public ModelAndView edit_report(HttpServletRequest req, HttpServletResponse res) {

		// Every model value is a String; the same map feeds the editor view on success and the
		// error view otherwise.
		Map<String, String> map = new HashMap<String, String>();
		// 窗口数量上限
		map.put("win_NumMax", X27Util.getWinNumMaxStr());
		String instanceId = req.getParameter("instanceId");
		String isSelfReportHistory = req.getParameter("isSelfReportHistory");
		String pageModeStr = req.getParameter("pageMode");
		// A mode that parses to null is caught by the pageMode check further down and ends on the
		// error page.
		PageModeEnum pageMode = PageModeEnum.parse(pageModeStr);
		String selfreportHistoryId = null;
		Report report = null;
		// In history view instanceId names a history record: selfreportHistoryDo fills the blank
		// Report and returns the live report id, while the history id is kept so it can be handed
		// back to the page.
		if (PageModeEnum.selfReportHistoryView.equals(pageMode)) {
			report = new Report();
			selfreportHistoryId = instanceId;
			instanceId = selfreportHistoryVersionService.selfreportHistoryDo(instanceId, report);
		}else {
			// The report is used without a null check, so an unknown id fails on the template
			// access below.
			report = reportService.findById(instanceId);
		}
		
		// A template name is set only when the template has a non-blank id; otherwise the view
		// gets no templateName key.
		if (report.getTemplate() != null && StringUtils.isNotBlank(report.getTemplate().getIdStr())) {
			
			String templateName = report.getTemplate().getName();
			// Period 2002-2177 takes its name from InterimTemplateEnum keyed by template id,
			// period 2002-2178 uses the fixed self-report title, and any other period keeps the
			// template's own name.
			if("2002-2177".equals(report.getPeriod().getCode())){
				templateName = InterimTemplateEnum.parse(report.getTemplate().getIdStr()).getName();
			}else if("2002-2178".equals(report.getPeriod().getCode())){
				templateName = "自评报告";
			}
			map.put("templateName", templateName);
		}

		// In history mode the page gets the history id back, so its follow-up calls (menu,
		// page_view) go through the history branch again with the same id.
		map.put("instanceId",  StringUtils.isBlank(selfreportHistoryId)?instanceId:selfreportHistoryId);
		map.put("isSelfReportHistory", StringUtils.isBlank(isSelfReportHistory)?"":isSelfReportHistory);
		// Stays the default message unless an exception replaces it; it is shown whenever the
		// editor view is not returned.
		String msg = "无对应模板";
		try {
			// The editor view is returned only when the mode parsed and the report has a template;
			// any other case falls through to the error view.
			if (pageMode != null) {
				map.put("pageMode", pageMode.getValue());
				if(report.getTemplate() != null){
					return CtrlUtils.getModelAndView(PATH, "edit_report", map);
				}
			}

		} catch (X27Exception e) {

			// X27Exception messages go to the page as they are; any other exception's message is
			// used too, and its stack trace is also printed.
			msg = e.getMessage();
		} catch (Exception e) {
			msg = e.getMessage();
			e.printStackTrace();
		}

		map.put("msg", msg);
		return CtrlUtils.getModelAndView("", "error", map);
	}
	/**
	 * 过滤树节点
	 * @param tnodeList
	 * @param pageMode
	 * @param taxonomyConf
	 */
	private void filterTnodeList(List<Tnode> tnodeList, PageModeEnum pageMode, TaxonomyConf taxonomyConf,String instanceId,String productId) {
		// A null or empty list is left as it is and no user or post lookup is made.
		if (tnodeList == null || tnodeList.size() == 0) {
			return;
		}
		// Collects the role URIs the user may reach, then prunes the top-level nodes with
		// filterNode. In edit mode the roles are the taxonomy URLs of the user's edit-post
		// templates for this product. In pageAudit mode they are the role URIs of report states
		// whose post is one of the user's audit posts. Any other mode leaves the list untouched.
		User user = authenticationUtil.getCurrentUserPO();

		Set<String> roleSetByEditAndAudit = new HashSet<String>();

		if (PageModeEnum.edit.equals(pageMode)) {
			// Post type 3030-1020 is the one the menu action labels as edit posts.
			List<JoinUserProPost> joinUPByEdit = joinUserProPostService.findByUserIdAndProIdAndPostType(user.getIdStr(),
					productId, "3030-1020");
			for (JoinUserProPost temp : joinUPByEdit) {
				if (temp.getPostManagement() == null) {
					continue;
				}
				List<PostTemplate> postList = temp.getPostManagement().getPostTemplate();
				if (postList != null && postList.size() != 0) {
					for (PostTemplate postl : postList) {
						if (StringUtils.isBlank(postl.getTaxonomyUrl())) {
							continue;
						}
						// Only post templates bound to the same taxonomy configuration as the
						// report's template add a URL; templates with a blank URL are skipped
						// first.
						if (taxonomyConf.equals(postl.getTaxonomyConf())) {
							roleSetByEditAndAudit.add(postl.getTaxonomyUrl());
						}
					}
				}
			}
			// Nodes to drop are gathered first and removed after the loop, because removing from
			// the list while a for-each runs over it throws ConcurrentModificationException.
			List<Tnode> needRemoveNode = new ArrayList<Tnode>();
			for (Tnode tnode : tnodeList) {
				Tnode tnodeTemp = filterNode(tnode, roleSetByEditAndAudit);
				if (tnodeTemp == null) {
					needRemoveNode.add(tnode);
				}
			}
			if (needRemoveNode != null && needRemoveNode.size() > 0) {
				for (Tnode tnode : needRemoveNode) {
					tnodeList.remove(tnode);
				}
			}

		} else if (PageModeEnum.pageAudit.equals(pageMode)) {
			List<JoinUserProPost> juppList = joinUserProPostService.findByUserIdAndProIdAndPostType(user.getIdStr(),
					productId, "3030-1030");
			// Ids of the user's audit posts (type 3030-1030) for this product; assignments without
			// a post are skipped.
			Set<String> postIdSet = new HashSet<String>();
			if (juppList != null && juppList.size() > 0) {
				for (JoinUserProPost jupp : juppList) {
					PostManagement post = jupp.getPostManagement();
					if (post == null) {
						continue;
					}
					postIdSet.add(post.getIdStr());
				}
			}

			// All states of this report; each one grants its role URI only if its post is in
			// postIdSet.
			List<ReportState> reportSteateList = reportStateService.findCodeList(instanceId);
			if (reportSteateList != null && reportSteateList.size() > 0) {
				for (ReportState reportState : reportSteateList) {
					PostManagement post = reportState.getPostManagement();
					
					// With page examination on, a state whose audit schedule is above zero grants
					// nothing. Its role URI can still be granted by another state that has the
					// same URI.
					if (isPageExamine && reportState.getAuditSchedule() > 0)
						continue;
					
					if (post == null){
						continue;
					}
					// Example: the user holds audit post P1; a state (R1, P1) adds R1 and a state
					// (R2, P2) adds nothing, so leaves that need R2 are pruned.
					if (postIdSet.contains(post.getIdStr())) {
						roleSetByEditAndAudit.add(reportState.getRoleUri());
					}
				}
			}

			List<Tnode> needRemoveNode = new ArrayList<Tnode>();
			for (Tnode tnode : tnodeList) {
				Tnode tnodeTemp = filterNode(tnode, roleSetByEditAndAudit);
				if (tnodeTemp == null) {
					needRemoveNode.add(tnode);
				}
			}
			
			if (needRemoveNode != null && needRemoveNode.size() > 0) {
				for (Tnode tnode : needRemoveNode) {
					tnodeList.remove(tnode);
				}
			}
		}

	}

	/**
	 * Builds the extra self-report branch: a root node, one node per product-type template in pz
	 * order, one node per product under it, and that product's menu nodes decorated with report
	 * states. Returns null when the report has no product relations or when no product keeps any
	 * node. Products are grouped by their joined templates of type 6010-0011.
	 */
	private Tnode processZPBG(String reportId, PageModeEnum pageMode, User user) {
		//自评报告模板id与产品类型名称
		LinkedHashMap<String, String> pz = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps insertion order, so product-type nodes always appear in this order;
		// each value is the label shown for its template id.
		pz.put("selfReport002", "股票组合");
		pz.put("selfReport003", "配置型产品（稳健配置、绝对收益和确定收益组合）");
		pz.put("selfReport004", "其它股票产品（稳定增值和新股申购组合）");
		pz.put("selfReport005", "综合债券组合、信用产品组合、信用价值组合");
		pz.put("selfReport006", "债券盘活组合");
		pz.put("selfReport007", "回购组合");

		//获取报告所有的产品对象列表
		List<ZPBGProductRelation> relationList = zPBGProductRelationService.findListByReportId(reportId);
		// Without relations there is nothing to show, and menu then adds no branch.
		if(relationList == null || relationList.isEmpty()){
			return null;
		}
		
		//按模板id对产品排序
		ZPBGProductRelation.orderByTemplateId(relationList);
		//<自评报告模板Id，产品列表>
		Map<String, List<Product>> hashMap = new HashMap<String, List<Product>>();
		// A product goes into the list of every type-6010-0011 template it joins. Example: A joins
		// selfReport003, and B joins selfReport003 and selfReport005; the result is {003:[A,B],
		// 005:[B]}, so B appears under both types.
		for (ZPBGProductRelation relation : relationList) {
			Product product = relation.getProduct();
			// The relation's product and each joined template are used without null checks.
			List<JoinProductTemplate> joinProductTemplates = product.getJoinProductTemplateList();
			if(joinProductTemplates == null || joinProductTemplates.size() == 0){
				continue;
			}
			for(JoinProductTemplate joinProductTemplate : joinProductTemplates){
				Template temp = joinProductTemplate.getTemplate();
				if(temp.getType().equals("6010-0011")){
					String id = temp.getIdStr();
					List<Product> proList = hashMap.get(id);
					if(proList == null){
						proList = new ArrayList<Product>();
						proList.add(product);
						hashMap.put(id, proList);
					}else{
						proList.add(product);
					}
				}
			}
		}
		MenuNode node = new MenuNode("社保组合的业绩和风险分析");
		node.setLeaf(false);
		List<Tnode> tNodeList = new ArrayList<Tnode>();
		Set<String> hashSet = pz.keySet();
		// Only the six pz ids are visited, so products grouped under any other template id never
		// reach the menu.
		for(String idStr : hashSet){
			//取出数据库中的template对象
			Template template = templateService.findById(idStr);
			//获取自评报告的配置菜单文件
			byte[] menuByteTmp = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
			//该模板下没有产品时跳过
			List<Product> proList = hashMap.get(idStr);
			// A template id with no grouped products is skipped. Its template and menu file have
			// already been loaded at this point.
			if(proList == null){
				continue;
			}
			// Menus are cached by template id; if no menu can be built, the whole product type is
			// skipped.
			Tmenu menuTmp = MenuCache.get(idStr,menuByteTmp);
			if(menuTmp == null){
				continue;
			}
			//获取模板的分类标准配置
			TaxonomyConf taxonomyConf = template.getTaxonomyConf();
			List<Tnode> tnodeListByProdeuct = new ArrayList<Tnode>();
			for(int i = 0 ; i < proList.size() ; i++){				
				Product pro = proList.get(i);
				// The user's edit posts for this product serve both as the admission check and as
				// the source of role URIs.
				List<JoinUserProPost> joinUPByEdit = joinUserProPostService.findByUserIdAndProIdAndPostType(user.getIdStr(),
						pro.getIdStr(), "3030-1020");
				//如果当前用户不是管理员，处于编辑或复核模式，且无编辑岗位则跳过该产品
				if(!user.userIsAdmin() 
                    && (PageModeEnum.edit.equals(pageMode)// 编辑模式
                        || PageModeEnum.pageAudit.equals(pageMode))// 复核模式
				    && (joinUPByEdit == null || joinUPByEdit.size() == 0)) {
					// Non-admins in edit or pageAudit mode are skipped when they have no edit post
					// for this product; the check uses edit posts even in pageAudit mode. Admins,
					// and every user in other modes, always continue.
					continue;
				}
				// 获取岗位有权访问的菜单节点
				Set<String> roleSetByEditAndAudit = new HashSet<String>();
				// A null post list counts as empty, so a user who continues without posts gets an
				// empty role set.
				for (JoinUserProPost temp : joinUPByEdit == null ? new ArrayList<JoinUserProPost>() : joinUPByEdit) {
					if (temp.getPostManagement() == null) {
						continue;
					}
					List<PostTemplate> postList = temp.getPostManagement().getPostTemplate();
					if (postList != null && postList.size() != 0) {
						for (PostTemplate postl : postList) {
							if (StringUtils.isBlank(postl.getTaxonomyUrl())) {
								continue;
							}
							if (taxonomyConf.equals(postl.getTaxonomyConf())) {
								roleSetByEditAndAudit.add(postl.getTaxonomyUrl());
							}
						}
					}
				}
				// The product's trade code is passed to the menu; a product that gets no nodes is
				// skipped.
				List<Tnode> nodeListTmp =  menuTmp.getAllNodes(pro.getTradeCode());
				if (nodeListTmp == null || nodeListTmp.size() == 0) {
					continue;
				}
				//如果为非管理员且不是查看模式
				if(!user.userIsAdmin() && !PageModeEnum.view.equals(pageMode)){
					List<Tnode> needRemoveNode = new ArrayList<Tnode>();
					for (Tnode tnode : nodeListTmp) {
						Tnode tnodeTemp = filterNode(tnode, roleSetByEditAndAudit);
						if (tnodeTemp == null) {
							needRemoveNode.add(tnode);
						}
						filterNode(tnode, roleSetByEditAndAudit);
					}
					if (needRemoveNode != null && needRemoveNode.size() > 0) {
						for (Tnode tnode : needRemoveNode) {
							nodeListTmp.remove(tnode);
						}
					}
				}
				
				// Pruning can empty the list, and a product left with no nodes gets no product
				// node.
				if (nodeListTmp == null || nodeListTmp.size() == 0) {
					continue;
				}
				
				// Keyed by role URI; when two states share a URI, the later one in the list
				// overwrites the earlier.
				Map<String, ReportState> mapByReportState = new HashMap<String, ReportState>();
				List<ReportState> stateList = reportStateService.findByReportIdAndTradeCode(reportId,
						pro.getTradeCode());
				if (stateList != null && stateList.size() > 0) {
					for (ReportState reportState : stateList) {
						mapByReportState.put(reportState.getRoleUri(), reportState);
					}
					// Menu roles that have no state yet are only logged; no state is created here.
					Set<String> roleURISet = menuTmp.getRoleURISet();
					int num = stateList.size();
					if (roleURISet != null && roleURISet.size() > 0) {
						for (String roleURI : roleURISet) {
							if (!mapByReportState.containsKey(roleURI)) {
								log.info(roleURI + " need init.");
							}
						}
					}
				}
				// decorateNode attaches state data from the map; nodes for which it returns null
				// are dropped.
				List<Tnode> childrenNew = new ArrayList<Tnode>();
				for (Tnode tnode : nodeListTmp) {
					Tnode tnodeNew = viewXbrlService.decorateNode(tnode, mapByReportState);
					if (tnodeNew != null)
						childrenNew.add(tnodeNew);
				}
				// The product node is labelled with the product's short name and holds the
				// decorated nodes as children.
				MenuNode productNode = new MenuNode(pro.getShortName());
				productNode.setLeaf(false);
				productNode.setChildren(childrenNew);
				tnodeListByProdeuct.add(productNode);
			}
			// A product-type node is added only when at least one product under it kept nodes.
			if(tnodeListByProdeuct != null && tnodeListByProdeuct.size() > 0){
				MenuNode productTypeNode = new MenuNode(pz.get(idStr));
				productTypeNode.setLeaf(false);
				productTypeNode.setChildren(tnodeListByProdeuct);
				tNodeList.add(productTypeNode);
			}
		}
		// The root is returned only with children; otherwise null tells menu to append nothing.
		if(tNodeList.size() > 0){
			node.setChildren(tNodeList);
		}else{
			node = null;
		}
		//没有产品时不加入此节点
		return node; 
	}
	
	/**
	 * 获取菜单树形结构
	 * @param req
	 * @param res
	 */
	public void menu(HttpServletRequest req, HttpServletResponse res) {

		// Writes the menu tree of one report as JSON. Non-admins get it pruned by post when the
		// report is a self-report or has a product. Self-reports also lose the declaration leaf
		// unless the user holds the matching post, and then get the processZPBG branch appended.
		User user = authenticationUtil.getCurrentUserPO();
		String instanceId = req.getParameter("instanceId");
		String pageModeStr = req.getParameter("pageMode");
		PageModeEnum pageMode = PageModeEnum.parse(pageModeStr);
		Report report = null;
		// Same history handling as edit_report; here the swapped report id drives both the menu
		// lookup and processZPBG.
		if (PageModeEnum.selfReportHistoryView.equals(pageMode)) {
			report = new Report();
			instanceId = selfreportHistoryVersionService.selfreportHistoryDo(instanceId, report);
		}else {
			report = reportService.findById(instanceId);
		}
		
		// The report must have a template; its taxonomy configuration is compared against post
		// templates in both filtering passes.
		TaxonomyConf taxonomyConf = report.getTemplate().getTaxonomyConf();
		List<Tnode> tnodeList = viewXbrlService.getMenuNodeList(instanceId);
		// Stays null for reports without a product, and is passed to the post lookups as it is.
		String productId = null;
		if (report.getProduct() != null) {
			productId = report.getProduct().getIdStr();
		}
		// Admins get the unfiltered list, as do non-admins on a report that is neither a
		// self-report nor tied to a product.
		if (!user.userIsAdmin()) {
			if (report.isZPBGReport() || (report.getProduct() != null)) {
				filterTnodeList(tnodeList, pageMode, taxonomyConf,instanceId,productId);
			}
		}
		
		//自评报告：用户无声明岗位时去掉社保声明节点
		if(report.isZPBGReport()) {
		    //使用岗位的方式来判断是否需要展示声明
		    boolean hasPost = false;
		    // Edit and audit posts are merged, so either kind of post can unlock the declaration
		    // node.
		    List<JoinUserProPost> joinupByEditAndAudit = new ArrayList<>();
		    //获取该用户编辑所有岗位
		    List<JoinUserProPost> joinUPByEdit = joinUserProPostService.findByUserIdAndProIdAndPostType(user.getIdStr(), productId, "3030-1020");
		    
		    //获取该用户复核所有岗位
		    List<JoinUserProPost> joinUPByAudit = joinUserProPostService.findByUserIdAndProIdAndPostType(user.getIdStr(), productId, "3030-1030");
		    
		    if(joinUPByEdit != null && joinUPByEdit.size() > 0) {
		        joinupByEditAndAudit.addAll(joinUPByEdit);
		    }
		    if(joinUPByAudit != null && joinUPByAudit.size() > 0) {
		        joinupByEditAndAudit.addAll(joinUPByAudit);
		    }
		    
		    for (JoinUserProPost temp : joinupByEditAndAudit) {
                if (temp.getPostManagement() == null) {
                    continue;
                }
                List<PostTemplate> postList = temp.getPostManagement().getPostTemplate();
                if (postList != null && postList.size() != 0) {
                    for (PostTemplate postl : postList) {
                        if (StringUtils.isBlank(postl.getTaxonomyUrl())) {
                            continue;
                        }
                        // hasPost becomes true when any post template in the same taxonomy
                        // configuration carries the fixed declaration role URI; once true it stays
                        // true.
                        if (taxonomyConf.equals(postl.getTaxonomyConf())
                                && postl.getTaxonomyUrl().equals("http://www.ssf.gov.cn/ssf/role/2014-01-10/ssf_jnwt_ser_0001")) {
                            //用户有该岗位的权限时，改变 hasPost的值为true
                            hasPost = true;
                        }
                    }
                }
            }
		    
		    //删除节点树中的社保声明节点
        	for(Tnode tnode:tnodeList == null ? new ArrayList<Tnode>() : tnodeList)
        	{
    		    //所有模式
        		if(!hasPost){
    		        // Run on each top-level node: matching leaves are removed from their parent's
    		        // child list anywhere below that node.
    		        deleteLeafTnodeById(tnode, null, "menu0node1node0node0node8node1");
    		    }
        	}
        	// The self-report branch is appended after filtering and declaration removal, so
        	// neither touches it; processZPBG applies its own post checks per product.
        	Tnode tnodeByZPBG = processZPBG(instanceId,pageMode,user);
    	    if(tnodeByZPBG != null){
        	    // The service may return no list, so one is created here to hold the self-report
        	    // branch.
        	    if(tnodeList == null){
        	        tnodeList = new ArrayList<Tnode>();
        	    }
        	    tnodeList.add(tnodeByZPBG);
        	}
        }
        
		// The tree goes straight into the response as JSON; the action returns nothing.
		CtrlUtils.writeStr2Res(JSONHelper.fromObject(tnodeList), res);
	}
	
	/**
	 * 根据节点ID删除树中的指定叶子节点
	 * @param tnode 树
	 * @param findedTnodeList 找到的叶子节点
	 * @param tnodeId tnodeID
	 */
	public void deleteLeafTnodeById(Tnode tnode,List<Tnode> findedTnodeList,String tnodeId){
	    // Matching leaves are removed by their direct parent: each non-leaf call makes a fresh
	    // list, lets its leaf children add themselves to it, then removes them. Example: for
	    // root→A→X, where X is the target leaf, call(A) collects X and removes it from A's
	    // children, and root's list stays empty. Non-leaf nodes are never removed even when their
	    // id matches.
	    if(tnode==null){
	        return;
	    }
	    //判断是否叶子节点  
	    if(tnode.isLeaf()){
	        // Compares with tnodeId.equals, so tnodeId must not be null.
	        if(tnodeId.equals(tnode.getIdstr()))
	        {
	            findedTnodeList.add(tnode);
	        }
	    }
	    else{
	        List<Tnode> tnodeList=tnode.getChildren();
	        //循环所有子节点，并寻找包含指定nodeId父节点
	        findedTnodeList=new ArrayList<Tnode>();
	        if(tnodeList!=null&&tnodeList.size()>0){
	            for(Tnode tnode2:tnodeList)
	            {
	                deleteLeafTnodeById(tnode2, findedTnodeList,tnodeId);
	            }
	            // Removal waits until the loop ends, so the child list is not changed while it is
	            // being iterated.
	            tnodeList.removeAll(findedTnodeList);
	        }
	    } 
	}
	
	/**
	 * 过滤节点，返回的节点可能只是父节点
	 * @param tnode
	 * @param roleSet
	 * @return
	 */
	private Tnode filterNode(Tnode tnode, Set<String> roleSet) {
		// Prunes the subtree in place and returns tnode if anything is left, or null if not. A
		// leaf survives only if it has at least one role URI and every one of them is in roleSet.
		// Example: a leaf needing {R1,R2} is dropped for roleSet {R1} and kept for {R1,R2,R3}. A
		// parent survives while at least one child survives.
		List<Tnode> tnodeList = tnode.getChildren();
		Set<String> roleSetOfNode = tnode.getRoleURISet();
		// 有子节点
		if (tnodeList != null && tnodeList.size() > 0) {
			List<Tnode> needRemoveNode = new ArrayList<Tnode>();
			for (Tnode tnodeChild : tnodeList) {
				Tnode tnodeChildTemp = filterNode(tnodeChild, roleSet);
				if (tnodeChildTemp == null) {
					needRemoveNode.add(tnodeChild);
				}
			}
			if (needRemoveNode != null && needRemoveNode.size() > 0) {
				for (Tnode tnode2 : needRemoveNode) {
					tnodeList.remove(tnode2);
				}
			}

		} else {// 叶子节点 判断是否编辑或复核岗位包含该role
			if (roleSetOfNode != null && roleSetOfNode.size() > 0) {
				boolean hasNode = true;
				for (String roleUri : roleSetOfNode) {
					if (!roleSet.contains(roleUri)) {
						hasNode = false;
						break;
					}
				}
				if (hasNode) {
					return tnode;
				}
			}
		}

		// A parent whose children were all pruned returns null, and so does a leaf that has no
		// roles or lacks a role.
		if (tnodeList != null && tnodeList.size() > 0) {
			return tnode;
		} else {
			return null;
		}
	}

	/**
	 * Concatenates the product short name (when there is a product), the year, 年 and the period's
	 * dictionary name. Example: short name P and year Y give "PY年" followed by the period name;
	 * without a product the name starts with the year. A null report gives null.
	 */
	private String getReportName(Report report) {
		if (report == null) {
			return null;
		}
		StringBuilder reportName = new StringBuilder();
		if (report.getProduct() != null) {
			reportName.append(report.getProduct().getShortName());
		}
		reportName.append(report.getYear());
		reportName.append("年");
		// The period must be present; its display name comes from the dictionary by code.
		String periodName = dictionaryFactoryDB.getEnumerationName(report.getPeriod().getCode());
		reportName.append(periodName);

		return reportName.toString();
	}

	/**
	 * Renders view_page for a report page that has no trade code. It collects the page's report
	 * states, the lowest-level state, the latest modifier, whether to hide the audit button,
	 * report metadata and the page elements.
	 */
	private ModelAndView getModelAndView(String instanceId, String pageId, String pageModeStr) {

		PageModeEnum pageMode = PageModeEnum.parse(pageModeStr);
		String selfreportHistoryId = null;
		String isSelfReportHistory = null;
		String instanceAttachmentName = null;
		Report report  = null;
		String isSocailInterim = "false";
		if (PageModeEnum.selfReportHistoryView.equals(pageMode)) {
			report = new Report();
			selfreportHistoryId = instanceId;
			isSelfReportHistory = "true";
			instanceId = selfreportHistoryVersionService.selfreportHistoryDo(instanceId, report);
		}else {
			report = reportService.findById(instanceId);
			// Attachment naming depends on the report: period 2002-2178 uses the self-report
			// service; product type 3010-0003 with an interim report uses the social interim
			// service and sets isSocailInterim; anything else uses reportService. History mode
			// leaves the name null.
			if ("2002-2178".equals(report.getPeriod().getCode())) {
				instanceAttachmentName = selfReportService.getSelfReportAttachmentName(report, true);
			}else if(report.getProduct() != null && report.getProduct().getType().getCode().equals("3010-0003")
						&& report.isInterimReport()) {
				instanceAttachmentName = socialInterimReportService.getSocialInterimReportAttachmentName(report, true);
				isSocailInterim = "true";
			}else {
				instanceAttachmentName = reportService.getAttachmentName(report);
			}
		}

		Map<String, Object> map = new HashMap<String, Object>();
		// 要得到pageId在menu中所有的报告项列表 menuItem 表
		Template template = report.getTemplate();
		// 这里需要根据产品对应的模板/报告的指定模板 根据模板及菜单文件获取菜单队形
		byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
		// The menu comes from the report's own template, which must be present.
		Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);

		// pageId是节点的id,获取到节点就获取到了所有的role
		Tnode tnode = menu.getNode(pageId);

		// Ends as the state code with the lowest level from StateUtil.getReportItemLevel. The
		// first state is always taken because state starts blank; after that, only a strictly
		// lower level replaces it. Example: levels 3 then 1 keep the level-1 code, and a tie keeps
		// the one seen first.
		String state = null;
		int level = 0;
		// 修改人和时间
		String zuiHouXiuGaiRen = "";
		String xiuGaiShiJian = "";
		List<Map<String, String>> stateList = new ArrayList<Map<String, String>>();
		boolean isHidenAuditButton = false; //是否隐藏复核按钮
		if (tnode != null) {
			Set<String> set = tnode.getRoleURISet();
			Date modifyDate = null;
			// The node's role URI set is used without a null check.
			for (String roleUri : set) {
				// Passing null as the third argument queries states without a trade code.
				List<ReportState> reportStateList = reportStateService.findCodeList(roleUri, report.getIdStr(),null);
				for (ReportState reportState : reportStateList) {
					if (reportState.getState() != null) {
						String stateTemp = reportState.getState().getCode();
						int levelTemp = StateUtil.getReportItemLevel(stateTemp);
						if (StringUtils.isBlank(state) || (levelTemp < level)) {
							state = stateTemp;
							level = levelTemp;
						}
					}

					// Once any state has an audit schedule above zero, the button is hidden and
					// later states are not checked.
					if (XbrlReportConfig.getInstance().isPageExamine() && !isHidenAuditButton) {
						double duditSchedule = reportState.getAuditSchedule();
						if (duditSchedule > 0)
							isHidenAuditButton = true;
					}
					
					// Every state is listed, including those with no state value, which get a null
					// stateCode.
					Map<String, String> mapTemp = new HashMap<String, String>();
					mapTemp.put("idStr", reportState.getIdStr());
					mapTemp.put("stateCode", reportState.getState() != null ? reportState.getState().getCode() : null);
					mapTemp.put("roleUri", reportState.getRoleUri());
					mapTemp.put("roleUriName", reportState.getRoleUriName());
					stateList.add(mapTemp);
					// The latest modifier comes from parsed timestamps; only a strictly later time
					// replaces the current one, so a tie keeps the earlier entry, and blank times
					// are skipped.
					if (StringUtils.isNotBlank(reportState.getXiuGaiShiJian())) {
						Date dateTemp = DateTimeUtils.strDateTime2Date(reportState.getXiuGaiShiJian());
						if (modifyDate == null || modifyDate.compareTo(dateTemp) < 0) {
							zuiHouXiuGaiRen = reportState.getZuiHouXiuGaiRen();
							xiuGaiShiJian = reportState.getXiuGaiShiJian();
							modifyDate = dateTemp;
						}
					}
				}
			}
		}

		// Uses the jsonConvert helper inherited from BaseCtrl to turn the list of maps into a JSON
		// array string.
		String stateListStr = jsonConvert.modelCollect2JSONArray(stateList).toString();
		User user = authenticationUtil.getCurrentUserPO();
		map.put("isHidenAuditButton", "" + isHidenAuditButton);
		map.put("isAdmin", String.valueOf(user.userIsAdmin()));
		map.put("state", state);
		map.put("stateList", stateListStr);
		map.put("pageTitle", tnode != null ? tnode.getText() : "");
		map.put("pageMode", pageMode != null ? pageMode.getValue() : "");

		map.put("zuiHouXiuGaiRen", zuiHouXiuGaiRen);
		map.put("xiuGaiShiJian", xiuGaiShiJian);
		// As in edit_report, history mode echoes the history id so later requests stay in history
		// mode.
		map.put("instanceId", StringUtils.isBlank(selfreportHistoryId)?instanceId:selfreportHistoryId);
		map.put("isSelfReportHistory", StringUtils.isBlank(isSelfReportHistory)?"":isSelfReportHistory);
		map.put("pageId", pageId);
		map.put("isSocailInterim", isSocailInterim);
		
		map.put("reportName", getReportName(report));
		map.put("reportPeriodCode", report.getPeriod().getCode());
		map.put("reportCode", report.getCode());
		map.put("language", report.getLanguage()!=null?report.getLanguage().getCode():"");
		// Booleans are passed to the view as strings.
		map.put("isDayReport", report.isDayReport() + "");
		map.put("InterimReportYesOrNoConceptIdSet", InterimReportUtils.getYesOrNoConceptIdSet());
		map.put("instanceAttachmentName", instanceAttachmentName);
		// productType is set only when the report has a product; otherwise the key is missing from
		// the model.
		if (report.getProduct() != null) {
			map.put("productType", report.getProduct().getType().getCode());
		}
        try {
            // History mode loads elements by history id; otherwise by report id. Any failure sets
            // msg and an empty JSON array, so the page still renders.
            List<PageElement> pageElementList = null;
            if (PageModeEnum.selfReportHistoryView.equals(pageMode)) {
                pageElementList = viewXbrlService.getPageElementList_forReportHistory(selfreportHistoryId, pageId);
            } else {
                pageElementList = viewXbrlService.getPageElementList(instanceId, pageId);
            }

            // A null result is sent as an empty JSON array.
            if (pageElementList == null)
                pageElementList = new ArrayList<PageElement>();
            map.put("pageElementList", JSONHelper.fromObject(pageElementList));
        } catch (X27Exception e) {
            map.put("msg", e.getMessage());
            map.put("pageElementList", "[]");
        } catch (Exception e) {
            e.printStackTrace();
            map.put("msg", e.getMessage());
            map.put("pageElementList", "[]");
        }
		return CtrlUtils.getModelAndView(PATH, "view_page", map);
	}
	
	/**
	 * Per-product version of the page renderer, used when page_view receives a trade code. It
	 * differs from the three-argument version in several ways. The product's template of type
	 * 6010-0011 replaces the report's template, state queries and element loading are filtered by
	 * trade code, and shenhePostExist and tradeCode are added. The audit-button flag, productType
	 * and the social interim attachment branch are left out.
	 */
	private ModelAndView getModelAndView(String instanceId, String pageId, String pageModeStr,String tradeCode) {

		PageModeEnum pageMode = PageModeEnum.parse(pageModeStr);
		String selfreportHistoryId = null;
		String isSelfReportHistory = null;
		Report report = null;
		String instanceAttachmentName = null;
		if (PageModeEnum.selfReportHistoryView.equals(pageMode)) {
			report = new Report();
			selfreportHistoryId = instanceId;
			isSelfReportHistory = "true";
			instanceId = selfreportHistoryVersionService.selfreportHistoryDo(instanceId, report);
		}else {
			report = reportService.findById(instanceId);
			if ("2002-2178".equals(report.getPeriod().getCode())) {
				instanceAttachmentName = selfReportService.getSelfReportAttachmentName(report, true);
			}else {
				instanceAttachmentName = reportService.getAttachmentName(report);
			}
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		// 要得到pageId在menu中所有的报告项列表 menuItem 表
		Template template = report.getTemplate();
		// If no product matches the trade code, or it joins no template of type 6010-0011, the
		// report's template stays in use.
		if (!StringUtils.isBlank(tradeCode)) {
			Product product = productManager.findByTradeCode(tradeCode);
			List<JoinProductTemplate> list = product == null ? null : product.getJoinProductTemplateList();
			if(list != null && list.size() > 0){
				for(JoinProductTemplate joi : list){
					Template temp = joi.getTemplate();
					if(temp.getType().equals("6010-0011")){
						template = temp;
						break;
					}
				}
			}
		}
		// 这里需要根据产品对应的模板/报告的指定模板 根据模板及菜单文件获取菜单队形
		byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
		Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);

		// The page id is looked up in the chosen template's menu, so it must be an id from that
		// menu.
		Tnode tnode = menu.getNode(pageId);

		String state = null;
		int level = 0;
		// 修改人和时间
		String zuiHouXiuGaiRen = "";
		String xiuGaiShiJian = "";
		List<Map<String, String>> stateList = new ArrayList<Map<String, String>>();
		if (tnode != null) {
			Set<String> set = tnode.getRoleURISet();
			Date modifyDate = null;
			for (String roleUri : set) {
				// Unlike the three-argument version, the states are limited to this trade code.
				List<ReportState> reportStateList = reportStateService.findCodeList(roleUri, report.getIdStr(), tradeCode);
				for (ReportState reportState : reportStateList) {
					if (reportState.getState() != null) {
						String stateTemp = reportState.getState().getCode();
						int levelTemp = StateUtil.getReportItemLevel(stateTemp);
						if (StringUtils.isBlank(state) || (levelTemp < level)) {
							state = stateTemp;
							level = levelTemp;
						}
					}
					Map<String, String> mapTemp = new HashMap<String, String>();
					mapTemp.put("idStr", reportState.getIdStr());
					mapTemp.put("stateCode", reportState.getState() != null ? reportState.getState().getCode() : null);
					mapTemp.put("roleUri", reportState.getRoleUri());
					mapTemp.put("roleUriName", reportState.getRoleUriName());
					stateList.add(mapTemp);
					if (StringUtils.isNotBlank(reportState.getXiuGaiShiJian())) {
						Date dateTemp = DateTimeUtils.strDateTime2Date(reportState.getXiuGaiShiJian());
						if (modifyDate == null || modifyDate.compareTo(dateTemp) < 0) {
							zuiHouXiuGaiRen = reportState.getZuiHouXiuGaiRen();
							xiuGaiShiJian = reportState.getXiuGaiShiJian();
							modifyDate = dateTemp;
						}
					}
				}
			}
		}

		String stateListStr = jsonConvert.modelCollect2JSONArray(stateList).toString();
		User user = authenticationUtil.getCurrentUserPO();
		String userId = user.getIdStr();
		String shenhePostExist = null;
		// Checks the 3030-1030 post type (labelled as audit posts in menu) for the report's
		// product; without a product the model gets null.
		if (report.getProduct() != null) {
			shenhePostExist = reportService.postIsExist(userId, report.getProduct().getIdStr(),
					"3030-1030");
		}
		map.put("shenhePostExist", shenhePostExist);
		map.put("isAdmin", String.valueOf(user.userIsAdmin()));
		map.put("state", state);
		map.put("stateList", stateListStr);
		map.put("pageTitle", tnode != null ? tnode.getText() : "");
		map.put("pageMode", pageMode != null ? pageMode.getValue() : "");

		map.put("zuiHouXiuGaiRen", zuiHouXiuGaiRen);
		map.put("xiuGaiShiJian", xiuGaiShiJian);
		map.put("instanceId", StringUtils.isBlank(selfreportHistoryId)?instanceId:selfreportHistoryId);
		map.put("isSelfReportHistory", StringUtils.isBlank(isSelfReportHistory)?"":isSelfReportHistory);
		map.put("pageId", pageId);
		map.put("reportName", getReportName(report));
		map.put("reportCode", report.getCode());
		map.put("reportPeriodCode", report.getPeriod().getCode());
		map.put("language", report.getLanguage()!=null?report.getLanguage().getCode():"");
		map.put("isDayReport", report.isDayReport() + "");
		map.put("InterimReportYesOrNoConceptIdSet", InterimReportUtils.getYesOrNoConceptIdSet());
		map.put("tradeCode",tradeCode);
		map.put("instanceAttachmentName", instanceAttachmentName);
		try {
			List<PageElement> pageElementList = null;
			if (PageModeEnum.selfReportHistoryView.equals(pageMode)) {
				pageElementList = viewXbrlService.getPageElementList_forReportHistory(selfreportHistoryId, pageId,tradeCode,template);
			}else {
				pageElementList = viewXbrlService.getPageElementList(instanceId, pageId,tradeCode,template);
			}
			
			if (pageElementList == null)
				pageElementList = new ArrayList<PageElement>();
			map.put("pageElementList", JSONHelper.fromObject(pageElementList));
		} catch (X27Exception e) {
			map.put("msg", e.getMessage());
			map.put("pageElementList", "[]");
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", e.getMessage());
			map.put("pageElementList", "[]");
		}
		return CtrlUtils.getModelAndView(PATH, "view_page", map);
	}
	

	/**
	 * 查看日度报告 Action：page_day_report_view. <br/>
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView page_day_report_view(HttpServletRequest req, HttpServletResponse res) {
		// Opens the first page of a daily report: it takes the first top-level menu node, descends
		// to its first leaf and renders it through the three-argument getModelAndView. An empty
		// menu throws X27Exception, which is not caught here.
		String instanceId = req.getParameter("instanceId");
		String pageModeStr = req.getParameter("pageMode");// pageMode 区分是否为编辑
		Report report = reportService.findById(instanceId);

		Template baseTemplate = report.getTemplate();// 前置模板
		byte[] menuByte = TemplateFileFactory.getFileContent(baseTemplate, TemplateFileEnum.menu);
		Tmenu menu = MenuCache.get(baseTemplate.getIdStr(), menuByte);

		List<Tnode> tnodeList = menu.getAllNodes();
		if (tnodeList != null && tnodeList.size() > 0) {
			// Example: top nodes [A, ...], A has children [B, C] and B has [D]; D's id is the page
			// shown.
			String pageId = getFirstMenuNode(tnodeList.get(0));
			return getModelAndView(instanceId, pageId, pageModeStr);
		}
		throw new X27Exception("菜单配置有误");
	}

	/**
	 * 获取页面Id：无子节点时返回自身id，否则返回对第一个子节点递归求得的id
	 * 
	 * @param tnode
	 * @return
	 */
	private String getFirstMenuNode(Tnode tnode) {
		// The node must not be null; the recursion always follows index 0.
		List<Tnode> tnodeList = tnode.getChildren();
		if (tnodeList == null || tnodeList.isEmpty()) {
			return tnode.getIdstr();
		} else {
			return getFirstMenuNode(tnodeList.get(0));
		}
	}

	/**
	 * 跳转到动态页面展示的Action：page_view. <br/>
	 * 
	 * @param req
	 * @param res
	 * @return
	 */
	public ModelAndView page_view(HttpServletRequest req, HttpServletResponse res) {
		String pageId = req.getParameter("pageId");
		String instanceId = req.getParameter("instanceId");
		String tradeCode = req.getParameter("tradeCode");
		if (tradeCode != null && "null".equals(tradeCode)) { //兼容 tradeCode 传递null字符串 的情况
		    tradeCode = "";
		}
		String pageModeStr = req.getParameter("pageMode");// pageMode 区分是否为编辑
		// A missing, blank or "null" trade code renders the report-level page; any other value
		// takes the per-product renderer.
		if (StringUtils.isBlank(tradeCode)) {
			return getModelAndView(instanceId, pageId, pageModeStr);
		}
		return getModelAndView(instanceId, pageId, pageModeStr,tradeCode);
	}

	/**
	 * 删除添加的指标数据图片
	 * @param req
	 * @param res
	 */
	public void delete_image(HttpServletRequest req, HttpServletResponse res) {
	}
	/**
	 * 加载指标图片
	 * @param req
	 * @param res
	 */
	public void load_image(HttpServletRequest req, HttpServletResponse res)  {

	}

	/**
	 * Only for self-reports: the key is the trade code (blank becomes "") followed by position.
	 * TemplateUtil.getMapKeyByValue then finds the integer key whose value equals it in
	 * selfReportService.pushPersion's map. Example: trade code T1 and position P give "T1P". Other
	 * reports get null.
	 */
	public Integer getPosition(Report report,String position,String tradeCode){
		Integer positionInt = null;
		if(report.isZPBGReport()){
			if(StringUtils.isBlank(tradeCode)){
				tradeCode = "";
			}
			String tradeCodeTemp =tradeCode+ position;
			LinkedHashMap<Integer, String> positionMap = selfReportService.pushPersion(report);
			 positionInt = TemplateUtil.getMapKeyByValue(positionMap, tradeCodeTemp);
		}
		return positionInt;
	}
	
	/**
	 * 保存指标图片
	 * @param req
	 * @param res
	 */
	public void save_image(HttpServletRequest req, HttpServletResponse res)  {

	
		
	}

	/**
	 * 保存编辑数据
	 * 
	 * @param req
	 * @param res
	 */
	public void save_do(HttpServletRequest req, HttpServletResponse res) {
		// pageId, tradeCode and isSubmit are read as plain request parameters.
		String pageId = req.getParameter("pageId");
		String tradeCode= req.getParameter("tradeCode");
		boolean hasFile = true;

		String isSubmit = req.getParameter("isSubmit");
		User user = authenticationUtil.getCurrentUserPO();
		String instanceId = null;
		String tfactsStr = null;
		String tnotesStr = null;
		Map parameterMap = null;
		// hasFile is fixed to true, so instanceId, tfacts and tnotes come from the parsed upload
		// fields.
		if (hasFile) {
			parameterMap = ImportUtils.uploadFieldProperties(req);
			instanceId = (String) parameterMap.get("instanceId");
			tfactsStr = (String) parameterMap.get("tfacts");
			tnotesStr = (String) parameterMap.get("tnotes");
		} else {
			instanceId = req.getParameter("instanceId");
			tfactsStr = req.getParameter("tfacts");
			tnotesStr = req.getParameter("tnotes");
		}

		
		// A missing field becomes an empty JSON array, so the parse below yields an empty array.
		tfactsStr = tfactsStr == null ? "[]" : tfactsStr;
		tnotesStr = tnotesStr == null ? "[]" : tnotesStr;

		boolean isSuccess = true;
		String msg = "保存成功";
		try {
			// Notes are parsed before the report is loaded; malformed JSON throws, and the catch
			// below reports it as a failure.
			JsonNode[] notejson = JSONHelper.getObjectMapper().readValue(tnotesStr, JsonNode[].class);
			Report report = reportService.findById(instanceId);
			report.setLastModifyUser(user.getUserName());

			// A social interim report needs a product that is social security and an interim
			// report.
			boolean isSocialInterimReport = report.getProduct() != null && report.getProduct().isSocialSecurity() && report.isInterimReport();
			
			if(isSocialInterimReport && parameterMap!= null) {
				String pageTextArea =null;
				if(parameterMap.get("pageTextarea") != null) {
					pageTextArea = parameterMap.get("pageTextarea").toString();
				}
				//含附件时，判断文本中的汉字不超过50个
				if(StringUtils.isNotBlank(pageTextArea) && pageTextArea.indexOf("attachment") != -1) {
					
					//判断汉字个数是否大于50
					String Reg = "^[\u4e00-\u9fa5]{1}$";
					// Counts characters that each match the single-character range U+4E00–U+9FA5.
					// The check runs only when the text area mentions "attachment". Example:
					// 附件attachment说明 counts 4.
					int result = 0;
					for (int i=0;i<pageTextArea.length()   ; i ++ )   {              
						String b = Character.toString(pageTextArea.charAt(i));	                
						if(b.matches(Reg))              
							result ++;	                 
					}	                
					// 51 or more such characters raise X27Exception; it is reported as a failure
					// and no saveFacts call is made.
					if(result > 50) {                	
						throw new X27Exception("汉字不能超过50个");    
					}
				}
			}
			
			 //是否是自评报告或社保临时报告
	        if (report.isZPBGReport() || isSocialInterimReport) {
	            // submitSave parses the facts and passes isSubmit; submit sends null facts with
	            // the notes; any other value parses the facts and passes null for isSubmit.
	            // Self-reports and social interim reports go to viewSocialXbrlService with the
	            // trade code, and all others go to viewXbrlService without it.
	            if ("submitSave".equals(isSubmit)) {
	                JsonNode[] jsonNodes = JSONHelper.getObjectMapper().readValue(tfactsStr, JsonNode[].class);
	                viewSocialXbrlService.saveFacts(instanceId, jsonNodes, notejson, pageId, isSubmit,tradeCode);
	            } else if ("submit".equals(isSubmit)) {
	                viewSocialXbrlService.saveFacts(instanceId, null, notejson, pageId, isSubmit,tradeCode);
	            } else {
	                JsonNode[] jsonNodes = JSONHelper.getObjectMapper().readValue(tfactsStr, JsonNode[].class);
	                viewSocialXbrlService.saveFacts(instanceId, jsonNodes, notejson, pageId, null,tradeCode);
	            }
	        } else {
	            //其余报告走这里
	            if ("submitSave".equals(isSubmit)) {
	                JsonNode[] jsonNodes = JSONHelper.getObjectMapper().readValue(tfactsStr, JsonNode[].class);
	                viewXbrlService.saveFacts(instanceId, jsonNodes, notejson, pageId, isSubmit);
	            } else if ("submit".equals(isSubmit)) {
	                viewXbrlService.saveFacts(instanceId, null, notejson, pageId, isSubmit);
	            } else {
	                JsonNode[] jsonNodes = JSONHelper.getObjectMapper().readValue(tfactsStr, JsonNode[].class);
	                viewXbrlService.saveFacts(instanceId, jsonNodes, notejson, pageId, null);
	            }
	        }
		} catch (X27Exception ent) {
			// Every exception type becomes a JSON failure carrying its message; only the generic
			// case also prints a stack trace.
			msg = ent.getMessage();
			isSuccess = false;
		} catch (XbrlEntException ent) {
			msg = ent.getMessage();
			isSuccess = false;
		} catch (Exception e) {
			e.printStackTrace();
			msg = e.getMessage();
			isSuccess = false;
		}
		// The JSON result is written to the response; there is no view.
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * Returns the report states bound to the role URIs of one menu page, or null when no product,
	 * template, node or role set is found. Self-reports with a trade code use the product's
	 * template and trade-code filtering; everything else uses the report's template.
	 */
	private List<ReportState> getReportStateListByPageId(String reportId, String pageId, Enumeration enumer,String tradeCode) {
		List<ReportState> reportStateList = null;
		List<String> uris = new ArrayList<String>();
		Report report = reportService.findById(reportId);
		
		Template template = null;
		boolean isSelfReportProduct = false;
		if(report.isZPBGReport() && StringUtils.isNotBlank(tradeCode)) {
			isSelfReportProduct = true;
			// Uses productService for this lookup, whereas the per-product renderer uses
			// productManager; an unknown trade code returns null.
			Product product = productService.findByTradeCode(tradeCode);
			if(product == null){
				return null;
			}
			List<JoinProductTemplate> joinProductTemplateList = product.getJoinProductTemplateList();
			if(joinProductTemplateList==null || joinProductTemplateList.size()==0) {
				return null;
			}
			
			// The first joined template is the fallback when none has type 6010-0011.
			template =joinProductTemplateList.get(0).getTemplate();
			for (JoinProductTemplate joi : joinProductTemplateList) {
				if (joi.getTemplate() != null && "6010-0011".equals(joi.getTemplate().getType())) {
					template = joi.getTemplate();
					break;
				}
			}
		}else {
			template = report.getTemplate();
		}
		
		byte[] menuByte = TemplateFileFactory.getFileContent(template, TemplateFileEnum.menu);
		Tmenu menu = MenuCache.get(template.getIdStr(), menuByte);

		Tnode tnode = menu.getNode(pageId);
		if (tnode != null) {
			Set<String> set = tnode.getRoleURISet();
			if (set != null && set.size() > 0) {
				// findByUris takes a list, so the node's role set is copied into one.
				for (String string : set) {
					uris.add(string);
				}

				if(isSelfReportProduct) {
					reportStateList = reportStateService.findByUris(report.getIdStr(), uris,tradeCode);
				}else {
					reportStateList = reportStateService.findByUris(report.getIdStr(), uris,null);
				}
			
			}
		}
		return reportStateList;
	}

	/**
	 * 动态页面复核控制
	 * 
	 * @param req
	 * @param res
	 */
	public void page_audit(HttpServletRequest req, HttpServletResponse res) {
		// pass sets state 2013-0031 and nopass sets 2013-0010; any other isSubmit value fails
		// before any state lookup. The matching states are then passed to the audit or state
		// service.
		String isSubmit = req.getParameter("isSubmit");
		String instanceId = req.getParameter("instanceId");
		String pageaudit = req.getParameter("pageaudit");
		String pageId = req.getParameter("pageId");
		String tradeCode = req.getParameter("tradeCode");
		String msg = "操作成功";
		boolean isSuccess = true;
		try {
			Enumeration enumer = null;

			// The success message is chosen before any work is done; if an exception follows, it
			// is replaced by the exception's message.
			if ("pass".equals(isSubmit)) {
				enumer = new Enumeration("2013-0031");
				msg = "操作成功，页面状态改为“页面审核通过”";
			} else if ("nopass".equals(isSubmit)) {
				enumer = new Enumeration("2013-0010");
				msg = "操作成功，页面状态改为“编辑”";
			} else {
				throw new X27Exception("枚举值错误");
			}
			// The list may be null (unknown page or product) and is passed on as it is.
			List<ReportState> reportStateList = getReportStateListByPageId(instanceId, pageId, enumer,tradeCode);
			// With page examination on, a pass goes to reportAuditService.shenHeTongGuo; every
			// other case, including nopass, updates the states directly with the chosen
			// enumeration.
			if(XbrlReportConfig.getInstance().isPageExamine() && "2013-0031".equals(enumer.getCode()))
				reportAuditService.shenHeTongGuo(instanceId, reportStateList,pageaudit);
			else
				reportStateService.updateReportItemAuditStateById(instanceId, reportStateList, enumer, pageaudit);

		} catch (X27Exception ent) {
			msg = ent.getMessage();
			isSuccess = false;
		} catch (XbrlEntException ent) {
			msg = ent.getMessage();
			isSuccess = false;
		} catch (Exception e) {
			msg = e.getMessage();
			isSuccess = false;
			e.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * 修复Action：repair_report
	 * 
	 * @param req
	 * @param res
	 */
	public void repair_report(HttpServletRequest req, HttpServletResponse res) {
		// Delegates the repair to viewXbrlService and reports the outcome as JSON with the same
		// three-way exception handling as save_do.
		String instanceId = req.getParameter("instanceId");
		String msg = "操作成功";
		boolean isSuccess = true;
		try {
			viewXbrlService.repair(instanceId);
		} catch (X27Exception ent) {
			msg = ent.getMessage();
			isSuccess = false;
		} catch (XbrlEntException ent) {
			msg = ent.getMessage();
			isSuccess = false;
		} catch (Exception e) {
			msg = e.getMessage();
			isSuccess = false;
			e.printStackTrace();
		}
		CtrlUtils.putJSONResult(isSuccess, msg, res);
	}

	/**
	 * Injection setter; this service serves the menu, page elements, node decoration, fact saving
	 * and repair.
	 */
	public void setViewXbrlService(ViewXbrlService viewXbrlService) {
		this.viewXbrlService = viewXbrlService;
	}

	public void setReportService(ReportService reportService) {
		this.reportService = reportService;
	}

	public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB) {
		this.dictionaryFactoryDB = dictionaryFactoryDB;
	}
	
	public void setReportImageService(ReportImageService reportImageService) {
		this.reportImageService = reportImageService;
	}
	public void setReportStateService(ReportStateService reportStateService) {
		this.reportStateService = reportStateService;
	}

	public void setJoinUserProPostService(JoinUserProPostService joinUserProPostService) {
		this.joinUserProPostService = joinUserProPostService;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public NoteNumberService getNoteNumberService() {
		return noteNumberService;
	}

	public void setNoteNumberService(NoteNumberService noteNumberService) {
		this.noteNumberService = noteNumberService;
	}

	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}

	public void setPostTemplateService(PostTemplateService postTemplateService) {
		this.postTemplateService = postTemplateService;
	}
	public void setViewSocialXbrlService(ViewSocialXbrlService viewSocialXbrlService) {
		this.viewSocialXbrlService = viewSocialXbrlService;
	}
	
	public void setSelfreportHistoryVersionService(SelfreportHistoryVersionService selfreportHistoryVersionService) {
		this.selfreportHistoryVersionService = selfreportHistoryVersionService;
	}
}
