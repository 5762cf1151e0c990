package net.obsavex.report.service;

import java.util.List;

import net.obsavex.report.model.Report;

/**
 * Several methods take report keys packed into one String named reportIds rather than a List, so
 * splitting is left to the implementation. getSZTByte is the only method here that declares a
 * checked exception. updateStateAndGetReportBytes changes state as well as returning bytes, so a
 * call is not read-only.
 */
public interface ReportOperateService {

	/**
	 * 批量签名
	 * @param reportIds 报告主键
	 * @param signData 签章图片配置数据
	 * @param isZuheJingli
	 * @param zipFileName
	 * @return 签名时所有的报告滴主键
	 */
	public List<String> batchSign_zipFile(String reportIds, byte[] signData, boolean isZuheJingli, String zipFileName);

	/**
	 * 深圳通单个报告签名
	 * @param reportIds
	 * @return
	 */
	public List<String> signBySZT(String reportIds);
	
	/**
	 * 签名时，根据条件，更新报告的状态
	 * 
	 * @param reportId 报告主键
	 * @param isZuheJingli  是否是基金经理签名
	 * @return
	 */
	public byte[] updateStateAndGetReportBytes(String reportId, boolean isZuheJingli);
	
	/**
	 * 获取 经理报告复核下载文件名称
	 * @param reportId 报告主键
	 * @return
	 */
	public String getFuHeReportFileName(String reportId);

	/**
	 * 批量上报给深圳通
	 * @param reportIds 报告的主键
	 * @return 报告主键List，执行成功但失败的报告记录为空的元素
	 */
	public List<String> writeBatchToSZT(String reportIds);

	/**
	 * 重置复核状态，数据删除
	 * @param reportId 报告主键
	 */
	public void chongzhifuhe(String reportId);

	/**
	 * 获取补充附件字节
	 * @param reportId 报告主键
	 */
	public byte[] baosong(String reportId);

	/**
	 * 解冻
	 * @param reportId 报告主键
	 */
	public void jiedong(String reportId);

	/**
	 * 获取归档附件
	 * @param reportId 报告主键
	 */
	public void guidang(String reportId);

	/**
	 * 返回信批附件包
	 * @param r
	 * @return
	 */
	public byte[] getReportZip(Report r);
	/**
	 *  返回社保基金监督报告（周度，月度，季度）信批附件包
	 * @param r
	 * @param reportdateString 报告期间
	 * @return
	 */
	byte[] getReportZip_SocialReport(Report r, String reportdateString);
	
	
	/**
	 * 取得某个实例的深圳通二进制Zip乱码文件
	 * 
	 * @param report 报告实体
	 */
	byte[] getSZTByte(Report report) throws Exception;
}
