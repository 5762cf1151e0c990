/*
 * Builds dictionary data from the flat key-value map in the inherited config. Each key that passes
 * the enum-code check becomes a four-entry map holding its dict code and name and its enum code
 * and name.
 */
package net.obsavex.x27.dict.service.impl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.obsavex.x27.dict.service.DictionaryFactory;

public class DictionaryFactoryFile extends DictionaryFactory {

	private static final long serialVersionUID = 5481249966826411476L;

	@Override
	protected List getData(String dictCode) {
		Map fileInfoMap = config.getMap();
		List list = new LinkedList();
		for (Iterator iterator = fileInfoMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			if (!super.isValidEnumCode(key)) {
				continue;
			}
			String dictKey = super.getDictCodeFromEnumCode(key);
			Map elementMap = new HashMap(4);
			elementMap.put("dictCode", dictKey);
			// The dict name is looked up in the same map under the derived dict code, so it is
			// null when the map has no such key.
			elementMap.put("dictName", fileInfoMap.get(dictKey));
			elementMap.put("enumCode", key);
			elementMap.put("enumName", entry.getValue());
			log.info("==============================" + elementMap);
			list.add(elementMap);

		}
		return list;
	}

}
