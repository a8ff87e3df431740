/*
 * Indexes a folder holding two labelled ChinaHR pages and one broken page through BatchIndexer,
 * then checks Search.searchCV. A page matching more of the query labels ranks first, a required
 * label keeps only the pages that have it, and a label no page has gives null.
 */
package com.garriro.pharos.index;

import static com.garriro.pharos.learner.hardcategorizer.HtmlCVReadersTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BatchIndexerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void indexesLabelledCVsThatSearchFinds() throws Throwable {
		// INDEX_DIR is a Windows path, so a folder of that name in the working directory
		FileUtils.deleteDirectory(new File(BatchIndexer.INDEX_DIR));
		File dir = folder.newFolder();
		FileUtils.copyFileToDirectory(page("chinahr-zhangsan.html"), dir);
		FileUtils.copyFileToDirectory(page("chinahr-lisi.html"), dir);
		FileUtils.copyFileToDirectory(page("broken.html"), dir);

		BatchIndexer indexer = new BatchIndexer(BatchIndexer.INDEX_DIR);
		indexer.processDir(dir);
		// finalize is called directly to finish the index before searching it.
		indexer.finalize();

		// 张三 has both labels, 李四 SCHOOL4STAR only
		List<String> files = new ArrayList<String>(Search.searchCV("SCHOOL4STAR WORK8YEARS").keySet());
		// The key order of the result map is the rank order, so 张三 with both labels comes before
		// 李四.
		assertEquals(List.of("chinahr-zhangsan.html", "chinahr-lisi.html"), files);
		assertEquals(List.of("chinahr-lisi.html"), new ArrayList<String>(Search.searchCV("+MASTER").keySet()));
		assertNull(Search.searchCV("DOCTOR"));
	}
}
