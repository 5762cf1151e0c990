/*
 * Tests dictionaries and their enumerations through two sets of handlers: the JSON handlers ending
 * in _new and the view handlers that answer with rendered pages. An enumeration's full code is the
 * dictionary code, a dash and its own code1, so dictionary T123 with code1 0010 gives T123-0010.
 * DictionaryFactoryDB resolves those full codes to names, and it is used to check that saves,
 * updates and deletes show up at once. The last test reads fixed rows already in the database, so
 * its names and its count of 28 depend on that data.
 */
package net.obsavex.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.obsavex.common.CommonTestSupport;
import net.obsavex.x27.dict.model.Dict;
import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.dict.service.DictService;
import net.obsavex.x27.dict.service.EnumService;
import net.obsavex.x27.dict.service.impl.DictionaryFactoryDB;
import net.sf.json.JSONArray;

import org.junit.Test;

/** Dictionaries and enumerations through DictCtrl, and the seeded names that every area resolves. */
public class DictTest extends CommonTestSupport {

	/** A 4-character dictionary code not in use yet. */
	private static String freeCode(String prefix) {
		DictService dictService = bean("dictService");
		String code;
		do {
			// Math.random() * 900 stays below 900, so the number runs from 100 to 999 and a
			// one-character prefix gives a four-character code; a code is drawn again while
			// findByCode still finds it.
			code = prefix + (100 + (int) (Math.random() * 900));
		} while (dictService.findByCode(code) != null);
		return code;
	}

	/** A dictionary saved under a free code. */
	private static Dict newDict() throws Exception {
		String code = freeCode("T");
		// nanoTime keeps the name unique, and the name is the key by which the saved Dict is
		// fetched back, since the save reply is not read for an id.
		String name = "测试字典" + System.nanoTime();
		ok("/save_dict_do_new.dict", "code", code, "name", name, "memo", "m");
		return ((DictService) bean("dictService")).findByName(name);
	}

	@Test
	public void dictionaryAndEnumsThroughTheJsonHandlers() throws Exception {
		assertTrue(body("/list_view_new.dict").contains("save_dict_do_new.dict"));
		Dict dict = newDict();
		String id = dict.getIdStr(), code = dict.getCode();

		JSONArray list = JSONArray.fromObject(body("/list_do_new.dict", "code", code));
		assertEquals(1, list.size());
		assertEquals(dict.getName(), list.getJSONObject(0).getString("name"));

		ok("/update_dict_do_new.dict", "idStr", id, "memo", "备注2");
		assertTrue(body("/update_dict_view_new.dict", "idStr", id).contains("备注2"));
		// This JSON view takes the dictionary id as groupId, not as idStr.
		assertEquals(code, json("/update_dictViewJSON_new.dict", "groupId", id).getString("code"));

		// 0020 is saved before 0010, yet the list below gives 0010 first, and enumId is taken from
		// that first row.
		ok("/save_enum_do_new.dict", "groupId", id, "code1", "0020", "value", "乙");
		ok("/save_enum_do_new.dict", "groupId", id, "code1", "0010", "value", "甲");
		JSONArray enums = JSONArray.fromObject(body("/update_viewJSON_new.dict", "groupId", id));
		assertEquals(code + "-0010", enums.getJSONObject(0).getString("code"));
		String enumId = enums.getJSONObject(0).getString("idStr");

		// Moving code1 to 0030 changes the full code; the factory resolves the new full code to
		// the new value straight after the update.
		ok("/update_enum_do_new.dict", "idStr", enumId, "groupId", id, "code1", "0030", "value", "丙");
		DictionaryFactoryDB factory = bean("dictionaryFactoryDB");
		assertEquals("丙", factory.getEnumerationName(code + "-0030"));
		assertTrue(body("/update_enum_view_new.dict", "enumId", enumId).contains("value=\"丙\""));

		// After deletion the factory answers null for the full code, and findById answers null for
		// the dictionary.
		ok("/delete_enum_new.dict", "ids", enumId);
		assertNull(factory.getEnumerationName(code + "-0030"));
		ok("/delete_dict_new.dict", "ids", id);
		assertNull(((DictService) bean("dictService")).findById(id));
	}

