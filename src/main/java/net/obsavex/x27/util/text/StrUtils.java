package net.obsavex.x27.util.text;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class StrUtils {

	/**
	 * Splits a comma separated string into trimmed, non-empty items; null or blank gives an empty list.
	 */
	public static List<String> str2List(String str) {
		List<String> list = new ArrayList<String>();
		if (StringUtils.isBlank(str)) {
			return list;
		}
		for (String item : str.split(",")) {
			if (StringUtils.isNotBlank(item)) {
				list.add(item.trim());
			}
		}
		return list;
	}

	/**
	 * Joins the items with commas.
	 */
	public static String list2Str(List<?> list) {
		return StringUtils.join(list, ",");
	}
}
