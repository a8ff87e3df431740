/*
 * Checks Fortune500 tagging on CVs parsed from stored 51job HTML pages: tag returns INDEX_KEY for
 * a CV with a recognised employer and null otherwise, each page first going through a
 * site-specific reader.
 */
package com.garriro.pharos.match.criterion;

import static com.garriro.pharos.learner.hardcategorizer.HtmlCVReadersTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.garriro.pharos.learner.hardcategorizer.CV51jobHekangReader;
import com.garriro.pharos.learner.hardcategorizer.CV51jobReader;

public class Fortune500Test {

	@Test
	public void tagsACVWithAFortune500Employer() throws Exception {
		// The expected value is the class's own INDEX_KEY constant, so the test does not depend on
		// its literal text.
		assertEquals(Fortune500.INDEX_KEY, new Fortune500().tag(new CV51jobReader().process(page("51job-zhaoliu.html"))));
	}

	@Test
	public void leavesAnIndustryLeaderOnlyUntagged() throws Exception {
		// 海尔集团公司 is listed as industryLeading only
		assertNull(new Fortune500().tag(new CV51jobHekangReader().process(page("51job-hekang-sunqi.html"))));
	}
}
