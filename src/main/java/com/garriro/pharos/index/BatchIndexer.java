/*
 * Batch-builds a Lucene index of CVs: each file directly inside a folder is parsed into a CV,
 * given a label by ExperienceLabeler, and added as a document with Filename, Name and Label
 * fields. The writer opened in the constructor stays open across files and is closed by finalize,
 * which main calls explicitly. The whitespace analyzer splits labels on spaces into the tokens
 * that Search queries on the Label field.
 */
package com.garriro.pharos.index;

import com.garriro.pharos.learner.hardcategorizer.CVChinaHRReader;
import com.garriro.pharos.match.ILabeler;
import com.garriro.pharos.match.labeler.ExperienceLabeler;
import com.garriro.pharos.model.talent.CV;

import java.io.File;
import java.io.IOException;

import org.apache.lucene.analysis.core.WhitespaceAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;
import org.apache.lucene.util.Version;

public class BatchIndexer {
	public static final String INDEX_DIR = "C:\\demo\\Work\\Workshop\\MJM\\index\\index1";
	public static final String HUGE_INDEX_DIR = "C:\\Users\\sampleuser\\Documents\\My Work\\MJM\\Workshop\\index2";

	private IndexWriter indexWriter;

	public BatchIndexer(final String dir) throws CorruptIndexException, LockObtainFailedException, IOException {
		Directory fsDir = FSDirectory.open(new File(dir));

		final IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_40, new WhitespaceAnalyzer(
				Version.LUCENE_40));
		this.indexWriter = new IndexWriter(fsDir, iwc);
	}

	@Override
	protected void finalize() throws Throwable {
		// Closing the writer commits the added documents.
		this.indexWriter.close();
	}

	public static void main(final String[] args) throws IOException {
		final BatchIndexer test = new BatchIndexer(INDEX_DIR);

		try {
			try {
				test.processDir(new File("c:\\temp\\chinahr\\Test"));
			} finally {
				// Called directly in finally so that the writer closes even when processing
				// throws.
				test.finalize();
			}
		} catch (final Throwable thr) {
			thr.printStackTrace();
		}
	}

	/**
	 * Only regular files at the top level are indexed; subfolders are not entered, and a path that
	 * is not a folder does nothing.
	 */
	public void processDir(final File dir) throws Exception {
		if (dir.isDirectory()) {
			for (final File subFile : dir.listFiles()) {
				if (subFile.isFile()) {
					this.process(subFile);
				}
			}
		}
	}

	private void process(final File file) throws CorruptIndexException, IOException {
		final CVChinaHRReader extractor = new CVChinaHRReader();
		final ILabeler labeler = new ExperienceLabeler();
		CV cv = null;
		String label = null;
		// A file that fails to parse or label is reported and skipped without adding a document.
		try {
			cv = extractor.process(file);
			label = labeler.label(cv);
		} catch (final Exception e) {
			System.out.println("[WARN] Fail to load " + file.getName() + " for " + e.getMessage());
			return;
		}

		final Document doc = new Document();
		// Filename and Name are stored as single untokenized terms; Label is analyzed so that each
		// whitespace-separated word becomes a searchable term.
		doc.add(new Field("Filename", cv.getCvFileName(), Field.Store.YES, Field.Index.NOT_ANALYZED));
		doc.add(new Field("Name", cv.getName(), Field.Store.YES, Field.Index.NOT_ANALYZED));
		doc.add(new Field("Label", label, Field.Store.YES, Field.Index.ANALYZED));

		this.indexWriter.addDocument(doc);
	}

}
