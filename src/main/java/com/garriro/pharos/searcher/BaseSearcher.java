/*
 * Wraps a Lucene IndexSearcher opened once on a filesystem index directory, together with an
 * analyzer, and offers the shared search steps: running a query, cutting a page out of the hits,
 * fetching stored documents, combining and simplifying boolean queries, and highlighting a field
 * value. Both search overloads compute a start index and a page size with generateStartIndex and
 * generateSize, and they record a hit count in totalResultSize. getTotalResultSize therefore
 * reflects the latest search on this instance. Field names, boosts and the key field are declared
 * here and set by subclass constructors.
 */
package com.garriro.pharos.searcher;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.TopDocsCollector;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleFragmenter;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.store.FSDirectory;
import org.springframework.util.CollectionUtils;
import org.wltea.analyzer.core.YhpAnalyzer;

public class BaseSearcher {
	protected Log log=LogFactory.getLog(this.getClass());
	
	protected Analyzer analyzer;
	/**
	 * 索引器
	 */
	protected IndexSearcher indexSearcher;
	/**
	 * 查询条件处理器
	 */
	protected IQueryConditionProcessor queryConditionProcessor;
	/**
	 * 用于搜索的字段名
	 */
	protected String[] multiFieldNames;
	/**
	 * 检索字段加权的map
	 */
	protected Map<String,Float> multiFieldBoostMap;
	/**
	 * 制定的索引主键字段
	 */
	protected String keyFieldName;
	/**
	 * 最大一次搜搜的数量
	 */
	protected int maxQueryNumber;
	/**
	 * 索引目录的路径
	 */
	protected String indexPath;
	/**
	 * 总的检索结果
	 */
	protected int totalResultSize;
	
	
	
	
	
	

	/**
	 * @param analyzer 查询分析器，为null时使用默认分析器
	 * @param indexPath　索引目录的路径
	 * @param maxQueryNumber　最大一次搜索的数量
	 */
	public BaseSearcher(Analyzer analyzer,String indexPath, int maxQueryNumber) {
		super();
		try {
			// A null analyzer falls back to YhpAnalyzer; the analyzer and the other fields are
			// assigned before the index is opened.
			if(analyzer==null){
				this.analyzer=new YhpAnalyzer();
			}else{
				this.analyzer=analyzer;
			}
			this.indexPath = indexPath;
			this.maxQueryNumber = maxQueryNumber;
			// If opening the directory fails, the error is only logged and indexSearcher stays
			// null, so the search methods depend on this open having succeeded.
			this.indexSearcher=new IndexSearcher(DirectoryReader.open(FSDirectory.open(new File(this.indexPath))));
		} catch (CorruptIndexException e) {
			this.log.error(e.getMessage(),e);
		} catch (IOException e) {
			this.log.error(e.getMessage(),e);
		}
		
	}
	/**
	 * @param indexPath　索引目录的路径
	 * @param maxQueryNumber　最大一次搜索的数量
	 */
	public BaseSearcher(String indexPath, int maxQueryNumber) {
		this(null,indexPath,maxQueryNumber);
	}
	/**根据查询字段 分解成词条
	 * @param keyWords
	 * @param queryAnalyzer
	 * @return
	 * @throws IOException 
	 */
	public static List<String> parseTokens(String keyWords,Analyzer queryAnalyzer) throws IOException{
		List<String> tokens=null;
		Reader reader=null;
		TokenStream tokenStream=null;
		tokens=new ArrayList<String>();
		reader = new StringReader(keyWords);
        // The field name given to the analyzer is empty; the tokens come from the analyzer's chain
        // applied to keyWords.
        tokenStream = queryAnalyzer.tokenStream("", reader);
        CharTermAttribute termAttribute=tokenStream.addAttribute(CharTermAttribute.class);
		// Under the TokenStream contract, reset must come before incrementToken and close after
		// the loop. An empty keyWords yields an empty list.
		tokenStream.reset();
		while (tokenStream.incrementToken()) {
			tokens.add(termAttribute.toString());
		}
		tokenStream.close();
		return tokens;
	}
	
	
	
