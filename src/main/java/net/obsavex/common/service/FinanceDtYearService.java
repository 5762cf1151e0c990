package net.obsavex.common.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.model.FinanceDtYear;
import net.obsavex.product.model.Product;
import net.obsavex.x27.dict.model.Enumeration;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 财报管理
 *
 */
public interface FinanceDtYearService {
	
	/**
	 * 根据试图参数分页查找财报版本数据
	 * @return
	 */
	public Page findFinanceDtYearPageByExample(FinanceDtYear fdy, PageParam pageParam);
	
	/**
	 * 保存财报版本
	 * @param fdy
	 * @return
	 */
	public FinanceDtYear registFinanceDtYear(FinanceDtYear fdy);
	
	/**
	 * 更新财报版本
	 * @param fdy
	 */
	public void updateFinanceDtYearByParam(FinanceDtYear fdy);
	
	/**
	 * 删除财报版本及其绑定关系
	 * @param idstr
	 */
	public void delFinanceDtYear(String idstr);
	/**
	 * 根据Catid剔除已绑定的产品
	 * @return
	 */
	public List<Product> findNotBindListByProduct(FinanceDtYear fdy, Enumeration enumeration);
	
	
	/**
	 * 根据主键查找财报对象版本-产品列表
	 */
	public FinanceDtYear findByItem(FinanceDtYear item);
	
	/**
	 * 为财报版本绑定产品
	 * @param fdy
	 */
	public void addBindProduct(FinanceDtYear fdy, String relProId);
	
	/**
	 * 为财报版本去除绑定的产品
	 * @param fdy
	 * @param oneIdstr
	 */
	public void removeBindProduct(FinanceDtYear fdy, String oneIdstr);
	
	/**
	 * 根据csv产品的级别和类字段信息查询出对应的财报版本
	 * @param item
	 * @return
	 */
	public List<FinanceDtYear> getFinanceDtYearList(FinanceDtYear item);

	/**
	 * @param financeDtYear
	 * @param relProIds
	 * @return
	 */
	public String regeistFinanceDtYearAndProductIds(FinanceDtYear financeDtYear, String relProIds);

	/**
	 * @param querieMap
	 * @return
	 */
	public FinanceDtYear getFinanceDtYear(Map<String, String> querieMap);
}
