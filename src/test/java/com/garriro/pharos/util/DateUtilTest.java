/*
 * Tests DateUtil.stringToDate: the formats it accepts, correct results when several threads parse
 * at once, and a ParseException for strings that no format takes, including null.
 */
package com.garriro.pharos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateUtilTest {
	/**
	 * Formats each result as yyyy-MM-dd so the cases compare as text, with the input as the
	 * failure message.
	 */
	private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

	private void assertDate(String expected, String input) throws ParseException {
		assertEquals(input, expected, day.format(DateUtil.stringToDate(input)));
	}

	@Test
	public void picksTheFormatByLengthAndSeparator() throws ParseException {
		// A year alone, with or without 年, gives January 1 and a year with a month gives the 1st.
		// The separators -, /, . and 年月日 are all accepted, and a month or day may have one digit.
		assertDate("2008-01-01", "2008");
		assertDate("2008-01-01", "2008年");
		assertDate("2008-07-01", "200807");
		assertDate("2008-07-01", "2008-07");
		assertDate("2008-07-01", "2008/07");
		assertDate("2008-07-01", "2008.07");
		assertDate("2008-07-01", "2008年7月");
		assertDate("2008-07-01", "2008年07月");
		assertDate("2008-07-15", "20080715");
		assertDate("2008-07-15", "2008-07-15");
		assertDate("2008-07-15", "2008/7/15");
		assertDate("2008-07-15", "2008.07.15");
		assertDate("2008-07-15", "2008年07月15日");
	}

	@Test
	public void parsesTheSameFromSeveralThreadsAtOnce() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Integer>> wrong = new ArrayList<Future<Integer>>();
		for (int t = 0; t < 4; t++) {
			// Each task gets its own date, so for t = 2 the input is 2002-03-12; if parser state
			// mixed across threads, some results would differ from expected.
			final String input = "200" + t + "-0" + (t + 1) + "-1" + t;
			// Parsed once on the main thread before the task starts, as the reference for all 5000
			// repeats.
			final Date expected = DateUtil.stringToDate(input);
			wrong.add(pool.submit(() -> {
				int count = 0;
				for (int i = 0; i < 5000; i++) {
					if (!expected.equals(DateUtil.stringToDate(input))) {
						count++;
					}
				}
				return count;
			}));
		}
		for (Future<Integer> count : wrong) {
			// get waits for each task and rethrows any exception it hit; every mismatch count must
			// be zero.
			assertEquals(Integer.valueOf(0), count.get());
		}
		pool.shutdown();
	}

	@Test
	public void rejectsStringsNoFormatTakes() {
		// A string too short, an unknown separator and a trailing time all fail, as does null.
		for (String input : new String[] { null, "208", "2008x07", "2008x07x15", "2008-07-15 12:00" }) {
			try {
				DateUtil.stringToDate(input);
				fail(input);
			} catch (ParseException expected) {
			}
		}
	}
}
