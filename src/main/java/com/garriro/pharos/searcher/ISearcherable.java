package com.garriro.pharos.searcher;

import org.apache.lucene.search.Query;

/**
 * Builds a Lucene query from a keyword string.
 */
public interface ISearcherable {

	/**生成查询对象
	 * @param keyWords 查询字符串。
	 * @return
	 */
	Query generateQuery(String keyWords);
}
