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
		assertTrue(pos.getHighPositionScore(0) < pos.getHighPositionScore(1));
		assertTrue(pos.toString().startsWith("职位:java工程师 "));
	}

	@Test
	public void reportsNoPositionWhenEvenTheBestScoresPastTwo() {
		// 试 is the last character of the only position, which scoring skips
		position pos = new position("应聘试", Arrays.asList("软件测试"));
		pos.reSort();
		assertTrue(pos.getHighPositionScore(0) > 2);
		assertEquals("未找到职位信息", pos.toString());
	}
}
