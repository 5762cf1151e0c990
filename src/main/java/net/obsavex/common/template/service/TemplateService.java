/*
 * Declares the template operations: paged and list lookups, lookup by id, save, update, deletion
 * by an id string, and storing attachment bytes keyed by TemplateFileEnum.
 */
package net.obsavex.common.template.service;

import java.util.List;
import java.util.Map;

import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.model.Template;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

public interface TemplateService {

	Page findTemplatePage(Template example, PageParam pageParam);

	/**
	 * ids is one string that the implementation splits into individual ids.
	 */
	void delTemplates(String ids);

	Template findById(String id);

	void update(Template example);

	void save(Template example);

	List<Template> findList();

	/**
	 * 按产品分类获取所有模板
	 * 
	 * @param productTypeCode
	 * @return List<Template>
	 */
	List<Template> findListByProductType(String productTypeCode);

	/**
	 * 上传附件信息<br/>
	 * 
	 * @param templateId
	 * @param attachmentMap
	 */
	void updateAttachment(String templateId, Map<TemplateFileEnum, byte[]> attachmentMap);

}
