/*
 * Declares dictionary operations: lookups by id, code or name, list queries, and saving, updating
 * and deleting dictionaries, plus adding, editing and removing their enum entries.
 */
package net.obsavex.x27.dict.service;

import java.util.Collection;
import java.util.List;

import net.obsavex.x27.dict.model.Dict;
import net.obsavex.x27.dict.model.Enums;

public interface DictService {
	List findList(String code, String name);

	Dict findById(String id);

	Dict findByCode(String code);

	Dict findByName(String name);

	void deleteDictById(String id);

	void saveEnum(Enums param, String dictId);

	void updateEnum(Enums param);

	void deleteEnumById(String id);

	void save(Dict param);
	
	void deleteByIds(Collection ids);

	void updateByParam(Dict param);

	List findList(Dict example, boolean isLike);


}
