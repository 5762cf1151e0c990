/*
 * Holds one product content setting as an immutable pair of a key and its description, both fixed
 * at construction.
 */
package net.obsavex.product.util;

/**
 * 产品内容配置项：键与描述。
 */
public class ProductContentItemConf
{
	private String key;

	private String desc;

	public ProductContentItemConf(String key, String desc)
	{
		this.key = key;
		this.desc = desc;
	}

	public String getKey()
	{
		return key;
	}

	public String getDesc()
	{
		return desc;
	}
}
