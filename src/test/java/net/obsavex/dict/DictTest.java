package net.obsavex.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.obsavex.WebTestSupport;
import net.obsavex.x27.dict.model.Dict;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.dict.service.DictService;
import net.obsavex.x27.dict.service.EnumService;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** J10: dictionaries and enumerations through DictCtrl, and the seeded names that every area resolves. */
public class DictTest extends WebTestSupport {

	private static MockHttpSession session;

	@BeforeClass
	public static void setUp() throws Exception {
		start();
		session = signInAdmin();
	}

	private static String body(String url, String... params) throws Exception {
		return post(url, session, params).getContentAsString();
	}

	private static JSONObject result(String url, String... params) throws Exception {
		return JSONObject.fromObject(body(url, params));
	}

	/** A 4-character dictionary code not in use yet, and a dictionary saved under it. */
	private static Dict newDict() throws Exception {
		DictService dictService = bean("dictService");
		String code;
		do {
			code = "T" + (100 + (int) (Math.random() * 900));
		} while (dictService.findByCode(code) != null);
		String name = "测试字典" + System.nanoTime();
		assertTrue(result("/save_dict_do_new.dict", "code", code, "name", name, "memo", "m").getBoolean("success"));
		return dictService.findByName(name);
	}

	@Test
	public void dictionaryAndEnumsThroughTheJsonHandlers() throws Exception {
		assertTrue(body("/list_view_new.dict").contains("save_dict_do_new.dict"));
		Dict dict = newDict();
		String id = dict.getIdStr(), code = dict.getCode();

		JSONArray list = JSONArray.fromObject(body("/list_do_new.dict", "code", code));
		assertEquals(1, list.size());
		assertEquals(dict.getName(), list.getJSONObject(0).getString("name"));

		assertTrue(result("/update_dict_do_new.dict", "idStr", id, "memo", "备注2").getBoolean("success"));
		assertTrue(body("/update_dict_view_new.dict", "idStr", id).contains("备注2"));
		assertEquals(code, JSONObject.fromObject(body("/update_dictViewJSON_new.dict", "groupId", id)).getString("code"));

		assertTrue(result("/save_enum_do_new.dict", "groupId", id, "code1", "0020", "value", "乙").getBoolean("success"));
		assertTrue(result("/save_enum_do_new.dict", "groupId", id, "code1", "0010", "value", "甲").getBoolean("success"));
		JSONArray enums = JSONArray.fromObject(body("/update_viewJSON_new.dict", "groupId", id));
		assertEquals(code + "-0010", enums.getJSONObject(0).getString("code"));
		String enumId = enums.getJSONObject(0).getString("idStr");

		assertTrue(result("/update_enum_do_new.dict", "idStr", enumId, "groupId", id, "code1", "0030", "value", "丙")
				.getBoolean("success"));
		DictionaryFactoryDB factory = bean("dictionaryFactoryDB");
		assertEquals("丙", factory.getEnumerationName(code + "-0030"));
		assertTrue(body("/update_enum_view_new.dict", "enumId", enumId).contains("value=\"丙\""));

		assertTrue(result("/delete_enum_new.dict", "ids", enumId).getBoolean("success"));
		assertNull(factory.getEnumerationName(code + "-0030"));
		assertTrue(result("/delete_dict_new.dict", "ids", id).getBoolean("success"));
		assertNull(((DictService) bean("dictService")).findById(id));
	}

