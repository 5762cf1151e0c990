package net.obsavex.x27.dict.service.impl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.x27.dict.manager.DictManager;
import net.obsavex.x27.dict.manager.EnumManager;
import net.obsavex.x27.dict.model.Dict;
import net.obsavex.x27.dict.model.Enums;
import net.obsavex.x27.dict.service.DictionaryFactory;

/**
 * Dictionaries read from the Dict and Enums tables.
 */
public class DictionaryFactoryDB extends DictionaryFactory {
	private static final long serialVersionUID = 1L;

	private transient DictManager dictManager;

	private transient EnumManager enumManager;

	/**
	 * The enums of the dictionary dictCode in code order; empty when the dictionary is unknown.
	 */
	@Override
	protected List getData(String dictCode) {
		List list = new LinkedList();
		Dict dict = dictManager.findByCode(dictCode);
		if (dict == null) {
			return list;
		}
		Enums example = new Enums();
		example.setDict(new Dict(dictCode, null, null));
		for (Iterator iterator = enumManager.findList(example).iterator(); iterator.hasNext();) {
			Enums element = (Enums) iterator.next();
			Map row = new HashMap(4);
			row.put("dictCode", dictCode);
			row.put("dictName", dict.getName());
			row.put("enumCode", element.getCode());
			row.put("enumName", element.getValue());
			list.add(row);
		}
		return list;
	}

	/**
	 * Looks the single enum up by code instead of loading its whole dictionary.
	 */
	@Override
	public String getEnumerationName(String enumCode) {
		if (!isValidEnumCode(enumCode)) {
			return null;
		}
		Enums entity = enumManager.findByCode(enumCode);
		return entity == null ? null : entity.getValue();
	}

	public void setDictManager(DictManager dictManager) {
		this.dictManager = dictManager;
	}

	public void setEnumManager(EnumManager enumManager) {
		this.enumManager = enumManager;
	}
}
