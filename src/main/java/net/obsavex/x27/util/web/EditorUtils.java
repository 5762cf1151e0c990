package net.obsavex.x27.util.web;

import java.beans.PropertyEditorSupport;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import net.obsavex.util.CalendarUtil;
import net.obsavex.x27.dict.model.Enumeration;

import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.web.bind.ServletRequestDataBinder;

/**
 * Binds request parameters onto a model; fields that fail to convert are left unset.
 */
public class EditorUtils {

	public static void convertObj(HttpServletRequest req, Object obj) {
		createBinder(obj).bind(req);
	}

	/** As convertObj, and yyyy-MM-dd parameters fill Date properties. */
	public static void convertObjWithDate(HttpServletRequest req, Object obj) {
		ServletRequestDataBinder binder = createBinder(obj);
		binder.registerCustomEditor(Date.class, new CustomDateEditor(new SimpleDateFormat(CalendarUtil.FORMAT_yyyy_MM_dd), true));
		binder.bind(req);
	}

	private static ServletRequestDataBinder createBinder(Object obj) {
		ServletRequestDataBinder binder = new ServletRequestDataBinder(obj);
		binder.registerCustomEditor(Enumeration.class, new EnumerationEditor());
		// an empty field means "not given" (Example queries and updateByParam skip nulls)
		binder.registerCustomEditor(String.class, new PropertyEditorSupport() {
			public void setAsText(String text) {
				setValue(text == null || text.length() == 0 ? null : text);
			}
		});
		return binder;
	}
}
