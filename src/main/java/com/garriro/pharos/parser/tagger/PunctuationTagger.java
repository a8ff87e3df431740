/*
 * Tags a sentence by the first lexeme that starts with a recognised punctuation mark; later
 * lexemes are ignored until reset.
 */
package com.garriro.pharos.parser.tagger;

import com.garriro.pharos.parser.ISentenceTagger;

import org.wltea.analyzer.core.Lexeme;

public class PunctuationTagger implements ISentenceTagger {
	public static final String TAG_COLON = "PUNC_COLON";
	public static final String TAG_SENTENCE = "PUNC_SENTENCE_ENDER";
	private String category = null;

	@Override
	public String tag() {
		return category;
	}

	@Override
	public void process(Lexeme lex) {

		if (category != null) {
			return;
		}
		// Only the first character is checked, so lexeme text must be non-empty. A comma that
		// comes before a colon makes the tag PUNC_SENTENCE_ENDER.
		char ch = lex.getLexemeText().charAt(0);
		switch (ch) {
		case ':':
		case '\uff1a':
			category = TAG_COLON;
			break;
		case ';':
		case ',':
		case '\uff1b':
		case '\uff0c':
		case '\u3002':
		case '.':
			category = TAG_SENTENCE;
			break;
		}
	}

	@Override
	public void reset() {
		category = null;
	}
}
