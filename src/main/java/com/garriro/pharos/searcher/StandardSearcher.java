/*
 * Turns keyword strings into Lucene queries over the fields given at construction. It can build a
 * parsed query across several boosted fields, an exact match on the key field, or a parsed query
 * against one fixed default field. Each generator returns null for empty input, and on a failure
 * it logs the error and returns null instead of throwing. The queries are meant to be run through
 * the search methods inherited from BaseSearcher.
 */
package com.garriro.pharos.searcher;

import java.util.Map;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.MultiFieldQueryParser;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.util.Version;

/**
 * 采用关键字参数进行搜索(支持条件：AND|OR|NOT)
 */
public class StandardSearcher extends BaseSearcher implements ISearcherable {

	/**
	 * @param analyzer　查询分析器
	 * @param indexPath　索引目录的路径
	 * @param maxQueryNumber　最大一次搜索的数量
	 * @param multiFieldNames　用于搜索的字段名的列表
	 * @param multiFieldBoostMap　用于搜索字段加权
	 * @param keyFieldName　指定的索引主键字段名
	 */
	public StandardSearcher(Analyzer analyzer, String indexPath, int maxQueryNumber, String[] multiFieldNames, Map<String,Float> multiFieldBoostMap, String keyFieldName) {
		super(analyzer, indexPath, maxQueryNumber);
		this.multiFieldNames=multiFieldNames;
		this.keyFieldName=keyFieldName;
		this.multiFieldBoostMap=multiFieldBoostMap;
	}
	/**
	 * @param indexPath　索引目录的路径
	 * @param maxQueryNumber　最大一次搜索的数量
	 * @param multiFieldNames　用于搜索的字段名的列表
	 * @param multiFieldboost　用于搜索字段加权
	 * @param keyFieldname　指定的索引主键字段名
	 */
	public StandardSearcher(String indexPath, int maxQueryNumber, String[] multiFieldNames,  Map<String,Float> multiFieldboost,String keyFieldname) {
		this(null,indexPath, maxQueryNumber, multiFieldNames, multiFieldboost,keyFieldname);
	}



	/* (non-Javadoc)
	 * @see com.garriro.pharos.searcher.ISearcherable#generateQuery(java.lang.String)
	 */
	@Override
	public Query generateQuery(String keyWords) {
		Query query = null;
		QueryParser parser = null;
		if (keyWords == null || keyWords.length() == 0)
			return query;

		try {
			// Terms without a field prefix are searched in every field of multiFieldNames, each
			// weighted by its boost from multiFieldBoostMap. Field prefixes and AND, OR and NOT
			// follow the classic query syntax.
			parser = new MultiFieldQueryParser(Version.LUCENE_40, multiFieldNames, analyzer,multiFieldBoostMap);
			query = parser.parse(keyWords);
		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}
		return query;
	}

	/**
	 *根据ID主键生成ID查询对象
	 * @param keyWords
	 * @return
	 */
	public Query generateQueryOfKeyField(String keyWords){
		TermQuery query=null;
		if (keyWords != null && keyWords.length() != 0) {
			try{
				// The value is used as a single term with no analysis, so it must match the key
				// field's indexed form exactly.
				Term term=new Term(keyFieldName,keyWords);
				query=new TermQuery(term);
			}catch(Exception e){
				log.error(e.getMessage(),e);
			}
		}
		return query;
	}
	/**
	 * 使用默认字段生成标准查询对象
	 * @param keyWords
	 * @return
	 */
	public Query generateStandardQuery(String keyWords){
		Query tagQuery = null;
		// Terms without an explicit field go to a field literally named "<default field>", so only
		// field-qualified terms such as tag:x reach real index fields.
		QueryParser tagQueryParser = new QueryParser(Version.LUCENE_40, "<default field>", analyzer);
		if (keyWords != null && keyWords.trim().length() > 0) {
			try {
				tagQuery = tagQueryParser.parse(keyWords);
			} catch (ParseException e) {
				log.error(e.getMessage(),e);
			}
		}
		return tagQuery;
	}
}