	/**
	 * @return the totalResultSize
	 */
	public int getTotalResultSize() {
		return totalResultSize;
	}
	/**
	 * @param docId
	 * @return
	 * @throws IOException 
	 */
	public Document getDocument(int docId) throws IOException{
		IndexReader ir=null;
		Document doc=null;
		// Stored fields are read through the searcher's own reader; docId is a Lucene internal
		// document number, such as ScoreDoc.doc from the search methods.
		ir=this.indexSearcher.getIndexReader();
		if(ir!=null){
			// 读取器由indexSearcher共享，不能在此关闭
			doc = ir.document(docId);
		}
		return doc;
		
	}
	
	
	/**搜索
	 * @param searchQuery　搜索的查询对象
	 * @param maxSize　最大的查询数量
	 * @param sort　排序的对象,如果该对象为＝null,则采用排序号
	 * @param pageIndex 
	 * @param pageSize
	 * @return 文件的ID值。
	 */
	public ScoreDoc[] search(Query searchQuery,int maxSize, Sort sort, int pageIndex, int pageSize){
		ScoreDoc[] result=null;
		TopDocs hits = null;

		// A null query returns null and leaves totalResultSize at its previous value.
		if (searchQuery == null)
			return result;
		try {
			if(sort!=null){
				// With a sort, the filter argument is null and at most maxSize hits come back in
				// sort order; without a sort, they come back ordered by score.
				hits=this.indexSearcher.search(searchQuery, null, maxSize, sort);
			}else {
				hits=this.indexSearcher.search(searchQuery, maxSize);
			}
			
			if(hits.scoreDocs!=null){
				// This counts only the collected hits, so it never exceeds maxSize even when more
				// documents match.
				this.totalResultSize=hits.scoreDocs.length;
			}else {
				this.totalResultSize=0;
			}
			
			// Pages are cut from the collected hits, at most maxSize of them.
			int startIndex=generateStartIndex(hits.scoreDocs.length, pageIndex, pageSize);
			int size=generateSize(hits.scoreDocs.length, pageIndex, pageSize);
			// copyOfRange keeps the hits in their ranked order. A page past the end has size 0 and
			// leaves result null.
			if(size>0){
				result = Arrays.copyOfRange(hits.scoreDocs, startIndex, startIndex + size);
			}
				
			} catch (IOException e1) {
			log.error(e1.getMessage(),e1);
		}

		return result;
	}
	
	/**
	 * @param searchQuery
	 * @param collector
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public ScoreDoc[] search(Query searchQuery, TopDocsCollector<ScoreDoc> collector, int pageIndex, int pageSize){
		// The collector gathers every hit. topDocs(start, size) then slices out the requested
		// page, and totalResultSize reports all hits. An IOException gives null.
		ScoreDoc[] result=null; 
		//总的查询字段，不做分页的处理
		
		try {
			indexSearcher.search(searchQuery,collector);
		} catch (IOException e) {
			log.error(e.getMessage(),e);
			return result;
		}
		
		// Paging uses getTotalHits, which counts every match, while topDocs(startIndex, size)
		// returns only what the collector kept, so a page beyond the collector's capacity can come
		// back shorter or empty.
		int startIndex=generateStartIndex(collector.getTotalHits(), pageIndex, pageSize);
		int size=generateSize(collector.getTotalHits(), pageIndex, pageSize);
		if(size>0){
			result=collector.topDocs(startIndex,size).scoreDocs;
		}
		this.totalResultSize=collector.getTotalHits();
		return result;
	}
	
	/**
	 * The start index is (pageIndex-1)*pageSize after pageIndex is raised to at least 1 and a
	 * pageSize below 1 is treated as unlimited. For example, page 3 of size 10 starts at 20. The
	 * total size does not affect the result.
	 */
	protected int generateStartIndex(int toalSize, int pageIndex, int pageSize){
		if(pageIndex<1){
			pageIndex=1;
		}
		if(pageSize<1){
			pageSize=Integer.MAX_VALUE;
		}
		int startIndex=(pageIndex-1)*pageSize;
		return startIndex;
	}
	
	
	/**
	 * Gives the size of the requested page under the same clamping. For totalSize 25 and pageSize
	 * 10, pages 1 and 2 give 10, page 3 gives the remainder 5, and page 4 gives 0. With a pageSize
	 * below 1, page 1 gives all 25.
	 */
	protected int generateSize(int totalSize, int pageIndex, int pageSize){
		if(pageIndex<1){
			pageIndex=1;
		}
		if(pageSize<1){
			pageSize=Integer.MAX_VALUE;
		}
		// totalIndex is the page that holds the remainder. When totalSize is an exact multiple,
		// e.g. 20 by 10, that page is 3 with mod 0, and the check below also gives 0 there.
		int totalIndex=((totalSize)/pageSize)+1;
		int mod=(totalSize==0)?0:totalSize%pageSize;
		int size=pageSize;
		if(pageIndex==totalIndex){
			size=mod;
		}
		if((pageIndex-1)*pageSize>=totalSize){
			size=0;
		}
		return size;
	}
	
	
	
