/*
 * Criterion whose description has two placeholders and whose parameter range holds, in order, the
 * ExperienceYear and Industry singletons added in the constructor; every call returns the same
 * list instance. getSearchClause returns null.
 */
package com.garriro.pharos.match.criterion;

import com.garriro.pharos.match.ICriterion;
import com.garriro.pharos.match.IParameter;
import com.garriro.pharos.match.parameter.ExperienceYear;
import com.garriro.pharos.match.parameter.Industry;

import java.util.ArrayList;
import java.util.List;

public class RelatedIndustry implements ICriterion {

	private List<IParameter> paraRanges = new ArrayList<IParameter>();

	public RelatedIndustry() {
		paraRanges.add(ExperienceYear.getInstance());
		paraRanges.add(Industry.getInstance());
	}

	@Override
	public String getDesc() {
		return "%1 Year of %2 Related Experience";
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
