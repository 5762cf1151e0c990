/*
 * Adds checks around TaxonomyConfManager when taxonomy configurations are saved, updated and
 * deleted. Save and update trim and require the name and keep it unique. They also require the
 * load entry document to exist as a file, and the official one too when it is given. Locations
 * starting with http:/ are first mapped into the cache path from XbrlReportConfig. Deletion is
 * refused with a message listing the templates or posts that still use a configuration, found
 * through TemplateManager and PostTemplateManager.
 */
package net.obsavex.common.service.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.obsavex.common.XbrlReportConfig;
import net.obsavex.common.manager.PostTemplateManager;
import net.obsavex.common.manager.TaxonomyConfManager;
import net.obsavex.common.model.PostTemplate;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.service.TaxonomyConfService;
import net.obsavex.common.template.manager.TemplateManager;
import net.obsavex.common.template.model.Template;
import net.obsavex.x27.exception.X27Exception;
import net.obsavex.x27.util.hibernate.BaseService;
import net.obsavex.x27.util.hibernate.Modelable;
import net.obsavex.x27.util.text.StrUtils;
import net.obsavex.x27.util.web.Page;
import net.obsavex.x27.util.web.PageParam;

import org.apache.commons.lang.StringUtils;

public class TaxonomyConfServiceImpl extends BaseService implements
		TaxonomyConfService {
	private TaxonomyConfManager taxonomyConfManager;
	private PostTemplateManager postTemplateManager;

	public void setTaxonomyConfManager(TaxonomyConfManager taxonomyConfManager) {
		this.taxonomyConfManager = taxonomyConfManager;
	}

	/**
	 * Every id is checked before anything is deleted, so a single configuration still in use stops
	 * the whole batch and nothing is removed; the original ids string goes to the manager only
	 * when all pass.
	 */
	public void deleteByIds(String ids) {
		List<String> idList = StrUtils.str2List(ids);
		if (idList == null || idList.size() == 0) {
			return;
		}
		for (String id : idList) {
			List<Template> list = templateManager.findByTaxonomyConfId(id);
			TaxonomyConf taxonomyConf = findById(id);
			if (list != null && list.size() > 0) {
				StringBuffer msg = new StringBuffer();
				msg.append(taxonomyConf.getName());
				msg.append("已被以下模板所使用：<br/>");
				Template baseTemplate;
				// The loop appends <br/> after each template name, so the message is the
				// configuration name, the heading, one template per line, then the closing text.
				for (Iterator iterator = list.iterator(); iterator.hasNext(); msg
						.append("<br/>")) {
					baseTemplate = (Template) iterator.next();
					msg.append(baseTemplate.getName());
				}

				msg.append("无法删除");
				throw new X27Exception(msg.toString());
			}
			List<PostTemplate> postList = postTemplateManager.findListPostTemplate(id);
			if (postList != null && postList.size() > 0) {
				StringBuffer msg = new StringBuffer();
				msg.append(taxonomyConf.getName());
				msg.append("已被以下岗位所使用：<br/>");
				// Several post templates can belong to one post, so post ids already listed are
				// skipped; two templates of the same post give one line.
				Set<String> postIdSet = new HashSet<String>();
				for (PostTemplate postTemplate : postList) {
					String postId = postTemplate.getPostManagement().getIdStr();
					if (postIdSet.contains(postId)) {
						continue;
					}
					postIdSet.add(postId);
					msg.append(postTemplate.getPostManagement().getPostName());
					msg.append("<br/>");
				}
				msg.append("无法删除");
				throw new X27Exception(msg.toString());
			}
		}
		taxonomyConfManager.deleteByIds(ids);
	}

	public List<TaxonomyConf> findList() {
		return taxonomyConfManager.findList();
	}

	public TaxonomyConf findById(String id) {
		return taxonomyConfManager.findById(id);
	}

	public TaxonomyConf getByTaxonomyConf(String menuPeriod) {
		return taxonomyConfManager.getByTaxonomyConf(menuPeriod);
	}

	public void save(TaxonomyConf taxonomyConf) {
		// modelableTrim throws for a null model and stores the name returned by
		// trimIsTrueToException, which is given the blank-name error.
		modelableTrim(taxonomyConf);
		List<String> unique = new ArrayList<String>();
		unique.add("name");
		// isUnique checks the name field against stored records and is handed the duplicate-name
		// exception.
		taxonomyConfManager.isUnique(true, taxonomyConf, unique, new X27Exception("相同的分类标准名称已存在"));
		unique = new ArrayList<String>();
		// The load entry document is always required; the official one is checked only when it is
		// not blank.
		if (!verifyImportDoc(taxonomyConf.getImportDocLoad())) {
			throw new X27Exception("加载入口文件不存在，不能保存");
		}
		if (StringUtils.isNotBlank(taxonomyConf.getImportDocOfficial())
				&& !verifyImportDoc(taxonomyConf.getImportDocOfficial())) {
			throw new X27Exception("官方入口文件不存在，不能保存");
		}
		taxonomyConfManager.save(taxonomyConf);
	}

	public void update(TaxonomyConf taxonomyConf) {
		// Runs the same checks as save but stores through updateByParam.
		modelableTrim(taxonomyConf);
		List<String> unique = new ArrayList<String>();
		unique.add("name");
		taxonomyConfManager.isUnique(true, taxonomyConf, unique, new X27Exception("相同的分类标准名称已存在"));
		unique = new ArrayList<String>();
		if (!verifyImportDoc(taxonomyConf.getImportDocLoad())) {
			throw new X27Exception("加载入口文件不存在，不能保存");
		}
		if (StringUtils.isNotBlank(taxonomyConf.getImportDocOfficial())
				&& !verifyImportDoc(taxonomyConf.getImportDocOfficial())) {
			throw new X27Exception("官方入口文件不存在，不能保存");
		}
		taxonomyConfManager.updateByParam(taxonomyConf);
	}

	/**
	 * 检查文件是否存在，以 http:/ 开头的路径先转为本地缓存路径
	 * @param location
	 * @return
	 */
	private boolean verifyImportDoc(String location) {
		// A blank location counts as missing, which makes the load entry check in save and update
		// fail.
		if(StringUtils.isBlank(location)){
			return false;
		}
		XbrlReportConfig conf = XbrlReportConfig.getInstance();
		String cacheBase = conf.getxbrlCachePath();
		String startsWith = "http:/";
		// replace swaps every occurrence, not just the prefix. A location of http:/ followed by
		// /h/a.xsd becomes the cache path plus /http/h/a.xsd. A location starting with https:/
		// does not match and is checked as a local path.
		if (location.startsWith(startsWith)) {
			location = location.replace(startsWith,
					cacheBase + "/http");
		}
		File file = new File(location);
		if (file != null && file.exists()) {
			return true;
		}
		return false;
	}

	@Override
	public Modelable modelableTrim(Modelable model) {
		if (model == null){
			throw new X27Exception("分类标准不为空");
		}
		if (model instanceof TaxonomyConf) {
			TaxonomyConf tc = (TaxonomyConf) model;
			tc.setName(this.trimIsTrueToException(tc.getName(),
					new X27Exception("分类标准名称不能为空或者空格组成")));
		}
		return model;
	}

	// 分页查询
	@Override
	public Page findPage(TaxonomyConf taxonomyConf, PageParam pageParam) {
		return taxonomyConfManager.findPage(taxonomyConf, pageParam);
	}

	/**
	 * Used only by deleteByIds to find templates that still reference a configuration.
	 */
	private TemplateManager templateManager;
	
	/**
	 * @param templateManager 模板管理类
	 */
	public void setTemplateManager(TemplateManager templateManager) {
		this.templateManager = templateManager;
	}

	@Override
	public List<TaxonomyConf> findByTaxonomyConf(String menuPeriod, String productType) {
		return taxonomyConfManager.findByTaxonomyConf(menuPeriod,productType);
	}

	/**
	 * @param postTemplateManager the postTemplateManager to set
	 */
	public void setPostTemplateManager(
			PostTemplateManager postTemplateManager) {
		this.postTemplateManager = postTemplateManager;
	}
}
