/*
 * Base for service classes, offering blank-string checks and requiring subclasses to trim the
 * String fields of a model.
 */
package net.obsavex.x27.util.hibernate;

/**
 * 业务抽象类（服务层的父类）
 */
public abstract class BaseService {
	/**
	 * 验证字符串是否为null或空字符串
	 */
	public boolean trimIsTrue(String str) {
		if(str==null || str.trim().length()==0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 验证字符串是否为null或空字符串，为null或空字符串时则抛出传入异常；否则返回trim的值。
	 */
	public String trimIsTrueToException(String str,RuntimeException ex) {
		if(str==null || str.trim().length()==0) {
			// The caller's exception is thrown as given, so the caller picks its type and message.
			throw ex;
		}else {
			return str.trim();
		}
	}
	
	/**
	 * 对实体里所有String属性的值进行trim处理(服务层需要实现此方法)
	 */
	public abstract Modelable modelableTrim(Modelable model);
	
}
