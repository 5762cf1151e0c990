package net.obsavex.xbrl.ent.adapter;

/**
 * Report periods by dictionary code. Calendar kinds derive their dates from the year; the
 * others take them from the report (valuation date, send date, period range).
 */
public enum ReportPeriodEnum {
	Quarter1("2002-2170", Kind.QUARTER, 1),
	Quarter2("2002-2171", Kind.QUARTER, 2),
	Quarter3("2002-2172", Kind.QUARTER, 3),
	Quarter4("2002-2173", Kind.QUARTER, 4),
	HalfYear("2002-2174", Kind.HALF_YEAR, 1),
	Year("2002-2175", Kind.YEAR, 1),
	Day("2002-2176", Kind.DATES, 0),
	Interim("2002-2177", Kind.DATES, 0),
	SelfReport("2002-2178", Kind.SELF_REPORT, 1),
	Recruit("2002-2180", Kind.DATES, 0),
	RecruitAbstract("2002-2181", Kind.DATES, 0),
	Week("2002-2078", Kind.DATES, 0),
	Month01("2002-2051", Kind.MONTH, 1),
	Month02("2002-2052", Kind.MONTH, 2),
	Month03("2002-2053", Kind.MONTH, 3),
	Month04("2002-2054", Kind.MONTH, 4),
	Month05("2002-2055", Kind.MONTH, 5),
	Month06("2002-2056", Kind.MONTH, 6),
	Month07("2002-2057", Kind.MONTH, 7),
	Month08("2002-2058", Kind.MONTH, 8),
	Month09("2002-2059", Kind.MONTH, 9),
	Month10("2002-2060", Kind.MONTH, 10),
	Month11("2002-2061", Kind.MONTH, 11),
	Month12("2002-2062", Kind.MONTH, 12);

	/** How the dates of a period are found. */
	public enum Kind {
		QUARTER, HALF_YEAR, YEAR, MONTH, SELF_REPORT, DATES
	}

	private final String code;
	private final Kind kind;
	private final int index;

	private ReportPeriodEnum(String code, Kind kind, int index) {
		this.code = code;
		this.kind = kind;
		this.index = index;
	}

	public Kind getKind() {
		return kind;
	}

	/** Quarter 1..4 or month 1..12 within the year. */
	public int getIndex() {
		return index;
	}

	/** The period of a dictionary code; null for an unknown code. */
	public static ReportPeriodEnum parse(String periodCode) {
		for (ReportPeriodEnum period : values()) {
			if (period.code.equals(periodCode)) {
				return period;
			}
		}
		return null;
	}
}
