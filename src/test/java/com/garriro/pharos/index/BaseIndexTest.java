/*
 * Tests BaseWriter, BaseReader and BaseIndexer on a temporary index that setUp fills with two
 * keyed documents and one without an id, analysed by YhpAnalyzer. Writes go through
 * addOrUpdateDocuments keyed on the id field, and each writer is closed before a reader opens the
 * folder. The tests cover update by key, delete by document number, merging another index, reading
 * by offset, summed term document frequencies and an anonymous indexer subclass.
 */
package com.garriro.pharos.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.wltea.analyzer.core.YhpAnalyzer;

public class BaseIndexTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String path;

	/**
	 * A null id leaves the id field out, and addOrUpdateDocuments then skips that document.
	 */
	public static Document doc(String id, String title, String content) {
		Document doc = new Document();
		if (id != null) {
			doc.add(new StringField("id", id, Field.Store.YES));
		}
		doc.add(new TextField("title", title, Field.Store.YES));
		doc.add(new TextField("content", content, Field.Store.YES));
		return doc;
	}

	/**
	 * Opens a fresh writer per call and closes it, so readers opened afterwards see the documents.
	 */
	private void write(Document... docs) {
		BaseWriter writer = new BaseWriter(path, new YhpAnalyzer());
		writer.addOrUpdateDocuments(docs, "id");
		writer.close();
	}

	@Before
	public void setUp() throws Exception {
		path = folder.newFolder("index").getPath();
		write(doc("1", "java工程师", "负责java开发"), doc("2", "测试工程师", "负责软件测试"), doc(null, "会计", "没有主键"));
	}

	@Test
	public void addOrUpdateReplacesTheSameKeyAndSkipsDocumentsWithoutIt() {
		write(doc("1", "高级java工程师", "负责java架构"));
		BaseReader reader = new BaseReader(path);
		// Two live documents, ids 1 and 2; the id-less one was never added.
		assertEquals(2, reader.getDocNum());
		// the replacement is appended; the replaced document is deleted but still readable by offset
		Map<String, Map<Integer, String>> fields = reader.retriveFields(Arrays.asList("id", "title"), 1, 2);
		assertEquals("2", fields.get("id").get(0));
		assertEquals("测试工程师", fields.get("title").get(0));
		assertEquals("1", fields.get("id").get(1));
		assertEquals("高级java工程师", fields.get("title").get(1));
	}

	@Test
	public void deleteDocumentRemovesIt() throws Exception {
		BaseWriter writer = new BaseWriter(path, new YhpAnalyzer());
		// Document number 0 is the id-1 document from setUp, leaving one live document.
		writer.deleteDocument(0);
		writer.close();
		BaseReader reader = new BaseReader(path);
		assertEquals(1, reader.getDocNum());
	}

	@Test
	public void addIndexFileCopiesAnotherIndexIn() throws Exception {
		String other = folder.newFolder("other").getPath();
		BaseWriter writer = new BaseWriter(other, new YhpAnalyzer());
		writer.addOrUpdateDocuments(new Document[] { doc("3", "会计", "负责财务") }, "id");
		writer.close();

		writer = new BaseWriter(path, new YhpAnalyzer());
		writer.addIndexFile(other);
		writer.close();
		// Two documents from setUp plus one copied in gives 3.
		assertEquals(3, new BaseReader(path).getDocNum());
	}

	@Test
	public void readsDocumentsByOffset() {
		BaseReader reader = new BaseReader(path);
		// One document starting at offset 1, which is the id-2 document.
		Document[] docs = reader.getDocuments(1, 1);
		assertEquals("2", docs[0].get("id"));
		// With a reverse comparator the keys come out 1 then 0, and key 0 still maps to the id-1
		// document.
		Map<Integer, Document> sorted = reader.getDocuments(0, 2, Collections.reverseOrder());
		assertEquals(Arrays.asList(1, 0), Arrays.asList(sorted.keySet().toArray()));
		assertEquals("1", sorted.get(0).get("id"));
	}

	@Test
	public void sumsTermFrequenciesOverFields() throws Exception {
		// 负责 is in the content of both documents, java in one title and one content
		Map<String, Integer> freq = new BaseReader(path).retriveTermsDocFreq(new String[] { "title", "content" });
		assertEquals(Integer.valueOf(2), freq.get("负责"));
		// java counts 2 because counts from title and content are added, though both hits are
		// document 1; 会计 is absent because the id-less document was skipped.
		assertEquals(Integer.valueOf(2), freq.get("java"));
		assertEquals(Integer.valueOf(2), freq.get("工程师"));
		assertNull(freq.get("会计"));
	}

	@Test
	public void fieldsNoDocumentHoldsGiveNothing() throws Exception {
		BaseReader reader = new BaseReader(path);
		// A field no document has gives an empty map, and a stored field a document lacks reads as
		// null.
		assertEquals(Collections.emptyMap(), reader.retriveTermsDocFreq(new String[] { "salary" }));
		Map<String, Map<Integer, String>> fields = reader.retriveFields(Arrays.asList("id", "salary"), 0, 1);
		assertEquals("1", fields.get("id").get(0));
		assertNull(fields.get("salary").get(0));
	}

	@Test
	public void indexerAddsOrUpdatesThroughItsSubclass() {
		// updateDocuments writes through the inherited writer field, so setWriter must be called
		// before addOrUpdateIndex.
		BaseIndexer indexer = new BaseIndexer(path) {
			@Override
			public void updateDocuments(List<?> objects) {
				writer.addOrUpdateDocuments(objects.toArray(new Document[0]), "id");
			}
		};
		indexer.setWriter(new BaseWriter(path, indexer.getAnalyzer()));
		// Id 2 is replaced and id 4 added, so three live documents remain.
		indexer.addOrUpdateIndex(Arrays.asList(doc("2", "测试经理", "管理测试"), doc("4", "产品经理", "负责产品")), true);
		indexer.close();
		BaseReader reader = new BaseReader(path);
		assertEquals(3, reader.getDocNum());
	}
}
