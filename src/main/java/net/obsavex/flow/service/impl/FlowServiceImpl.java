/*
 * Serves the shared Flow graph and persists edits to it through the node and line managers. get
 * rebuilds the graph from storage only while the Flow is marked dirty, and save writes changes and
 * then marks it dirty so the next get reloads. findNextPostManagement and getProgress follow
 * stored lines one hop at a time by their from id, rather than using the cached chains in Flow.
 */
package net.obsavex.flow.service.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.common.manager.PostManagementManager;
import net.obsavex.common.manager.PostTemplateManager;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.PostTemplate;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.template.model.Template;
import net.obsavex.flow.jsonmodel.FlowJson;
import net.obsavex.flow.jsonmodel.TypeEnum;
import net.obsavex.flow.manager.FlowLineManager;
import net.obsavex.flow.manager.FlowNodeManager;
import net.obsavex.flow.model.Flow;
import net.obsavex.flow.model.FlowLine;
import net.obsavex.flow.model.FlowNode;
import net.obsavex.flow.service.FlowService;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class FlowServiceImpl implements FlowService{
	private FlowNodeManager flowNodeManager;
	private FlowLineManager flowLineManager;
	private PostManagementManager postManagementManager;
	private PostTemplateManager postTemplateManager;
	private LogService logService;
	private AuthenticationUtil authenticationUtil;
	
	
	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public FlowNodeManager getFlowNodeManager() {
		return flowNodeManager;
	}

	public void setFlowNodeManager(FlowNodeManager flowNodeManager) {
		this.flowNodeManager = flowNodeManager;
	}

	public FlowLineManager getFlowLineManager() {
		return flowLineManager;
	}

	public void setFlowLineManager(FlowLineManager flowLineManager) {
		this.flowLineManager = flowLineManager;
	}
	
	/**
	 * Synchronized so that two callers do not reload and convert the shared Flow at the same time.
	 */
	@Override
	public  synchronized FlowJson get(){
		Flow flow = Flow.getFlow();
		if(flow == null){
			return null;
		}
		if(flow.isDirty()){
			List<FlowNode> nodeList = flowNodeManager.findList();
			List<FlowLine> lineList = flowLineManager.findList();
			flow.setData(nodeList, lineList);
		}
		return flow.getFlowJson();
	}

	/**
	 * Nodes are merged into storage, and stored nodes not matched are deleted. Stored lines are
	 * all deleted and then written again from the flow, and the change is logged.
	 */
	@Override
	public void save(Flow flow){
		if(flow == null){
			return ;
		}
		List<FlowNode> nodeList = flow.getFlowNodeList();
		// Loaded before the loop; each matched entity is removed from this list, so what remains
		// afterwards are stored nodes absent from the flow.
		List<FlowNode> entityNodeList = flowNodeManager.findList();
		// With no nodes, nothing is written or deleted and the dirty flag is left alone.
		if(nodeList == null || nodeList.size() == 0){
			return;
		}
		for(FlowNode flowNode : nodeList){
			// Only nodes whose id matches an existing PostManagement are stored.
			PostManagement postManagement = postManagementManager.findByIdAllowNull(flowNode.getIdStr());
			if(postManagement == null){
				continue;
			}
			FlowNode entity = flowNodeManager.findByIdAllowNull(flowNode.getIdStr());
			if(entity == null){
				flowNodeManager.save(flowNode);
			}else{
				entityNodeList.remove(entity);
				// Only label, memo and position are copied onto an existing node.
				entity.setLabel(flowNode.getLabel());
				entity.setMemo(flowNode.getMemo());
				entity.setX(flowNode.getX());
				entity.setY(flowNode.getY());
				flowNodeManager.update(entity);
			}
		}
		if(entityNodeList != null && entityNodeList.size() > 0){
			flowNodeManager.deleteAll(entityNodeList);
		}	

		List<FlowLine> lineList = flow.getFlowLineList();
		// Every stored line is removed before the new ones are written.
		List<FlowLine> entityLineList = flowLineManager.findList();
		if (entityLineList != null && entityLineList.size() > 0) {
			flowLineManager.deleteAll(entityLineList);
		}
		if(lineList == null || lineList.size() == 0){
			flow.setDirty(true);
			return;
		}
		// Collects one "from→to、" entry per line for the change log.
		StringBuilder sbLine = new StringBuilder();
		for(FlowLine flowLine : lineList){
			if(flowLine.getFrom() == null || flowLine.getTo() == null){
				continue;
			}
			FlowLine entity = flowLineManager.getByFromId(flowLine.getFrom().getIdStr());
			if(flowLine.getFrom() != null && flowLine.getTo() != null){
				sbLine.append(flowLine.getFrom().getLabel());
				sbLine.append("→");
				sbLine.append(flowLine.getTo().getLabel());
				sbLine.append("、");
			}
			
			
			if(entity == null){
				flowLineManager.save(flowLine);
			}else{
				entity.setTo(flowLine.getTo());
				entity.setName(flowLine.getName());
				entity.setWeight(flowLine.getWeight());
				flowLineManager.update(entity);
			}
		}
		
		if(sbLine.length()>0){
			Map<String, Object> map = new HashMap<>();
			// Drops the trailing separator, so lines A→B and B→C log as "A→B、B→C".
			map.put("流程关系变更情况", sbLine.toString().substring(0, sbLine.toString().length()-1));
			JSONObject jsonObject = logService.fromMapToJSONObject(map);
			JSONArray jsonArray = logService.filterJSONObjectNullData(JSONArray.fromObject(jsonObject));
			logService.systemLogInsert("2014-0140", "2010-1020", "流程关系更新", authenticationUtil.getCurrentUserName(), jsonArray);
		}
		// Forces the next get to rebuild JSON and progress from what was just stored.
		flow.setDirty(true);
	}
	
	public void setPostManagementManager(PostManagementManager postManagementManager){
		this.postManagementManager = postManagementManager;
	}
	
	/**
	 * Returns null when no line leaves the node, the target id is blank, or the target node is of
	 * the end type.
	 */
	@Override
	public PostManagement findNextPostManagement(String postManagementId){
		FlowLine flowLine = flowLineManager.getByFromId(postManagementId);
		if(flowLine == null || flowLine.getTo() == null){
			return null;
		}
		String id = flowLine.getTo().getIdStr();
		if(StringUtils.isBlank(id)){
			return null;
		}
		FlowNode end = flowLine.getTo();
		if(TypeEnum.end.getValue().equals(end.getType())){
			return null;
		}
		return postManagementManager.findById(end.getIdStr());
	}

	/**
	 * Returns currentNode divided by countNode, both counted while walking stored lines from the
	 * start post of the matching post template. For A→B→C starting at A, countNode ends at 3.
	 * postId A gives 2/3, B gives 1.0, and C or an id not on the path gives 1/3.
	 */
	public double getProgress(ReportState reportState, String postId){
		Report report = reportState.getReport();
		// Stays null if the report, template or taxonomy conf is missing.
		String taxonomyConfIds = null;
		if(report != null){
			Template template = report.getTemplate();
			if(template != null){
				TaxonomyConf taxonomyConf = template.getTaxonomyConf();
				if(taxonomyConf != null){
					taxonomyConfIds = taxonomyConf.getIdStr();
				}
			}
		}
		PostTemplate postTemplate = postTemplateManager.findByTaxonomyConfAndRoleUri(taxonomyConfIds, reportState.getRoleUri(), "3030-1030");
		
		FlowLine flowLine = flowLineManager.getByFromId(postTemplate.getPostManagement().getIdStr());
		
		FlowNode tempNode = flowLine == null ? null : flowLine.getFrom();
		
		int countNode = 1;
		int currentNode = 1;
		// The walk stops when no line leaves the current node, the line's id is blank, or
		// countNode reaches 100.
		while(flowLine != null && StringUtils.isNotBlank(flowLine.getIdStr()) && countNode<100){
			countNode++;
			if(tempNode.getIdStr().equals(postId)){
				currentNode = countNode;
			}
			tempNode = flowLine.getTo();
			flowLine = flowLineManager.getByFromId(tempNode.getIdStr());
		}
		
		double temp = (double)currentNode/countNode;
		return temp;
	}

	public void setPostTemplateManager(PostTemplateManager postTemplateManager) {
		this.postTemplateManager = postTemplateManager;
	}
}
