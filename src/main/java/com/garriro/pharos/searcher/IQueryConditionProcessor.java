package com.garriro.pharos.searcher;

/**查询条件处理器
 */
public interface IQueryConditionProcessor {
	/**
	 * @param obj
	 * @return
	 */
	public String execute(Object obj);
	/**
	 * @param objs
	 * @return
	 */
	public String execute(Object[] objs);
}
