/*
 * Checks the space-separated label string that ExperienceLabeler builds from a CV's education and
 * work history. The expected strings show that labels build on each other: a degree also yields
 * every lower degree, a school star rating every lower rating, and work time one WORKnYEARS label
 * per threshold reached. With nothing to label, the result is null.
 */
package com.garriro.pharos.match.labeler;

import static com.garriro.pharos.learner.hardcategorizer.HtmlCVReadersTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.garriro.pharos.learner.hardcategorizer.CVChinaHRReader;
import com.garriro.pharos.model.talent.CV;
import com.garriro.pharos.model.talent.Experience;

public class ExperienceLabelerTest {

	@Test
	public void labelsDegreeSchoolAndYearsCumulatively() throws Exception {
		// a bachelor of 复旦大学 (SCHOOL4STAR) with 3 + 4.5 years of work
		CV cv = new CVChinaHRReader().process(page("chinahr-zhangsan.html"));
		assertEquals("HIGHSCHOOL TECHNICALSCHOOL ASSOCIATE BACHELOR SCHOOL1STAR SCHOOL2STAR SCHOOL3STAR SCHOOL4STAR "
				+ "WORK1YEARS WORK2YEARS WORK3YEARS WORK4YEARS WORK5YEARS WORK6YEARS WORK8YEARS ",
				new ExperienceLabeler().label(cv));
	}

	@Test
	public void labelsTheHighestDegreeAndSchool() throws Exception {
		// 本科 at 上海大学 (SCHOOL1STAR), then 硕士 at 北京大学 (SCHOOL5STAR), 2 years of work
		CV cv = new CVChinaHRReader().process(page("chinahr-lisi.html"));
		assertEquals("HIGHSCHOOL TECHNICALSCHOOL ASSOCIATE BACHELOR MASTER SCHOOL1STAR SCHOOL2STAR SCHOOL3STAR "
				+ "SCHOOL4STAR SCHOOL5STAR WORK1YEARS WORK2YEARS ", new ExperienceLabeler().label(cv));
	}

	@Test
	public void nothingToLabelGivesNull() {
		// a job without dates, and no education
		CV cv = new CV("empty.html");
		// A work Experience with no start or end date adds no years, and there is no education, so
		// the labeler returns null rather than an empty string.
		Experience work = new Experience();
		work.setType(Experience.Type.work);
		cv.addExperience(work);
		assertNull(new ExperienceLabeler().label(cv));
	}
}
