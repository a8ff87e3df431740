package com.garriro.pharos.match;

import java.util.List;

/**
 * A set of allowed parameter values; getList narrows it by partial keys.
 */
public interface IParameter {

	public List<String> getAll();

	public boolean contains(String item);

	/**
	 * Get a list of values given part keys.
	 */
	public List<String> getList(String... partKeys);
}
