/*
 * Criterion whose description has two placeholders and whose parameter range holds, in order, the
 * Industry and Location singletons added in the constructor; every call returns the same list
 * instance. getSearchClause returns null.
 */
package com.garriro.pharos.match.criterion;

import com.garriro.pharos.match.ICriterion;
import com.garriro.pharos.match.IParameter;
import com.garriro.pharos.match.parameter.Industry;
import com.garriro.pharos.match.parameter.Location;

import java.util.ArrayList;
import java.util.List;

public class LeadingCompanies implements ICriterion {

	private List<IParameter> paraRanges = new ArrayList<IParameter>();

	public LeadingCompanies() {
		paraRanges.add(Industry.getInstance());
		paraRanges.add(Location.getInstance());
	}

	@Override
	public String getDesc() {
		return "Served for top %1 companies in %2";
	}

	@Override
	public List<IParameter> getParameterRange() {
		return paraRanges;
	}

	@Override
	public String getSearchClause(String... parameters) {
		return null;
	}
}