	@Test
	public void dictionaryAndEnumsThroughTheViews() throws Exception {
		assertTrue(body("/listView.dict").contains("listDo.dict"));
		assertTrue(body("/saveDictView.dict").contains("saveDictDo.dict"));
		DictService dictService = bean("dictService");
		String code;
		do {
			code = "V" + (100 + (int) (Math.random() * 900));
		} while (dictService.findByCode(code) != null);
		String name = "视图字典" + System.nanoTime();
		assertTrue(body("/saveDictDo.dict", "code", code, "name", name).contains("updateDictDo.dict"));
		String id = dictService.findByCode(code).getIdStr();
		assertEquals(name, JSONArray.fromObject(body("/listDo.dict", "name", name)).getJSONObject(0).getString("name"));
		assertTrue(body("/updateDictDo.dict", "idStr", id, "memo", "旧备注").contains("旧备注"));

		assertTrue(body("/saveEnumView.dict", "dictId", id).contains("saveEnumDo.dict"));
		assertTrue(body("/saveEnumDo.dict", "dictId", id, "code", "0010", "value", "甲").contains(code + "-0010"));
		String enumId = ((EnumService) bean("enumService")).findByCode(code + "-0010").getIdStr();
		assertTrue(body("/updateEnumView.dict", "enumId", enumId).contains("value=\"甲\""));
		assertTrue(body("/updateEnumDo.dict", "idStr", enumId, "dictId", id, "code", "0011", "value", "丁").contains(code + "-0011"));
		assertTrue(body("/detail.dict", "dictId", id).contains("丁"));
		assertTrue(body("/deleteEnum.dict", "enumId", enumId).indexOf(code + "-0011") < 0);
		assertTrue(body("/deleteDict.dict", "dictId", id).contains("listDo.dict"));
		assertNull(dictService.findById(id));
	}

	@Test
	public void duplicateCodesNamesAndValuesAreRefused() throws Exception {
		Dict dict = newDict();
		String id = dict.getIdStr(), code = dict.getCode();
		JSONObject r = result("/save_dict_do_new.dict", "code", code, "name", "别名" + System.nanoTime());
		assertEquals("字典代码已存在", r.getString("msg"));
		assertTrue(!r.getBoolean("success"));
		assertEquals("字典名称已存在", result("/save_dict_do_new.dict", "code", "X", "name", dict.getName()).getString("msg"));
		assertTrue(body("/saveDictDo.dict", "code", code, "name", "x" + System.nanoTime()).contains("字典代码已存在"));

		assertTrue(result("/save_enum_do_new.dict", "groupId", id, "code1", "0010", "value", "甲").getBoolean("success"));
		assertTrue(result("/save_enum_do_new.dict", "groupId", id, "code1", "0020", "value", "乙").getBoolean("success"));
		assertEquals("枚举代码已存在", result("/save_enum_do_new.dict", "groupId", id, "code1", "0010", "value", "丙").getString("msg"));
		assertEquals("枚举值已存在", result("/save_enum_do_new.dict", "groupId", id, "code1", "0030", "value", "甲").getString("msg"));
		String second = ((EnumService) bean("enumService")).findByCode(code + "-0020").getIdStr();
		assertEquals("枚举代码已存在",
				result("/update_enum_do_new.dict", "idStr", second, "groupId", id, "code1", "0010", "value", "乙").getString("msg"));
		// the refused update left the enum as it was
		assertEquals("乙", ((DictionaryFactoryDB) bean("dictionaryFactoryDB")).getEnumerationName(code + "-0020"));
		assertEquals(2, JSONArray.fromObject(body("/update_viewJSON_new.dict", "groupId", id)).size());
		assertTrue(result("/delete_dict_new.dict", "ids", id).getBoolean("success"));
	}

	@Test
	public void seededNamesResolveThroughTheDatabaseFactory() throws Exception {
		DictionaryFactoryDB factory = bean("dictionaryFactoryDB");
		assertEquals("第一季报", factory.getEnumerationName("2002-2170"));
		assertEquals("保存", factory.getEnumerationName("2010-1010"));
		assertEquals("用户与角色绑定关系的维护", factory.getEnumerationName("2014-0331"));
		assertEquals("养老金产品", factory.getEnumeration("3010-0008").getName());
		assertNull(factory.getEnumerationName("2002"));
		assertNull(factory.getEnumerationName("2002-9999"));
		Dictionary fenJi = factory.getDictionary("3020");
		assertEquals("分级基金", fenJi.getName());
		assertEquals("AB", fenJi.getEnumName("3020-1040"));
		assertEquals(28, fenJi.getEnumMap().size());
		assertNotNull(((DictService) bean("dictService")).findByName("报送周期"));
	}
}
