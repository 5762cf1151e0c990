/*
 * Implements EnumService by passing each call straight to the EnumManager, which has to be
 * injected through setEnumManager before any method runs. Only findValueByCode adds work of its
 * own: it reduces a found enum to its value.
 */
package net.obsavex.x27.dict.service.impl;

import java.util.Collection;
import java.util.List;

import net.obsavex.x27.dict.manager.EnumManager;
import net.obsavex.x27.dict.model.Enums;
import net.obsavex.x27.dict.service.EnumService;

/**
 * Enum lookups through EnumManager.
 */
public class EnumServiceImpl implements EnumService {

	private EnumManager enumManager;

	@Override
	public List findList(Enums enums) {
		return enumManager.findList(enums);
	}

	@Override
	public Enums findByCode(String enumCode) {
		return enumManager.findByCode(enumCode);
	}

	@Override
	public Enums findById(String id) {
		return enumManager.findById(id);
	}

	@Override
	public Enums findByIdAllowNull(String id) {
		return enumManager.findByIdAllowNull(id);
	}

	/**
	 * The value of the enum with this code, or null when there is none.
	 */
	@Override
	public String findValueByCode(String enumcode) {
		// When findByCode finds no enum, this returns null instead of throwing, as
		// DictionaryFactoryDB.getEnumerationName does.
		Enums entity = enumManager.findByCode(enumcode);
		return entity == null ? null : entity.getValue();
	}

	@Override
	public void deleteByIdList(Collection ids) {
		enumManager.deleteByIdList(ids);
	}

	public void setEnumManager(EnumManager enumManager) {
		this.enumManager = enumManager;
	}
}
