package com.garriro.pharos.searcher;

import java.util.Map;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;

/** 搜索结果可转换的接口
 * @param <T>
 */
public interface ISearcherResultConvertable<T> {
	/**
	 * @param hits
	 * @param query
	 * @param searcher
	 * @param analyzer
	 * @param maxNumFragmentsRequired
	 * @param fragmentSize
	 * @param scoreThreshold
	 * @return
	 */
	public Map<T, Float> convertResult(ScoreDoc[] hits, Query query, IndexSearcher searcher, Analyzer analyzer, int maxNumFragmentsRequired, int fragmentSize, Float scoreThreshold);
	/**
	 * @param document
	 * @param docId
	 * @return
	 */
	public T convertDocument(Document document, int docId);

}
