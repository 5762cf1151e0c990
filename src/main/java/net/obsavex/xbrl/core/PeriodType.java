package net.obsavex.xbrl.core;

/**
 * xbrli:periodType of a concept.
 */
public enum PeriodType {
	Instant, Duration;

	/** "instant" or "duration" as written in a schema; null for anything else. */
	public static PeriodType parse(String periodType) {
		if ("instant".equals(periodType)) {
			return Instant;
		}
		if ("duration".equals(periodType)) {
			return Duration;
		}
		return null;
	}
}
