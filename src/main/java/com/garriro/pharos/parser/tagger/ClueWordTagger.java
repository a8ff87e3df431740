package com.garriro.pharos.parser.tagger;

import com.garriro.pharos.parser.ISentenceTagger;

import org.wltea.analyzer.core.Lexeme;

public class ClueWordTagger implements ISentenceTagger {
	/**
	 * CVCategorizer looks for these values among the sentence tags.
	 */
	public static final String TYPE_PERSONAL_INFO = "CLUE_PERSONAL_INFO";
	public static final String TYPE_TARGET = "CLUE_TARGET";
	public static final String TYPE_COMPANY = "CLUE_COMPANY";
	public static final String TYPE_EDUCATIONAL_INSTITUTE = "CLUE_EDUCATIONAL_INSTITUTE";
	public static final String TYPE_DURATION = "CLUE_DURATION";
	public static final String TYPE_TITLE = "CLUE_TITLE";

	/**
	 * Stays null until set, and a null tag is not stored on the sentence.
	 */
	private String category;

	@Override
	public String tag() {
		return category;
	}

	@Override
	public void process(Lexeme lex) {
	}

	@Override
	public void reset() {
		this.category = null;
	}
}
