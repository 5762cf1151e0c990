/*
 * Names the properties file jdbc.properties and the strings and characters used with it: the
 * update flag key and value, the hibernate key prefix, the password key name, and the '=' and '#'
 * characters. All fields are public static and not final, so any class can reassign them at
 * runtime.
 */
package net.obsavex.datatrans.model;

public class JdbcPropertiesInof {
	/**
	 * 是否更新数据库的标志
	 */
	public static String isUpdateKey = "update";
	public static String isUpdateValue = "true";
	
	/**
	 * 密码相关(配置文件名,keyHead=hibernate,passwordName=password 
	 */
	public static String filename = "jdbc.properties";
	public static String keyHead = "hibernate";
	public static String passwordName = "password";
	
	public static char keyValue = '=';
	public static char zhushi = '#';
	

}
