/*
 * Implements template management on injected managers and checks rules before each write. Save and
 * update reject a null template, a blank name or a duplicate name. Save then picks a quarterly or
 * yearly template subclass from the menu period of the stored taxonomy configuration. Deletion
 * checks every id against reports and product links first, so one linked template blocks the whole
 * batch. Attachment uploads write files through TemplateFileFactory, drop the cached menu when the
 * menu file changes, and record one system log entry.
 */
package net.obsavex.common.template.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.common.manager.JoinProductTemplateManager;
import net.obsavex.common.manager.TaxonomyConfManager;
import net.obsavex.common.model.JoinProductTemplate;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.template.file.TemplateFileEnum;
import net.obsavex.common.template.file.TemplateFileFactory;
import net.obsavex.common.template.manager.QuaTemplateManager;
import net.obsavex.common.template.manager.TemplateManager;
import net.obsavex.common.template.manager.YearTemplateManager;
import net.obsavex.common.template.model.QuaTemplate;
import net.obsavex.common.template.model.Template;
import net.obsavex.common.template.model.YearTemplate;
import net.obsavex.common.template.service.TemplateService;
import net.obsavex.log.model.SystemLog;
import net.obsavex.log.serviceLog.LogService;
import net.obsavex.log.util.LogUtil;
import net.obsavex.product.model.Product;
import net.obsavex.report.manager.ReportManager;
import net.obsavex.report.model.Report;
import net.obsavex.report.util.MenuCache;
import net.obsavex.x27.core.acegi.util.AuthenticationUtil;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseService;
import net.obsavex.x27.util.hibernate.Modelable;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class TemplateServiceImpl extends BaseService implements TemplateService {

	/**
	 * Every collaborator is set through the setters below and none is created here, so each must
	 * be set before the method that uses it is called.
	 */
	private TemplateManager templateManager;

	private QuaTemplateManager quaTemplateManager;

	private YearTemplateManager yearTemplateManager;

	private ReportManager reportManager;

	private DictionaryFactoryDB dictionaryFactoryDB;

	private TaxonomyConfManager taxonomyConfManager;

	private JoinProductTemplateManager joinProductTemplateManager;

	private AuthenticationUtil authenticationUtil;

	private LogService logService;

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
		this.authenticationUtil = authenticationUtil;
	}

	/**
	 * Lookups pass straight through to templateManager, with no trimming or checks.
	 */
	public Page findTemplatePage(Template example, PageParam pageParam) {

		return templateManager.findTemplatePage(example, pageParam);
	}

	public List<Template> findList() {

		return templateManager.findList();
	}

	public List<Template> findListByProductType(String productTypeCode) {

		return templateManager.findListByProductType(productTypeCode);
	}
	
	public List<Template> findListByTaxonomyconf(String taxonomy){
		List<Template> templates = templateManager.findListByProductType(taxonomy);
		System.out.println("************************");
		for(Template t:templates){
			System.out.println(t.getName());
		}
        return templateManager.findListByProductType(taxonomy);
	}

	public Template findById(String id) {

		return templateManager.findById(id);
	}

	/**
	 * 删除模板
	 * 
	 * @param ids
	 */
	public void delTemplates(String ids) {
		// str2List splits the ids string; if that gives null or nothing, the method returns
		// without deleting anything.
		List<String> idList = StrUtils.str2List(ids);
		if (idList == null || idList.size() == 0) {
			return;
		}
		for (String id : idList) {
			if (StringUtils.isBlank(id)) {
				continue;
			}

			List reports = reportManager.findByTemplateId(id);
			Template template = templateManager.findById(id);
			// The message starts with the template name, and either check below appends its
			// details to it.
			StringBuffer msg = new StringBuffer();
			// 删除模板校验，若此模板对应的报告已关联，则抛出异常，不能删除
			msg.append(template.getName());
			// If any report is linked, the method lists each one as product short name, year and
			// period name, separated by <br/>, and throws before any template is deleted.
			if ((reports != null) && (reports.size() > 0)) {
				msg.append("已被以下报告关联：<br/>");
				for (Iterator iterator = reports.iterator(); iterator.hasNext();) {
					Report report = (Report) iterator.next();
					msg.append(report.getProduct().getShortName());
					msg.append(report.getYear());
					msg.append("年");
					String periodName = dictionaryFactoryDB.getEnumerationName(report.getPeriod().getCode());
					if (StringUtils.isNotBlank(periodName)) {
						// A period name such as 第一季报 becomes 第一季度报告.
						periodName = periodName.replaceAll("季报", "季度报告");
						msg.append(periodName);
					}
					msg.append("<br/>");
				}

				msg.append("不能删除");
				throw new X27Exception(msg.toString());
			}
			// 若此模板已被产品关联，则抛出异常，不能删除
			List<JoinProductTemplate> joinProductTemplates = this.joinProductTemplateManager.findByTemplateId(id);
			if (joinProductTemplates != null && joinProductTemplates.size() > 0) {
				msg.append("已被以下产品关联：<br/>");
				for (Iterator iterator = joinProductTemplates.iterator(); iterator.hasNext();) {
					JoinProductTemplate joinProductTemplate = (JoinProductTemplate) iterator
							.next();
					// Null links and links without a product add nothing to the message, but the
					// exception is still thrown because the list is non-empty.
					if (joinProductTemplate == null) {
						continue;
					}
					Product pro = joinProductTemplate.getProduct();
					if (pro == null) {
						continue;
					} else {
						msg.append(pro.getShortName());
						String typeName = dictionaryFactoryDB.getEnumerationName(pro.getType().getCode());
						if (StringUtils.isNotBlank(typeName)) {
							msg.append(new StringBuilder(" ").append(typeName).toString());
						}
						msg.append("<br/>");
					}
				}
				msg.append("不能删除");
				throw new X27Exception(msg.toString());
			}
		}
		// 删除被选中的模板
		templateManager.deleteByIds(ids);
	}

	/**
	 * 更新模板
	 * 
	 * @param example
	 */
	public void update(Template example) {

		// Blank or duplicate names fail here, before any file or record is touched.
		isUnique(example);
		Template template = this.templateManager.findById(example.getIdStr());
		// 由于修改了模板的名字，因此重新命名附件。
		if ((template != null) && (template.getName() != null)) {
			if (!template.getName().equals(example.getName())) {
				String oldFileName = template.getName();
				// The loaded copy takes the new name in memory so that renameFile can move the
				// attachment files from oldFileName to it. The record itself is written from
				// example.
				template.setName(example.getName());
				TemplateFileFactory.renameFile(template, oldFileName);
			}
		}

		templateManager.update(example);

	}

	/**
	 * 新增模板
	 * 
	 * @param example
	 */
	public void save(Template example) {

		isUnique(example);
		// The configuration is reloaded by id, so the menu period comes from the stored record
		// rather than from the incoming object.
		TaxonomyConf taxonomyConf = taxonomyConfManager.findById(example.getTaxonomyConf().getIdStr());
		//根据分类的菜单期间决定新增季报模板还是年报模板
		if(!"2018-2420".equals(taxonomyConf.getMenuPeriod().getCode()) && !"2018-2430".equals(taxonomyConf.getMenuPeriod().getCode())){
			// A new object is built, and only the taxonomy configuration, name, Chinese name and a
			// non-null memo are copied from example.
			Template templateUpd = new QuaTemplate();
			templateUpd.setType("6020-0000");//季报模板
			templateUpd.setTaxonomyConf(example.getTaxonomyConf());
			templateUpd.setName(example.getName());
			templateUpd.setName_CN(example.getName_CN());
			if (example.getMemo() != null) {
				templateUpd.setMemo(example.getMemo());
			}
			quaTemplateManager.save(templateUpd);
		}else{
			Template templateUpd = new YearTemplate();
			templateUpd.setType("6020-0002");//年报模板
			templateUpd.setTaxonomyConf(example.getTaxonomyConf());
			templateUpd.setName(example.getName());
			templateUpd.setName_CN(example.getName_CN());
			if (example.getMemo() != null) {
				templateUpd.setMemo(example.getMemo());
			}
			yearTemplateManager.save(templateUpd);
		}
 
	}

	/**
	 * 验证存储的信息是否唯一
	 * 
	 * @param example
	 */
	private void isUnique(Template example) {
		// modelableTrim rejects a null model or a blank name and stores the checked name back
		// before uniqueness is tested.
		modelableTrim(example);
		List<String> list = new ArrayList<String>();
		list.add("name");
		// Only the name field is compared, and templateManager is handed the exception to use for
		// a duplicate.
		templateManager.isUnique(true, example, list, new X27Exception("具有相同名称的模板已经存在"));
	}

	/**
	 * 上传附件信息<br/>
	 * 
	 * @param templateId
	 * @param attachmentMap
	 */
	public void updateAttachment(String templateId, Map<TemplateFileEnum, byte[]> attachmentMap) {
		// A null map returns without writing a log entry. A non-null map whose contents are all
		// empty still writes an entry with no file names.
		if (attachmentMap == null) {
			return;
		}
		Template template = findById(templateId);
		Map<String, Object> map = new HashMap<String, Object>();
		for (TemplateFileEnum fileEnum : attachmentMap.keySet()) {
			byte[] content = attachmentMap.get(fileEnum);
			// Null or empty contents are skipped, so that file is left as it was and is not
			// logged.
			if ((content == null) || (content.length == 0)) {
				continue;
			}
			// setFileContent returns the stored file name, which is logged under 上传附件 plus the
			// enum's value.
			String fileName = TemplateFileFactory.setFileContent(template, fileEnum, attachmentMap.get(fileEnum));
			map.put(new StringBuilder("上传附件").append(fileEnum.getValue()).toString(), fileName);
			if (TemplateFileEnum.menu.equals(fileEnum)) {
				// This removes the template's MenuCache entry, so the cached menu from before the
				// upload is not reused.
				MenuCache.remove(templateId);
			}
		}
		JSONObject jsonObject = this.logService.fromMapToJSONObject(map);
		JSONArray jsonArray = JSONArray.fromObject(jsonObject);
		SystemLog systemLog = LogUtil.getSystemLog("2014-0100", "2010-1020", template.signLogName(),
				this.authenticationUtil.getCurrentUserName(), jsonArray);
		this.logService.save(systemLog);
	}

	@Override
	public Modelable modelableTrim(Modelable model) {
		// This overrides BaseService. A null model is always rejected, and models that are not a
		// Template are returned unchanged.
		if (model == null) {
			throw new X27Exception("模版信息为空");
		} else if (model instanceof Template) {
			Template tp = (Template) model;

			// The name is replaced by the value trimIsTrueToException returns, and that call is
			// handed the exception for a blank or all-space name.
			tp.setName(trimIsTrueToException(tp.getName(), new X27Exception("模版名称不能为空或者空格组成")));

		}
		return model;
	}

	public void setTemplateManager(TemplateManager templateManager) {
		this.templateManager = templateManager;
	}

	public void setReportManager(ReportManager reportManager) {
		this.reportManager = reportManager;
	}

	public void setDictionaryFactoryDB(DictionaryFactoryDB dictionaryFactoryDB) {
		this.dictionaryFactoryDB = dictionaryFactoryDB;
	}

	public void setQuaTemplateManager(QuaTemplateManager quaTemplateManager) {
		this.quaTemplateManager = quaTemplateManager;
	}

	public void setYearTemplateManager(YearTemplateManager yearTemplateManager) {
		this.yearTemplateManager = yearTemplateManager;
	}

	public void setTaxonomyConfManager(TaxonomyConfManager taxonomyConfManager) {
		this.taxonomyConfManager = taxonomyConfManager;
	}

	public void setJoinProductTemplateManager(JoinProductTemplateManager joinProductTemplateManager) {
		this.joinProductTemplateManager = joinProductTemplateManager;
	}

}
