/*
 * Builds "more like this" queries from documents already in the index. Each input string is parsed
 * as a Lucene document number, and MoreLikeThis turns that document's terms in the configured
 * fields into a query. generateQuery wraps one string in a one-element array and returns the first
 * query from getQueries. The queries are meant to be run through the search methods inherited from
 * BaseSearcher.
 */
package com.garriro.pharos.searcher;

import java.io.File;
import java.io.IOException;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queries.mlt.MoreLikeThis;
import org.apache.lucene.search.Query;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.IOUtils;

/**类似搜索
 */
public class MoreLikeSearcher extends BaseSearcher implements ISearcherable{

	/**
	 * @param analyzer　查询分析器
	 * @param indexPath　索引目录的路径
	 * @param maxQueryNumber　最大一次搜索的数量
	 * @param multiFieldNames　用于搜索的字段名的列表
	 * @param keyFieldname　指定的索引主键字段名
	 */
	public MoreLikeSearcher(Analyzer analyzer,String indexPath, int maxQueryNumber, String[] multiFieldNames, String keyFieldname) {
		super(analyzer,indexPath, maxQueryNumber);
		this.multiFieldNames=multiFieldNames;
		this.keyFieldName=keyFieldname;
	}
	
	/**
	 * @param indexPath　索引目录的路径
	 * @param maxQueryNumber　最大一次搜索的数量
	 * @param multiFieldNames　用于搜索的字段名的列表
	 * @param keyFieldname　指定的索引主键字段名
	 */
	public MoreLikeSearcher(String indexPath, int maxQueryNumber, String[] multiFieldNames, String keyFieldname){
		this(null,indexPath,maxQueryNumber,multiFieldNames,keyFieldname);
	}


	/* (non-Javadoc)
	 * @see com.garriro.pharos.searcher.ISearcherable#generateQuery(java.lang.String)
	 */
	@Override
	public Query generateQuery(String keyWords) {
		Query result = null;
		String[] keywordsArray=new String[1];
		if (keyWords != null)  {
			keywordsArray[0]=keyWords;
			Query[] queries= getQueries(keywordsArray);
			// A null string returns null. An I/O failure inside getQueries also gives null here,
			// because that slot stays unset.
			result=queries[0];
		}
		return result;
	}
	/**
	 * 根据文档ID生成类似查询
	 * @param keyWords 文档ID的列表
	 * @return
	 */
	public Query[] getQueries(String[] keyWords){
		Query[] result = null;
		Query query = null;
		FSDirectory indexDir = null;
		IndexReader ir = null;
		MoreLikeThis mlt = null;
		if (keyWords == null || keyWords.length <= 0) {
			return result;
		} else {
			result = new Query[keyWords.length];
			try {
				// Each call opens its own reader on indexPath, separate from the base searcher's
				// reader, and closes it in the finally block.
				indexDir = FSDirectory.open(new File(indexPath));
				ir = IndexReader.open(indexDir);
				mlt = new MoreLikeThis(ir);
				mlt.setAnalyzer(analyzer);
				mlt.setFieldNames(multiFieldNames);
				// Term and document frequency minimums of 1 let terms seen only once count; words
				// shorter than 2 characters are ignored.
				mlt.setMinTermFreq(1);
				mlt.setMinDocFreq(1);
				mlt.setMinWordLen(2);
				for (int i = 0; i < keyWords.length; i++) {
					//每次只能处理一条。
					query = mlt.like(Integer.valueOf(keyWords[i]));
					result[i] = query;
				}
			} catch (IOException e) {
				// After an IOException, the entries not yet reached stay null in the returned
				// array.
				log.error(e.getMessage(), e);
			} finally {
				IOUtils.closeWhileHandlingException(ir, indexDir);
			}
		}
		return result;
	}
	
	

}
