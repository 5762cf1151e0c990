/*
 * Declares lookups of JoinProductTemplate records by product id, optionally narrowed by regFlag,
 * or by template id. It also declares a save that writes a product's records from a selection map
 * and num.
 */
package net.obsavex.common.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.model.JoinProductTemplate;

/**
 * 产品工作流环节
 * 
 */
public interface JoinProductTemplateService {

	public List<JoinProductTemplate> findByProductIdAndZhuanOrFen(String productId, String regFlag);

	public List<JoinProductTemplate> findByProductId(String productId);

	public void saveJoinProductAndTemplateList(String productId, Map<String, String> isSelectMap, String num);


	/**
	 * 根据模板ID，查询关系详细信息
	 * 
	 * @param templateId
	 * @return
	 */
	public List<JoinProductTemplate> findByTemplateId(String templateId);

}
