/*
 * Criterion met when any experience's organization is a company that CompanyDictionary marks as
 * Fortune 500. tag returns INDEX_KEY at the first such experience or null if none, and
 * getSearchClause returns that same key whatever its parameters; getParameterRange returns null.
 */
package com.garriro.pharos.match.criterion;

import com.garriro.pharos.knowledge.CompanyDictionary;
import com.garriro.pharos.match.ICriterion;
import com.garriro.pharos.match.IParameter;
import com.garriro.pharos.model.common.Company;
import com.garriro.pharos.model.talent.CV;
import com.garriro.pharos.model.talent.Experience;

import java.util.List;

public class Fortune500 implements ICriterion {

	public static final String INDEX_KEY = "FT500";

	@Override
	public String getDesc() {
		return "Employed by Fortune 500";
	}

	@Override
	public List<IParameter> getParameterRange() {
		return null;
	}

	@Override
	public String getSearchClause(String... parameters) {
		return INDEX_KEY;
	}

	public String tag(CV cv) {
		for (Experience expr : cv.getExperiences()) {
			Company company = CompanyDictionary.getInstance().get(
					expr.getOrganization());
			if (company != null && company.isFortune500()) {
				return INDEX_KEY;
			}
		}

		return null;
	}
}
