/*
 * Manages permission-copy tasks that give a target user the roles and post-product links held by a
 * base user. Each task is split into subtasks: type 0 holds a role and type 1 holds a post and
 * product pair. initSubTask copies these from the base user once per task. Saving or updating a
 * task runs it at once through processTask when its start is already due. Otherwise priCopyTaskJob
 * later runs state 0 tasks whose start has come and passes state 1 tasks whose end has passed to
 * endTask. endTask undoes the grant using the remaining subtasks.
 */
package net.obsavex.common.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.JoinUserProPostManager;
import net.obsavex.common.manager.PriCopySubTaskManager;
import net.obsavex.common.manager.PriCopyTaskManager;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.PriCopySubTask;
import net.obsavex.common.model.PriCopyTask;
import net.obsavex.common.service.PriCopyTaskService;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.product.manager.ProductManager;
import net.obsavex.product.model.Product;
import net.obsavex.x27.core.acegi.cache.AcegiCacheManager;
import net.obsavex.x27.core.manager.UserManager;
import net.obsavex.x27.core.model.Role;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class PriCopyTaskServiceImpl implements PriCopyTaskService, InitializingBean {
	private PriCopyTaskManager priCopyTaskManager;
	private PriCopySubTaskManager priCopySubTaskManager;
	private JoinUserProPostManager joinUserProPostManager;
	private UserManager userManager;
	private AcegiCacheManager acegiCacheManager;
	private LogService logService;
	private ProductManager productManager;
	
	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	protected final Log logger = LogFactory.getLog(getClass());

	public void setAcegiCacheManager(AcegiCacheManager acegiCacheManager) {
		this.acegiCacheManager = acegiCacheManager;
	}

	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}

	public void setJoinUserProPostManager(JoinUserProPostManager joinUserProPostManager) {
		this.joinUserProPostManager = joinUserProPostManager;
	}

	public void setPriCopyTaskManager(PriCopyTaskManager priCopyTaskManager) {
		this.priCopyTaskManager = priCopyTaskManager;
	}

	public void setPriCopySubTaskManager(PriCopySubTaskManager priCopySubTaskManager) {
		this.priCopySubTaskManager = priCopySubTaskManager;
	}

	@Override
	public Page findPage(PriCopyTask example, PageParam pageParam) {
		return priCopyTaskManager.findPage(example, pageParam);
	}

	@Override
	public PriCopyTask findById(String idStr) {
		return (PriCopyTask) priCopyTaskManager.findById(idStr);
	}

	@Override
	public void deleteByUserId(String userId) {
		// Subtasks of each found task are removed before the tasks themselves, so no subtask is
		// left tied to a deleted task; an empty result means nothing is deleted.
		List<PriCopyTask> list = priCopyTaskManager.findByUserId(userId);
		if (list == null || list.size() == 0) {
			return;
		}
		for (PriCopyTask priCopyTask : list) {
			priCopySubTaskManager.deleteByTaskId(priCopyTask.getIdStr());
		}

		priCopyTaskManager.deleteAll(list);
	}

	/**
	 * 刷新权限复制子任务
	 * 
	 * @param example
	 */
	private void initSubTask(PriCopyTask example) {
		// Reloads the task by id so the subtasks are linked to the stored record; a task missing
		// from the store or without a base user gets no subtasks.
		example = (PriCopyTask) priCopyTaskManager.findById(example.getIdStr());
		if (example == null || example.getBaseUser() == null) {
			return;
		}
		List<PriCopySubTask> list = priCopySubTaskManager.findByTaskId(example.getIdStr());
		// Subtasks are built only once: if any exist they are kept as they are, so the later calls
		// from processTask or update never duplicate them and never pick up later changes to the
		// base user.
		if (list != null && list.size() > 0) {
			return;
		}
		// The base user is reloaded so its current roles are the ones copied.
		User baseUser = userManager.findById(example.getBaseUser().getIdStr());
		if (baseUser == null) {
			return;
		}
		List<Role> roleList = baseUser.getRoles();
		if (roleList != null && roleList.size() > 0) {
			PriCopySubTask subTask = null;
			for (Role role : roleList) {
				subTask = new PriCopySubTask();
				subTask.setRole(role);
				// Type 0 marks a role subtask; processTask and endTask read only the role from it.
				subTask.setType(0);
				subTask.setPriCopyTask(example);
				priCopySubTaskManager.save(subTask);
			}
		}
		// Each post-product link of the base user becomes a type 1 subtask. For example, a base
		// user with 2 roles and 3 links gives 5 subtasks.
		List<JoinUserProPost> joinUserProPostList = joinUserProPostManager.findByUserId(
				example.getBaseUser().getIdStr(), null);
		if (joinUserProPostList != null && joinUserProPostList.size() > 0) {
			PriCopySubTask subTask = null;
			for (JoinUserProPost joinUserProPost : joinUserProPostList) {
				subTask = new PriCopySubTask();
				subTask.setPostManagement(joinUserProPost.getPostManagement());
				subTask.setProduct(joinUserProPost.getProduct());
				subTask.setType(1);
				subTask.setPriCopyTask(example);
				priCopySubTaskManager.save(subTask);
			}
		}
	}

	/**
	 * 保存权限复制任务，为每个目标用户复制一份源用户的任务
	 * 
	 * @param example
	 *            参数
	 * @param userIds
	 *            目标用户
	 */
	public void save(PriCopyTask example, String userIds) {
		// All existing product ids are loaded once and shared by every target, so processTask can
		// skip links to products that are not in this set.
		Set<String> productIdSet = productManager.findAllProductIds();
		if(example.getBaseUser() ==null || StringUtils.isBlank(example.getBaseUser().getIdStr())){
			throw new X27Exception("源用户错误");
		}
		if (userManager.findById(example.getBaseUser().getIdStr()) == null) {
			throw new X27Exception("源用户错误");
		}
		// userIds is split by StrUtils.str2List and each id yields its own stored task, so three
		// valid targets give three tasks with the same base user and settings.
		List<String> userIdList = StrUtils.str2List(userIds);
		if(userIdList!=null&&userIdList.size()>0){
			for (String userId : userIdList) {
				try {
					// A target equal to the base user is logged and skipped rather than copied
					// onto itself.
					if(example.getBaseUser().getIdStr().equals(userId) ){
						logger.error("Error：源用户不能复制给本身");
						continue;
					}
					User targetUser = userManager.findById(userId);
					if (targetUser == null) {
						logger.error("Error：目标用户ID为" + userId + "未找到");
						continue;
					}
					// Each target gets its own clone, so setting the target user does not touch
					// the shared example used for the next id.
					PriCopyTask exampleClone = (PriCopyTask) example.clone();
					exampleClone.setTargetUser(targetUser);
					save(exampleClone,productIdSet);
				} 
				catch (X27Exception ex) {
					logger.error(ex.getMessage());
					continue;
				}catch (Exception ex) {
					logger.error(ex.getMessage());
					continue;				
				}
			}
		}
	}
	private void save(PriCopyTask example,Set<String> productIdSet) {
		// The task is stored before anything else so it has an id, which initSubTask needs to
		// reload it.
		priCopyTaskManager.save(example);
		// A taskGenerateType above 0 builds the subtasks now; otherwise processTask builds them
		// when the task runs, since it calls initSubTask too.
		if (example.getTaskGenerateType() > 0) {
			initSubTask(example);
		}
		String now = DateTimeUtils.now2StrDate();
		String startDate = example.getStartDate();
		// 源用户不存在，抛错
		if (example.getBaseUser() == null || StringUtils.isBlank(example.getBaseUser().getIdStr())) {
			throw new X27Exception("源用户不能为空");
		}
		// Base and target users are reloaded and set on the task so processTask changes the stored
		// users.
		User baseUser = userManager.findById(example.getBaseUser().getIdStr());
		if (baseUser == null) {
			throw new X27Exception("源用户不能为空");
		}
		example.setBaseUser(baseUser);
		// 目标用户不存在，抛错
		if (example.getTargetUser() == null || StringUtils.isBlank(example.getTargetUser().getIdStr())) {
			throw new X27Exception("目标用户不能为空");
		}
		User targetUser = userManager.findById(example.getTargetUser().getIdStr());
		if (targetUser == null) {
			throw new X27Exception("目标用户不能为空");
		}
		example.setTargetUser(targetUser);
		// 如果开始时间小于或等于当前日期，则立即执行该任务
		if (StringUtils.isNotBlank(startDate) && DateTimeUtils.compareTo(startDate, now) <= 0) {
			processTask(example,productIdSet);
		}
	}

	@Override
	public void update(PriCopyTask example) {
		Set<String> productIdSet = productManager.findAllProductIds();
		priCopyTaskManager.updateByParam(example);
		// With taskGenerateType 0 or less, existing subtasks are deleted so processTask rebuilds
		// them from the base user when the task runs. With a value above 0, initSubTask keeps any
		// subtasks that already exist.
		if (example.getTaskGenerateType() > 0) {
			initSubTask(example);
		} else {
			priCopySubTaskManager.deleteByTaskId(example.getIdStr());
		}
		String now = DateTimeUtils.now2StrDate();
		String startDate = example.getStartDate();
		// 源用户不存在，抛错
		if (example.getBaseUser() == null || StringUtils.isBlank(example.getBaseUser().getIdStr())) {
			throw new X27Exception("源用户不能为空");
		}
		User baseUser = userManager.findById(example.getBaseUser().getIdStr());
		if (baseUser == null) {
			throw new X27Exception("源用户不能为空");
		}
		example.setBaseUser(baseUser);
		// 目标用户不存在，抛错
		if (example.getTargetUser() == null || StringUtils.isBlank(example.getTargetUser().getIdStr())) {
			throw new X27Exception("目标用户不能为空");
		}
		User targetUser = userManager.findById(example.getTargetUser().getIdStr());
		if (targetUser == null) {
			throw new X27Exception("目标用户不能为空");
		}
		example.setTargetUser(targetUser);
		// 如果开始时间小于或等于当前日期，则立即执行该任务
		if (StringUtils.isNotBlank(startDate) && DateTimeUtils.compareTo(startDate, now) <= 0) {
			processTask(example,productIdSet);
		}
	}

	@Override
	public void deleteByIds(String ids) {
		if (StringUtils.isBlank(ids)) {
			return;
		}
		List<String> idList = StrUtils.str2List(ids);
		if (idList == null || idList.size() == 0) {
			return;
		}
		// Subtasks are deleted for every id before the tasks are removed as one list.
		for (String idStr : idList) {
			priCopySubTaskManager.deleteByTaskId(idStr);
		}
		priCopyTaskManager.deleteByIdList(idList);
	}

	/**
	 * 权限复制定时任务<br/>
	 * 1.执行已到开始时间的未执行任务<br/>
	 * 2.结束已过结束时间的已执行任务<br/>
	 * 3.有任务需要处理时，执行缓存初始化
	 */
	public void priCopyTaskJob() {
		Set<String> productIdSet = productManager.findAllProductIds();
		Long start = System.currentTimeMillis();
		String now = DateTimeUtils.now2StrDate();
		List<PriCopyTask> weiZhiXingList = priCopyTaskManager.findByState(0);
		// The flag is set whenever either list is non-empty, even if no task in it was due, so the
		// cache is reloaded on every run that finds state 0 or state 1 tasks.
		boolean needInitAcegi = false;
		if (weiZhiXingList != null && weiZhiXingList.size() > 0) {
			needInitAcegi = true;
			for (PriCopyTask priCopyTask : weiZhiXingList) {
				String startDate = priCopyTask.getStartDate();
				// A start equal to now is due (compareTo returns 0 or less); tasks with a blank
				// start are never run by the job.
				if (!StringUtils.isBlank(startDate) && DateTimeUtils.compareTo(startDate, now) <= 0) {
					processTask(priCopyTask,productIdSet);
				}

			}
		}
		// State 1 tasks are read after the first loop, so a task that was just run and set to 1 is
		// checked for its end in the same run.
		List<PriCopyTask> yiZhiXingList = priCopyTaskManager.findByState(1);
		if (yiZhiXingList != null && yiZhiXingList.size() > 0) {
			needInitAcegi = true;
			for (PriCopyTask priCopyTask : yiZhiXingList) {
				String endDate = priCopyTask.getEndDate();
				// The end must be strictly before now; an end equal to now waits for a later run,
				// and a blank end is never ended here.
				if (!StringUtils.isBlank(endDate) && DateTimeUtils.compareTo(endDate, now) < 0) {
					endTask(priCopyTask);
				}
			}
		}
		if (needInitAcegi) {
			// 刷新acegi缓存
			acegiCacheManager.reInit();
		}
		logger.info("Privilege copy job used time: " + (System.currentTimeMillis() - start) + "ms");

	}

	/**
	 * 处理权限复制任务 <br/>
	 * <p>
	 * 对于一个任务，其源是拷贝对象，目标是被拷贝对象.<br/>
	 * <ul>
	 * <li>1.生成本次任务的子任务（角色任务，岗位和产品任务）</li>
	 * <li>2.循环子任务，为目标用户加入角色或岗位产品关联；产品不存在的跳过</li>
	 * <li>3.更新该任务状态</li>
	 * </ul>
	 * </p>
	 * 
	 * @param priCopyTask
	 *            一个独立任务
	 * 
	 */
	private void processTask(PriCopyTask priCopyTask,Set<String> productIdSet) {
		// Without a target user there is nothing to grant, so the task keeps its state.
		if (priCopyTask == null || priCopyTask.getTargetUser() == null) {
			return;
		}
		/** **********************阶段1******************************************** */
		// 生成本次任务的子任务
		initSubTask(priCopyTask);
		// 根据源获得子任务数组
		List<PriCopySubTask> subTaskList = priCopySubTaskManager.findByTaskId(priCopyTask.getIdStr());
		if (subTaskList == null || subTaskList.size() == 0) {
			return;
		}

		/** *********************阶段2******************************************* */
		// 任务执行，生成目标
		// 根据任务类型循环，组装被拷贝对象
		User targetUser = priCopyTask.getTargetUser();
		// roleList is the target's own role list, so contains reflects roles added earlier in this
		// loop as well.
		List roleList = targetUser.getRoles();
		List<String> roleNameList = new ArrayList<String>();
		for (PriCopySubTask priCopySubTask : subTaskList) {
			if (priCopySubTask.getType() == 0) {
				// 如果任务类型为角色
				// 角色为空，任务取消
				Role role = priCopySubTask.getRole();
				// 如果已有角色，任务取消
				if (role == null || roleList.contains(role)) {
					// 任务取消，因为已有该角色
					priCopySubTaskManager.delete(priCopySubTask);
				} else {
					// 角色任务，加入角色集合
					// 记录角色名称用于日志
					roleNameList.add(role.getRoleName());
					// 加入角色
					targetUser.addRole(role);
				}
			} else if (1 == priCopySubTask.getType()) {
				// 如果任务类型为岗位任务或者共性权限
				Product product = priCopySubTask.getProduct();
				String productId = null;
				if (product != null) {
					productId = product.getIdStr();
				}
				// 产品不存在，跳过
				if(!productIdSet.contains(productId)){
					logger.error("[pri_copy_sub_task] Related products in the table does not exist id:"+priCopySubTask.getIdStr());
					continue;
				}
				// 岗位为空，任务取消
				PostManagement postManagement = priCopySubTask.getPostManagement();
				// 如果已有岗位和产品关联，任务取消
				if (postManagement == null
						|| joinUserProPostManager.findByUserIdAndProIdAndPostId(targetUser.getIdStr(),
								productId, postManagement.getIdStr()) != null) {
					// 任务取消，因为已有该关联
					priCopySubTaskManager.delete(priCopySubTask);
				} else {
					// 岗位关联任务，创建新的关联
					JoinUserProPost joinUserProPost = new JoinUserProPost();
					joinUserProPost.setPostManagement(postManagement);
					joinUserProPost.setProduct(product);
					joinUserProPost.setUser(targetUser);
					joinUserProPostManager.save(joinUserProPost);
				}
			} else {
				// 目前仅支持角色和岗位复制
				continue;
			}
		}

		/** ************************阶段3**************************************** */
		// 更新任务状态，更新被拷贝对象
		if (priCopyTask.getForeverSign() == 1) {
			// 无限期任务，状态变为-1
			priCopyTask.setState(-1);
		} else {
			priCopyTask.setState(1);
		}
		priCopyTaskManager.updateByParam(priCopyTask);
		// 写入日志
		if (roleNameList != null && roleNameList.size() > 0) {
			// 如果有角色复制成功，则更新目标用户并写入角色复制日志

			userManager.updateByParamNotSystemLogRecords(targetUser);
			String roleNames = StrUtils.list2Str(roleNameList);
			insertLogData("绑定角色", roleNames, "2014-0331", "2010-1090", targetUser.signLogName(),null);
		}
	}

	/**
	 * 结束任务
	 * @param priCopyTask
	 */
	private void endTask(PriCopyTask priCopyTask){
		if(priCopyTask == null){
			return;
		}
		User targetUser = priCopyTask.getTargetUser();
		if(targetUser == null){
			return;
		}
		// Only subtasks still present are undone, and processTask deleted those for roles or links
		// the target already had.
		List roleList = targetUser.getRoles();
		List<String> roleNameList = new ArrayList<String>();
		List<PriCopySubTask> subTaskList = priCopySubTaskManager.findByTaskId(priCopyTask.getIdStr());
		//1 解绑角色 2 解绑岗位和产品
		if(subTaskList!=null&&subTaskList.size()>0){
			for (PriCopySubTask priCopySubTask : subTaskList) {
				if (priCopySubTask.getType() == 0) {
					// 如果任务类型为角色
					Role role = priCopySubTask.getRole();
					// 如果已有角色
					if (role != null && roleList.contains(role)) {
						// 记录角色名称用于日志
						roleNameList.add(role.getRoleName());
						// 移除角色
						targetUser.removeRole(role);
					}
				} 
				//解绑岗位和产品
				else if (1 == priCopySubTask.getType()) {
					Product product = priCopySubTask.getProduct();
					PostManagement postManagement = priCopySubTask.getPostManagement();
					// A link subtask without a product or a post cannot be looked up, so it is
					// skipped.
					if(product == null || postManagement==null ){
						continue;
					}
					JoinUserProPost joinUserProPost = joinUserProPostManager.findByUserIdAndProIdAndPostId(targetUser.getIdStr(), product.getIdStr(), postManagement.getIdStr());
					if(joinUserProPost!=null){
						joinUserProPostManager.delete(joinUserProPost);
					}
				} 
			}
		}
		
		// The target user is saved and the unbinding logged only when at least one role was
		// removed.
		if (roleNameList != null && roleNameList.size() > 0) {
			// 如果有角色解绑，则更新目标用户并写入日志
			userManager.updateByParamNotSystemLogRecords(targetUser);
			String roleNames = StrUtils.list2Str(roleNameList);
			insertLogData("解除绑定的角色", roleNames, "2014-0331", "2010-1100", targetUser.signLogName(), null);
			
		}
		// State -1 is set even when nothing was removed, so the job never picks the task up again.
		priCopyTask.setState(-1);
		priCopyTaskManager.updateByParam(priCopyTask);
	}
	
	/**
	 * 添加日志
	 * @param key 日志的事务名称
	 * @param value 日志的名称
	 * @param logType 日志大类的编号
	 * @param code 日志具体的事件编号
	 * @param signName 日志的签名
	 * @param username 操作者
	 */
	private void insertLogData(String key,String value,String logType,String code,String signName,String username) {
		// Wraps the single key and value into a one-object JSON array through LogService. It then
		// passes that array with the type, code and sign name to systemLogInsert; the callers here
		// pass a null operator.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(key, value);
		JSONObject jsonObject = logService.fromMapToJSONObject(map);
		JSONArray array = new JSONArray();
		array.add(jsonObject);
		logService.systemLogInsert(logType, code, signName, username, array);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
	}
}
