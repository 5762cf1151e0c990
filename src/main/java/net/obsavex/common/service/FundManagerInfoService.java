/*
 * Declares the operations on FundManagerInfo records. These cover lookup by id, save, update,
 * deletion, paged search and full listing. It also has lookups driven by a Report or a Product,
 * and checks that pick a single FundManagerInfo out of a list of reports or products. Another
 * lookup lists records by company name. The doc comments state that duplicates are judged by
 * manager name plus certificate number.
 */
package net.obsavex.common.service;

import java.util.List;

import net.obsavex.common.model.FundManagerInfo;
import net.obsavex.product.model.Product;
import net.obsavex.report.model.Report;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 基金经理人员信息
 *
 */
public interface FundManagerInfoService {

	public FundManagerInfo findById(String id);

	public void updateFundManagerInfo(FundManagerInfo item);

	public void save(FundManagerInfo item) ;
	

	public void delFindFundManagerInfos(String idstr);

	public Page findFundManagerInfoPageByExample(FundManagerInfo fc, PageParam pageParam);

	public FundManagerInfo findItem();

	public List<FundManagerInfo> findManagerInfoAllList();

	
	/**
	 * @param idstr
	 */
	public void deleteRedundantData(String idstr);
	
	/**
	 * 用报告数据更新投资经理信息是根据 投资经理名称+投资经理证件号码 去判断重复
	 * @return
	 */
	public List findFundManagerInfoList();
	/**
	 * 检查该投资经理信息对应的基金经理是否有基金管理公司概述这个输入项为空
	 * @param FundManagerName
	 * @return
	 */
	public List checkJJLSGG(String FundManagerName);
		
	/**
	 * 通过 基金公司的名字 找出该公司下面所有的基金经理
	 * @param name
	 * @return
	 */
	public List findListByPilouManCode(String name);
	
	/**
	 * @param report
	 * @return
	 */
	public FundManagerInfo findFundManagerInfoByReport(Report report);
	/**
	 * 注册页面需要唯一的投资经理判断
	 * @return
	 */
	public FundManagerInfo hasSameFundManagerInfo(List<Report> reportList);

	/**
	 *依照 名称，基金代码和基金公司代码寻找基金管理人信息 封装form是Product,所有替换
	 * @param product
	 * @return
	 */
	public FundManagerInfo findFundManagerInfoByProduct(Product product);
	/**
	 * 注册页面需要唯一的投资经理判断
	 * @return
	 */
	public FundManagerInfo hasSameFundManagerInfoByProductList(List<Product> productList);

	
}
