package net.obsavex.x27.core.paging;

import java.util.List;

/**
 * Interface description:
 * 利用模板设计模式，实现翻页查询（基于Hibernate/Spring），简化翻页查询操作<br/>
 */
public interface IPageQueryHandler {
	
	/**
	 * 取查询的满足条件的记录总数
	 * @param pqm ：查询条件
	 * @return
	 */
	int getTotalRecordsNumber(PageQueryModel pqm);
	
	/**
	 * 查询每页要展示的记录的数据
	 * @param pqm :hibernate的query条件如maxResults，查询的条件
	 * @return
	 */
	List queryPageData(PageQueryModel pqm);
}
