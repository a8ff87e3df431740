/*
 * Contract for a match criterion: description, parameter ranges, search clause.
 */
package com.garriro.pharos.match;

import java.util.List;

public interface ICriterion {

	public String getDesc();

	public List<IParameter> getParameterRange();

	public String getSearchClause(String... parameters);
}
