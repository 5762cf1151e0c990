/*
 * Declares enum-entry queries by example, code or id, a value lookup by code, and bulk deletion by
 * a collection of ids.
 */
package net.obsavex.x27.dict.service;

import java.util.Collection;
import java.util.List;

import net.obsavex.x27.dict.model.Enums;

public interface EnumService {

	List findList(Enums enums);

	Enums findByCode(String enumCode);
	
	Enums findById(String id);
	
	Enums findByIdAllowNull(String id);

	String findValueByCode(String enumcode);

	void deleteByIdList(Collection ids);


}
