/*
 * Implements IParameter for locations: getAll, getList and the static getInstance each return
 * null, and contains returns false for every argument.
 */
package com.garriro.pharos.match.parameter;

import com.garriro.pharos.match.IParameter;

import java.util.List;

public class Location implements IParameter {

	public List<String> getAll() {
		return null;
	}
	
	public List<String> getList(String... terms) {
		return null ;
	}
	
	public static IParameter getInstance() {
		return null;
	}

	@Override
	public boolean contains(String location) {
		return false;
	}
	
}
