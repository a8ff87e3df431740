/*
 * Contract for pulling a run of lexemes beginning at a given lexeme.
 */
package com.garriro.pharos.parser;

import java.util.List;

import org.wltea.analyzer.core.Lexeme;

public interface IDataRetriever {
    public List<Lexeme> retrieve(Lexeme start);
}
