/*
 * Holds a named SQL statement's name, text and enabled flag with plain accessors.
 */
package net.obsavex.datatrans.dbsql.model;

/**
 * dbsqlInterface.xml 中一个具名 SQL（element 元素），由引用它的函数共享。
 */
public class SqlElementModel {

	private String sqlname;// SQL 名称
	private String sql;// SQL 文本
	/**
	 * Defaults to false, so an element stays disabled until setIsopen(true) is called.
	 */
	private boolean isopen;// 是否启用

	public String getSqlname() {
		return sqlname;
	}

	public void setSqlname(String sqlname) {
		this.sqlname = sqlname;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public boolean isIsopen() {
		return isopen;
	}

	public void setIsopen(boolean isopen) {
		this.isopen = isopen;
	}
}
