/*
 * Stateful per-sentence tagger: reset, fed lexemes through process, then asked for its tag.
 */
package com.garriro.pharos.parser;

import org.wltea.analyzer.core.Lexeme;

public interface ISentenceTagger {
	public String tag();
	public void reset();
	public void process(Lexeme lex);
}
