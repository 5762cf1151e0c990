/*
 * Holds the Hibernate dialect and JDBC driver class names as constants, one pair for each of the
 * four database types ValuationDb matches. Fields declared in an interface are implicitly public,
 * static and final.
 */
package net.obsavex.common.model;

/**
 * 为估值库添加常量
 */
interface dbString {
	/**
	 * Package-private, so only net.obsavex.common.model sees these. getDialect and getDriver pick a
	 * pair by dbType.
	 */
	public static final String mySQLDialect = "org.hibernate.dialect.MySQLDialect";
	public static final String mySQLDriver = "com.mysql.jdbc.Driver";
	public static final String SQLServerDialect = "org.hibernate.dialect.SQLServerDialect";
	public static final String SQLServerDriver = "net.sourceforge.jtds.jdbc.Driver";
	public static final String OracleDialect = "org.hibernate.dialect.OracleDialect";
	public static final String OracleDriver = "oracle.jdbc.driver.OracleDriver";
	public static final String DB2Dialect = "org.hibernate.dialect.DB2Dialect";
	public static final String DB2Driver = "com.ibm.db2.jdbc.net.DB2.Driver";
}
