/*
 * Owns a Lucene IndexWriter on a filesystem directory, opened in the constructor with the given
 * analyzer, and offers keyed add-or-replace, deletes by doc id, merging in another index
 * directory, and closing. Deletes by doc id go through a near-real-time reader taken once from the
 * writer, so the ids must be those of that reader. Construction failures are only logged, which
 * leaves indexWriter null.
 */
package com.garriro.pharos.index;

import java.io.File;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class BaseWriter {
	protected static Log log = LogFactory.getLog(BaseWriter.class);
	/**
	 * The near-real-time reader of this writer, through which deletes by doc id go.
	 */
	private IndexReader indexReader;
	protected IndexWriter indexWriter;
	protected String indexPath;

	protected FSDirectory directory;

	public BaseWriter(final String indexPath, final Analyzer analyzer) {
		this.setIndexPath(indexPath);
		final File indexFile = new File(indexPath);
		try {
			this.directory = FSDirectory.open(indexFile);

			// IndexWriter需要的配置，指定分词器
			final IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_40, analyzer);

			// Creates the index folder when it is absent; only the last path segment is made, not
			// any missing parents.
			if (!indexFile.exists()) {
				indexFile.mkdir();
			}
			this.indexWriter = new IndexWriter(this.directory, iwc);
		} catch (final Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * Each document replaces every indexed document whose key field holds the same term, or is
	 * added if none does. Documents without the key field are skipped, and one failed update does
	 * not stop the rest.
	 */
	public void addOrUpdateDocuments(final Document[] documents, final String keyFieldName) {
		for (final Document doc : documents) {
			final IndexableField keyField = doc.getField(keyFieldName);
			String key = null;
			if (keyField != null) {
				key = keyField.stringValue();
			}

			if (key != null) {
				try {
					this.indexWriter.updateDocument(new Term(keyFieldName, key), doc);
				} catch (final Exception e) {
					log.error(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * A null array does nothing; each id is tried on its own, and an IOException is logged for
	 * that id alone.
	 */
	public void deleteDocuments(final int[] docIds) throws IOException {
		if (docIds != null) {
			for (final int docId : docIds) {
				try {
					this.indexWriter.tryDeleteDocument(this.getIndexReader(), docId);
				} catch (final IOException e) {
					log.error(e.getMessage(), e);
				}
			}
		}
	}

	public void deleteDocument(final int docId) throws IOException {
		final int[] docIds = new int[1];
		docIds[0] = docId;
		this.deleteDocuments(docIds);
	}

	public void close() {
		try {
			this.indexWriter.close();
		} catch (final Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * The reader is opened lazily once from this writer and then reused, so it does not reflect
	 * later changes.
	 */
	public IndexReader getIndexReader() throws IOException {
		if (indexReader == null) {
			// The true flag applies pending deletes to the opened reader.
			indexReader = DirectoryReader.open(this.indexWriter, true);
		}
		return indexReader;
	}

	/**
	 * Copies the segments of the index at path into this writer's index; the source directory is
	 * closed even when the copy fails.
	 */
	public void addIndexFile(final String path) throws IOException {
		final Directory source = FSDirectory.open(new File(path));
		try {
			this.indexWriter.addIndexes(new Directory[] { source });
		} finally {
			source.close();
		}
	}

	public void setIndexWriter(final IndexWriter indexWriter) {
		this.indexWriter = indexWriter;
	}

	public IndexWriter getIndexWriter() {
		return this.indexWriter;
	}

	public void setIndexPath(final String indexPath) {
		this.indexPath = indexPath;
	}

	public String getIndexPath() {
		return this.indexPath;
	}
}
