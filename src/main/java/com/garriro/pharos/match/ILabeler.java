/*
 * Contract for turning a CV into one label string.
 */
package com.garriro.pharos.match;

import com.garriro.pharos.model.talent.CV;

public interface ILabeler {

	public String label(CV source);
}
