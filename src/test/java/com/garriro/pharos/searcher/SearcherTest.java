/*
 * Tests StandardSearcher and MoreLikeSearcher against a small index that is built once per class
 * in a temporary folder. The index holds four documents keyed by id, with title and content
 * analysed by YhpAnalyzer. The searcher queries title and content, boosts title by 2 and uses id
 * as its key field. The tests cover query building, scored, sorted and collector searches with
 * paging, page arithmetic, query merging, boolean-query optimisation, highlighting and
 * similar-document search.
 */
package com.garriro.pharos.searcher;

import static com.garriro.pharos.index.BaseIndexTest.doc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopScoreDocCollector;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.wltea.analyzer.core.YhpAnalyzer;

import com.garriro.pharos.index.BaseWriter;

public class SearcherTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static String path;
	private static StandardSearcher searcher;

	@BeforeClass
	public static void buildIndex() throws Exception {
		path = folder.newFolder("index").getPath();
		BaseWriter writer = new BaseWriter(path, new YhpAnalyzer());
		// Only a and c mention java, which the search and more-like tests rely on.
		writer.addOrUpdateDocuments(new Document[] { doc("a", "java工程师", "负责java服务端开发，熟悉数据库"),
				doc("b", "测试工程师", "负责软件测试，编写测试用例"), doc("c", "java开发", "负责java服务端开发，熟悉分布式系统"),
				doc("d", "会计", "负责财务报表与税务") }, "id");
		// The writer is closed before the searcher opens the path, so the written documents are
		// committed and visible.
		writer.close();
		searcher = new StandardSearcher(path, 10, new String[] { "title", "content" },
				Collections.singletonMap("title", 2f), "id");
	}

	/**
	 * Maps hits to their stored id values, in hit order, through the searcher's getDocument.
	 */
	private static List<String> ids(ScoreDoc[] hits) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (ScoreDoc hit : hits) {
			ids.add(searcher.getDocument(hit.doc).get("id"));
		}
		return ids;
	}

	@Test
	public void standardSearcherBuildsItsQueries() {
		assertEquals("title:java^2.0 content:java", searcher.generateQuery("java").toString());
		// Blank input gives null rather than an empty query, for both the plain and the standard
		// query forms.
		assertNull(searcher.generateQuery(""));
		assertEquals("id:c", searcher.generateQueryOfKeyField("c").toString());
		assertEquals("title:会计", searcher.generateStandardQuery("title:会计").toString());
		assertNull(searcher.generateStandardQuery(" \t"));
	}

	@Test
	public void searchesByScoreBySortAndWithACollector() throws Exception {
		Query query = searcher.generateQuery("java");
		// the shorter title of c weighs more
		assertEquals(List.of("c", "a"), ids(searcher.search(query, 10, null, 1, 10)));
		assertEquals(List.of("a", "c"), ids(searcher.search(query, 10, new Sort(new SortField("id", SortField.Type.STRING)), 1, 10)));
		assertEquals(List.of("a"), ids(searcher.search(query, 10, null, 2, 1)));
		assertNull(searcher.search(query, 10, null, 2, 10));
		// two hits, one collected: page 2 lies past what was collected
		assertNull(searcher.search(query, 1, null, 2, 1));
		// A null query gives null instead of failing.
		assertNull(searcher.search(null, 10, null, 1, 10));

		// The collector form pages the same way, and afterwards getTotalResultSize reports the two
		// matching documents.
		assertEquals(List.of("a"), ids(searcher.search(query, TopScoreDocCollector.create(10, true), 2, 1)));
		assertEquals(2, searcher.getTotalResultSize());
	}

	@Test
	public void pagesAsTheCommentsSay() {
		// Start index is (page - 1) * size, so page 3 of size 10 gives 20, and page 0 or size 0
		// gives 0. Size is what remains of the total from that start, capped at size: page 3 of 25
		// gives 5, and page 4 gives 0. A size of 0 means the whole total.
		assertEquals(20, searcher.generateStartIndex(25, 3, 10));
		assertEquals(0, searcher.generateStartIndex(25, 0, 10));
		assertEquals(0, searcher.generateStartIndex(25, 1, 0));
		assertEquals(10, searcher.generateSize(25, 2, 10));
		assertEquals(5, searcher.generateSize(25, 3, 10));
		assertEquals(0, searcher.generateSize(25, 4, 10));
		assertEquals(0, searcher.generateSize(20, 3, 10));
		assertEquals(0, searcher.generateSize(0, 1, 10));
		assertEquals(25, searcher.generateSize(25, 1, 0));
	}

	@Test
	public void mergesQueriesSkippingNulls() {
		Query merged = searcher.mergeQueries(new Query[] { new TermQuery(new Term("id", "a")), null,
				new TermQuery(new Term("id", "b")) }, new Occur[] { Occur.MUST, Occur.SHOULD, Occur.MUST_NOT });
		// A null query is skipped together with its Occur, so SHOULD goes with it and b keeps
		// MUST_NOT.
		assertEquals("+id:a -id:b", merged.toString());
	}

	private static BooleanQuery must(Query... queries) {
		BooleanQuery query = new BooleanQuery();
		for (Query q : queries) {
			query.add(q, Occur.MUST);
		}
		return query;
	}

	@Test
	public void optimizeMovesCommonClausesOut() {
		TermQuery a = new TermQuery(new Term("title", "java"));
		TermQuery b = new TermQuery(new Term("content", "测试"));
		TermQuery c = new TermQuery(new Term("content", "财务"));
		// title:java is a MUST clause in both sub-queries, so it is lifted once to the top level
		// and removed from each.
		assertEquals("+(+content:测试) +(+content:财务) +title:java",
				searcher.optimizeBooleanQuery(must(must(a, b), must(a, c))).toString());

		BooleanQuery nothingShared = must(must(b), must(c));
		// With nothing to lift, the same instance comes back: no shared clause, a non-boolean top
		// clause, a bare TermQuery, or an empty query.
		assertSame(nothingShared, searcher.optimizeBooleanQuery(nothingShared));
		BooleanQuery notAllBoolean = must(must(a, b), c);
		assertSame(notAllBoolean, searcher.optimizeBooleanQuery(notAllBoolean));
		assertSame(a, searcher.optimizeBooleanQuery(a));
		BooleanQuery empty = new BooleanQuery();
		assertSame(empty, searcher.optimizeBooleanQuery(empty));

		// (a or b) and (a or c) is not a and (b and c)
		BooleanQuery optional = new BooleanQuery();
		optional.add(b, Occur.SHOULD);
		optional.add(a, Occur.SHOULD);
		BooleanQuery shared = must(optional, optional.clone());
		// Shared SHOULD clauses are not lifted.
		assertSame(shared, searcher.optimizeBooleanQuery(shared));

		BooleanQuery onlyShared = must(a);
		BooleanQuery query = must(onlyShared, must(a, c));
		// A sub-query left with nothing after lifting is dropped, and the next line shows the
		// input query is unchanged, so the result is built anew.
		assertEquals("+(+content:财务) +title:java", searcher.optimizeBooleanQuery(query).toString());
		assertEquals("+(+title:java) +(+title:java +content:财务)", query.toString());
	}

	@Test
	public void bestFragmentTagsTheHits() throws Exception {
		String value = "负责java服务端开发";
		SearchFragment fragment = searcher.generateBestFragment(searcher.generateQuery("java"), "content", value,
				"<b>", "</b>", 100);
		// Query terms are wrapped in the given tags, and the tokens equal parseTokens of the value
		// with a fresh YhpAnalyzer.
		assertEquals("负责<b>java</b>服务端开发", fragment.getBestFragment());
		assertEquals(BaseSearcher.parseTokens(value, new YhpAnalyzer()), fragment.getTokens());

		// Without a query the value comes back untagged and no tokens are computed.
		fragment = searcher.generateBestFragment(null, "content", value, "<b>", "</b>", 100);
		assertEquals(value, fragment.getBestFragment());
		assertNull(fragment.getTokens());
	}

	@Test
	public void moreLikeFindsTheSimilarDocument() throws Exception {
		MoreLikeSearcher moreLike = new MoreLikeSearcher(path, 10, new String[] { "content" }, "id");
		Query query = moreLike.generateQuery("0");
		// The expected hits are a and c, the two documents sharing the java content text, with b
		// and d excluded.
		assertEquals(List.of("a", "c"), ids(moreLike.search(query, 10, null, 1, 2)));
	}
}
