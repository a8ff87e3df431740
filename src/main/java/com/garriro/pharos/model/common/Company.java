/*
 * Company is an Organization that adds an Industry value and two flags, fortune500 and
 * industryLeading. Each is read and written through plain getters and setters with no checks.
 */
package com.garriro.pharos.model.common;

public class Company extends Organization {
	
	protected Industry industry;
	
	protected boolean 	fortune500;
	
	protected boolean 	industryLeading;

	public Industry getIndustry() {
		return industry;
	}

	public void setIndustry(Industry industry) {
		this.industry = industry;
	}

	public boolean isFortune500() {
		return fortune500;
	}

	public void setFortune500(boolean fortune500) {
		this.fortune500 = fortune500;
	}

	public boolean isIndustryLeading() {
		return industryLeading;
	}

	public void setIndustryLeading(boolean industryLeading) {
		this.industryLeading = industryLeading;
	}
}
