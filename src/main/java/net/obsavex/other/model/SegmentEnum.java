/*
 * Lists the letters A to Z as share segments; getId and getValue both return the constant's name.
 */
package net.obsavex.other.model;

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
	 * 按份额字母解析，空或未知返回 null。
	 */
	public static SegmentEnum parse(String segment) {
		for (SegmentEnum s : values()) {
			// The match is exact and case-sensitive, so "a" and null both give null.
			if (s.name().equals(segment)) {
				return s;
			}
		}
		return null;
	}
}
