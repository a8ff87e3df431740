/*
 * Contract that maps a finished Sentence to a category name string.
 */
package com.garriro.pharos.parser;

public interface ISentenceCategorizer {
	public String categorize(Sentence sentence);
}
