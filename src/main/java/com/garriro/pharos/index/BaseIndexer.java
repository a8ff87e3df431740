/*
 * Base for indexers that turn lists of objects into documents of a Lucene index stored in a
 * filesystem directory. The constructors fix the analyzer, path and directory, but the writer must
 * be supplied through setWriter before optimize or close is used, or before addOrUpdateIndex is
 * called with optimize set. addOrUpdateIndex hands the list to updateDocuments, which does nothing
 * here and is meant for subclasses to override, and may then merge segments through the shared
 * writer.
 */
package com.garriro.pharos.index;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;
import org.springframework.util.CollectionUtils;
import org.wltea.analyzer.core.YhpAnalyzer;

public abstract class BaseIndexer implements IIndexable {
	protected static Log log = LogFactory.getLog(BaseIndexer.class);
	protected BaseWriter writer;
	protected Analyzer analyzer;
	protected Directory directory;
	protected String indexPath;


	/**
	 * If the directory cannot be opened, the error is only logged and directory stays null.
	 */
	public BaseIndexer(final Analyzer analyzer, final String indexPath) {
		this.setAnalyzer(analyzer);
		this.setIndexPath(indexPath);
		try {
			this.setDirectory(FSDirectory.open(new File(indexPath)));
		} catch (final IOException e) {
			log.error(e);
		}
	}

	/**
	 * Same as the other constructor, but with a YhpAnalyzer as the default analyzer.
	 */
	public BaseIndexer(final String indexPath) {
		this.setAnalyzer(new YhpAnalyzer());
		this.setIndexPath(indexPath);
		try {
			this.setDirectory(FSDirectory.open(new File(indexPath)));
		} catch (final IOException e) {
			log.error(e);
		}
	}

	public void addOrUpdateIndex(final List<?> objects, final boolean optimize) {
		log.debug("Add Or Update Index Start, Index Path " + this.indexPath);

		// A null or empty list does no work and does not merge.
		if (!CollectionUtils.isEmpty(objects)) {
			try {
				this.updateDocuments(objects);
				if (optimize) {
					// Merges the index down to at most 20 segments.
					this.writer.getIndexWriter().forceMerge(20);
				}
				log.debug("Index File Finish! Size " + objects.size());
			} catch (final CorruptIndexException e) {
				log.error(e);
			} catch (final LockObtainFailedException e) {
				log.error(e);
			} catch (final IOException e) {
				log.error(e);
			}
		}
	}

	/**
	 * Errors, including a writer that was never set, are logged and not rethrown.
	 */
	public void optimize() {
		try {
			this.writer.getIndexWriter().forceMerge(20);
		} catch (final Exception e) {
			log.error(e);
		}
	}

	/**
	 * Closing the Lucene writer commits pending changes; failures are only logged.
	 */
	public void close() {
		try {
			this.writer.getIndexWriter().close();
		} catch (final Exception e) {
			log.error(e);
		}
	}

	@Override
	public void addDocuments() {
	}

	@Override
	public void updateDocuments(final List<?> objects) {
	}

	@Override
	public void removeDocuments() {
	}

	public Analyzer getAnalyzer() {
		return this.analyzer;
	}

	public void setAnalyzer(final Analyzer analyzer) {
		this.analyzer = analyzer;
	}

	public Directory getDirectory() {
		return this.directory;
	}

	public void setDirectory(final Directory directory) {
		this.directory = directory;
	}

	public void setIndexPath(final String indexPath) {
		this.indexPath = indexPath;
	}

	public String getIndexPath() {
		return this.indexPath;
	}

	public void setWriter(final BaseWriter writer) {
		this.writer = writer;
	}

	public BaseWriter getWriter() {
		return this.writer;
	}
}
