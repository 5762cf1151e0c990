package net.obsavex.x27.util.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.JsonConfig;
import net.sf.json.util.CycleDetectionStrategy;

import org.acegisecurity.ui.AbstractProcessingFilter;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.web.servlet.ModelAndView;

/**
 * View and JSON helpers for the MultiActionController handlers.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class CtrlUtils {

	private static final String CONTENT_TYPE = "application/json;charset=UTF-8";

	/** View name = path + "/" + name; an empty path or a leading "/" is tolerated. */
	public static ModelAndView getModelAndView(String path, String name) {
		return new ModelAndView(viewName(path, name));
	}

	public static ModelAndView getModelAndView(String path, String name, Map model) {
		return new ModelAndView(viewName(path, name), model);
	}

	private static String viewName(String path, String name) {
		String p = StringUtils.strip(StringUtils.defaultString(path), "/");
		return p.length() == 0 ? name : p + "/" + name;
	}

	/** Writes {"success":..,"msg":..}; msg may be a String, a List or a Map. */
	public static void putJSONResult(boolean success, Object msg, HttpServletResponse res) {
		Map map = new HashMap();
		map.put("success", Boolean.valueOf(success));
		map.put("msg", msg);
		putJSON(map, res);
	}

	public static void putJSONList(JSONConvert jsonConvert, Collection list, List jsonAwareList,
			HttpServletResponse res) {
		writeStr2Res(jsonConvert.toJSON(list, jsonAwareList).toString(), res);
	}

	public static void putJSONList(JSONConvert jsonConvert, Collection list, List jsonAwareList,
			HttpServletRequest req, HttpServletResponse res) {
		putJSONList(jsonConvert, list, jsonAwareList, res);
	}

	/** Writes one model as a JSON object. */
	public static void putJSONListByModel(JSONConvert jsonConvert, Object model, List jsonAwareList,
			HttpServletResponse res) {
		writeStr2Res(jsonConvert.toJSON(model, jsonAwareList).toString(), res);
	}

	/** Writes {"total":..,"rows":[..]}. */
	public static void putJSONPage(JSONConvert jsonConvert, Page page, List jsonAwareList,
			HttpServletResponse res) {
		JSONObject json = new JSONObject();
		json.element("total", page.getTotalCount());
		json.element("rows", jsonConvert.toJSON(page.getDatas(), jsonAwareList));
		writeStr2Res(json.toString(), res);
	}

	/** Writes a map or bean with plain json-lib conversion. */
	public static void putJSON(Object obj, HttpServletResponse res) {
		putJSON(obj, null, res);
	}

	/** excludes: comma-separated property names left out at every level; getters marked @JSONIgnore are not written. */
	public static void putJSON(Object obj, String excludes, HttpServletResponse res) {
		JsonConfig config = new JsonConfig();
		config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
		config.addIgnoreFieldAnnotation(JSONIgnore.class);
		if (StringUtils.isNotBlank(excludes))
			config.setExcludes(StringUtils.stripAll(excludes.split(",")));
		writeStr2Res(JSONSerializer.toJSON(obj, config).toString(), res);
	}

	public static void writeStr2Res(String str, HttpServletResponse res) {
		res.setContentType(CONTENT_TYPE);
		try {
			PrintWriter out = res.getWriter();
			out.write(str);
			out.flush();
		} catch (IOException e) {
			throw new IllegalStateException("cannot write the response", e);
		}
	}

	/**
	 * Paging from the grid parameters: page (1-based) and rows, or start and limit; sort with order or dir.
	 */
	public static PageParam getPageParam(HttpServletRequest req) {
		PageParam param = new PageParam();
		String rows = req.getParameter("rows");
		if (StringUtils.isNotBlank(rows)) {
			int limit = NumberUtils.toInt(rows, param.getLimit());
			int page = Math.max(NumberUtils.toInt(req.getParameter("page"), 1), 1);
			param.setLimit(limit);
			param.setStart((page - 1) * limit);
		} else {
			param.setStart(Math.max(NumberUtils.toInt(req.getParameter("start"), 0), 0));
			param.setLimit(NumberUtils.toInt(req.getParameter("limit"), param.getLimit()));
		}
		param.setSort(StringUtils.trimToNull(req.getParameter("sort")));
		String dir = req.getParameter("order");
		param.setDir(StringUtils.trimToNull(dir != null ? dir : req.getParameter("dir")));
		return param;
	}

	public static Map getMsgMap(String msg) {
		Map map = new HashMap();
		putMsgMap(msg, map);
		return map;
	}

	public static void putMsgMap(String msg, Map map) {
		map.put("msg", msg);
	}

	/** Message of the last Acegi authentication failure kept in the session, or null. */
	public static String getLoginExMsg(HttpServletRequest req) {
		HttpSession session = req.getSession(false);
		if (session == null)
			return null;
		Exception ex = (Exception) session
				.getAttribute(AbstractProcessingFilter.ACEGI_SECURITY_LAST_EXCEPTION_KEY);
		return ex == null ? null : ex.getMessage();
	}
}