	/**
	 * 合并查询
	 * @return
	 */
	public Query mergeQueries(Query[] querys,BooleanClause.Occur[] occurs) {
		// occurs is indexed in step with querys, so it must be at least as long as querys.
		BooleanQuery query = new BooleanQuery();
		int t = 0;
		for (Query queryObject : querys) {
			if(queryObject!=null)
				query.add(queryObject, occurs[t]);
			// t advances for null entries too, so skipped queries don't shift later ones onto the
			// wrong occur; for querys {a, null, c}, occurs[0] and occurs[2] are used.
			t++;
		}
		return query;

	}
	/**
	 * Moves the clauses that all sub-queries share out of them. Only a query whose clauses and
	 * sub-query clauses are all MUST is rewritten, and the query passed in is left as it is.
	 * @param query
	 * @return
	 */
	public Query optimizeBooleanQuery(Query query){
		BooleanQuery result=null;
		if(query!=null&&query instanceof BooleanQuery){
			BooleanQuery optQuery=(BooleanQuery)query;
			
			// The edits below work on this copied list and on clones of the sub-queries, so
			// optQuery is never modified.
			List<BooleanClause> queryClauses=new ArrayList<BooleanClause>(optQuery.clauses());
			if(!CollectionUtils.isEmpty(queryClauses)){
				List<BooleanClause> intersections=new ArrayList<BooleanClause>();
				boolean isFirstLoop=true;
				// A top clause that is not MUST, a clause whose query is not a BooleanQuery, or
				// any inner clause that is not MUST returns the input unchanged.
				for (BooleanClause bQueryClause : queryClauses) {
					if(!bQueryClause.getOccur().equals(BooleanClause.Occur.MUST)){
						return query;
					}
					if(!(bQueryClause.getQuery() instanceof BooleanQuery)){
						return query;
					}
					BooleanQuery clauseQuery=(BooleanQuery) bQueryClause.getQuery();
					List<BooleanClause> clauses=clauseQuery.clauses();
					for (BooleanClause clause : clauses) {
						if(!clause.getOccur().equals(BooleanClause.Occur.MUST)){
							return query;
						}
					}
					// intersections starts as the first sub-query's clauses, and retainAll narrows
					// it to the clauses that are equal, by BooleanClause.equals, to one in every
					// later sub-query.
					if(isFirstLoop){
						intersections.addAll(clauses);
					}else {
						intersections.retainAll(clauses);
					}
					isFirstLoop=false;
				}
				// For example, +(+a +b) +(+a +c) becomes +(+b) +(+c) +a, and +(+a) +(+a +c)
				// becomes +(+c) +a, because a sub-query left empty is dropped.
				if(!CollectionUtils.isEmpty(intersections)){
					ListIterator<BooleanClause> queryClauseIterator=queryClauses.listIterator();
					while(queryClauseIterator.hasNext()) {
						BooleanClause bQueryClause=queryClauseIterator.next();
						// A copy is trimmed, so the caller's sub-query keeps its clauses.
						BooleanQuery clauseQuery=((BooleanQuery) bQueryClause.getQuery()).clone();
						queryClauseIterator.set(new BooleanClause(clauseQuery, bQueryClause.getOccur()));
						Iterator<BooleanClause> clauseIterator=clauseQuery.clauses().iterator();
						while(clauseIterator.hasNext()){
							BooleanClause clause=clauseIterator.next();
							if(intersections.contains(clause)){
								clauseIterator.remove();
							}
						}
						if(CollectionUtils.isEmpty(clauseQuery.clauses())){
							queryClauseIterator.remove();
						}
					}
					// The result lists the trimmed sub-queries first and then the shared clauses,
					// all still MUST.
					result=new BooleanQuery();
					for (BooleanClause booleanClasue : queryClauses) {
						result.add(booleanClasue);
					}
					for (BooleanClause booleanClause : intersections) {
						result.add(booleanClause);
					}
					return result;
				}else {
					return query;
				}
			}else {
				return query;
			}
		}
		return query;
	}
	
	/**
	 * 生成的最佳交片段
	 * @param query
	 * @param field 字段名称
	 * @param value 未加上标签的内容值
	 * @param preTag　前标签
	 * @param postTag　后标签
	 * @return
	 */
	public SearchFragment generateBestFragment(Query query,String field,String value,String preTag,String postTag,int fragmentSize){
		SearchFragment fragment=new SearchFragment();
		// The raw value is set first, so a null query, field or value, or a failure in
		// highlighting, still returns the unmarked text.
		fragment.setBestFragment(value);// 设置未加标签的内容
		if (query != null && field != null && value != null){
			
			// A null tag becomes empty, so matched terms are then left without that marker.
			if (preTag == null) {
				preTag = "";
			}
			if (postTag == null) {
				postTag = "";
			}
			SimpleHTMLFormatter simpleHtmlFormatter = new SimpleHTMLFormatter(preTag, postTag);
			Highlighter textHighlighter = new Highlighter(simpleHtmlFormatter, new QueryScorer(query));
			// SimpleFragmenter cuts value into pieces of about fragmentSize characters, and
			// getBestFragment returns the highest-scoring piece with the matched terms wrapped in
			// the tags.
			textHighlighter.setTextFragmenter(new SimpleFragmenter((fragmentSize)));

			try {
				String bfString = textHighlighter.getBestFragment(analyzer, field, value);
				// When no fragment scores, as when nothing in value matches, the whole value is
				// used instead.
				if (bfString == null || bfString.length() == 0) {
					bfString = value;
				}
				fragment.setBestFragment(bfString);// 设置最佳片段
				// Tokens are set after the fragment, so an exception while tokenizing keeps the
				// highlighted fragment but leaves the tokens unset.
				fragment.setTokens(parseTokens(value, analyzer));// 对value进行分词，得到词条的列表

			} catch (Exception e) {
				log.error(e.getMessage(),e);
			}

			}
		return fragment;
			
		
	}
	
	
	
	
}
