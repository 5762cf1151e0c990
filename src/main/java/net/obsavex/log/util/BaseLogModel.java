/*
 * Abstract persistent model for loggable entities, each supplying a log sign name, a map of
 * important fields, and dictionary display text.
 */
package net.obsavex.log.util;

import java.util.Map;

import net.obsavex.x27.util.hibernate.BaseModel;

public abstract class BaseLogModel  extends BaseModel{

	/**
	 * 获取日志标识名称
	 * @return
	 */
	public abstract String signLogName();

	/**
	 * 获取重要所要记录的字段和描述PutJson转换
	 */
	public abstract Map<String, Object> importantToString();

	/**
	 * 字典显示
	 */
	public abstract String dictEnumCfgLogInfo();

}
