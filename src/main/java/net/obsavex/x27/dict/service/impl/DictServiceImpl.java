/*
 * Implements the dictionary service by delegating to a DictManager, and uses an EnumManager only
 * to load an enum entry before it is edited or removed. Enum changes go through the owning Dict:
 * the entry is added, updated or removed on the dict, and then the dict is persisted. Both
 * managers are injected through the setters and must be set before these methods are called.
 */
package net.obsavex.x27.dict.service.impl;

import java.util.Collection;
import java.util.List;

import net.obsavex.x27.dict.manager.DictManager;
import net.obsavex.x27.dict.manager.EnumManager;
import net.obsavex.x27.dict.model.Dict;
import net.obsavex.x27.dict.model.Enums;
import net.obsavex.x27.dict.service.DictService;
import net.obsavex.x27.util.hibernate.ModelUtils;

import org.apache.log4j.Logger;

/***
 * 字典服务实现类
 */
public class DictServiceImpl implements DictService {
	private static final Logger log = Logger.getLogger(DictServiceImpl.class);

	private DictManager dictManager;
	private EnumManager enumManager;

	@Override
	public void deleteDictById(String id) {
		dictManager.deleteById(id);

	}

	@Override
	public void saveEnum(Enums param, String dictId) {
		// The owning dict is loaded first, so that the new entry is added to it and stored when
		// the dict is updated.
		Dict dict = findById(dictId);
		dict.addEnum(param);
		dictManager.updateByParam(dict);
	}

	@Override
	public void updateEnum(Enums param) {
		Enums entity = enumManager.findById(param.getIdStr());
		// The incoming values are carried onto the loaded entity, so the dict works with the
		// stored entry rather than the parameter object.
		ModelUtils.transferValue(param, entity);
		Dict dict = entity.getDict();
		dict.updateEnum(entity);
		dictManager.update(dict);
	}

	@Override
	public void deleteEnumById(String id) {
		Enums entity = enumManager.findById(id);
		Dict dict = entity.getDict();
		// The entry is removed from its dict by id, and the removal takes effect when the dict is
		// persisted next.
		dict.remove(id);
		dictManager.updateByParam(dict);
	}

	@Override
	public List findList(String code, String name) {
		return dictManager.findList(code, name);
	}

	@Override
	public void save(Dict param) {
		dictManager.save(param);
	}

	@Override
	public void updateByParam(Dict input) {
		dictManager.updateByParam(input);

	}

	@Override
	public List findList(Dict entity, boolean isLike) {
		return dictManager.findList(entity, isLike);
	}

	@Override
	public Dict findById(String id) {
		return dictManager.findById(id);
	}

	@Override
	public Dict findByCode(String code) {
		return dictManager.findByCode(code);
	}

	@Override
	public Dict findByName(String name) {
		return dictManager.findByName(name);
	}

	public void setDictManager(DictManager dictManager) {
		this.dictManager = dictManager;
	}

	public void setEnumManager(EnumManager enumManager) {
		this.enumManager = enumManager;
	}

	@Override
	public void deleteByIds(Collection ids) {
		dictManager.deleteByIdList(ids);
	}

}
