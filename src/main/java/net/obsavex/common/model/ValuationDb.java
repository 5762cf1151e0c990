/*
 * Holds the connection settings of one valuation database and derives three values from its type
 * string: the Hibernate dialect, the JDBC driver class and the JDBC URL. The three derived getters
 * match the exact, case-sensitive values "MySQL", "SQL-Server", "ORACLE" and "DB2", and take class
 * names from dbString. Any other type, or a null type, makes each of them return null. As a
 * BaseLogModel subclass it also supplies a fixed log code, a field map built from these getters,
 * and libname as the log name.
 */
package net.obsavex.common.model;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import net.obsavex.log.util.BaseLogModel;

public class ValuationDb extends BaseLogModel {
	private String idStr;
	/**
	 * 估值库名稱
	 */
	private String libname;
	/**
	 * 估值库类型
	 */
	private String dbType;
	/**
	 * 估值库IP
	 */
	private String dbIp;
	/**
	 * 估值库端口
	 */
	private String dbPort;
	
	/**
	 * 估值库名称
	 */
	private String dbName;
	
	/**
	 * 估值库用户名
	 */
	private String username;
	
	/**
	 * 估值库密码
	 */
	private String userpwd;
	
	/**
	 * 估值库集群url
	 */
	private String dbClusterUrl;
	
	public String getIdStr() {
		return idStr;
	}
	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}
	public String getLibname() {
		return libname;
	}
	/**
	 * @param libname
	 */
	public void setLibname(String libname) {
		this.libname = libname;
	}
	
	public String getDbClusterUrl() {
		return dbClusterUrl;
	}
	public void setDbClusterUrl(String dbClusterUrl) {
		this.dbClusterUrl = dbClusterUrl;
	}
	
	/** 
	 * 获取hibernate方言参数值
	 */
	public String getDialect(){
		if ("MySQL".equals(getDbType()))
			return dbString.mySQLDialect;
		if ("SQL-Server".equals(getDbType()))
			return dbString.SQLServerDialect;
		if ("ORACLE".equals(getDbType()))
			return dbString.OracleDialect;
		if ("DB2".equals(getDbType()))
			return dbString.DB2Dialect;
		return null;
	}
	
	/** 
	 * 获取驱动
	 */
	public String getDriver(){
		if ("MySQL".equals(getDbType()))
			return dbString.mySQLDriver;
		if ("SQL-Server".equals(getDbType()))
			return dbString.SQLServerDriver;
		if ("ORACLE".equals(getDbType()))
			return dbString.OracleDriver;
		if ("DB2".equals(getDbType()))
			return dbString.DB2Driver;
		return null;
	}
	
	public String getUsername() {
		return username;
	}
	/**
	 * @param username
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserpwd() {
		return userpwd;
	}
	/**
	 * @param userpwd
	 */
	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}
	public String getDbType() {
		return dbType;
	}
	public String getDbIp() {
		return dbIp;
	}
	public String getDbPort() {
		return dbPort;
		
	}
	public String getDbName() {
		return dbName;
	}
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
	public void setDbIp(String dbIp) {
		this.dbIp = dbIp;
	}
	public void setDbPort(String dbPort) {
		this.dbPort = dbPort;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public String getURL() {
		String url = null;
		// The four type checks are separate ifs, but the type strings exclude one another, so at
		// most one branch sets url and any other type returns null.
		if("MySQL".equals(getDbType())){
			url = "jdbc:mysql://" + getDbIp() + ":" + getDbPort() + "/" + getDbName() + "?useUnicode=true&characterEncoding=UTF-8";
		}
		if("SQL-Server".equals(getDbType())){
			// IP 可写成 主机\实例名 的形式
			String reg = "\\\\\\\\|\\\\";
			String[] parts = getDbIp().split(reg);
			if(parts.length > 1) {
				InetAddress address = null;
				try {
					// Only the host part is resolved to an IP address; the instance name goes into
					// the instance= property. If resolution throws UnknownHostException, the trace
					// is printed and url stays null.
					address = InetAddress.getByName(parts[0]);
					String ip = address.getHostAddress();
					url = "jdbc:jtds:sqlserver://" + ip + ":" + getDbPort() + ";DatabaseName=" + getDbName() + ";instance="+parts[1];
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			} else {
				url = "jdbc:jtds:sqlserver://" + getDbIp() + ":" + getDbPort() + ";DatabaseName=" + getDbName();
			}
		}
		if("ORACLE".equals(getDbType())){
			// The host:port:SID form is used only when all three fields are set; if any is null,
			// dbClusterUrl is returned unchanged.
			if(null != getDbIp() && null != getDbPort() && null != getDbName()) {
				url = "jdbc:oracle:thin:@" + getDbIp() + ":" + getDbPort() +":"+getDbName();
			}else {
				url = dbClusterUrl;
			}
		}
		
		if("DB2".equals(getDbType())){
			url = "jdbc:db2://" + getDbIp() + ":" + getDbPort() + "/" + getDbName();
		}
		return url;
	}
	@Override
	public String dictEnumCfgLogInfo() {
		return "2014-0090";
	}
	@Override
	public Map<String, Object> importantToString() {
		// The map also holds the derived driver and URL, so building it runs getURL, which may
		// resolve a SQL Server host name. The password field is not put in the map.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("IP地址", getDbIp());
		map.put("估值库名称", getDbName());
		map.put("估值库端口号", getDbPort());
		map.put("估值库类型", getDbType());
		map.put("估值库驱动", getDriver());
		map.put("估值库主键", getIdStr());
		map.put("名称", getLibname());
		map.put("估值库请求地址", getURL());
		map.put("估值库用户名", getUsername());
		return map;
	}
	@Override
	public String signLogName() {
		return this.getLibname();
	}
}
