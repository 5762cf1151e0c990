package net.obsavex.x27.util.hibernate;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ClassUtils;

public class ModelUtils {

	/**
	 * Copies every non-null property of src onto the same-named writable property of target.
	 */
	public static void transferValue(Object src, Object target) {
		transferValuEexcludeProperty(src, target, Collections.<String> emptyList());
	}

	/**
	 * As transferValue, skipping the properties named in excluded (names compared ignoring case).
	 */
	public static void transferValuEexcludeProperty(Object src, Object target, List<String> excluded) {
		BeanWrapper from = new BeanWrapperImpl(src);
		BeanWrapper to = new BeanWrapperImpl(target);
		for (PropertyDescriptor pd : from.getPropertyDescriptors()) {
			String name = pd.getName();
			if (isExcluded(name, excluded) || !from.isReadableProperty(name) || !to.isWritableProperty(name)) {
				continue;
			}
			Object value = from.getPropertyValue(name);
			if (value != null && ClassUtils.isAssignableValue(to.getPropertyType(name), value)) {
				to.setPropertyValue(name, value);
			}
		}
	}

	/**
	 * Groups the beans of list by the value of property, keeping the list order in each group.
	 */
	public static Map list2MapWithListValue(List list, String property) {
		Map<Object, List<Object>> map = new LinkedHashMap<Object, List<Object>>();
		for (Object bean : list) {
			Object key = new BeanWrapperImpl(bean).getPropertyValue(property);
			List<Object> group = map.get(key);
			if (group == null) {
				group = new ArrayList<Object>();
				map.put(key, group);
			}
			group.add(bean);
		}
		return map;
	}

	private static boolean isExcluded(String name, List<String> excluded) {
		for (String ex : excluded) {
			if (name.equalsIgnoreCase(ex)) {
				return true;
			}
		}
		return false;
	}
}
