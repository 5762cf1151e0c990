/*
 * Tests the taxonomy configuration endpoints, their authorisation view, the taxonomy browser and
 * the licence reminder, all as admin. Configurations are saved with LOAD as entry file and read
 * back through list_do.taxonomyconf by unique name. Posts, post-template links and templates are
 * made through service beans, so a test can check that a configuration in use is refused deletion.
 * Those users are removed before the configuration's delete is expected to pass.
 */
package net.obsavex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import net.obsavex.common.model.PostManagement;
import net.obsavex.common.model.PostTemplate;
import net.obsavex.common.model.TaxonomyConf;
import net.obsavex.common.service.PostManagementService;
import net.obsavex.common.service.PostTemplateService;
import net.obsavex.common.template.manager.TemplateManager;
import net.obsavex.common.template.model.QuaTemplate;
import net.obsavex.common.template.model.Template;
import net.obsavex.common.template.service.TemplateService;
import net.obsavex.x27.dict.model.Enumeration;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/** Taxonomy configurations and their authorisation view, the taxonomy browser, the licence reminder. */
public class TaxonomyTest extends CommonTestSupport {

	/** The report taxonomy shipped under xbrl-cache/http/taxonomy.example. */
	static final String LOAD = "http://taxonomy.example/fund/2024-01-01/fund-2024-01-01.xsd";

	/**
	 * Lists configurations by name, first page of ten; unique names make row 0 the one just saved.
	 */
	private static JSONObject find(String name) throws Exception {
		return json("/list_do.taxonomyconf", "name", name, "page", "1", "rows", "10");
	}

	/**
	 * Saves a configuration with LOAD, a fixed period and product type 3010-0001, asserts the add
	 * message and reads back its id.
	 */
	private static String save(String name) throws Exception {
		assertEquals("新增成功", ok("/save_do.taxonomyconf", "name", name, "importDocLoad", LOAD, "menuPeriod",
				"2018-2410", "productType", "3010-0001"));
		return find(name).getJSONArray("rows").getJSONObject(0).getString("idStr");
	}

	@Test
	public void configureAuthoriseAndDelete() throws Exception {
		assertTrue(body("/list_view.taxonomyconf").contains("save_do.taxonomyconf"));
		String name = unique("测试分类标准");
		String id = save(name);
		JSONObject row = find(name).getJSONArray("rows").getJSONObject(0);
		assertEquals(LOAD, row.getString("importDocLoad"));
		assertEquals("3010-0001", row.getJSONObject("productType").getString("code"));
		assertTrue(body("/taxonomyConf_list_do.taxonomyconf").contains(name));

		// an edit post bound to the first role of the taxonomy
		PostManagement post = new PostManagement();
		post.setPostName(unique("编辑岗"));
		post.setPostType(new Enumeration("3030-1020"));
		post.setType(new Enumeration("8080-0001"));
		PostManagementService posts = bean("postManagementService");
		posts.save(post);
		PostTemplate link = new PostTemplate();
		link.setPostManagement(post);
		// The link ties the post to the configuration by id and to one role URI; the authorisation
		// view shows it as a table row.
		link.setTaxonomyConf(new TaxonomyConf(id));
		link.setTaxonomyUrl("http://taxonomy.example/fund/role/100000");
		link.setTaxonomyName("基本信息");
		PostTemplateService links = bean("postTemplateService");
		links.save(Collections.singletonList(link));

		String page = body("/list_view_shou_quan.taxonomyconf", "id", id);
		// The row holds role name, role URI, post name, then an empty cell.
		assertTrue(page, page.contains("基本信息</td><td>http://taxonomy.example/fund/role/100000</td><td>"
				+ post.getPostName() + "</td><td></td>"));
		// A role with no post linked to it is listed too.
		assertTrue(page, page.contains("财务数据</td>"));
		assertTrue(refused("/delete_do.taxonomyconf", "ids", id).contains("已被以下岗位所使用：<br/>" + post.getPostName()));
		// The link goes first, then the post, so the configuration's delete below is no longer
		// blocked.
		links.delArrayTemplates(new String[] { link.getIdStr() });
		posts.delPostManages(post.getIdStr());

		// The update renames the configuration and sends LOAD again; afterwards only the new name
		// finds it.
		assertEquals("修改成功", ok("/update_do.taxonomyconf", "idStr", id, "name", name + "改", "importDocLoad", LOAD));
		assertEquals(1, find(name + "改").getInt("total"));
		ok("/delete_do.taxonomyconf", "ids", id);
		assertEquals(0, find(name).getInt("total"));
	}

	@Test
	public void entryFilesNamesAndTemplatesAreChecked() throws Exception {
		assertEquals("分类标准名称不能为空或者空格组成", refused("/save_do.taxonomyconf", "name", " ", "importDocLoad", LOAD));
		String name = unique("分类标准");
		// The load entry file must resolve; the official entry file is checked too when given.
		assertEquals("加载入口文件不存在，不能保存", refused("/save_do.taxonomyconf", "name", name, "importDocLoad",
				"http://taxonomy.example/fund/none.xsd"));
		assertEquals("官方入口文件不存在，不能保存", refused("/save_do.taxonomyconf", "name", name, "importDocLoad", LOAD,
				"importDocOfficial", "http://taxonomy.example/fund/none.xsd"));
		String id = save(name);
		// A second configuration with a name already in use is refused.
		assertEquals("相同的分类标准名称已存在", refused("/save_do.taxonomyconf", "name", name, "importDocLoad", LOAD));

		Template template = new Template();
		template.setName(unique("季报模板"));
		template.setTaxonomyConf(new TaxonomyConf(id));
		TemplateService templates = bean("templateService");
		templates.save(template);
		assertTrue(refused("/delete_do.taxonomyconf", "ids", id).contains("已被以下模板所使用：<br/>" + template.getName()));
		// Read back through templateManager, the template is a QuaTemplate, although a plain
		// Template was saved.
		Template saved = (Template) ((TemplateManager) bean("templateManager")).findByTaxonomyConfId(id).get(0);
		assertTrue(saved instanceof QuaTemplate);
		templates.delTemplates(saved.getIdStr());
		ok("/delete_do.taxonomyconf", "ids", id);
	}

	@Test
	public void browseTheTaxonomy() throws Exception {
		assertTrue(body("/list_view.taxonomyset").contains("presentation_link.taxonomyset"));
		// An empty location gives an empty body rather than JSON.
		assertEquals("", body("/presentation_link.taxonomyset", "location", ""));
		// LOAD gives two roles; the first role's tree is checked by its root label and the root's
		// first child.
		JSONArray roles = JSONArray.fromObject(body("/presentation_link.taxonomyset", "location", LOAD));
		assertEquals(2, roles.size());
		JSONObject first = roles.getJSONObject(0);
		assertEquals("http://taxonomy.example/fund/role/100000", first.getString("roleURI"));
		JSONObject root = first.getJSONArray("children").getJSONObject(0);
		assertEquals("基本信息", root.getString("text"));
		assertEquals("公告名称", root.getJSONArray("children").getJSONObject(0).getString("text"));
	}

	/**
	 * The answer is a bare success object with no msg field.
	 */
	@Test
	public void noLicenceReminderWithoutALicence() throws Exception {
		// the licence stand-in has no end time, so there is nothing to remind of
		assertEquals("{\"success\":true}", body("/view.msg"));
	}
}
