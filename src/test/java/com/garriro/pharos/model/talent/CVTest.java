/*
 * Tests how CV packs overlapping experiences into slots and how it draws a career as text and as
 * HTML bars. setUp builds one CV with a birth date, an open-ended job, a course of study and an
 * earlier job. The drawings run up to the current month, so each expected length or offset is
 * computed with monthsSince instead of being fixed.
 */
package com.garriro.pharos.model.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CVTest {
	private final SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
	private CV cv;
	private Experience work1, school, work2;

	/**
	 * Parses yyyy-MM dates, leaves end null for an open-ended experience and adds the result to
	 * the current cv, so it can only run after cv is assigned.
	 */
	private Experience exp(Experience.Type type, String start, String end) throws Exception {
		Experience exp = new Experience();
		exp.setType(type);
		exp.setStart(month.parse(start));
		exp.setEnd(end == null ? null : month.parse(end));
		cv.addExperience(exp);
		return exp;
	}

	@Before
	public void setUp() throws Exception {
		cv = new CV("cv.html");
		// born 1970, so the career line runs from 1988-01 to today: far more than 256 months
		cv.setDateOfBirth(month.parse("1970-01"));
		// The experiences are added latest first, yet slot 0 is expected as work1 then work2, so
		// slot order comes from the dates, not from insertion order.
		work2 = exp(Experience.Type.work, "2011-01", null);
		school = exp(Experience.Type.education, "2009-01", "2011-06");
		work1 = exp(Experience.Type.work, "2008-01", "2010-12");
	}

	/**
	 * Counts months from a 1-based month to the current one; Calendar.MONTH is 0-based, hence
	 * month - 1. Example: from 2008-01 with now in March 2008 gives 0 * 12 + 2 - 0 = 2.
	 */
	private static int monthsSince(int year, int month) {
		Calendar now = Calendar.getInstance();
		return (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) - (month - 1);
	}

	@Test
	public void packsOverlappingExperiencesIntoSlots() {
		List<LinkedList<Experience>> slots = cv.generateSlots();
		// work1 ends 2010-12 and work2 starts 2011-01, so they share a slot, while school overlaps
		// both and takes a second one.
		assertEquals(2, slots.size());
		assertEquals(List.of(work1, work2), slots.get(0));
		assertEquals(List.of(school), slots.get(1));
	}

	@Test
	public void drawsASlotAsTextFromTheEighteenthBirthday() {
		String line = cv.getVisualCareerByText(cv.generateSlots().get(0));
		assertEquals(monthsSince(1988, 1), line.length());
		// Index of 2008-01 in the line: months since 1988-01 minus months since 2008-01, which is
		// 20 * 12 = 240.
		int start = monthsSince(1988, 1) - monthsSince(2008, 1);
		assertTrue(line.substring(0, start).matches("-+"));
		// 2008-01 to 2010-12 is 35 months; a month gap; then the open job runs to today
		assertEquals("<" + "P".repeat(33) + ">-<", line.substring(start, start + 37));
		// The open job's segment begins at start + 36 and must reach the end of the line.
		assertTrue(line.substring(start + 36).matches("<P*>"));
	}

	@Test
	public void drawsTheSlotsAsHtmlBars() {
		String html = cv.getVisualCareer(cv.generateSlots(), 20, 0.5f);
		// the window starts in February 19 years back
		int left = monthsSince(Calendar.getInstance().get(Calendar.YEAR) - 19, 2) - monthsSince(2008, 1);
		// left is the first job's month offset from the window start, times the 0.5f em-per-month
		// scale passed in.
		assertTrue(html, html.contains("left:" + left * 0.5f + "em;top:1em;\"><ul class=\"emp_bar\"><li class=\"left\"/><li style=\"width:17.0em\"/>"));
		assertTrue(html, html.contains("top:2em;\"><ul class=\"edu_bar\">"));
		// the open job is drawn up to this month
		assertTrue(html, html.contains("<li style=\"width:" + (monthsSince(2011, 1) - 1) * 0.5f + "em\"/>"));
		// One bar div per experience: three experiences across the two slots.
		assertEquals(3, html.split("<div class=\"bar\"").length - 1);
	}
}
