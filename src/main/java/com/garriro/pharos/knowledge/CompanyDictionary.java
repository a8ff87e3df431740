package com.garriro.pharos.knowledge;

import com.garriro.pharos.model.common.Company;

import java.util.HashMap;

/**
 * Single shared instance, reached through getInstance.
 */
public class CompanyDictionary {
	private static CompanyDictionary instance = new CompanyDictionary();
	
	HashMap<String, Company> companies;

	public boolean contains(String companyName) {
		// A null name counts as absent instead of being passed to the map.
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
