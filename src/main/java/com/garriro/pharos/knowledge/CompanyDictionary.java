/*
 * Wraps the "Company" dictionary from DictionaryManager as a map from name to Company, built once
 * when the class loads. contains and get look names up by exact key.
 */
package com.garriro.pharos.knowledge;

import com.garriro.pharos.model.common.Company;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyDictionary {
	private static CompanyDictionary instance = new CompanyDictionary();
	
	HashMap<String, Company> companies;

	/**
	 * Builds a Company from each entry of the "Company" dictionary, whose value lists the flags
	 * fortune500 and industryLeading.
	 */
	private CompanyDictionary() {
		companies = new HashMap<String, Company>();
		for (Map.Entry<String, String> entry : DictionaryManager.getInstance().getDictionary("Company").entrySet()) {
			// Flags must match exactly. A value such as "fortune500, industryLeading" leaves
			// industryLeading false, because the split keeps the space before it.
			List<String> flags = Arrays.asList(entry.getValue().split(","));
			Company company = new Company();
			company.setFortune500(flags.contains("fortune500"));
			company.setIndustryLeading(flags.contains("industryLeading"));
			companies.put(entry.getKey(), company);
		}
	}

	public boolean contains(String companyName) {
		// A null name answers false here and null from get, without reaching the map.
		if (companyName == null) return false;
		
		return companies.containsKey(companyName);
	}
	
	public Company get(String companyName) {
		if (companyName == null) return null;
		
		return companies.get(companyName);
	}
	
	public static CompanyDictionary getInstance() {
		return instance;
	}
	
}
