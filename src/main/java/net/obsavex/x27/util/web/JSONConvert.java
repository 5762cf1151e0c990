/*
 * toJSON turns the aware list into a set of paths once, and convert then walks the value
 * recursively. Each property or map entry gets its own dotted path, so expansion is decided per
 * property. The identity-based busy set holds only the objects on the current descent, so a shared
 * object reached by two branches is written twice, while one reached from inside itself becomes
 * null. Hibernate proxies and lazy collections are unwrapped or cut off before any reflection.
 */
package net.obsavex.x27.util.web;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsavex.util.CalendarUtil;
import net.obsavex.x27.util.text.DateTimeUtils;
import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.hibernate.Hibernate;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;

/**
 * Turns beans, collections and maps into json-lib values. The top-level object is expanded; a nested
 * JSONNotAware value (every model) is written with toString() unless its property path ("product",
 * "product.tuoGuanRen") is in the aware list. Getters marked @JSONIgnore are never written.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class JSONConvert {

	public Object toJSON(Object value, List jsonAwareList) {
		Set aware = new HashSet();
		if (jsonAwareList != null) {
			// For "a.b.c" the inner loop adds "a" and then "a.b", and the line after it adds
			// "a.b.c"; a path whose first dot is at index 0 gets no prefixes, because the loop
			// stops at once.
			for (Object path : jsonAwareList) {
				// a path also expands every model on the way to it: "product.tuoGuanRen" expands "product"
				for (int i = path.toString().indexOf('.'); i > 0; i = path.toString().indexOf('.', i + 1))
					aware.add(path.toString().substring(0, i));
				aware.add(path);
			}
		}
		return convert(value, "", aware, Collections.newSetFromMap(new IdentityHashMap()));
	}

	/** Each element of the collection written as toJSON writes it, nothing else expanded. */
	public JSONArray modelCollect2JSONArray(Collection models) {
		// The elements share the collection's empty path, so each element is expanded while the
		// models nested in them are not.
		return (JSONArray) toJSON(models, null);
	}

	private Object convert(Object value, String path, Set aware, Set busy) {
		if (value == null)
			return JSONNull.getInstance();
		if (value instanceof String || value instanceof Number || value instanceof Boolean)
			return value;
		if (value instanceof Enum)
			return value.toString();
		// java.sql.Date keeps the date-only pattern, while other Date subclasses such as Timestamp
		// get date and time.
		if (value instanceof Date)
			return DateTimeUtils.date2StrDate((Date) value, value instanceof java.sql.Date ? CalendarUtil.FORMAT_yyyy_MM_dd
					: CalendarUtil.FORMAT_yyyy_MM_dd_HH_mm_ss);
		// Collection items reuse their collection's path, so listing "items" expands every element
		// of that list.
		boolean expand = path.length() == 0 || aware.contains(path);
		if (value instanceof HibernateProxy) {
			LazyInitializer li = ((HibernateProxy) value).getHibernateLazyInitializer();
			if (!expand && li.isUninitialized())
				return String.valueOf(li.getIdentifier()); // toString() would load it outside a session
			// getImplementation loads the target when needed, so the real class decides the checks
			// below.
			value = li.getImplementation();
		}
		if (value instanceof JSONNotAware && !expand)
			return value.toString();
		if (!busy.add(value))
			return JSONNull.getInstance(); // cycle back to an object being written
		try {
			if (value instanceof Collection || value.getClass().isArray()) {
				// An unloaded lazy collection on an unexpanded path becomes null instead of being
				// fetched.
				if (!expand && !Hibernate.isInitialized(value))
					return JSONNull.getInstance();
				JSONArray array = new JSONArray();
				for (Object item : value instanceof Collection ? (Collection) value : arrayItems(value))
					array.add(convert(item, path, aware, busy));
				return array;
			}
			JSONObject json = new JSONObject();
			if (value instanceof Map) {
				for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					String key = String.valueOf(e.getKey());
					// Map keys extend the path like property names, so aware paths reach into map
					// values; a null key is written as "null".
					json.element(key, convert(e.getValue(), child(path, key), aware, busy));
				}
				return json;
			}
			String className = value.getClass().getName();
			// A Character or a Locale, for instance, is written as its text instead of being
			// introspected.
			if (className.startsWith("java.") || className.startsWith("javax."))
				return value.toString();
			PropertyDescriptor[] pds = getProperties(value.getClass());
			for (int i = 0; i < pds.length; i++) {
				Method getter = pds[i].getReadMethod();
				if (getter == null || getter.isAnnotationPresent(JSONIgnore.class))
					continue;
				String name = pds[i].getName();
				json.element(name, convert(read(getter, value), child(path, name), aware, busy));
			}
			return json;
		} finally {
			// This runs even when an exception is thrown, keeping the busy set equal to the
			// current chain of ancestors.
			busy.remove(value);
		}
	}

	private static Object read(Method getter, Object bean) {
		try {
			return getter.invoke(bean);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			// The getter's own exception is unwrapped as the cause, and the message names the
			// failing class and getter.
			throw new IllegalStateException("JSON: " + bean.getClass().getName() + "." + getter.getName()
					+ " failed", e.getTargetException());
		}
	}

	private static String child(String path, String name) {
		return path.length() == 0 ? name : path + "." + name;
	}

	private static List arrayItems(Object array) {
		List items = new ArrayList();
		for (int i = 0; i < Array.getLength(array); i++)
			items.add(Array.get(array, i));
		return items;
	}

	private static PropertyDescriptor[] getProperties(Class clazz) {
		try {
			BeanInfo info = Introspector.getBeanInfo(clazz, Object.class);
			return info.getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
	}
}
