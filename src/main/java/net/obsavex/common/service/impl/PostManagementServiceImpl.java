/*
 * Maintains posts and keeps the workflow graph and dependent records consistent with them. Posts
 * of type 3030-1030 are mirrored by a FlowNode with the same id: save creates the node, renaming
 * relabels it and deletion removes it, each marking the shared Flow dirty. Names are trimmed and
 * checked for uniqueness before save and rename. Deletion clears report states, user-product-post
 * links and copy subtasks before removing the post itself, while plain lookups delegate to
 * PostManagementManager.
 */
package net.obsavex.common.service.impl;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.common.manager.JoinUserProPostManager;
import net.obsavex.common.manager.PostManagementManager;
import net.obsavex.common.manager.PriCopySubTaskManager;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.PriCopySubTask;
import net.obsavex.common.service.PostManagementService;
import net.obsavex.flow.jsonmodel.TypeEnum;
import net.obsavex.flow.manager.FlowNodeManager;
import net.obsavex.flow.model.Flow;
import net.obsavex.flow.model.FlowNode;
import net.obsavex.report.manager.ReportStateManager;
import net.obsavex.report.model.ReportState;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseService;
import net.obsavex.x27.util.hibernate.Modelable;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;

public class PostManagementServiceImpl extends BaseService implements
		PostManagementService {

	/**
	 * Each manager is injected through its setter; delPostManages uses all five, so every setter
	 * must be called before it runs.
	 */
	private PostManagementManager postManagementManager;
	private FlowNodeManager flowNodeManager;
	private JoinUserProPostManager joinUserProPostManager;
	private PriCopySubTaskManager priCopySubTaskManager;
	private ReportStateManager reportStateManager;

	public void setReportStateManager(ReportStateManager reportStateManager) {
		this.reportStateManager = reportStateManager;
	}

	public void setPriCopySubTaskManager(
			PriCopySubTaskManager priCopySubTaskManager) {
		this.priCopySubTaskManager = priCopySubTaskManager;
	}

	/**
	 * @param flowNodeManager
	 *            the flowNodeManager to set
	 */
	public void setFlowNodeManager(FlowNodeManager flowNodeManager) {
		this.flowNodeManager = flowNodeManager;
	}

	/**
	 * 设置the postManagementManager
	 * 
	 * @param postManagementManager
	 *            the postManagementManager to set
	 */
	public void setPostManagementManager(
			PostManagementManager postManagementManager) {
		this.postManagementManager = postManagementManager;
	}

	@Override
	public Page findPostManagementPageByExample(PostManagement example,
			PageParam pageParam) {
		return postManagementManager.findPostManagementPageByExample(example,
				pageParam);
	}

	/**
	 * 添加岗位，保存岗位，类型为3030-1030时同时保存流程节点
	 */
	@Override
	public void save(PostManagement ps) {
		// Trims first so the uniqueness check and the stored value both use the trimmed name; a
		// null post or a blank name stops here with an exception.
		modelableTrim(ps);
		List<String> list = new ArrayList<String>();
		list.add("postName");
		// Raises the given exception when another post already has the same postName.
		postManagementManager.isUnique(true, ps, list, new X27Exception(
				"岗位添加重复"));
		// The order number depends only on the post's kind, 4001 when isBianJiPost and 4002 when
		// isShenHePost; a post of neither kind is rejected before anything is stored.
		if (ps.isBianJiPost()) {
			ps.setOrderNumber(4001);
		} else if (ps.isShenHePost()) {
			ps.setOrderNumber(4002);
		} else {
			throw new X27Exception("岗位类型异常");
		}
		// The post is stored before its flow node, which copies the post's id.
		postManagementManager.save(ps);
		if ("3030-1030".equals(ps.getPostType().getCode())) {
			FlowNode flowNode = new FlowNode();
			flowNode.setIdStr(ps.getIdStr());
			flowNode.setLabel(ps.getPostName());
			flowNode.setType(TypeEnum.node.getValue());
			// The node is placed at the largest existing X and 60 below the largest existing Y;
			// with maxima 300 and 240 it lands at (300, 300).
			int x = flowNodeManager.getMaxX();
			int y = flowNodeManager.getMaxY();
			flowNode.setX(x);
			flowNode.setY(y + 60);
			flowNodeManager.save(flowNode);
			// Marks the shared Flow instance dirty because the graph gained a node.
			Flow.getFlow().setDirty(true);
		}
	}

	/**
	 * 通过岗位实体更新岗位信息
	 * 
	 * @param ps
	 *            岗位实体
	 */
	@Override
	public void updatePostManageByParam(PostManagement ps) {
		modelableTrim(ps);
		List<String> list = new ArrayList<String>();
		list.add("postName");
		postManagementManager.isUnique(true, ps, list, new X27Exception(
				"岗位添加重复"));
		PostManagement p = postManagementManager.findById(ps.getIdStr());
		p.setPostName(ps.getPostName());
		if ("3030-1030".equals(p.getPostType().getCode())) {
			FlowNode flowNode = (FlowNode) flowNodeManager.findByIdAllowNull(ps
					.getIdStr());
			if (flowNode != null) {
				flowNode.setLabel(ps.getPostName());
				flowNodeManager.updateByParam(flowNode);
				Flow.getFlow().setDirty(true);
			}
		}
		postManagementManager.updateByParam(p);
	}

	/**
	 * 删除ids对应的岗位，同时删除流程节点及相关关联数据
	 */
	@Override
	public void delPostManages(String ids) {
		if (StringUtils.isBlank(ids)) {
			return;
		}
		List<String> idList = StrUtils.str2List(ids);
		if (idList == null || idList.size() == 0) {
			return;
		}
		for (String id : idList) {
			List<ReportState> reportStateList = reportStateManager
					.findByPostId(id);
			if (reportStateList != null && reportStateList.size() > 0) {
				for (ReportState reportState : reportStateList) {
					reportState.setPostManagement(null);
					if ("2013-0020".equals(
							reportState.getState().getCode())) {
						reportState.setState(new Enumeration(
								"2013-0050"));
					}
					reportStateManager.update(reportState);
				}
			}
			// 删除FlowNode
			flowNodeManager.deleteById(id);
			// 删除用户、产品与岗位的关系
			joinUserProPostManager.deleteByPostManagementId(id);
			List<PriCopySubTask> listPri = priCopySubTaskManager.findByPostId(id);
			if (listPri != null && listPri.size() > 0) {
				priCopySubTaskManager.deleteAll(listPri);
			}
			postManagementManager.deleteById(id);
		}
		// Set once after the loop for any non-empty id list, whether or not a deleted post had a
		// flow node.
		Flow.getFlow().setDirty(true);
	}

	/**
	 * 显示所有岗位
	 */
	@Override
	public List findList() {
		return postManagementManager.findList();
	}

	/**
	 * 查找某个岗位信息
	 */
	@Override
	public PostManagement findPostManages(String postName) {
		return postManagementManager.find_post_name(postName);
	}

	/**
	 * 通过岗位类型查找岗位信息
	 */
	@Override
	public List<PostManagement> findByPostType(String postTypeCode) {
		return postManagementManager.findByPostType(postTypeCode);
	}

	@Override
	public List<PostManagement> findByType(String typeCode) {
		return null;
	}

	/**
	 * 由岗位实体，查找岗位信息
	 */
	@Override
	public List<PostManagement> findByPostManagement(
			PostManagement postManagement) {
		return postManagementManager.findByPostManagement(postManagement);
	}

	/**
	 * 通过岗位名称，岗位类型，查找岗位信息
	 */
	@Override
	public List<PostManagement> findByNameAndType(String postName,
			String typeCode) {
		return postManagementManager.findByNameAndType(postName, typeCode);
	}

	/**
	 * 通过岗位id，查找岗位信息
	 */
	@Override
	public PostManagement findById(String id) {
		return postManagementManager.findById(id);
	}

	@Override
	public Modelable modelableTrim(Modelable model) {
		if (model == null) {
			throw new X27Exception("岗位信息不能为空");
		}
		if (model instanceof PostManagement) {
			PostManagement ps = (PostManagement) model;
			String postName = trimIsTrueToException(
							ps.getPostName(),
							new X27Exception(
									"岗位名称不能为空或者空格组成"));
			ps.setPostName(postName);
		}
		return model;
	}

	public void setJoinUserProPostManager(
			JoinUserProPostManager joinUserProPostManager) {
		this.joinUserProPostManager = joinUserProPostManager;
	}

}
