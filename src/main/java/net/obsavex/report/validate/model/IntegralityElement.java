/*
 * Configures one completeness check on an XBRL concept: whether the value may be empty, its
 * maximum length and the type key of its valid-value list. The check can be limited to facts where
 * a condition concept in namespaceCondition takes one of the comma-separated values in valueFu. It
 * can also be flagged to apply by grade.
 */
package net.obsavex.report.validate.model;

/**
 * 完整性校验项（必填、有效值、长度），可限定为条件概念取某些值时才校验，可按分级校验。
 */
public class IntegralityElement extends ValidateElementBase
{

	private String type;// 有效值列表的类型键

	/**
	 * Held as text, so a caller comparing lengths must parse it first.
	 */
	private String length;// 最大长度

	private String nullAble;// "true" 表示可为空

	private String value;

	private boolean isCheckGrade;// 是否按分级校验

	private String namespaceCondition;// 条件概念的命名空间

	private String condition;// 条件概念

	/**
	 * A value such as "A,B" lists two allowed values, so each entry is compared after splitting on
	 * commas.
	 */
	private String valueFu;// 条件概念的允许取值，逗号分隔

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getLength()
	{
		return length;
	}

	public void setLength(String length)
	{
		this.length = length;
	}

	public String getNullAble()
	{
		return nullAble;
	}

	public void setNullAble(String nullAble)
	{
		this.nullAble = nullAble;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public boolean isCheckGrade()
	{
		return isCheckGrade;
	}

	/**
	 * 仅 "true"（不区分大小写）开启。
	 */
	public void setCheckGrade(String isCheckGrade)
	{
		// Takes text because the setting arrives as text; null or any word other than "true"
		// leaves grading off.
		this.isCheckGrade = "true".equalsIgnoreCase(isCheckGrade);
	}

	public String getNamespaceCondition()
	{
		return namespaceCondition;
	}

	public void setNamespaceCondition(String namespaceCondition)
	{
		this.namespaceCondition = namespaceCondition;
	}

	public String getCondition()
	{
		return condition;
	}

	public void setCondition(String condition)
	{
		this.condition = condition;
	}

	public String getValueFu()
	{
		return valueFu;
	}

	public void setValueFu(String valueFu)
	{
		this.valueFu = valueFu;
	}
}
