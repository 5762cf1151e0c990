/*
 * Maps report-type keys to a Chinese display name and an English name fragment, one enum constant
 * per key. Callers look up a constant by its key with parse and then read the two names through
 * the getters. Each constant keeps the three strings it was built with, since no setter exists.
 */
package net.obsavex.report.word.enumutil;

/**
 * 报告跟英文对应的中文
 * 
 */
public enum EnglishtoChinaEnum {
	diYiJiBao("2002-2170", "第1季度报告"," Quarterly report of "),
	diErJiBao("2002-2171", "第2季度报告"," Quarterly report of "),
	diSanJiBao("2002-2172", "第3季度报告"," Quarterly report of "),
	diSiJiBao("2002-2173", "第4季度报告"," Quarterly report of "),
	banNianBao("2002-2174", "半年度报告"," Semi-annual Report of "),
	zhoubao("2002-2078", "周度报告"," Week Report of "),
	nianBao("2002-2175", "年度报告"," Annual Report of "),
	/**
	 * The twelve monthly entries all share the same English text, so the English name alone cannot
	 * tell one month from another; use the key or the Chinese name for that.
	 */
	January("2002-2051", "1月度报告"," Seurities investment Fund"),
	February("2002-2052", "2月度报告"," Seurities investment Fund"),
	March("2002-2053", "3月度报告"," Seurities investment Fund"),
	April("2002-2054", "4月度报告"," Seurities investment Fund"),
	May("2002-2055", "5月度报告"," Seurities investment Fund"),
	June("2002-2056", "6月度报告"," Seurities investment Fund"),
	July("2002-2057", "7月度报告"," Seurities investment Fund"),
	August("2002-2058", "8月度报告"," Seurities investment Fund"),
	September("2002-2059", "9月度报告"," Seurities investment Fund"),
	October("2002-2060", "10月度报告"," Seurities investment Fund"),
	November("2002-2061", "11月度报告"," Seurities investment Fund"),
	December("2002-2062", "12月度报告"," Seurities investment Fund"),
	/**
	 * Catch-all entry with an empty key, so parse("") returns it, because no other constant has an
	 * empty key.
	 */
	baogao("", "报告","report")
	;
	private String key;
	private String chinaName;
	private String englishName;

	private EnglishtoChinaEnum(String key, String chinaName,String englishName) {
		this.key = key;
		this.chinaName = chinaName;
		this.englishName = englishName;
	}

	/**
	 * Scans every constant in declaration order and returns the first whose key equals the
	 * argument. An unknown key gives null, and so does a null argument, because
	 * String.equals(null) is false and no key is null.
	 */
	public static EnglishtoChinaEnum parse(String key) {
		for (EnglishtoChinaEnum en : EnglishtoChinaEnum.values()) {
			if (en.key.equals(key)) {
				return en;
			}
		}
		return null;
	}

	public String getKey() {
		return key;
	}

	public String getChinaName() {
		return chinaName;
	}

	public String getEnglishName() {
		return englishName;
	}

}
