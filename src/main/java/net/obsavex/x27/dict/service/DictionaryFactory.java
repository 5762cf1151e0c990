package net.obsavex.x27.dict.service;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsavex.x27.dict.model.Dictionary;
import net.obsavex.x27.dict.model.Enumeration;

import org.apache.log4j.Logger;

/**
 * Builds Dictionary objects from rows supplied by a subclass (database or file). Each row is a Map
 * with the keys dictCode, dictName, enumCode and enumName.
 */
public abstract class DictionaryFactory implements Serializable {
	private static final long serialVersionUID = 1L;

	protected static final Logger log = Logger.getLogger(DictionaryFactory.class);

	/** Source of the file-based factory; the database factory does not use it. */
	protected DictConfig config;

	/**
	 * Rows of the dictionary dictCode; rows of other dictionaries may be returned too and are
	 * skipped by getDictionary.
	 */
	protected abstract List getData(String dictCode);

	public Dictionary getDictionary(String dictCode) {
		Dictionary dictionary = new Dictionary();
		dictionary.setCode(dictCode);
		for (Iterator iterator = getData(dictCode).iterator(); iterator.hasNext();) {
			Map row = (Map) iterator.next();
			if (!dictCode.equals(row.get("dictCode"))) {
				continue;
			}
			dictionary.setName((String) row.get("dictName"));
			dictionary.addEnum((String) row.get("enumCode"), (String) row.get("enumName"));
		}
		return dictionary;
	}

	/**
	 * The name of an enum code, or null when the code is not of the form "DDDD-NNNN" or unknown.
	 */
	public String getEnumerationName(String enumCode) {
		if (!isValidEnumCode(enumCode)) {
			return null;
		}
		return getDictionary(getDictCodeFromEnumCode(enumCode)).getEnumName(enumCode);
	}

	public Enumeration getEnumeration(String enumCode) {
		return new Enumeration(enumCode, getEnumerationName(enumCode));
	}

	public boolean isValidEnumCode(String code) {
		return code != null && code.length() == 9 && code.charAt(4) == '-';
	}

	public String getDictCodeFromEnumCode(String enumCode) {
		return enumCode.substring(0, 4);
	}

	public void setConfig(DictConfig config) {
		this.config = config;
	}
}
