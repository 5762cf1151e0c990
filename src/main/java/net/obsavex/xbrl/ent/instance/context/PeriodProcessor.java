package net.obsavex.xbrl.ent.instance.context;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;

import net.obsavex.xbrl.core.Context;
import net.obsavex.xbrl.core.XbrlInstance;
import net.obsavex.xbrl.ent.adapter.ReportInfo;
import net.obsavex.xbrl.ent.adapter.ReportPeriodEnum;
import net.obsavex.xbrl.ent.adapter.ReportPeriodEnum.Kind;

/**
 * Report-period arithmetic. contextType 0 is the report period and each step below 0 goes one
 * period back: a quarter, month or year for those reports; for half-year reports the odd steps
 * are whole years (-1 = last year) and the even steps the first halves (-2 = last year's first
 * half); for reports dated by the report (day, interim, week, recruit) the range of the report
 * repeated back to back.
 */
public class PeriodProcessor {

	private static final int LIMIT = 5000;

	private final ReportPeriodEnum period;
	private final int year;
	private final LocalDate start0;
	private final LocalDate end0;

	public PeriodProcessor(ReportPeriodEnum period, int year, String startDate, String endDate) {
		this.period = period;
		this.year = year;
		if (isCalendar()) {
			this.start0 = null;
			this.end0 = null;
		} else {
			this.end0 = date(endDate);
			LocalDate start = date(startDate);
			this.start0 = start != null ? start : end0;
		}
	}

	/** The periods of a report; with no dates in the report, the latest date of the instance ends it. */
	public static PeriodProcessor create(ReportInfo info, XbrlInstance instance) {
		ReportPeriodEnum period = info == null ? null : info.getPeriod();
		String start = info == null ? null : info.getStartDate();
		String end = info == null ? null : info.getEndDate();
		boolean calendar = period != null && period.getKind() != Kind.DATES;
		if (!calendar && end == null && instance != null) {
			for (Context context : instance.getContexts()) {
				String date = contextDate(context);
				if (date != null && (end == null || date.compareTo(end) > 0)) {
					end = date;
				}
			}
		}
		return new PeriodProcessor(period, info == null ? 0 : info.getYear(), start, end);
	}

	/** End date of a calendar report period; null for reports dated by the report itself. */
	public static String getEnd(Integer year, ReportPeriodEnum period) {
		if (year == null || period == null || period.getKind() == Kind.DATES) {
			return null;
		}
		return new PeriodProcessor(period, year, null, null).getEnd(0);
	}

	public String getStart() {
		return getStart(0);
	}

	public String getEnd() {
		return getEnd(0);
	}

	public String getStart(int contextType) {
		LocalDate[] range = range(contextType);
		return range == null ? null : range[0].toString();
	}

	public String getEnd(int contextType) {
		LocalDate[] range = range(contextType);
		return range == null ? null : range[1].toString();
	}

	/**
	 * Relative period of a context: the period ending on its date, else the period containing
	 * it; dates after the report period count as the report period.
	 */
	public int getContextType(Context context) {
		String date = contextDate(context);
		if (date == null || range(0) == null || date.compareTo(getEnd(0)) >= 0) {
			return 0;
		}
		int k = 0;
		for (; k > -LIMIT && getEnd(k).compareTo(date) >= 0; k--) {
			if (getEnd(k).equals(date)) {
				return k;
			}
		}
		for (int i = 0; i > k; i--) {
			if (getStart(i).compareTo(date) <= 0) {
				return i;
			}
		}
		return k + 1;
	}

	private boolean isCalendar() {
		return period != null && period.getKind() != Kind.DATES;
	}

	/** {start, end} of a relative period; null when the report has no dates. */
	private LocalDate[] range(int contextType) {
		int back = Math.abs(contextType);
		if (!isCalendar()) {
			if (end0 == null) {
				return null;
			}
			long days = (ChronoUnit.DAYS.between(start0, end0) + 1) * back;
			return new LocalDate[] { start0.minusDays(days), end0.minusDays(days) };
		}
		int length;
		YearMonth last;
		switch (period.getKind()) {
		case QUARTER:
			length = 3;
			last = YearMonth.of(year, period.getIndex() * 3).minusMonths(3L * back);
			break;
		case MONTH:
			length = 1;
			last = YearMonth.of(year, period.getIndex()).minusMonths(back);
			break;
		case YEAR:
			length = 12;
			last = YearMonth.of(year - back, 12);
			break;
		case SELF_REPORT:
			length = 12;
			last = YearMonth.of(year - back, 6);
			break;
		default: // HALF_YEAR
			if (back % 2 == 1) {
				length = 12;
				last = YearMonth.of(year - (back + 1) / 2, 12);
			} else {
				length = 6;
				last = YearMonth.of(year - back / 2, 6);
			}
		}
		return new LocalDate[] { last.minusMonths(length - 1).atDay(1), last.atEndOfMonth() };
	}

	private static String contextDate(Context context) {
		String date = context.getInstant() != null ? context.getInstant() : context.getEndDate();
		return date == null || date.length() < 10 ? date : date.substring(0, 10);
	}

	private static LocalDate date(String date) {
		return date == null || date.trim().length() < 10 ? null : LocalDate.parse(date.trim().substring(0, 10));
	}
}
