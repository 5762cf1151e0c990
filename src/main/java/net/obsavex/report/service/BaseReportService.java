package net.obsavex.report.service;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import net.obsavex.common.template.model.Template;
import net.obsavex.report.model.Report;
import net.obsavex.report.txt.NetValueTextFenJiModel;
import net.obsavex.xbrl.ent.instance.template.Tfact;

import org.xml.sax.InputSource;

/**
 * ReportService extends this interface and DayReportService extends ReportService, so a method
 * added here must be implemented by every class behind either of them.
 */
public interface BaseReportService {

	/**
	 * 直接更新 知道id和 要更新字段就可以更新
	 * 
	 * @param r
	 */
	void updateReportXbrlByParam(Report r);

	/**
	 * 根据一个文件或者多个文件的id 递归删除
	 * 
	 * @param rootId
	 * @param xbrlIds
	 */
	public Map<String, String> delReportXbrls(String rootId, String xbrlIds);

	/**
	 * 根据主键查询实体对象
	 *
	 * @param id
	 *            主键
	 * @return 实例对象
	 */
	Report findById(Serializable id);

	/**
	 * Returns a raw List with no declared element type, so callers cast each element.
	 */
	List findList();

	/**
	 * 根据Report获取报告期间名称
	 * 
	 * @param report
	 * @return
	 */
	String getReportPeriodName(Report report);

	/**
	 * 直接更新 知道id和 要更新字段就可以更新
	 * 
	 * @param report
	 */
	void updateReportByParam(Report report);

	/**
	 * 保存确定产品，报告期间，采集项后的数据，清空并保存数据
	 * 
	 * @param reportId
	 *            报告主键
	 * @param productId
	 *            产品简称
	 * @param reportPeriod
	 *            采集报告日期
	 * @return
	 * @throws Exception
	 */
	List<Tfact> savePageInterfaceData(String reportId, String productId, String reportPeriod) throws Exception;

	/**
	 * 刷新接口定义数据<br>
	 * 
	 * 此方法是针对基金的季度报告和月报， <b>不适用周报、日报</b><br>
	 * 
	 * @param report
	 *            报告实体
	 */
	void updateInterfaceReport(Report report) throws Exception;

	/**
	 * 对所有的产品刷新接口定义数据<br>
	 * 
	 * 此方法是针对基金的季度报告和月报， <b>不适用周报、日报</b><br>
	 * 
	 * @param report
	 *            报告实体
	 * @param reportIdsNoFact
	 *            报告主键列表
	 */
	void updateInterfaceReport(Report report, List<String> reportIdsNoFact) throws Exception;

	/**
	 * 保存定期报告：校验唯一性，按模板生成实例，可由 Excel 或净值文本导入初始数据
	 * 
	 * @param report 报告实体
	 * @param template 模板实体
	 * @param source 导入的数据源
	 * @param newIns 是否采集数据
	 * @param textModels 导入净值文本文件的分级模型
	 */
	void saveRegularReport(Report report, Template template, InputSource source, boolean newIns,
			List<NetValueTextFenJiModel> textModels) throws IOException;
}
