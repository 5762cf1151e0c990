/*
 * Extends the SQL holder with argument values and types fixed at construction, so callers query
 * without passing them each time. The no-argument methods all lead to queryForList, which forwards
 * the stored arguments to the parent's parameterised query and so keeps its null and blank-SQL
 * checks.
 */
package net.obsavex.datatrans.connection;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

public class JdbcTemplateHolderDT extends JdbcTemplateHolder {

	private Object[] args;
	private int[] argTypes;

	private String key;

	public JdbcTemplateHolderDT(String key, JdbcTemplate jdbcTemplate,
			String sql, Object[] args, int[] argTypes) {
		super(jdbcTemplate, sql);
		this.args = args;
		this.argTypes = argTypes;
		this.key = key;
	}

	/**
	 * Leaves the key null.
	 */
	public JdbcTemplateHolderDT(JdbcTemplate jdbcTemplate,
			String sql, Object[] args, int[] argTypes) {
		super(jdbcTemplate, sql);
		this.args = args;
		this.argTypes = argTypes;

	}

	public String queryForstr(String columnName) {
		return (String) queryForObject(columnName);
	}

	public BigDecimal queryForDecimal(String columnName) {
		Object obj = queryForObject(columnName);
		if(obj==null){
			return null;
		} else if(obj instanceof String) {
			// String values are parsed, e.g. "12.50" gives 12.50; a value that is neither text nor
			// a Number throws ClassCastException.
			return new BigDecimal((String) obj);
		}
		else if(obj instanceof BigDecimal) {
			return (BigDecimal) obj;
		} else {			
			return new BigDecimal(((Number) obj).toString());
		}		
	}

	public int queryForInt(String columnName, int defaultValue) {
		// A missing row or a null column gives the default; e.g. with default 0, no rows returns
		// 0.
		Number result = (Number) queryForObject(columnName);
		if (result == null)
			return defaultValue;
		else
			return result.intValue();
	}

	public Object queryForObject(String columnName) {
		return querySingleResult().get(columnName);
	}

	public Map querySingleResult() {
		List list = queryForList();
		if (list == null || list.size() == 0)
			return new HashMap();
		else
			return (Map) list.get(0);
	}

	/**
	 * Overrides the parent's no-argument version, so that method also uses the stored arguments
	 * here.
	 */
	public List queryForList() {
		return super.queryForList(args, argTypes);
	}

	public int[] getArgTypes() {
		return argTypes;
	}

	public void setArgTypes(int[] argTypes) {
		this.argTypes = argTypes;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
