/*
 * Lists six fund categories, each with a numeric id, a Chinese label and an English label, and
 * maps ids or Chinese labels back to constants.
 */
package net.obsavex.product.model;

public enum FundCategory {
	feiHuoBi(0, "开放式非货币", "open non-monetary"), fengBiShi(1, "封闭式", "enclosed"), huoBi(2, "开放式货币", "open monetary"), fenJi(3, "分级基金", "Classification fund"), duanQi(4, "短期理财债券", "Short-term financing bonds"), qdii(5, "QDII", "QDII");

	private int id;
	private String value;
	private String valueEn;

	private FundCategory(int id, String value, String valueEn) {
		this.id = id;
		this.value = value;
		this.valueEn = valueEn;
	}

	public String getValue() {
		return this.value;
	}

	public String getValueEn() {
		return this.valueEn;
	}

	/**
	 * Matches the explicit id, not the ordinal, so reordering constants keeps lookups stable;
	 * parse(4) gives duanQi, and an unlisted id such as 9 gives null.
	 */
	public static FundCategory parse(int id) {
		if (feiHuoBi.id == id) {
			return feiHuoBi;
		} else if (fengBiShi.id == id) {
			return fengBiShi;
		} else if (huoBi.id == id) {
			return huoBi;
		} else if (fenJi.id == id) {
			return fenJi;
		} else if (qdii.id == id) {
			return qdii;
		} else if (duanQi.id == id) {
			return duanQi;
		}
		return null;
	}

	/**
	 * Matches only the Chinese value, never valueEn, so parse("enclosed") gives null; a null
	 * argument also gives null.
	 */
	public static FundCategory parse(String value) {
		if (feiHuoBi.value.equals(value)) {
			return feiHuoBi;
		} else if (fengBiShi.value.equals(value)) {
			return fengBiShi;
		} else if (huoBi.value.equals(value)) {
			return huoBi;
		} else if (fenJi.value.equals(value)) {
			return fenJi;
		} else if (qdii.value.equals(value)) {
			return qdii;
		} else if (duanQi.value.equals(value)) {
			return duanQi;
		}
		return null;
	}

	public int getId() {
		return this.id;
	}

}
