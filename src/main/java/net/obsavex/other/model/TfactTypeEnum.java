package net.obsavex.other.model;

import org.apache.commons.lang.StringUtils;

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
	 * 按编码或常量名解析（不区分大小写），空白或未知返回 null。
	 */
	public static TfactTypeEnum parse(String code) {
		if (StringUtils.isBlank(code)) {
			return null;
		}
		String text = code.trim();
		for (TfactTypeEnum type : values()) {
			if (type.code.equalsIgnoreCase(text) || type.name().equalsIgnoreCase(text)) {
				return type;
			}
		}
		return null;
	}
}
