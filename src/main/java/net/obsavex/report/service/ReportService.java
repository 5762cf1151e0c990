package net.obsavex.report.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.template.model.Template;
import net.obsavex.other.model.Item;
import net.obsavex.product.model.Fund;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportItem;
import net.obsavex.report.txt.NetValueTextFenJiModel;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.obsavex.xbrl.ent.instance.template.Tfact;

import org.xml.sax.InputSource;

/**
 * Extends BaseReportService, and DayReportService extends this interface. Several methods list
 * OperateErrorException in their docs but declare no throws clause, so that exception can only be
 * unchecked; adding a checked exception would change every affected signature.
 * getAttachmentName(Report) matches the BatchProcessReportService method exactly, so a class
 * implementing both gives one body to both. saveRegularReport, excelImportDate,
 * excelImportDataSingle and reportNewData declare IOException. registReportXbrl and
 * refreshReportXbrl declare the broader Exception, which callers must handle. getReportList is
 * documented to create reports for a period, so it is not a pure query.
 */
public interface ReportService extends BaseReportService {
	/**
	 * 根据模板和产品（未关联模板）两个条件分页搜索产品及其报告<br/>
	 * 
	 * 定期报告：查询模板参考模板选择器<br/>
	 * 
	 * 日报：模板为“无模板”<br/>
	 * 
	 * <br/>
	 * 
	 * 定期报告的筛选条件具体为：<br/>
	 * 报告期间类型<br/>
	 * 年<br/>
	 * <br/>
	 * 
	 * 异常：
	 * <ul>
	 * <li><b>OperateErrorException</b> 日期筛选不合规定</li>
	 * <li><b>OperateErrorException</b> 模板不存在</li>
	 * </ul>
	 * 
	 * @param report
	 *            报告实体
	 * @param page
	 *            页参数
	 * @param productCondition
	 *            产品筛选条件，产品名称输入任意字符
	 * @param reportPeriod
	 *            报告期间，按照产品的报告期间查询
	 * 
	 * @return 产品及其报告的分页实例
	 */
	public Page findReportXbrlPageByExample(Report report, PageParam page, String productCondition, String reportPeriod);
	
	/**
	 * 查询补充报告的分页列表
	 * 
	 * @param report
	 * @param page
	 * @param productCondition
	 * @param reportPeriod
	 * @return
	 */
	public Page findRecritReportXbrlPageByExample(Report report, PageParam page,
			String productCondition, String reportPeriod);

	/**
	 * 查询银行基金补充报告和成本报告的分页列表
	 * 
	 * @param report
	 * @param page
	 * @param productCondition
	 * @return
	 */
	public Page findBankBaseReportXbrlPageByExample(Report report,
			PageParam page, String productCondition);

	/**
	 * 上传定期报告实例<br/>
	 * 
	 * 
	 * 异常：
	 * <ul>
	 * <li>
	 * <b>OperateErrorException</b> 实例校验未通过</li>
	 * 
	 * <li><b>OperateErrorException</b> 实例和模板不一致</li>
	 * </ul>
	 * 
	 * <br/>
	 * 
	 * 异常处理：
	 * <ul>
	 * <li>抛出异常时，文件未登记，且（如果之前有文件则）将之前的文件设为无效</li>
	 * <li>有需要时，将上传的文件抛出给页面以便用户下载</li>
	 * </ul>
	 * 
	 * @param report
	 *            报告实体
	 * @param source
	 *            流实体
	 * @param isNewInstance
	 *            是否生成新的实例
	 * @throws Exception
	 * 
	 * 
	 */
	public void registReportXbrl(Report report, InputSource source, boolean isNewInstance) throws Exception;
	
	/**
	 * 刷新报告的xbrl实例</br>
	 * 
	 * 如果报告保存的实例不存在，则保存一个新实例
	 * 
	 * @param report 报告实例
	 * @throws Exception 
	 */
	public void refreshReportXbrl(Report report) throws Exception;
	
	/**
	 * 
	 * 根据报告和模板，返回Word流<br/>
	 * 
	 * 如果存在，则返回之前保存的Word实例，而不是重新生成
	 * 
	 * @param reportId 报告主键
	 * @param templateId 模板主键
	 * @return 有效的Word流
	 */
	public ByteArrayOutputStream getWordStream(String reportId, String templateId);
	
	/**
	 * 获取附件主文件名
	 * 
	 * @param report 报告实体
	 * @return
	 */
	public String getAttachmentName(Report report);
	
	/**
	 * 日报批量 获取附件主文件名
	 * @param reports
	 * @return
	 */
	public String getDayReportAttachmentName(List<Report> reports);
	
	/**
	 * 更新报告的实例，需要提供产品和报告期间
	 * 
	 * @param report 报告实体
	 * @param xbrl 要更新的字节数组
	 * @param productId 产品主键
	 * @param reportPeriod 报告期间
	 */
	public void resetInstance(Report report, byte[] xbrl, String productId, String reportPeriod);
		
	/**
	 * 根据Example，更新报告
	 * 
	 * @param report 报告实体
	 */
	public void updateReport(Report report);
	
	/**
	 * 归档实例数据<br>
	 * 1. 归档整个实例<br>
	 * 2. 排除 排除单元格和划分中图片数据，排除java转码的表格数据<br>
	 * 3. 归档Word模板<br>
	 * 
	 * @param id 报告主键
	 * @param productId 产品主键
	 */
	public void guiDangData(String id, String productId);
	
