package net.obsavex.report.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.template.model.Template;
import net.obsavex.report.model.Report;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.ent.WrappedXbrl;

/**
 * Extends ReportService, so implementations also carry every ReportService and BaseReportService
 * method. findPageDayReport is overloaded: the PageParam form returns a Page, and the all-String
 * form returns a List of Report. Its eight String parameters are not checked for order.
 * findReportByIds here returns a raw List, while the batch service returns List of Report.
 * getDayPreviousReport expects days of at least 1 and returns null when no earlier report exists.
 */
public interface DayReportService extends ReportService {

	/**
	 * 根据模板及产品条件，分页查询日报实例<br/>
	 * 
	 * <br/>
	 * 
	 * 日报的筛选条件具体为：<br/>
	 * 开始日期和结束日期<br/>
	 * <br/>
	 * 
	 * 异常：
	 * <ul>
	 * <li><b>OperateErrorException</b> 日期筛选不合规定</li>
	 * </ul>
	 * 
	 * @param pageParam
	 *            页参数
	 * @param templateCode
	 *            模板简称
	 * @param productCondition
	 *            产品筛选条件，产品名称输入任意字符
	 * @param reportPeriodBeginDate
	 *            报告期间开始，格式“yyyy-MM-dd”
	 * @param reportPeriodEndDate
	 *            报告期间结束，格式“yyyy-MM-dd”
	 * @param projectIdStr
	 *            项目编号，多个项目编号逗号分隔
	 * @return 报告分页实例
	 */
	public Page findPageDayReport(PageParam pageParam, String templateCode, String productCondition,
			String reportPeriodBeginDate, String reportPeriodEndDate, String projectIdStr);

	/**
	 * 获取日报起始、截至日期 可根据不同的逻辑，将本方法的返回值，修改为动态，比如前一天等值。
	 * 
	 * @return 日报起始、截至日期（默认前三个工作日的索引）
	 */
	public Map<String, String> getBeginAndEndDate();

	/**
	 * 获取产品的日报起始、截至日期（默认前三个工作日的索引）
	 * 
	 * @return 日报起始、截至日期（默认前三个工作日的索引）
	 */
	public Map<String, String> getBeginAndEndDate(String productId);

	/**
	 * 获取日报起始、截至日期（默认前三个工作日的到前一个工作日的索引）<br>
	 * 用于日报批量导入初始化
	 * 
	 * @return 日报起始、截至日期（默认前三个工作日的索引）
	 */
	public Map<String, String> getGuZhiRiQi();

	/**
	 * 根据报告查询日报 日报根据 报告期间 产品 报告类型 报告状态查询
	 * 
	 * @param report
	 * @return
	 */
	public List findDayReportByExample(Report report);

	/**
	 * 日报根据 报告期间 产品 报告类型 报告状态查询 升级 当产品大类为专户产品，需要从TbFundInstance中获取部分数据
	 * 
	 * @param report
	 * @return
	 */
	public List findgfDayReportByExample(Report report, String endDaString);

	/**
	 * 根据模板、产品（单个）、报告期间（单个）、报告类型、报告状态等属性，查询模板List
	 * 
	 * @param report
	 * @return
	 */
	public List<Template> findTemplate(Report report);

	/**
	 * 报告列表中各报告的模板（按主键去重，保持首次出现的顺序）
	 * 
	 * @param list
	 * @return 列表为空时返回 null
	 */
	public List<Template> findTemplateByReport(List<Report> list);

	/**
	 * 根据具体的主键id，查询报告实体
	 * 
	 * @param ids
	 * @return
	 */
	public List findReportByIds(List<String> ids);

	/**
	 * 查询出产品 主键id 属性名字
	 * @param reportPeriodBeginDate
	 * @param reportPeriodEndDate
	 * @param reportType
	 * @param reportStatus
	 * @param productId
	 * @param managerId
	 * @param templateId
	 * @param orderby
	 * @return
	 */
	public List<Report> findPageDayReport(String reportPeriodBeginDate, String reportPeriodEndDate, String reportType, String reportStatus, String productId, String managerId, String templateId, String orderby);

	/**
	 * 对于日报，获取日报汇总的特殊处理
	 * @param report 日报报告实体
	 */
	List<Map<String, String>> getDailySummaryResult(Report report);

	/**
	 * 取产品的前几天日报
	 * @param report 日报
	 * @param days 前几天日报,必须大于等于1
	 * @return 日报对应的旧实例，不存在返回null
	 */
	public WrappedXbrl getDayPreviousReport(Report report, int days);
}
