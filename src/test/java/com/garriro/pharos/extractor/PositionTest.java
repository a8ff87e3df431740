/*
 * Tests the position class, which scores candidate job names against a title and, after reSort,
 * lists them best first, where a lower score is better.
 */
package com.garriro.pharos.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PositionTest {

	@Test
	public void ranksTheBestPositionFirst() {
		position pos = new position("应聘java工程师", Arrays.asList("工程师", "软件测试工程师", "软件开发",
				"java工程师", "java开发工程师", "C++工程师", "开发工程师", "软件"));
		pos.reSort();
		assertEquals("java工程师", pos.getHighPositioName(0));
		// A lower score ranks higher, so the first score is below the second.
		assertTrue(pos.getHighPositionScore(0) < pos.getHighPositionScore(1));
		assertTrue(pos.toString().startsWith("职位:java工程师 "));
	}

	@Test
	public void reportsNoPositionWhenEvenTheBestScoresPastTwo() {
		// no title character is in any position
		position pos = new position("应聘会计", Arrays.asList("软件测试", "java工程师"));
		pos.reSort();
		// When even the best score is above 2, toString reports no position, though sortedPos
		// still holds both candidates.
		assertTrue(pos.getHighPositionScore(0) > 2);
		assertEquals(2, pos.sortedPos.size());
		assertEquals("未找到职位信息", pos.toString());
	}

	@Test
	public void scoresEveryCharacterAndTakesTitlesAsText() {
		// 计 is the last character of the title and of the position
		position pos = new position("会计", Arrays.asList("计"));
		pos.reSort();
		assertTrue(pos.toString().startsWith("职位:计 "));

		// The unbalanced parenthesis in the title is matched as plain text, and java工程师 still
		// ranks first.
		pos = new position("应聘java工程师(急", Arrays.asList("java工程师", "会计"));
		pos.reSort();
		assertEquals("java工程师", pos.getHighPositioName(0));
	}
}
