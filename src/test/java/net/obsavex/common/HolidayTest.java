/*
 * Runs the holiday endpoints as admin: registering date ranges or a whole year of weekends,
 * listing with filters, updating one day and deleting by id lists. The checks show one row stored
 * per day and lists ordered by latest date first. Each test works in a random year with no rows
 * yet, so its dates cannot clash with seeded data or other tests, and it deletes every row of that
 * year at the end.
 */
package net.obsavex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

/** Holidays through HolidayCtrl. */
public class HolidayTest extends CommonTestSupport {

	/** A year far ahead with no holiday registered yet. */
	private static int freeYear() throws Exception {
		while (true) {
			// 2200 plus a whole number below 800 gives years 2200 to 2999; a year is taken when no
			// listed date starts with "year-".
			int year = 2200 + (int) (Math.random() * 800);
			if (list("holidayDate", year + "-").getInt("total") == 0)
				return year;
		}
	}

	/**
	 * Adds page 1 and 500 rows to the filter pairs, so a whole year of weekends (at most 106 days)
	 * fits on one page.
	 */
	private static JSONObject list(String... filter) throws Exception {
		List<String> params = new ArrayList<String>();
		for (String p : filter)
			params.add(p);
		params.add("page");
		params.add("1");
		params.add("rows");
		params.add("500");
		return json("/list_do_new.holiday", params.toArray(new String[0]));
	}

	/**
	 * The comma-joined idStr list that delete_do.holiday takes.
	 */
	private static String joinedIds(JSONArray rows) {
		return StringUtils.join(ids(rows), ",");
	}

	@Test
	public void registerListUpdateAndDeleteHolidays() throws Exception {
		assertTrue(body("/listview.holiday").contains("save_do_new.holiday"));
		int year = freeYear();
		String name = unique("国庆");
		// With year empty, the range is stored one row per day: 10-01 to 10-03 gives total 3.
		ok("/save_do_new.holiday", "holidayName", name, "year", "", "holidayDate_start", year + "-10-01",
				"holidayDate_end", year + "-10-03");

		JSONObject page = list("holidayName", name);
		assertEquals(3, page.getInt("total"));
		JSONArray rows = page.getJSONArray("rows");
		// Latest date first: row 0 is 10-03 and row 2 is 10-01.
		assertEquals(year + "-10-03", rows.getJSONObject(0).getString("holidayDate"));
		JSONObject first = rows.getJSONObject(2);
		assertEquals(year + "-10-01", first.getString("holidayDate"));

		ok("/update_do_new.holiday", "idStr", first.getString("idStr"), "holidayDate", year + "-10-01", "holidayName",
				name, "tradeState", "休市");
		assertEquals("休市", list("holidayDate", year + "-10-01").getJSONArray("rows").getJSONObject(0)
				.getString("tradeState"));

		ok("/delete_do.holiday", "holidayIds", joinedIds(rows));
		assertEquals(0, list("holidayName", name).getInt("total"));
	}

	@Test
	public void namesAndDatesAreChecked() throws Exception {
		int year = freeYear();
		assertEquals("节假日名称不能为空", refused("/save_do_new.holiday", "holidayName", " ", "holidayDate_start",
				year + "-05-01"));
		String name = unique("劳动节");
		// one given end makes a one-day holiday
		ok("/save_do_new.holiday", "holidayName", name, "holidayDate_end", year + "-05-01");
		// A range that overlaps one registered day is refused as a whole, naming that day; the
		// next save of 05-02 then works and only two rows exist, so the refused range stored
		// nothing.
		assertEquals(year + "-05-01已存在", refused("/save_do_new.holiday", "holidayName", name, "holidayDate_start",
				year + "-04-30", "holidayDate_end", year + "-05-02"));
		ok("/save_do_new.holiday", "holidayName", name, "holidayDate_start", year + "-05-02");
		JSONArray rows = list("holidayName", name).getJSONArray("rows");
		assertEquals(2, rows.size());
		// moving a holiday onto a date already taken is refused
		assertEquals(year + "-05-01已存在", refused("/update_do_new.holiday", "idStr", rows.getJSONObject(0)
				.getString("idStr"), "holidayDate", year + "-05-01", "holidayName", name));
		// Clears every row of the year, whatever its name.
		ok("/delete_do.holiday", "holidayIds", joinedIds(list("holidayDate", year + "-").getJSONArray("rows")));
	}

	@Test
	public void weekendsOfAYearSkipDaysAlreadyRegistered() throws Exception {
		int year = freeYear();
		List<String> weekend = new ArrayList<String>();
		// The expected Saturdays and Sundays of the year, in date order.
		for (LocalDate d = LocalDate.of(year, 1, 1); d.getYear() == year; d = d.plusDays(1))
			if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY)
				weekend.add(d.toString());
		// The fourth weekend day is registered first under another name, so the whole-year save
		// must skip it.
		String taken = weekend.get(3);
		ok("/save_do_new.holiday", "holidayName", unique("调休"), "holidayDate_start", taken);

		ok("/save_do_new.holiday", "holidayName", "周末", "year", String.valueOf(year));
		JSONArray rows = list("holidayDate", year + "-").getJSONArray("rows");
		// Same count as the weekend list: the taken day is kept once, with its own name.
		assertEquals(weekend.size(), rows.size());
		for (int i = 0; i < rows.size(); i++) {
			String date = rows.getJSONObject(i).getString("holidayDate");
			assertTrue(date, weekend.contains(date));
			// A row's name differs from "周末" exactly when its date is the day registered
			// beforehand.
			assertEquals(date.equals(taken), !"周末".equals(rows.getJSONObject(i).getString("holidayName")));
		}
		ok("/delete_do.holiday", "holidayIds", joinedIds(rows));
	}
}