	/**
	 * 导入基金报告<br>
	 * 
	 * 此方法针对基金中，不需要校验的项目
	 * 
	 * @param report 报告实体
	 * @param template 模板实体
	 * @param source 前台传过来的实体
	 * @param newIns 是否生成新的实例
	 * @param textModels 用于导入净值文本文件的指定系列的模型
	 * @throws IOException 
	 */
	public void saveRegularReport(Report report, Template template, InputSource source, boolean newIns, List<NetValueTextFenJiModel> textModels) throws IOException;

	/**
	 * Has no doc comment. Unlike findList in the base interface, it returns a typed List of
	 * ReportItem.
	 */
	public List<ReportItem> getReportItemList(String id);
	
	/**
	 * Excel全部报告批量导入功能
	 * 
	 * @param id 报告主键
	 * @param source 流
	 * @return 报告集
	 */
	public List<Tfact> excelImportDate(String id, InputSource source, String reportType) throws IOException;
	
	/**
	 * 更新季报或月报，构造新实例并相关辅助行为
	 * 
	 * @param report 报告实体
	 * @param freshXbrl 是否刷新接口定义
	 * @param checkValidation 是否进行实例校验
	 */
	public void saveInterimReport(Report report,boolean freshXbrl,boolean checkValidation) ;
	
	/**
	 * 获取报告编码
	 * @param productId 产品主键
	 * @param reportPeriod 报告期间
	 * @param type 报告类别，对于周报、日报、季度报告和月报分别取不同的编码
	 */
	public String getReportCode(String productId, String reportPeriod, String type);

	/***
	 * 可以根据不同的报告期间(周、半年)自动创建报告
	 * 
	 * @param productId 产品主键
	 * @param reportPeriod 报告期间
	 * @param reportStatus 报告状态主键
	 * @param reportType 报告类型主键可选
	 * @return
	 */
	public List<Report> getReportList(String productId, String reportPeriod, String reportStatus, String reportType);
	
	/**
	 * 数据重新从引用报表中获取，并保存
	 * 
	 * @param id 已存在的报告的主键字符串
	 * @throws IOException 
	 */
	public void reportNewData(String id) throws IOException;
	
	/**
	 * 查询产品名称和Id
	 * @return key为id
	 */
	public Map<String,Integer> findProductTotalReportNum(boolean rebuild);

	/**
	 * 具体某个单元格进行Excel导入
	 * 
	 * @param id 报告主键
	 * @param source 流
	 * @param xpathStr xpath主键
	 * @return 报告集
	 * @throws IOException
	 */
	List<Tfact> excelImportDataSingle(String id, InputSource source, String xpathStr, String reportType) throws IOException;
	
	/**
	 * 修正报告状态
	 * 
	 * @param id 报告主键
	 */
	public Map<String, String> reportStateXiuZheng(String id);
	
	/**
	 * 判断主办人是否存在对应的岗位
	 * 1. 报告为周报、日报以及定期报告，只判断是否存在
	 * 2. 年报、季度报告和月报等对于岗位有不同的**岗
	 * 3. 对于社保基金月报和季报，需要区分不同的产品
	 * 
	 * @return 错误信息，如果为null则无错误
	 */
	public String postIsExist(String productId, String principalId, String reportPeriod);

	/**
	   * 删除非必须的报告上
	   * @param r 报告实例
	   * @param fundManagerInfo 基金经理信息
	   */
	public void removeTupleId(Report r, FundManagerInfo fundManagerInfo);

	/**
	   * 根据Tfact，得到数据表
	   * @param list 数据项
	   * @param p 产品
	   * @param startDate 报告期间开始日期
	   * @param endDate 报告期间结束日期
	   * @param r 报告实例
	   * @return 需要的的项目
	   */
	Map<String, List<List<Map<String, Tfact>>>> getDataByTfact(List<Item> list, Product p, String startDate,
			String endDate, Report r);

	/**
	   * 根据TfactToMap，得到数据表
	   * @param itemList 数据项
	   * @param f 基金
	   * @param startDate 报告期间开始日期
	   * @param endDate 报告期间结束日期
	   * @param map_item 所需要取的数据项
	   * @param r 报告实例
	   * @return 需要的的项目
	   */
	Map<String, List<Map<String, String>>> getDataToTfact(List<Item> itemList, Fund f,
			String startDate, String endDate, Map<String, String> map_item,
			Report r);

	/**
	 * This is not an overload of findReportByIds: the name differs, and the single argument is a
	 * String named sql, not a List of keys. The implementation fixes what that string must
	 * contain, so it cannot stand in for the List-taking methods in the other services.
	 */
	public List<Report> findByReportIds(String sql);

	/**
	   * 取得社保基金监督报告（周度/月度/季度）的附件名。
	   * 
	   * @param report 含项目代码和年份月的报告
	   * @param inCell 是否为受控格的内容，如果为true，则无“编号”字样
	   * @return 附件名
	   */
	public String getSocialWeekReportAttachmentName(Report report, boolean inCell);
	
	/**
	 * 通过 报告期间  得到后的中文 如 ：半年报
	 * @param reportPeriodManagementBean
	 */
	public String getReportPeriodNameByPeriod(Enumeration reportPeriodManagementBean);
	
	/**
	 * 根据产品信息项主键  获取 产品对应有多少个 报告
	 * @param productId
	 * @return
	 */
	public int getNumberByProductId(String productId);
	
	 /**
	     * 保存报告
	     * @param r
	     */
	    public void save(Report r);
	
}
