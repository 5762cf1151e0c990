package net.obsavex.report.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.template.model.Template;
import net.obsavex.report.model.ReportState;
import net.obsavex.xbrl.ent.menu.api.templete.Tnode;
import net.obsavex.xbrl.ent.view.api.PageElement;

import org.codehaus.jackson.JsonNode;

/**
 * getTnode(String, String) takes a node id, while getTnode(String, String, String) takes data item
 * ids plus a product key. Both forms take only Strings, so picking the wrong one still compiles.
 * decorateNode expects one ReportState per template key, unlike getReportStateGroupByTemplate in
 * ReportStateService, which yields a list per key. Every saveFacts overload declares Exception, so
 * callers must catch or rethrow it. Each getPageElementList form has a _forReportHistory twin with
 * the same parameters.
 */
public interface ViewXbrlService {

	/**
	 * 获取实例目录列表
	 */
	public List<Tnode> getMenuNodeList(String id);

	/**
	 * 报告状态：获取当前实例的页面目录
	 * 
	 * @param id
	 *            xbrl实例主键
	 * @param productId
	 *            产品主键
	 */
	public List<PageElement> getPageElementList(String id, String productId);

	/**
	 * 获取历史报告的实例的页面目录
	 * 
	 * @param id
	 *            xbrl实例主键
	 * @param productId
	 *            产品主键
	 */
	public List<PageElement> getPageElementList_forReportHistory(String id, String productId);

	/**
	 * 获取当前实例的页面目录
	 * 
	 * @param id
	 *            xbrl实例主键
	 * @param productId
	 *            产品主键
	 * @param reportTemplate
	 *            分页目录模板
	 * @param template
	 *            原定的全部模板
	 */
	public List<PageElement> getPageElementList(String id, String productId, String reportTemplate, Template template);

	/**
	 * 获取历史报告的实例的页面目录
	 * 
	 * @param id
	 *            xbrl实例主键
	 * @param productId
	 *            产品主键
	 * @param reportTemplate
	 *            分页目录模板
	 * @param template
	 *            原定的全部模板
	 */
	public List<PageElement> getPageElementList_forReportHistory(String id, String productId, String reportTemplate,
			Template template);

	/**
	 * 保存用户在界面上填写的数据<br>
	 * 异常：
	 * <ul>
	 * <li><b>OperateErrorException</b> 物理数据ID不存在</li>
	 * <li><b>OperateErrorException</b> 物理数据列和参数没有对应</li>
	 * <li><b>OperateErrorException</b> 其他数据错误</li>
	 * <li><b>OperateErrorException</b> ID不存在</li>
	 * </ul>
	 * 
	 * @param id
	 *            实例主键
	 * @param datas
	 *            JSON类型的页面参数
	 */
	public void saveFacts(String id, JsonNode[] datas) throws Exception;

	/**
	 * 保存用户在界面上填写的数据
	 * 
	 * @param id
	 *            实例主键
	 * @param datas
	 *            JSON类型的页面参数
	 * @param productId
	 *            产品主键
	 * @param reportPeriod
	 *            报告期间，仅用于基金详细分红表，验证分配年度的合理性
	 */
	public void saveFacts(String id, JsonNode[] datas, String productId, String reportPeriod)
			throws Exception;

	/**
	 * 保存用户在界面上填写的数据
	 * 
	 * @param id
	 *            实例主键
	 * @param datas
	 *            JSON类型的新参数
	 * @param oldDatas
	 *            JSON类型的原有参数
	 * @param productId
	 *            产品主键
	 * @param reportPeriod
	 *            报告期间，仅用于基金详细分红表，验证分配年度的合理性
	 */
	public void saveFacts(String id, JsonNode[] datas, JsonNode[] oldDatas, String productId, String reportPeriod)
			throws Exception;

	/**
	 * 获取实例内的某个节点的模板根
	 * 
	 * @param id
	 *            xbrl实例或者页面的ID
	 * @param nodeId
	 *            xbrl面板的ID
	 */
	Tnode getTnode(String id, String nodeId);

	/**
	 * 根据MainDataIds获取，标示数据名的模板根
	 * 
	 * @param id
	 *            xbrl实例或者页面的ID
	 * @param mainDataIds
	 *            xbrl的页面数据项ID
	 * @param productId
	 *            产品主键
	 */
	Tnode getTnode(String id, String mainDataIds, String productId);

	/**
	 * 对报告进行数据初始化或修复
	 * 
	 * 此方法基金定期报告的基金简况、主要会计数据和经营业绩、投资组合报告，以及基金份额变动表
	 * 
	 * @param id 报告的主键
	 */
	void repair(String id) throws Exception;
	
	/**
	 * 装饰报告实例模板根，增加标题和报告状态
	 *
	 * @param node 前台模板根
	 * @param states 报告状态权限Map，以模板主键为key
	 * @return
	 */
	public Tnode decorateNode(Tnode node, Map<String, ReportState> states);
}
