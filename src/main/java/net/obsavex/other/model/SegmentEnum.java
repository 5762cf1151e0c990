package net.obsavex.other.model;

import org.apache.commons.lang.StringUtils;

/**
 * Excel导出配置项所属的分级份额（A、B、C……），id 用作上下文的 segment，value 用作选项键的后缀。
 */
public enum SegmentEnum {
	A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;

	public String getId() {
		return name();
	}

	public String getValue() {
		return name();
	}

	/**
	 * 按份额字母解析（不区分大小写），空白或未知返回 null。
	 */
	public static SegmentEnum parse(String segment) {
		if (StringUtils.isBlank(segment)) {
			return null;
		}
		String text = segment.trim().toUpperCase();
		for (SegmentEnum s : values()) {
			if (s.name().equals(text)) {
				return s;
			}
		}
		return null;
	}
}
