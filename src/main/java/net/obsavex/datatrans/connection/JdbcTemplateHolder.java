/*
 * Runs one SQL string held alongside a JdbcTemplate and shapes the result for callers. Every typed
 * query helper goes through queryForList, takes only the first row as a column map via
 * querySingleResult, and looks up a single column. When there are no rows the helpers see an empty
 * map, so column lookups return null rather than throwing. execFunc and call run the same SQL as a
 * callable statement instead of a query.
 */
package net.obsavex.datatrans.connection;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.CallableStatementCreatorFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class JdbcTemplateHolder extends BaseObject {
	private JdbcTemplate jdbcTemplate;
	private String sql;

	public JdbcTemplateHolder(JdbcTemplate jdbcTemplate, String sql) {
		this.sql = sql;
		this.jdbcTemplate = jdbcTemplate;
	}

	public String queryForstr(Object[] args, int[] argTypes, String columnName) {
		// Plain cast, so a non-String column value throws ClassCastException.
		return (String) queryForObject(args, argTypes, columnName);
	}

	public BigDecimal queryForDecimal(Object[] args, int[] argTypes,
			String columnName) {
		Object obj = queryForObject(args, argTypes, columnName);
		// Non-BigDecimal values are converted through their text, e.g. Integer 42 becomes
		// BigDecimal 42.
		return obj == null || obj instanceof BigDecimal ? (BigDecimal) obj : new BigDecimal(obj.toString());
	}

	public Integer queryForInteger(Object[] args, int[] argTypes,
			String columnName) {
		Number result = (Number) queryForObject(args, argTypes, columnName);
		// intValue truncates, so a value of 3.9 gives 3.
		return result == null ? null : Integer.valueOf(result.intValue());
	}

	public Object queryForObject(Object[] args, int[] argTypes,
			String columnName) {
		return querySingleResult(args, argTypes).get(columnName);
	}

	public Map querySingleResult(Object[] args, int[] argTypes) {
		List list = queryForList(args, argTypes);
		// A null or empty result yields a new empty map; rows after the first are ignored.
		if (list == null || list.size() == 0)
			return new HashMap();
		else
			return (Map) list.get(0);
	}

	public List queryForList(Object[] args, int[] argTypes) {
		// Returns null when no template is set or the SQL is blank, instead of querying.
		if (jdbcTemplate == null)
			return null;
		// If either the values or their SQL types are null or empty, the query runs with no
		// parameters at all.
		if (args == null || args.length == 0 || argTypes == null
				|| argTypes.length == 0) {
            if (StringUtils.isBlank(sql)) {
                return null;
            }
			return jdbcTemplate.queryForList(sql);
		}
        if (StringUtils.isBlank(sql)) {
            return null;
        }
		return jdbcTemplate.queryForList(sql, args, argTypes);
	}

	public String execFunc(String val1, String val2, Date period) {
		// Expects a statement whose first placeholder is a numeric out value, followed by two
		// string inputs and a date input, e.g. a function call form.
		Object obj = getJdbcTemplate().execute(sql, new CallableStatementCallback() {
		    public Object doInCallableStatement (CallableStatement cs) throws SQLException, DataAccessException {
		        cs.registerOutParameter(1, Types.NUMERIC);
		        cs.setString(2, val1);
				cs.setString(3, val2);
				cs.setDate(4, period);
				cs.execute();
		    Object returnObject = cs.getObject(1);
		        return returnObject;
		    }
		});
		// The numeric result comes back as text, or null when the function returned null.
		return obj != null ? obj.toString() : null;
	}
	
	public Map call(List paramList) {
		CallableStatementCreatorFactory factory = new CallableStatementCreatorFactory(sql, paramList);
		// The statement is built from an empty value map; JdbcTemplate.call returns the out values
		// keyed by parameter name.
		CallableStatementCreator call = factory.newCallableStatementCreator(new HashMap());
		return getJdbcTemplate().call(call, paramList);
	}
	
	/**
	 * Runs the SQL without parameters or null checks; the subclass overrides this to pass its
	 * stored arguments.
	 */
	public List queryForList() {
		return jdbcTemplate.queryForList(sql);
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
