/*
 * Holds the loaded SQL function models, keyed by each function's lookup key.
 */
package net.obsavex.datatrans.dbsql.util;

import java.util.HashMap;
import java.util.Map;

import net.obsavex.datatrans.dbsql.model.SqlFunctionModel;

public class DbSQLConfig {
	public Map<String, SqlFunctionModel> sqlList = new HashMap<String, SqlFunctionModel>();
}
