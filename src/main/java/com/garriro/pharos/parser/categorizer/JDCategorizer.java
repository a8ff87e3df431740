/*
 * Categorizer whose categorize returns null for every sentence, whatever its tags.
 */
package com.garriro.pharos.parser.categorizer;

import com.garriro.pharos.parser.ISentenceCategorizer;
import com.garriro.pharos.parser.Sentence;

public class JDCategorizer implements ISentenceCategorizer {

	@Override
	public String categorize(Sentence sentence) {
		return null;
	}
}
