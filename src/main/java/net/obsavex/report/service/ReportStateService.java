package net.obsavex.report.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.report.model.ReportState;
import net.obsavex.x27.core.model.User;
import net.obsavex.x27.dict.model.Enumeration;

/**
 * 报告状态service
 */
public interface ReportStateService {

    /**
     * 矫正报告派发状态 跨机构报告需要矫正报告派发状态，报告所属机构为当前用户所属机构，报告状态已派发到的机构为非法机构
     * 
     * @param id
     *            报告ID
     * @param codeList
     *            报告派发状态
     * @param user
     *            当前用户
     */
    public void correctReportState(String id, List<ReportState> codeList, User user);

    /**
     * 查找报告状态
     * 
     * @param id
     *            报告ID
     * @param productId
     *            产品ID
     * @return
     */
    public List<ReportState> findCodeList(String id, String productId);

    /**
     * 查找报告状态，定期报告需要指定报告分页模板，外层已经验证定期报告模板是否一级节点都在报告状态登记中
     * 
     * @param id
     *            报告ID
     * @param productId
     *            产品ID
     * @param reportTemplate
     *            报告分页模板
     * @return
     */
    public List<ReportState> findCodeList(String id, String productId, String reportTemplate);

    /**
     * 根据报告Id获取对应的报告状态信息
     * 
     * @param reportId
     * @return
     */
    public List<ReportState> findCodeList(String reportId);

    /**
     * 根据初次选择的岗位信息，生成报告状态对应信息
     * 
     * 
     * @param report
     * @param template
     * @param productId
     */
    public void initializationReportState(Report report, Template template, String productId);

    /**
     * 审核退回时，报告数据锁死，审核状态修改逻辑
     * 
     * @param id
     *            报告ID
     * @param codeList
     *            报告状态集合
     */
    public void correctReportState(String id, List<String> codeList);

    /**
     * 报告填写完成后更新报告状态
     * 
     * @param userId
     * @param codeList
     */
    public void updateReportStateById(String userId, List<String> codeList);

    /**
     * 保存多条报告状态
     */
    public void updateReportState(String userId, List<ReportState> list);

    /**
     * 保存修改报告状态
     * 
     * @param userId
     *            用户ID
     * @param list
     *            岗位集合
     * @param user
     *            当前用户
     */
    public void updateReportState(String userId, List<ReportState> list, User user);

    /**
     * 修改审核结果时，调用该方法保存/删除报告状态
     * 
     * @param id
     *            报告ID
     * @param list
     *            报告状态集合
     * @param state
     *            报告状态
     * @param productId
     *            产品ID
     */
    public void updateReportItemAuditStateById(String id, List<ReportState> list, Enumeration state, String productId);

    /**
     * 保存自定义模板权限信息,n节点不继承上级的权限
     * 
     * @param report
     *            报告实体
     * @param template
     *            模板实体
     * @param productId
     *            产品主键
     * @param product
     *            产品实体
     */
    void initializationSelfReportState(Report report, Template template, String productId, Product product);

    /**
     * 保存自定义模板权限信息，适应于产品维度的报告，报告状态对于多余的权限默认状态应清除，n节点不继承上级的权限
     * 
     * @param report
     *            报告实体
     * @param template
     *            模板实体
     * @param productId
     *            产品主键
     */
    void initializationSelfReportStateForProduct(Report report, Template template, String productId);

    /**
     * 根据报告ID和贵重物品分类代码获取报告状态
     *
     * @param reportId
     * @param tradeCode
     * @return
     */
    List<ReportState> findByReportIdAndTradeCode(String reportId, String tradeCode);

    /**
     * 获取报告状态，按模板主键分组
     *
     * @param report 报告实体
     * @param templates 模板列表
     * @param productId 产品主键
     * @return Map 模板主键为Key，ReportState列表为值
     */
    public Map<String, List<ReportState>> getReportStateGroupByTemplate(Report report, List<Template> templates, String productId);

    /**
     *
     * 保存自定义模板权限信息,n节点不继承上级的权限
     *
     * @param report 报告实体
     * @param stateMap 根据权限需要，分门别类的报告状态权限
     * @param products
     */
    void initializationSelfReportState(Report report, Map<String, List<ReportState>> stateMap, List<Product> products);

    /**
     * 根据报告主键和岗位类型主键获取报告状态
     * 
     * @param reportId 报告主键
     * @param typeUrls 岗位类型主键
     * @param productId 产品主键 可选
     * @return 报告状态列表
     */
    public List<ReportState> findByUris(String reportId, List<String> typeUrls, String productId);

    /**
     * 根据批量报告ids 材料报告  查询reportState 的list
     * @param reportIds
     * @return
     */
    public List<ReportState> findByReportIds(String reportIds);
}
