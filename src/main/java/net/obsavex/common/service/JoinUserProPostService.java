package net.obsavex.common.service;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.model.InitPostExist;
import net.obsavex.common.model.JoinUserProPost;
import net.obsavex.common.model.PostByInitEnum;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.x27.core.model.User;

/**
 * 用户所拥有的产品岗位信息产品岗位枚举
 * 
 * 
 */
public interface JoinUserProPostService {

	/**
	 * Four methods store records: this list form returns a boolean, while save for one record,
	 * save with a post set and save_tongyong return void. Several finders below take a boxed
	 * Boolean (p or isUnableUser), so callers can pass null as well as true or false.
	 */
	public boolean save(List<JoinUserProPost> joinUserProductPostList);
	
	/**
	 * 更具用户Id 信息
	 * @param userId	用户Id
	 * @param p
	 * @return
	 */
	public List<JoinUserProPost> findByUserId(String userId, Boolean p);

	/**
	 * 根据产品Id 返回用户岗位信息列表
	 * @param productId	产品Id
	 * @return
	 */
	public List<JoinUserProPost> findByProductId(String productId);

	/**
	 * 根据岗位Id 返回JoinUserProPost 信息列表
	 * 
	 * @param postId
	 * @return
	 */
	public List<JoinUserProPost> findByPostId(String postId);
	
	/**
	 * 根据用户Id 和岗位Id信息返回 返回列表
	 * 
	 * @param userId
	 * @param postId
	 * @param p
	 * @return
	 */
	public List<JoinUserProPost> findByUserIdAndPostType(String userId, String postId, Boolean p);

	/**
	 * 根据用户Id 产品Id 岗位Id信息返回 返回JoinUserProPost 信息
	 * 
	 * @param userId
	 * @param productId
	 * @param postId
	 * @param report
	 * @return
	 */
	public JoinUserProPost findByUserIdAndProIdAndPostId(String userId, String productId, String postId, Report report);

	/**
	 * 返回当前用极 岗位类型 返回岗位列表  DataSecurityQueryEnum.PRO_REPORT_ZIYE 支持产品
	 * 
	 * 或者选择  
	 * 		PostByInitEnum.PRO_REPORT_ZIYE 产品维度      产品下是否有基金
	 * 		PostByInitEnum.POST_REPORT_ZIYE 岗位维度     岗位下是否有基金
	 * 		POST_REPORT_ZIYE 基金详情
	 * @param userId
	 * @param productId
	 * @param postType
	 * @return
	 */
	public List<JoinUserProPost> findByUserIdAndProIdAndPostType(String userId, String productId, String postType);
	/**
	 * 根据 登入用户 返回该产品下的岗位意义。当前用户是否有数据访问权限
	 * @param productId
	 * @param userId
	 * @return
	 */
	public InitPostExist findPostInitExist(String productId, String userId);

	/**
	 * 功    能：根据登入用户  和岗位显示返回产品权限列表
	 * 参    数：userId 登入用户    initenum 					岗位显示类型：PostByInitEnum.PRO_REPORT_ZIYE：产品维度(移除审核岗位),305：岗位维度，306：数据维度
	 * 参    数：isUnableUser 是否使用当前用户判断权限，true表示当前用户。
	 * 返    回：返回该产品下的岗位意义。
	 */
	public Set<String> findProductList(String userId, PostByInitEnum initenum, Boolean isUnableUser);
	/**
	 * The signature fixes neither keys nor value types of the returned map, so callers must cast
	 * each value themselves.
	 */
	public Map<String, Object> getReportQianXianMap(String productId, User user);
	/**
	 * 保存单一的工作流
	 * @param joinProductPostUser
	 */
	public  void save(JoinUserProPost joinProductPostUser);
	/**
	 * 判断有是否有理财工作岗位
	 * @param id
	 * @return
	 */
	public Set<String> findHasPostByUserId(String id,Boolean isUnableUser);
	/**
	 * Post ids come as a Set, so an id given twice reaches the implementation only once. The
	 * Product is passed whole rather than by id, unlike most methods here.
	 */
	public void save(Set<String> localPostIdList, Product product);
	/**
	 * 根据产品类别，查询所有的工作流岗位
	 * @param productType
	 * @return
	 */
	public Set<String> findAllPostByProductType(String productType);

	/**
	 * 功    能：存入通用工作流
	 */
	public void save_tongyong(String userId,String productId);
	
	/**
	 * 功    能：查询个人评级报告
	 */
	public List<JoinUserProPost> findZiPingBaoGaoByUserIdAndPostType(String userId, String postType);

	/**
	 * 根据未删除的工作流岗位重置非审批类岗位权限
	 * 参    数：String postId
	 * 返    回：void
	 */
	public void resetAuthorise(String postId);

	/**
	 * 删除重复的单报告权限
	 * 返    回：void
	 */
	public void deleteRepeatData();

	/**
	 * 功    能：复制用户权限
	 * 参    数：String sourceId
	 * 参    数：String  targetId
	 * 返    回：void
	 */
	public void cpoyPermission(String sourceId, String targetId);

	/**
	 * 参    数：String userId
	 * 参    数：String postId
	 * 参    数：Boolean p
	 * 返    回：List<JoinUserProPost>
	 */
	public List<JoinUserProPost> findByUserIdAndPostId(String userId,String postId, Boolean p);
	
	

}
