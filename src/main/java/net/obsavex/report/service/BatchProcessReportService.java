package net.obsavex.report.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.manager.FundManagerInfoManager;
import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.common.service.FundManagerInfoService;
import net.obsavex.common.service.JoinUserProPostService;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;
import net.obsavex.report.manager.ReportLogManager;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.model.Report;
import net.obsavex.socialsecurity.report.service.SelfReportService;
import net.obsavex.socialsecurity.report.service.SocialInterimReportService;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;

/**
 * 新增批量操作service层
 */
public interface BatchProcessReportService {

	/**
	 * 根据产品状态、产品类型、报告期间，查询产品
	 * @param productStatus
	 * @param productType
	 * @param reportPeriod
	 * @return
	 */
	public List<Product> findNotOptionalProducts(String productStatus, String productType, String reportPeriod);
	
	/**
	 * Overload of the three-argument lookup with an extra manager filter. All four parameters are
	 * Strings, so the compiler does not check argument order. getAttachmentName below has the same
	 * signature as in ReportService, so one class implementing both interfaces serves both with a
	 * single method body.
	 */
	public List<Product> findNotOptionalProducts(String productStatus, String productType, String reportPeriod,
			String manager);
	
	/**
	 * 根据报告期间查询报告、产品，优化sql，按照产品主键查询
	 * 
	 * @param report
	 * @param productIds
	 * @param batchType
	 * @return
	 */
	public List findByReportAndProducts(Report report, List<String> productIds, String productStatus, String batchType,
			String reportType);

	/**
	 * 根据报告的具体ID，查询、报告的list和主键的List
	 * @param ids
	 * @return
	 */
	public List<Report> findReportByIds(List<String> ids);

	/**
	 * 批量上报给深圳通
	 * 
	 * @param report
	 */
	public void writeReportToSZT(Report report);

	/**
	 * 批量上报给深圳通  社保基金组合月度监督报告加上报告期间
	 * 
	 * @param report
	 */
	public void writeReportToSZT_SocialReport(Report report, String reportdateString);

	/**
	 * 获取附件主文件名 对于定期报告 月度报告 年报 季度报告的：<br/>
	 * 取 产品简称 (case 取产品合并层面 有：取 割接有效后基金简称 无：报告期间 取 填报日期 同一产品、同一期间不能同一天对同一张报告填报两次<br/>
	 * 日报：取 产品简称 取 填报日期 同一产品、同一期间不能同一天对同一张报告填报两次<br/>
	 * 
	 * @param report
	 * @return
	 */
	public String getAttachmentName(Report report);

	/**
	 * 基金经理报告复核文件下载名称
	 * 
	 * @param productJianCheng
	 * @param year
	 * @param manager
	 * @return
	 */
	public String getFuHeReportFileName(String productJianCheng, String year, FundManagerInfo manager);

	/**
	 * 获取机构代码
	 * 
	 * @param report
	 * @return
	 */
	public String getInstitutionCode(Report report);

	/**
	 * 获取组合经理签名信息
	 * 
	 * @param report
	 * @return
	 */
	public String getSignName(Report report);

	/**
	 * 刷新汇率数据，并且刷新接口定义数据
	 * 
	 * @param reportPeriod
	 *            报告期间
	 * @return 刷新报告情况
	 */
	Map<String, String> refreshReportAll(String reportPeriod);

	/**
	 * 修复报告图片未写入的数据,只允许记录一条
	 * 
	 * @param reportPeriod
	 *            报告期间
	 */
	void repairReportsImage(String reportPeriod);

	/**
	 * 重置报告中的固定内容
	 * 
	 * 
	 * @param reportId
	 *            还原已有内容的报告的主键字符串
	 */
	void resetRegularReportContent(String reportId, byte[] contentByte);

	/**
	 * 刷新接口定义数据<br/>
	 * 对批量产品的报告，重新获取
	 * 
	 * @param reportPeriod
	 *            需要刷新的报告的报告期间
	 * @return 此方法失败的报告，以及相应的错误信息。如果无失败，则返回空的Map对象
	 */
	Map<String, String> updateInterfaceReportAll(String reportPeriod);

	/**
	 * 刷新接口定义数据<br/>
	 * 对批量产品的报告，重新获取
	 * 
	 * @param reportPeriod
	 *            需要刷新的报告的报告期间
	 * @param productIdStr
	 *            产品筛选条件
	 * @return 此方法失败的报告，以及相应的错误信息。如果无失败，则返回空的Map对象
	 */
	Map<String, String> updateInterfaceReportPart(String reportPeriod, String productIdStr);

	/**
	 * 对于文件中没有保存起始日期和截至日期的处理
	 */
	public void repairStartAndEndDate(String productIds);
	
	/**
	 * 满足传入实体多属性的集合
	 * @return
	 */
	public List<Report> findListByExcample(Report r);

	// 依赖注入
	public void setReportLogManager(ReportLogManager reportLogManager);

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil);

	public void setJoinUserProPostService(JoinUserProPostService joinUserProPostService);

	public void setSelfReportService(SelfReportService selfReportService);

	public void setFundManagerInfoManager(FundManagerInfoManager fundManagerInfoManager);

	public void setReportOperateService(ReportOperateService reportOperateService);

	public void setReportService(ReportService reportService);

	public void setFundManagerInfoService(FundManagerInfoService fundManagerInfoService);

	public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB);

	public void setSocialInterimReportService(SocialInterimReportService socialInterimReportService);

	public void setProductService(ProductService productService);

	public void setReportManager(ReportManager reportManager);
}
