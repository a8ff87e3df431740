/*
 * Counts the letter lexemes fed since the last reset and reports the count as a power-of-two
 * bucket tag.
 */
package com.garriro.pharos.parser.tagger;

import com.garriro.pharos.parser.ISentenceTagger;

import java.io.IOException;

import org.wltea.analyzer.core.Lexeme;

public class LengthTagger implements ISentenceTagger {
	/**
	 * Number of letter lexemes seen since reset; it starts at 0, so a new instance reports LEN_00.
	 */
	private int number = 0;
	public static final String TAG_LEN_00 = "LEN_00";
	public static final String TAG_LEN_01 = "LEN_01";
	public static final String TAG_LEN_02 = "LEN_02";
	public static final String TAG_LEN_04 = "LEN_04";
	public static final String TAG_LEN_08 = "LEN_08";
	public static final String TAG_LEN_16 = "LEN_16";
	public static final String TAG_LEN_32 = "LEN_32";
	public static final String TAG_LEN_64 = "LEN_64";

	@Override
	public String tag() {
		// Each bucket covers counts from its label up to just below double it: 0 gives LEN_00, 1
		// gives LEN_01, 2-3 give LEN_02, 5 gives LEN_04, 40 gives LEN_32, and 64 or more give
		// LEN_64.
		if (number < 1) {
			return TAG_LEN_00;
		} else if (number < 2) {
			return TAG_LEN_01;
		} else if (number < 4) {
			return TAG_LEN_02;
		} else if (number < 8) {
			return TAG_LEN_04;
		} else if (number < 16) {
			return TAG_LEN_08;
		} else if (number < 32) {
			return TAG_LEN_16;
		} else if (number < 64) {
			return TAG_LEN_32;
		} else {
			return TAG_LEN_64;
		}
	}

	// Only letter lexemes count towards the sentence length
	private boolean isSensitive(Lexeme lexeme) {
		switch (lexeme.getLexemeType()) {
		case Lexeme.TYPE_LETTER:
			return true;
		default:
			return false;
		}
	}

	public static void main(String[] args) throws IOException {
	}

	@Override
	public void process(Lexeme lex) {
		if (isSensitive(lex)) {
			number++;
		}
	}

	@Override
	public void reset() {
		number = 0;
	}
}
