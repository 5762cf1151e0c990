package net.obsavex.common.service;

import java.util.List;

import net.obsavex.common.model.ValuationDb;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 估值库配置
 * 
 *
 */
public interface ValuationLibraryService {
	/**
	 * 分页查询估值库
	 * @param fdy
	 * @param pageParam
	 * @return
	 */
	public Page findValuationLibraryPageByExample(ValuationDb fdy, PageParam pageParam);
	/**
	 * 注册估值库
	 * @param db
	 */
	public void registValuationLibrary(ValuationDb db);
	/**
	 * 
	 * @param vp
	 */
	public void updateValuationLibraryByParam(ValuationDb vp);
	/**
	 * 删除
	 */
	public void delValuationLibraryByids(String idstr);
	/**
	 * Looks up by id string. With no javadoc, the result for an unknown id is up to the
	 * implementation.
	 */
	public ValuationDb getQueryForObject(String idstr);
	/**
	 * 判断数据源连接是否可用
	 * @param v
	 * @return
	 */
	public boolean connection_whether_available(ValuationDb v);
	/**
	 * @param fdList
	 * @param aopEnumType
	 */
	public void updateByParamNotSystemLogRecords(ValuationDb fdList,String aopEnumType);
	/**
	 * Example-style lookup returning a List, unlike findValuationLibraryPageByExample, which
	 * returns a Page.
	 */
	public List<ValuationDb> findValuationLibraryByExample(ValuationDb valuationLibrary);

}
