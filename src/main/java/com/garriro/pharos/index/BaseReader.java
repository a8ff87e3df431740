/*
 * Wraps a reader over a Lucene index directory for reading documents by position, listing term
 * document frequencies and pulling chosen stored fields into maps. The reader is opened once in
 * the constructor and renewed only by reconnect, so index changes made after opening stay unseen
 * until then. If the path was not an existing directory at construction, the reader stays null and
 * reads fail until setIndexReader supplies one.
 */
package com.garriro.pharos.index;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.index.SlowCompositeReaderWrapper;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.store.FSDirectory;

public class BaseReader {
	protected static Log log = LogFactory.getLog(BaseReader.class);
	protected IndexReader indexReader;
	protected String indexPath;

	public BaseReader(final String indexPath) {
		this.indexPath = indexPath;

		final File indexFile = new File(indexPath);
		// A missing path leaves indexReader null rather than creating an index.
		if (indexFile.exists() && indexFile.isDirectory()) {
			try {
				this.indexReader = DirectoryReader.open(FSDirectory.open(new File(indexPath)));
			} catch (final CorruptIndexException e) {
				log.error(e.getCause(), e);
			} catch (final IOException e) {
				log.error(e.getCause(), e);
			}
		}
	}

	/**
	 * Closes the current reader before reopening from indexPath, so a failed reopen leaves the
	 * closed reader in place.
	 */
	public void reconnect() {
		try {
			this.indexReader.close();
			this.indexReader = DirectoryReader.open(FSDirectory.open(new File(this.indexPath)));
		} catch (final Exception e) {
			log.error(this, e);
		}
	}

	public void close() {
		try {
			this.indexReader.close();
		} catch (final Exception e) {
			log.error(this, e);
		}
	}

	public Document getDocument(final int docId) throws IOException {
		return this.indexReader.document(docId);
	}

	/**
	 * Reads doc ids skip through skip+count-1 into slots 0 to count-1; a document that fails to
	 * load leaves its slot null.
	 */
	public Document[] getDocuments(final int skip, final int count) {
		final Document[] documents = new Document[count];
		for (int i = 0; i < count; i++) {
			try {
				documents[i] = this.indexReader.document(i + skip);
			} catch (final CorruptIndexException e) {
				log.error(e.getCause(), e);
			} catch (final IOException e) {
				log.error(e.getCause(), e);
			}
		}
		return documents;
	}

	/**
	 * Keys are positions 0 to count-1, not doc ids: skip=10, count=3 maps 0, 1 and 2 to documents
	 * 10, 11 and 12. A comparator orders the keys through a TreeMap; without one, the HashMap
	 * gives no order. Failed loads are logged and left out of the map.
	 */
	public Map<Integer, Document> getDocuments(final int skip, final int count,
			final Comparator<? super Integer> comparator) {
		Map<Integer, Document> documents;
		if (comparator != null) {
			documents = new TreeMap<Integer, Document>(comparator);
		} else {
			documents = new HashMap<Integer, Document>();
		}

		for (int i = 0; i < count; i++) {
			try {
				documents.put(i, this.indexReader.document(i + skip));
			} catch (final CorruptIndexException e) {
				log.error(e.getCause(), e);
			} catch (final IOException e) {
				log.error(e.getCause(), e);
			}
		}
		return documents;
	}

	public int getDocNum() {
		return this.indexReader.numDocs();
	}

	/**
	 * Counts, for each term text, the documents holding it, summed over all given fields: a term
	 * in 3 documents of one field and 2 of another yields 5, even if those documents overlap.
	 * Entries keep first-seen order, field by field in the order given.
	 */
	public Map<String, Integer> retriveTermsDocFreq(final String[] fields) throws IOException {
		final Map<String, Integer> termsDocFreq = new LinkedHashMap<String, Integer>();
		final IndexReader reader = this.indexReader;

		for (final String f : fields) {
			// Merges all segments into one view so that a field's terms come from a single
			// enumeration.
			final Terms terms = SlowCompositeReaderWrapper.wrap(reader).terms(f);
			// A field that no document holds has no terms.
			if (terms == null) {
				continue;
			}
			final TermsEnum termEnum = terms.iterator(null);
			while (termEnum.next() != null) {
				final int freq = termEnum.docFreq();
				final String term = termEnum.term().utf8ToString();
				if (termsDocFreq.get(term) != null) {
					termsDocFreq.put(term, termsDocFreq.get(term) + freq);
				} else {
					termsDocFreq.put(term, freq);
				}
			}
		}
		return termsDocFreq;
	}

	/**
	 * Maps each field name to a map from position key, as in getDocuments with a comparator, to
	 * that field's stored string; every requested field gets an entry even when no document loads.
	 */
	public Map<String, Map<Integer, String>> retriveFields(final List<String> fieldNames, final int skip,
			final int count) {

		Map<String, Map<Integer, String>> result = null;
		final Map<Integer, Document> docs = this.getDocuments(skip, count, null);

		if (docs != null) {
			result = new HashMap<String, Map<Integer, String>>();
			for (final String fieldName : fieldNames) {
				result.put(fieldName, new HashMap<Integer, String>());
			}

			for (final Map.Entry<Integer, Document> docEntry : docs.entrySet()) {
				for (final String fieldName : fieldNames) {
					final IndexableField field = docEntry.getValue().getField(fieldName);
					// A document without the field maps to null.
					result.get(fieldName).put(docEntry.getKey(), field == null ? null : field.stringValue());
				}
			}
			return result;
		} else {
			return result;
		}
	}

	public void setIndexReader(final IndexReader indexReader) {
		this.indexReader = indexReader;
	}

	public void setIndexPath(final String indexPath) {
		this.indexPath = indexPath;
	}
}
