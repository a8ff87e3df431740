/*
 * Runs Lucene queries against the index at BatchIndexer.INDEX_DIR, with query syntax parsed
 * against the Label field using whitespace analysis. The directory handle is cached in a static
 * field on first use, while each search opens and closes its own reader. searchTalent prints
 * ranked hits with explanations; searchCV returns file names mapped to scores.
 */
package com.garriro.pharos.index;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.apache.lucene.analysis.core.WhitespaceAnalyzer;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.IOUtils;
import org.apache.lucene.util.Version;

public class Search {
	static Directory fsDir = null;

	public static void main(final String[] args) throws IOException {

		// A plus marks a required term and a caret boosts a term: BACHELOR and WORK2YEARS must
		// match, SCHOOL2STAR weighs 3 and MBA weighs 2.
		searchTalent("SCHOOL2STAR^3 +BACHELOR MASTER MBA^2 +WORK2YEARS WORK4YEARS");
	}

	protected static void searchTalent(final String searchString) throws IOException {
		if (fsDir == null) {
			fsDir = FSDirectory.open(new File(BatchIndexer.INDEX_DIR));
		}
		final QueryParser parser = new QueryParser(Version.LUCENE_40, "Label", new WhitespaceAnalyzer(
				Version.LUCENE_40));
		Query query;
		IndexReader reader = null;

		try {
			reader = IndexReader.open(fsDir);
			IndexSearcher is = new IndexSearcher(reader);
			query = parser.parse(searchString);
			// At most 100 top hits are kept, so totalHits can exceed scoreDocs.length.
			final TopDocs hits = is.search(query, null, 100);
			System.out.println(hits.totalHits + " results returned.");
			if (hits.totalHits > 0) {
				final float topScore = hits.scoreDocs[0].score;
				for (int i = 0; i < hits.scoreDocs.length; i++) {

					// Scores are scaled against the best hit, which comes first: with a top score
					// of 2.0, a hit scoring 1.5 prints 750.
					System.out.println((int) (hits.scoreDocs[i].score / topScore * 1000) + " -> "
							+ is.doc(hits.scoreDocs[i].doc).get("Filename") + " : "
							+ is.explain(query, hits.scoreDocs[i].doc));
				}
			}

		} catch (final CorruptIndexException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final ParseException e) {
			e.printStackTrace();
		} finally {
			// Closing tolerates a null reader, as when opening failed.
			IOUtils.closeWhileHandlingException(reader);
		}
	}

	/**
	 * Returns file names in rank order mapped to raw scores, or null when nothing matches or an
	 * error occurs; a repeated file name keeps its first position but takes the later score.
	 */
	public static LinkedHashMap<String, Float> searchCV(final String searchString) {
		TopDocs hits = null;
		LinkedHashMap<String, Float> map = null;
		IndexReader reader = null;
		try {
			if (fsDir == null) {
				fsDir = FSDirectory.open(new File(BatchIndexer.INDEX_DIR));
			}
			final QueryParser parser = new QueryParser(Version.LUCENE_40, "Label", new WhitespaceAnalyzer(
					Version.LUCENE_40));
			reader = IndexReader.open(fsDir);
			IndexSearcher is = new IndexSearcher(reader);
			final Query query = parser.parse(searchString);
			hits = is.search(query, null, 100);

			if (hits.totalHits > 0) {
				map = new LinkedHashMap<String, Float>();
				for (int i = 0; i < hits.scoreDocs.length; i++) {

					final String cvFileName = is.doc(hits.scoreDocs[i].doc).get("Filename");
					map.put(cvFileName, hits.scoreDocs[i].score);
				}
			}

		} catch (final CorruptIndexException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final ParseException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeWhileHandlingException(reader);
		}
		return map;
	}
}
