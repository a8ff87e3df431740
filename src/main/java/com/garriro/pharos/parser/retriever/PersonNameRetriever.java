/*
 * Retriever shaped as a small state machine over lexemes. Its retrieve gives null rather than an
 * empty list when nothing was collected, so callers must check for null.
 */
package com.garriro.pharos.parser.retriever;

import com.garriro.pharos.parser.IDataRetriever;

import java.util.ArrayList;
import java.util.List;

import org.wltea.analyzer.core.Lexeme;

public class PersonNameRetriever implements IDataRetriever {

	private enum RetrievingState {
		initial, found, done
	}

	@Override
	public List<Lexeme> retrieve(Lexeme start) {
		ArrayList<Lexeme> name = new ArrayList<Lexeme>();
		RetrievingState state = RetrievingState.initial;

		if (name.size() == 0) {
			return null;
		}
		return name;
	}

	/**
	 * Always answers initial.
	 */
	private RetrievingState addLexeme(List<Lexeme> name, Lexeme lex,
			RetrievingState state) {
		return RetrievingState.initial;
	}
}
