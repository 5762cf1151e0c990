/*
 * Holds one custom validation rule built from text settings. The rule type is resolved through
 * ValidateTypeEnum, the range is a comma-separated set of values, and there is a segment plus two
 * boolean flags. The two flag setters read their text with opposite defaults.
 */
package net.obsavex.report.validate.model;

import java.util.HashSet;
import java.util.Set;

import net.obsavex.x27.exception.X27Exception;

import org.apache.commons.lang.StringUtils;

public class CustomElement extends ValidateElementBase
{

	private ValidateTypeEnum type;

	/**
	 * Starts as an empty set, so getRange never returns null even if setRange is never called.
	 */
	private Set<String> range = new HashSet<String>();

	private String segment;

	private boolean isCheckGrade;
	
	private boolean nullAble;

	public ValidateTypeEnum getType()
	{
		return type;
	}

	/**
	 * Throws X27Exception for a blank code or one matching no ValidateTypeEnum code. Since six
	 * constants share "RuleFour_Date", that code always yields RuleFourWeightDaYuDengYu.
	 */
	public void setType(String code)
	{
		ValidateTypeEnum e = ValidateTypeEnum.parse(code);
		if (e == null)
		{
			throw new X27Exception(code + "该类型不支持");
		}
		this.type = e;
	}

	public Set<String> getRange()
	{
		return range;
	}

	/**
	 * Replaces the whole set rather than adding to it. It splits on commas without trimming, so
	 * "a, b" gives "a" and " b", and duplicates collapse, so "x,y,x" gives {x, y}. A null or blank
	 * input gives an empty set.
	 */
	public void setRange(String range)
	{
		Set<String> realRange = new HashSet<String>();
		if (StringUtils.isNotBlank(range))
		{
			String[] split = range.split(",");
			if (split != null && split.length > 0)
			{
				for (String string : split)
				{
					realRange.add(string);
				}
			}
		}
		this.range = realRange;
	}

	public boolean isCheckGrade()
	{
		return isCheckGrade;
	}

	/**
	 * Only a case-insensitive "true" sets the flag; null, blank or any other text clears it.
	 */
	public void setCheckGrade(String isCheckGrade)
	{
		if ("true".equalsIgnoreCase(isCheckGrade))
		{
			this.isCheckGrade = true;
		} else
		{
			this.isCheckGrade = false;
		}
	}

	
	
	public boolean isNullAble() {
		return nullAble;
	}

	/**
	 * Works the other way from setCheckGrade: only a case-insensitive "false" clears the flag, and
	 * null or unknown text sets it. Until this setter runs, the field holds false.
	 */
	public void setNullAble(String nullAble) {
		if ("false".equalsIgnoreCase(nullAble))
		{
			this.nullAble = false;
		} else
		{
			this.nullAble = true;
		}
	}

	public String getSegment()
	{
		return segment;
	}

	public void setSegment(String segment)
	{
		this.segment = segment;
	}

}
