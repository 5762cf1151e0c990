package net.obsavex.common.service;

import java.util.List;

import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

/**
 * 宣传文件配置
 * 
 * 
 */
public interface TaxonomyConfService {

	/**
	 * 新增宣传文件配置信息，判断重名
	 * 参    数：TaxonomyConf taxonomyConf
	 * 返    回：void
	 */
	public void save(TaxonomyConf taxonomyConf);

	/**
	 * 功    能：更新宣传文件配置信息
	 * 参    数：TaxonomyConf item
	 * 返    回：void
	 */
	public void update(TaxonomyConf item);

	/**
	 * 功    能：查询宣传文件信息列表
	 * 返    回：List<TaxonomyConf>
	 */
	public List<TaxonomyConf> findList();

	/**
	 * 功    能：逻辑删除
	 * 参    数：String idstr
	 * 返    回：void
	 */
	public void deleteByIds(String idstr);

	/**
	 * 参    数：TaxonomyConf taxonomyConf
	 * 参    数：PageParam pageParam
	 * 返    回：Page
	 */
	public Page findPage(TaxonomyConf taxonomyConf, PageParam pageParam);

	/**
	 * 参    数：String id
	 * 返    回：TaxonomyConf
	 */
	public TaxonomyConf findById(String id);

	/**
	 * 参    数：String id
	 * 返    回：TaxonomyConf
	 */
	public TaxonomyConf getByTaxonomyConf(String id);
	
	/**
	 * 功    能：查找宣传文件是否存在
	 * 参    数：String hbInsName
	 * 参    数：String templateStandards
	 * 返    回：List<TaxonomyConf>
	 */
	public List<TaxonomyConf> findByTaxonomyConf(String hbInsName, String templateStandards);

}
