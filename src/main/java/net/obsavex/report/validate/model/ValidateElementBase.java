/*
 * Names one XBRL concept in the validation configuration by its namespace prefix and element name,
 * with an optional description. Subclasses such as IntegralityElement add the settings of a
 * particular check.
 */
package net.obsavex.report.validate.model;

/**
 * 校验配置中的一个 XBRL 概念：命名空间前缀、元素名与描述。
 */
public class ValidateElementBase
{

	private String namespace;

	private String name;

	private String desc;

	public ValidateElementBase()
	{
	}

	/**
	 * Leaves desc null, so set it separately when a description is needed.
	 */
	public ValidateElementBase(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}
}
