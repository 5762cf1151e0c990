/*
 * Runs the report audit workflow. It lists, for each post the current user holds, the report items
 * now waiting at that post. It applies a pass or reject outcome to selected items, and it
 * auto-passes items in one given state. audit() is the shared end point: it reloads each item,
 * moves it to the next flow post or to a final or rejected state, saves it with an AuditNote, and
 * then recomputes the report's state from the lowest item level. The collaborators a method uses
 * must be injected through the setters before it is called.
 */
package net.obsavex.report.audit.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.JoinUserProPostManager;
import net.obsavex.common.manager.PostTemplateManager;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.PostTemplate;
import net.obsavex.common.service.JoinUserProPostInfo;
import net.obsavex.common.service.impl.JoinUserProPostInfoImpl;
import net.obsavex.flow.service.FlowService;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.audit.manager.AuditNoteManager;
import net.obsavex.report.audit.model.AuditModule;
import net.obsavex.report.audit.model.AuditNote;
import net.obsavex.report.audit.model.AuditPoint;
import net.obsavex.report.audit.service.ReportAuditService;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.manager.ReportStateManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.report.service.ReportStateService;
import net.obsavex.report.util.StateUtil;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 报表审核服务实现
 *
 */
public class ReportAuditServiceImpl implements ReportAuditService {

	private JoinUserProPostManager joinUserProPostManager;
	private AuthenticationUtil authenticationUtil;
	private ReportManager reportManager;
	private ReportStateManager reportStateManager;
	private AuditNoteManager auditNoteManager;
	private FlowService flowService;
	private ReportStateService reportStateService;
	private PostTemplateManager postTemplateManager;

	public void setPostTemplateManager(PostTemplateManager postTemplateManager) {
		this.postTemplateManager = postTemplateManager;
	}

	private ProductService productService;
	
	public void setReportStateService(ReportStateService reportStateService) {
		this.reportStateService = reportStateService;
	}
	
	public void setFlowService(FlowService flowService) {
		this.flowService = flowService;
	}

	public void setReportStateManager(ReportStateManager reportStateManager) {
		this.reportStateManager = reportStateManager;
	}

