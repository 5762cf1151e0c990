/*
 * Plain serializable holder for five fields, with direct getters and setters; no value is checked
 * or derived.
 */
package net.obsavex.flow.jsonmodel;

import java.io.Serializable;

/**
 * Common fields of a node or line in the flow-diagram JSON.
 */
public class FlowElementBaseJson implements Serializable
{
	private String id;

	private String name;

	private String type;

	private String shape;

	/**
	 * Being an int, number reads 0 until it is set and is never null, unlike the string fields.
	 */
	private int number;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getShape()
	{
		return shape;
	}

	public void setShape(String shape)
	{
		this.shape = shape;
	}

	public int getNumber()
	{
		return number;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}
}