	@Test
	public void dictionaryAndEnumsThroughTheViews() throws Exception {
		assertTrue(body("/listView.dict").contains("listDo.dict"));
		assertTrue(body("/saveDictView.dict").contains("saveDictDo.dict"));
		DictService dictService = bean("dictService");
		String code = freeCode("V");
		String name = "视图字典" + System.nanoTime();
		// Saving through the view answers with the update form; the id is then looked up by code,
		// since the reply is HTML.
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
		// The page returned after deleting the enumeration no longer contains its full code.
		assertTrue(body("/deleteEnum.dict", "enumId", enumId).indexOf(code + "-0011") < 0);
		assertTrue(body("/deleteDict.dict", "dictId", id).contains("listDo.dict"));
		assertNull(dictService.findById(id));
	}

	@Test
	public void duplicateCodesNamesAndValuesAreRefused() throws Exception {
		Dict dict = newDict();
		String id = dict.getIdStr(), code = dict.getCode();
		// A known code is refused even with a new name, and a known name even with the code "X";
		// the view handler shows the same message inside its page.
		assertEquals("字典代码已存在", refused("/save_dict_do_new.dict", "code", code, "name", "别名" + System.nanoTime()));
		assertEquals("字典名称已存在", refused("/save_dict_do_new.dict", "code", "X", "name", dict.getName()));
		assertTrue(body("/saveDictDo.dict", "code", code, "name", "x" + System.nanoTime()).contains("字典代码已存在"));

		ok("/save_enum_do_new.dict", "groupId", id, "code1", "0010", "value", "甲");
		ok("/save_enum_do_new.dict", "groupId", id, "code1", "0020", "value", "乙");
		// Within one dictionary both code1 and value must be unique: reusing 0010 or the value 甲
		// is refused.
		assertEquals("枚举代码已存在", refused("/save_enum_do_new.dict", "groupId", id, "code1", "0010", "value", "丙"));
		assertEquals("枚举值已存在", refused("/save_enum_do_new.dict", "groupId", id, "code1", "0030", "value", "甲"));
		String second = ((EnumService) bean("enumService")).findByCode(code + "-0020").getIdStr();
		// Updating the second enumeration to the first one's code1 is refused as well.
		assertEquals("枚举代码已存在",
				refused("/update_enum_do_new.dict", "idStr", second, "groupId", id, "code1", "0010", "value", "乙"));
		// the refused update left the enum as it was
		assertEquals("乙", ((DictionaryFactoryDB) bean("dictionaryFactoryDB")).getEnumerationName(code + "-0020"));
		// Both enumerations are still listed after the refused update.
		assertEquals(2, JSONArray.fromObject(body("/update_viewJSON_new.dict", "groupId", id)).size());
		ok("/delete_dict_new.dict", "ids", id);
	}

	@Test
	public void seededNamesResolveThroughTheDatabaseFactory() throws Exception {
		DictionaryFactoryDB factory = bean("dictionaryFactoryDB");
		assertEquals("第一季报", factory.getEnumerationName("2002-2170"));
		assertEquals("保存", factory.getEnumerationName("2010-1010"));
		assertEquals("用户与角色绑定关系的维护", factory.getEnumerationName("2014-0331"));
		assertEquals("养老金产品", factory.getEnumeration("3010-0008").getName());
		// A bare dictionary code and an unknown enumeration code both resolve to null rather than
		// failing.
		assertNull(factory.getEnumerationName("2002"));
		assertNull(factory.getEnumerationName("2002-9999"));
		// getDictionary takes the dictionary code; its map holds all 28 enumerations, keyed by
		// full code.
		Dictionary fenJi = factory.getDictionary("3020");
		assertEquals("分级基金", fenJi.getName());
		assertEquals("AB", fenJi.getEnumName("3020-1040"));
		assertEquals(28, fenJi.getEnumMap().size());
		assertNotNull(((DictService) bean("dictService")).findByName("报送周期"));
	}
}