	public void setReportManager(ReportManager reportManager) {
		this.reportManager = reportManager;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setJoinUserProPostManager(
			JoinUserProPostManager joinUserProPostManager) {
		this.joinUserProPostManager = joinUserProPostManager;
	}
	
	public void setProductService(ProductService productService) {
		this.productService = productService;
	}
	
	/**
	 * 判断当前用户是否有需要审核的权限
	 */
	private Map<String, String> isHavePrivilege(User user, List<ReportState> reportStateList, Report report) {
		StringBuilder strBuilder = new StringBuilder();

		// 判断当前用户是不是适用该类型的报告
		Set<String> taxonomyUrlSet = new HashSet<String>();
		List<JoinUserProPost> joinList = null;
		if (report.isFundComplanyInterimReport()) {
			joinList = joinUserProPostManager.findByUserId(user.getIdStr(), true);
		} else if (report.isZPBGReport()) {
			joinList = joinUserProPostManager.findByUserId(user.getIdStr(), false);
		} else {
			// 根据用户id、产品id找到岗位与用户关联关系
			joinList = joinUserProPostManager.findByUserIdAndProId(user.getIdStr(), report.getProduct().getIdStr());
		}

		Set<String> postIdSet = new HashSet<String>();
		List<String> postIdArray = new ArrayList<String>();
		if (joinList != null) {
			// 缓存岗位
			for (JoinUserProPost joinUserProPost : joinList)
				postIdSet.add(joinUserProPost.getPostManagement().getIdStr());
			postIdArray.addAll(postIdSet);
			List<PostTemplate> postTemplateList = postTemplateManager.findByPostIds(postIdArray);
			if (postTemplateList != null) {
				for (PostTemplate postTemplate : postTemplateList)
					taxonomyUrlSet.add(postTemplate.getTaxonomyUrl());
			}
		}
		boolean boo = true;
		Map<String,String> msgMap = new HashMap<String,String>();
		// userName为admin的用户直接有权限
		if (!"admin".equals(user.getUserName())) {
			// 判断当前的报告是否包含需要批量审核的报告项
			for (ReportState reportState : reportStateList) {
				// 判断用户是否具备这个分类标准的权限
				if (taxonomyUrlSet == null || !taxonomyUrlSet.contains(reportState.getRoleUri())) {
					boo = false;
					strBuilder.append(reportState.getRoleUriName() + " 没有权限</br>");
				}

			}
		}
		msgMap.put("msgList", strBuilder.toString());
		msgMap.put("isNotHavePrivilege", boo?"true":"false");
		return msgMap;
	}

	/**
	 * 获取报告的审核列表，按权限列出可操作的审核点
	 * 
	 * @param reportId
	 *            报表id
	 */
	@Override
	public List<AuditModule> getAuditModultList(String reportId) {
		// Builds one AuditModule per relation the user holds for the post type code below; a
		// module's points are the report items currently assigned to its post.
		Report report = this.reportManager.findById(reportId);
		// 取出当前用户
		User uesr = authenticationUtil.getCurrentUserPO();
		String userId = uesr.getIdStr();
        String proId = null;
        // Fund company interim and ZPBG reports are not tied to one product, so proId stays null
        // for them.
        if(!report.isFundComplanyInterimReport()&&!report.isZPBGReport()){
            proId = report.getProduct().getIdStr();
        }
		// 取出当前报告的所有报告项
		List<ReportState> repostStateList = reportStateManager.findCodeList(reportId);
		// Items without a post are skipped; the others are indexed by post id, and that index
		// decides which items each module receives.
		Map<String, ReportState> tempStateMapByRoleUri = new HashMap<String, ReportState>();
		Map<String, List<ReportState>> tempStateMapByPost = new HashMap<String, List<ReportState>>();
		if (repostStateList != null && repostStateList.size() > 0) {
			for (ReportState reportState : repostStateList) {
				PostManagement postManagement = reportState.getPostManagement();
				if(postManagement == null){
					continue;
				}
				tempStateMapByRoleUri.put(reportState.getRoleUri(), reportState);

				List<ReportState> stateList = tempStateMapByPost.get(postManagement.getIdStr());
				if(stateList == null){
					stateList = new ArrayList<ReportState>();
					tempStateMapByPost.put(postManagement.getIdStr(), stateList);
				}
				stateList.add(reportState);
			}
		}

		List<JoinUserProPost> list = null;
		// Both product-free report kinds look up by user and post type only; any other report also
		// filters by its product.
		if (report.isFundComplanyInterimReport()) {
			list = joinUserProPostManager.findByUserIdAndPostType(userId, "3030-1030", null);
		} else if (report.isZPBGReport()) {
			list = joinUserProPostManager.findByUserIdAndPostType(userId, "3030-1030", null);
		} else {
			list = joinUserProPostManager.findByUserIdAndProIdAndPostType(userId, proId, "3030-1030");
		}
		// A user with no matching relation gets null, not an empty list.
		if (list == null || list.size() == 0)
			return null;

		// 循环所有关系，根据关系获取报告项，建立AuditModule的list
		List<AuditModule> auditModuleList = new ArrayList<AuditModule>();
		List<String> tradeCodeList = new ArrayList<String>();
		// Builds match keys: the post id alone for a relation without a product, or the post id
		// followed by the product trade code otherwise. Example: post P1 with trade code 001 gives
		// P1001.
		for (JoinUserProPost jupp : list) {
			if(jupp.getProduct() == null){
				//基金管理人的权限
				tradeCodeList.add(jupp.getPostManagement().getIdStr());
				continue;
			}
			tradeCodeList.add(jupp.getPostManagement().getIdStr() + jupp.getProduct().getTradeCode());
		}
		
		// 自评报告只保留产品类型为 3010-0003 的产品权限
		List<JoinUserProPost> removeJuppList = new ArrayList<JoinUserProPost>();
		// Only ZPBG reports drop relations here. A relation with a product stays only if its
		// product type code is 3010-0003, and a dropped relation also loses its key.
		for(JoinUserProPost jupp:list){
			Product product = jupp.getProduct();
			if (product == null)
				continue;

			if(!report.isZPBGReport())
				continue;

			if("3010-0003".equals(product.getType().getCode()))
				continue;
			
			tradeCodeList.remove(jupp.getPostManagement().getIdStr() + product.getTradeCode());
			removeJuppList.add(jupp);
		}
		if(removeJuppList != null && removeJuppList.size() > 0){
			list.removeAll(removeJuppList);
		}
		
		// The removal can empty the list, which again returns null.
		if (list == null || list.size() == 0)
			return null;
		
		// Every relation that has a post yields a module, even one without points, whose point
		// list then stays null; two relations to the same post give two modules with the same
		// items.
		for (JoinUserProPost joinUserProPost : list) {
			PostManagement postManagement = joinUserProPost.getPostManagement();
			if(postManagement == null){
				continue;
			}
			AuditModule auditModule = new AuditModule();
			Product product = joinUserProPost.getProduct();
			List<ReportState> reportStateList = tempStateMapByPost.get(postManagement.getIdStr());

			// An empty key list leaves every module without points.
			if (tradeCodeList.size() > 0 && reportStateList != null && reportStateList.size() > 0) {
				for(ReportState reportState:reportStateList){
					if(reportState == null)
						continue;
					
					// For ZPBG reports, a relation with a product on a post of type 8080-0001
					// keeps only items whose post id plus trade code is a key, and a relation
					// without a product on a post of type 8080-0000 keeps only items whose post id
					// alone is a key; other post types and other reports keep all of the post's
					// items.
					if (report.isZPBGReport()) {
						if (product != null) {
							if ("8080-0001".equals(postManagement.getType().getCode())) {
								if (!tradeCodeList.contains(reportState.getPostManagement().getIdStr()+reportState.getTradeCode())) {
									continue;
								}
							}
						} else {
							if ("8080-0000".equals(postManagement.getType().getCode())) {
								if (!tradeCodeList.contains(reportState.getPostManagement().getIdStr())) {
									continue;
								}
							}

						}
					}
					AuditPoint auditPoint = new AuditPoint(reportState);
					// The point list is created on first use, so it stays null when no item passes
					// the checks.
					if (auditModule.getAuditPointList() == null)
						auditModule.setAuditPointList(new ArrayList<AuditPoint>());
					auditModule.getAuditPointList().add(auditPoint);
				}
			}
			auditModule.setPostManagement(postManagement);
			auditModuleList.add(auditModule);
		}
		return auditModuleList;
	}
	
	/**
	 * 审核通过的报告项自动匹配审核逻辑
	 * @param reportId reportStateList pageaudit
	 */
	@Override
	public void shenHeTongGuo(String reportId,List<ReportState> reportStateList,String pageaudit){
		// Null or empty input does nothing.
		if(reportStateList == null || reportStateList.size() <= 0) {
			return;
		}
		Report report = this.reportManager.findById(reportId);
		// 取出当前用户
		User uesr = authenticationUtil.getCurrentUserPO();
		// The product id falls back to an empty string when the report, its product or the product
		// id is missing, and it goes to the rights check in that form.
		String productId = "";
		if(report!=null&&report.getProduct()!=null&&StringUtils.isNotBlank(report.getProduct().getIdStr())){
			productId = report.getProduct().getIdStr();
		}
		// Loads the user's post relations with null as the second argument and wraps them in a
		// helper that answers rights by user, post and product.
		List<JoinUserProPost> juppList = joinUserProPostManager.findByUserId(uesr.getIdStr(), null);
		JoinUserProPostInfo juppInfo = new JoinUserProPostInfoImpl(juppList, uesr);
		Map<String, List<ReportState>> rsMap = new HashMap<String, List<ReportState>>();
		// Only items that have a post and state code 2013-0020 are grouped, keyed by post id; the
		// others are ignored.
		for (ReportState reportState : reportStateList) {
			PostManagement postManagement = reportState.getPostManagement();
			if(postManagement == null){
				continue;
			}
			if("2013-0020".equals(reportState.getState().getCode())){
				List<ReportState> rsList = rsMap.get(postManagement.getIdStr());
				if(rsList == null){
					rsList = new ArrayList<ReportState>();
					rsMap.put(postManagement.getIdStr(), rsList);
				}
				rsList.add(reportState);
			}
		}
		
		//循环所有关系，根据管理人+产品id获取可以审核的岗位权限集合
		List<AuditModule> auditModuleList = new ArrayList<AuditModule>();
		Set<String> postIdSet = rsMap.keySet();
		if(postIdSet != null && postIdSet.size() > 0){
			for(String postId : postIdSet){
				List<ReportState> rsList = rsMap.get(postId);
				if(rsList != null && rsList.size() > 0){
					AuditModule module = new AuditModule();
					// A blank opinion falls back to a fixed default text.
					if(StringUtils.isNotBlank(pageaudit)){
						module.setAuditOpinion(pageaudit);
					}else{
						module.setAuditOpinion("页面审核通过");
					}
					// Every module built here is a pass, with all of its points checked.
					module.setResult(AuditModule.ResultEnum.pass);
					if (module.getAuditPointList() == null)
						module.setAuditPointList(new ArrayList<AuditPoint>());
					// The post is taken from the first item; every item in the group has that same
					// post id.
					PostManagement postManagement = null;
					for(ReportState reportState : rsList){
						if(postManagement == null){
							postManagement = reportState.getPostManagement();
						}
						AuditPoint auditPoint = new AuditPoint(reportState);
						auditPoint.setChecked(true);
						module.getAuditPointList().add(auditPoint);
					}
					module.setPostManagement(postManagement);
					// A module is kept only if the user has rights for that post on the report's
					// product; a module that fails this is dropped without notice.
					if(module.getAuditPointList() != null && module.getAuditPointList().size() > 0 && juppInfo.isHasQuanXianByUserIdAndPostIdAndProductId(uesr.getIdStr(), postId, productId)){
						auditModuleList.add(module);
					}
				}
			}

			// audit() runs only when at least one module is kept, and each kept module has points,
			// so its no-items error is never raised from here.
			if(auditModuleList != null && auditModuleList.size() > 0)
				audit(reportId, auditModuleList);
		}
	}

	/**
	 * 对选定的报告项进行审核动作
	 * 
	 * @param reportId 报表id（设置审核后的报告状态）
	 * @param auditModuleList
	 *            (必须是当前岗位审核)
	 */
	@Override
	public void audit(String reportId, List<AuditModule> auditModuleList) {
		// Null or empty input returns without touching the report.
		if (auditModuleList == null || auditModuleList.size() == 0)
			return;
		Report report = this.reportManager.findById(reportId);
		// 取出当前用户
		User user = authenticationUtil.getCurrentUserPO();
		// 审核总方法
		boolean state = false;
		for (AuditModule auditModule : auditModuleList) {
			// 取出当前模块的审核点
			List<AuditPoint> auditPointList = auditModule.getAuditPointList();
			if (auditPointList == null || auditPointList.size() == 0)
				continue;
			// Set once any module has points; if none has, the method throws after the loop and
			// leaves the report state as it was.
			state = true;
			for (AuditPoint auditPoint : auditPointList) {
				// 从审核点取出报告项信息、Result、
				// 从持久层取出更新
				AuditNote auditNote = new AuditNote();
				// Each item is reloaded from storage by id, and that loaded object is the one that
				// is changed and updated.
				ReportState reportState = (ReportState) reportStateManager.findById(auditPoint.getReportState().getIdStr());
				// A pass moves the item along the flow from the module's post. A reject resets the
				// item and also sets the report to state 2009-0006 if it is not there yet. A null
				// result does neither, but the item is still updated and a note is still saved.
				if (AuditModule.ResultEnum.pass.equals(auditModule.getResult()))
					pass(reportState, auditModule.getPostManagement());
				else if (AuditModule.ResultEnum.reject.equals(auditModule.getResult())) {
					reject(reportState);
					// 修改报表的状态
					if (!"2009-0006".equals(report.getState().getCode())) {
						report.setState(new Enumeration("2009-0006"));
						this.reportManager.updateByParam(report);
					}
				
				}
				this.reportStateManager.update(reportState);

				// 保存日志
				auditNote.setAuditMind(auditModule.getAuditOpinion());
				// One note per point, stamped with the current time as a string.
				auditNote.setAuditTime(DateTimeUtils.now2StrDateTime());
				auditNote.setReport(report);
				auditNote.setReportState(reportState);
				auditNote.setUser(user);
				auditNoteManager.save(auditNote);
			}
		}
		if (!state) {
			throw new X27Exception("无法审核，可能原因有："
					+ "1、报告项已经审核，不能重复操作" + "  2、岗位未关联分类标准"
					+ "  3、没有可审核的项");
		}

		
		// 报表状态设置到最小公告这一层
		List<ReportState> repostStateList = reportStateManager.findByReportId(reportId);
		// Takes the lowest item level across all of the report's items. Example: levels 3, 2 and 4
		// give 2. With no items the level stays 0 and the report state is left alone.
		int level = 0;
		if (repostStateList != null && repostStateList.size() > 0) {
			for (ReportState reportState : repostStateList) {
				int levelTemp = StateUtil.getReportItemLevel(reportState.getState().getCode());
				if (level == 0 || level > levelTemp)
					level = levelTemp;
			}
		}
		if (level > 0) {
			int currentReportLevel = StateUtil.getReportLevel(report.getState().getCode());
			// The report moves only when its own level differs from that minimum and StateUtil
			// maps the level to a non-blank state code.
			if (currentReportLevel != level) {
				String reportStateCode = StateUtil.getReportStateCode(level);
				if (StringUtils.isNotBlank(reportStateCode)) {
					report.setState(new Enumeration(reportStateCode));
					this.reportManager.updateByParam(report);
				}
			}
		}
	}

	/**
	 * 审核通过
	 * 
	 * @param reportState
	 */
	private void pass(ReportState reportState, PostManagement postManagement) {
		// The module's post must not be null; the flow service returns the post that follows it,
		// or null at the end of the flow.
		PostManagement postManagementNext = flowService.findNextPostManagement(postManagement.getIdStr());
		double auditSchedule = 0;
		// With no next post the flow is finished: the item loses its post and gets state 2013-0050
		// with progress 1. Otherwise the item moves to the next post, keeps its state, and takes
		// its progress from the flow service.
		if (postManagementNext == null) {
			// 审核通过
			reportState.setPostManagement(null);
			reportState.setState(new Enumeration("2013-0050"));
			auditSchedule = 1;
		} else {
			// 设置审核岗位到下一步
			reportState.setPostManagement(postManagementNext);
			
			// 设置审核进度
			if (reportState != null)
				auditSchedule = flowService.getProgress(reportState, postManagementNext.getIdStr());
		}
		reportState.setAuditSchedule(auditSchedule);
	}

	/**
	 * 拒绝
	 * 
	 * @param reportState
	 */
	private void reject(ReportState reportState) {
		// A rejected item gets state 2013-0030 with zero progress and no post, so no post holds it
		// afterwards.
		reportState.setState(new Enumeration("2013-0030"));
		reportState.setAuditSchedule(0.0);
		reportState.setPostManagement(null);
	}

	public void setAuditNoteManager(AuditNoteManager auditNoteManager) {
		this.auditNoteManager = auditNoteManager;
	}
}
