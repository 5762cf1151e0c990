/*
 * Maps each configuration element name to a constant.
 */
package net.obsavex.other.model;

/**
 * Excel导出配置项的类型：单个指标（item）或重复项（tuple）。
 */
public enum TfactTypeEnum {
	Item("item"),
	Tupel("tuple");

	private String code;

	TfactTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * 按编码（配置元素名 item/tuple）解析，空或未知返回 null。
	 */
	public static TfactTypeEnum parse(String code) {
		for (TfactTypeEnum type : values()) {
			// Matches by code, not by constant name: "tuple" gives Tupel, while "Tupel" or null
			// gives null.
			if (type.code.equals(code)) {
				return type;
			}
		}
		return null;
	}
}
