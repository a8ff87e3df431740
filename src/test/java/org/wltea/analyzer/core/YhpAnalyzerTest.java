package org.wltea.analyzer.core;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.garriro.pharos.searcher.BaseSearcher;

public class YhpAnalyzerTest {

	@Test
	public void mergesARunOfSingleCharacters() throws Exception {
		// 我 and 爱 come out alone, then merged
		assertEquals(Arrays.asList("我", "爱", "我爱", "北京", "天安门", "天安", "门"),
				BaseSearcher.parseTokens("我爱北京天安门", new YhpAnalyzer()));
		assertEquals(Arrays.asList("java", "工程师", "张三丰"),
				BaseSearcher.parseTokens("Java工程师张三丰", new YhpAnalyzer(true)));
		// singles apart are not merged across the comma
		assertEquals(Arrays.asList("我", "爱", "北京"), BaseSearcher.parseTokens("我，爱北京", new YhpAnalyzer()));
	}
}
