/*
 * Holds a single shared flow graph of nodes and lines in two forms, entity lists and a FlowJson
 * for drawing, and keeps them in step by converting one into the other whenever either is set.
 * setJson and setData convert one form into the other, rebuild the start-to-end chains used for
 * progress lookups, and clear the dirty flag. The chains live in progressMap, keyed by the id of
 * each start node, and getProgress walks them. Callers get the one instance through getFlow and
 * use the dirty flag to decide when to reload from storage.
 */
package net.obsavex.flow.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.flow.jsonmodel.FlowJson;
import net.obsavex.flow.jsonmodel.LineJson;
import net.obsavex.flow.jsonmodel.NodeJson;
import net.obsavex.x27.util.hibernate.BaseObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class Flow extends BaseObject {
	/**
	 * Upper bound on steps when walking lines backwards or forwards, so a cycle of lines ends the
	 * walk instead of looping forever.
	 */
	private static int maxLevel = 100;
	/**
	 * The one instance handed out by getFlow; the constructor is private, so every caller shares
	 * this graph.
	 */
	private static Flow flow;
	private Flow(){
		
	}
	
	/**
	 * Starts true so the first reader loads data; set false only after a full conversion plus
	 * progress rebuild in setJson or setData.
	 */
	private boolean dirty = true;
	private String flowName;

	public boolean isDirty() {
		return dirty;
	}

	
	public static synchronized Flow getFlow() {
		if (flow == null) { 
            if (flow == null) {  
            	flow = new Flow();
            } 
        } 
        return flow;
	}
	
	/**
	 * the json of flow
	 */
	
	private FlowJson flowJson;
	
	
	private List<FlowNode> flowNodeList;

	private List<FlowLine> flowLineList;

	/**
	 * the relation between state and progress;
	 */
	private Map<String, FlowNodeLink> progressMap = null;
	
	/**
	 * Order matters: lists must be rebuilt from the JSON before initProgress reads flowLineList.
	 */
	public void setJson(FlowJson flowJson) {
		Assert.notNull(flowJson);
		this.flowJson = flowJson;
		
		jsonToData();
		initProgress();
		dirty = false;
		return;
	}

	/**
	 * Mirror of setJson: the lists are taken as given and the JSON is rebuilt from them before the
	 * chains are rebuilt.
	 */
	public void setData(List<FlowNode> flowNodeList, List<FlowLine> flowLineList){
		this.flowNodeList = flowNodeList;
		this.flowLineList = flowLineList;
		dataToJson();
		initProgress();
		dirty = false;
	}
	
	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public List<FlowNode> getFlowNodeList() {
		return flowNodeList;
	}

	/**
	 * Rebuilds the JSON only; progressMap and the dirty flag are left as they were.
	 */
	public void setFlowNodeList(List<FlowNode> flowNodeList) {
		this.flowNodeList = flowNodeList;
		dataToJson();
	}

	public List<FlowLine> getFlowLineList() {
		return flowLineList;
	}

	/**
	 * Like setFlowNodeList, this leaves progressMap and the dirty flag untouched.
	 */
	public void setFlowLineList(List<FlowLine> flowLineList) {
		this.flowLineList = flowLineList;
		dataToJson();
	}
	
	/**
	 * Nodes with a blank id or a type other than start, end or node are dropped, and so are lines whose
	 * ends are not among the kept nodes.
	 * Nodes and lines draw from one running number: 3 nodes and 2 lines get numbers 0 to 2 and 3
	 * to 4.
	 */
	private void dataToJson(){
		flowJson = new FlowJson();
		Map<String,FlowNode> tempNodeMap = new HashMap<String,FlowNode>();
		flowJson.setNodes(new ArrayList<NodeJson>());
		if (null != flowNodeList && flowNodeList.size() > 0) {
			for (FlowNode node : flowNodeList) {
				if(StringUtils.isBlank(node.getIdStr())){
					continue;
				}
				NodeJson nodeJson = NodeJson.getRectNode(node);
				if (nodeJson == null) {
					continue;
				}
				nodeJson.setNumber(flowJson.getCount());
				flowJson.setCount(flowJson.getCount() + 1);
				flowJson.getNodes().add(nodeJson);
				tempNodeMap.put(node.getIdStr(), node);
			}
		}
		// The JSON gets a fresh line list only when there are lines to convert.
		if (null != flowLineList && flowLineList.size() != 0) {
			flowJson.setLines(new ArrayList<LineJson>());
			for (FlowLine line : flowLineList) {
				if(null == line.getFrom() || null == line.getTo()){
					continue;
				}
				String fromId = line.getFrom().getIdStr();
				if(!tempNodeMap.containsKey(fromId)){
					continue;
				}
				String toId = line.getTo().getIdStr();
				if(!tempNodeMap.containsKey(toId)){
					continue;
				}
				LineJson lineJson = new LineJson(line);
				lineJson.setNumber(flowJson.getCount());
				lineJson.setFrom(fromId);
				lineJson.setTo(toId);
				flowJson.setCount(flowJson.getCount() + 1);
				flowJson.getLines().add(lineJson);
			}
		}
	}
	
	/**
	 * Nodes with a blank id are skipped, and lines whose ends do not name a kept node are dropped.
	 */
	private void jsonToData(){
		Assert.notNull(flowJson);
		List<NodeJson> nodeJsonList = flowJson.getNodes();
		Map<String,FlowNode> tempNodeMap = new HashMap<String,FlowNode>();
		flowNodeList = new ArrayList<FlowNode>();
		if(null != nodeJsonList && nodeJsonList.size() > 0){
			for(NodeJson nodeJson : nodeJsonList){
				FlowNode flowNode = new FlowNode();
				flowNode.setIdStr(nodeJson.getId());
				if(StringUtils.isBlank(nodeJson.getId())){
					continue;
				}
				flowNode.setLabel(nodeJson.getName());
				flowNode.setType(nodeJson.getType());
				flowNode.setX(nodeJson.getLeft());
				flowNode.setY(nodeJson.getTop());
				flowNodeList.add(flowNode);
				tempNodeMap.put(flowNode.getIdStr(), flowNode);
			}
		}
		List<LineJson> lineJsonList = flowJson.getLines();
		if(null == lineJsonList || lineJsonList.size() == 0){
			// With no lines, the line list becomes null rather than empty; initProgress then sets
			// progressMap to null.
			flowLineList = null;
			return;
		}
		flowLineList = new ArrayList<FlowLine>();
		for(LineJson lineJson : lineJsonList){
			FlowLine line = new FlowLine();
			line.setName(lineJson.getName());
			// The JSON carries no weight, so every rebuilt line gets weight 1.
			int weight = 1;
			line.setWeight(weight);
			// Lines point at the FlowNode objects made above, so both ends share instances with
			// flowNodeList.
			FlowNode from = tempNodeMap.get(lineJson.getFrom());
			if(from == null){
				continue;
			}	
			line.setFrom(from);
			FlowNode to = tempNodeMap.get(lineJson.getTo());
			if(to == null){
				continue;
			}
			line.setTo(to);
			flowLineList.add(line);
		}
	}
	
	public FlowJson getFlowJson(){
		return flowJson;	
	}
	
	
	/**
	 * Builds one chain per start node, where a start node is one with outgoing lines but no
	 * incoming line; with no lines, progressMap is null.
	 */
	private void initProgress() {	
		if(null == flowLineList || flowLineList.size() == 0){
			progressMap = null;
			return;
		}
		/***********************************************************
		 * step1:construct the start node,exceptional point
		 ***********************************************************/	
		Map<String,FlowLine> fromMap = new HashMap<String,FlowLine>();
		Map<String,FlowLine> toMap = new HashMap<String,FlowLine>();
		String from = null;
		// When several lines leave or enter the same node id, the last one in list order wins in
		// that map.
		for (FlowLine flowLine : flowLineList) {
			from = flowLine.getFrom().getIdStr();
			fromMap.put(from, flowLine);
			toMap.put(flowLine.getTo().getIdStr(), flowLine);
		}
		Set<FlowLine> startSet = new HashSet<FlowLine>();
		// find all the start node,and add them to the 'startSet'
		if (!fromMap.isEmpty()) {
			// Walks back from each source node to one with no incoming line. For lines A→B and
			// B→C, key B steps back once to A, and A has no incoming line, so the line A→B is
			// added; the set keeps it once.
			for (String to : fromMap.keySet()) {
				int i = 0;
				while (toMap.get(to) != null && i < maxLevel) {
					from = toMap.get(to).getFrom().getIdStr();
					to = from;
					i++;
				}
				// Hitting the step limit means the walk went round a cycle, so no start is
				// recorded for this node.
				if(i == maxLevel){
					log.error("flow exception." + from);
					continue;
				}
				startSet.add(fromMap.get(to));
			}
		}

		/***********************************************************
		 * step2:construct the relation between states and progresses
		 ***********************************************************/
		progressMap = new HashMap<String, FlowNodeLink>();
		if (null != startSet && startSet.size() > 0) {
			for (FlowLine temp : startSet) {
				if(null == temp.getFrom() || null == temp.getTo()){
					continue;
				}
				from = temp.getFrom().getIdStr();
				String toStr = temp.getTo().getIdStr();
				int position = 0;
				FlowNodeLink tempState = null;
				// Follows the single remembered outgoing line of each node until a node has none,
				// giving A → B → C for the example above.
				FlowNodeLink progress = new FlowNodeLink(from, position);
				FlowNodeLink head = progress;
				while (StringUtils.isNotBlank(toStr) && position < maxLevel) {
					// Post-increment gives the head and its first successor both position 0.
					tempState = new FlowNodeLink(toStr, position++);
					progress.next = tempState;
					progress = tempState;
					if (fromMap.containsKey(toStr) && fromMap.get(toStr).getTo() != null) {
						toStr = fromMap.get(toStr).getTo().getIdStr();
					} else {
						toStr = null;
					}
				}
				if(position == maxLevel){
					log.error("flow exception." + toStr);
				}
				progressMap.put(from, head);
			}
		}
		return;
	}
	
	/**
	 * Returns null for a blank id or an unknown start. For chain A→B→C, count is 2; current C
	 * gives position 2, B gives 1, and A or an id not in the chain gives 0.
	 */
	public Progress getProgress(String startPostId, String currentPostId) {
		if (StringUtils.isBlank(startPostId)
				|| StringUtils.isBlank(currentPostId)) {
			return null;
		}
		FlowNodeLink flowNodeLink = progressMap == null ? null : progressMap.get(startPostId);
		if (flowNodeLink == null) {
			return null;
		}
		int position = 0;
		int count = 0;
		while (flowNodeLink.next != null) {
			if (currentPostId.equals(flowNodeLink.flowNodeId)) {
				position = count;
			}
			flowNodeLink = flowNodeLink.next;
			count++;
		}
		if (currentPostId.equals(flowNodeLink.flowNodeId)) {
			position = count;
		}
		return new Progress(count, position);
	}
	
	/**
	 * 流程节点-节点 映射类
	 *
	 */
	class FlowNodeLink {
		String flowNodeId;
		int position;
		/**
		 * Null on the last node of a chain.
		 */
		FlowNodeLink next;

		FlowNodeLink(String flowNodeId, int position) {
			this.flowNodeId = flowNodeId;
			this.position = position;
		}
	}

	/**
	 * Callers set this after changing stored data so the next load rebuilds the graph.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
