package net.obsavex.socialsecurity.report.service;

import net.obsavex.report.model.Report;
import net.obsavex.report.service.ReportService;

/**
 * Report service for pension products. The shown implementation takes the pension from the
 * report's product, or from the first pension in the list.
 */
public interface OldPensionReportService extends ReportService {

	/**
	 * 获取养老金产品导出文件名
	 * 
	 * @param report
	 * @param exportType
	 * @return
	 */
	String getOldPensionReportAttachmentName(Report report, String exportType);

	/**
	  * 判断岗位是否已存在
	  * @param userId 用户id
	  * @param productId 产品id
	  * @param postType 岗位类型
	 * @return 真假字符串 
	 */
	public String postIsExist(String userId,String productId, String postType);
}
