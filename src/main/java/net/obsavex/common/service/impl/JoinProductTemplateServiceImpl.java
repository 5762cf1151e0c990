/*
 * Links products to templates through JoinProductTemplate records, using three injected
 * collaborators: the join manager for the link records, and the template manager and product
 * service for resolving ids. Queries delegate straight to the join manager.
 * saveJoinProductAndTemplateList replaces links one map entry at a time.
 */
package net.obsavex.common.service.impl;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.common.manager.JoinProductTemplateManager;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.service.JoinProductTemplateService;
import net.obsavex.common.template.manager.TemplateManager;
import net.obsavex.common.template.model.Template;
import net.obsavex.product.model.Product;
import net.obsavex.product.service.ProductService;

import org.apache.commons.lang.StringUtils;

public class JoinProductTemplateServiceImpl implements JoinProductTemplateService {

	private JoinProductTemplateManager joinProductTemplateManager;

	private TemplateManager templateManager;

	private ProductService productService;

	public void setProductService(ProductService productService) {
		this.productService = productService;
	}

	public void setTemplateManager(TemplateManager templateManager) {
		this.templateManager = templateManager;
	}

	public List<JoinProductTemplate> findByProductIdAndZhuanOrFen(
			String productId, String zhuanOrFenCode) {
		
		return joinProductTemplateManager.findByProductIdAndZhuanOrFen(productId, zhuanOrFenCode);
	}

	public List<JoinProductTemplate> findByProductId(String productId){
		return joinProductTemplateManager.findByProductId(productId);
	}

	public List<JoinProductTemplate> findByTemplateId(String templateId) {
		return joinProductTemplateManager.findByTemplateId(templateId);
	}

	public void setJoinProductTemplateManager(
			JoinProductTemplateManager joinProductTemplateManager) {
		this.joinProductTemplateManager = joinProductTemplateManager;
	}

	
	/**
	 * Map keys are template ids, and values are passed to the delete as period codes. For each
	 * entry, the existing link for that product, period and zhuanOrFenCode is deleted first. A new
	 * link is created only when the key is not -1 and both the template and the product are found.
	 * Example: {-1: P1, t9: P2} deletes both periods' links and recreates one for t9. A blank
	 * productId or a null or empty map does nothing.
	 */
	public void saveJoinProductAndTemplateList(String productId,
			Map<String, String> templateIdMap, String zhuanOrFenCode) {
		if (StringUtils.isBlank(productId) || templateIdMap == null
				|| templateIdMap.size() == 0) {
			return;
		}
		Set<String> keySet = templateIdMap.keySet();
		for (String key : keySet) {
			
			joinProductTemplateManager.deleteByProductIdAndPeriodCode(productId, 
					templateIdMap.get(key),zhuanOrFenCode);
			
			if ("-1".equals(key)) {
				continue;
			}
			// A failed lookup skips the entry, but the deletion above has already happened, so
			// that period is left with no link.
			Template template = this.templateManager.findById(key);
			if (template == null) {
				continue;
			}
			Product product = this.productService.findProductById(productId);
			if (product == null) {
				continue;
			}
			
			JoinProductTemplate join = new JoinProductTemplate(product,template,zhuanOrFenCode);
			joinProductTemplateManager.save(join);
		}
	}

	
}
