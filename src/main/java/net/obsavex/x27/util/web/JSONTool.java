package net.obsavex.x27.util.web;

import java.util.Collection;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;
import net.sf.json.util.CycleDetectionStrategy;

/**
 * JSON text for page scripts.
 */
public class JSONTool {

	/**
	 * Two-level dictionary array: each element of dictList is a row (array or list), e.g.
	 * [code, name, [[childCode, childName], ..]]; nested rows and collections become nested arrays.
	 */
	@SuppressWarnings("rawtypes")
	public static String assembleArray2Level4Dict(Collection dictList) {
		JsonConfig config = new JsonConfig();
		config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
		return JSONArray.fromObject(dictList, config).toString();
	}
}
