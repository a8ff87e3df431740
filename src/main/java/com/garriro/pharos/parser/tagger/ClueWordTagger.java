/*
 * Tags a sentence with the clue category of the first lexeme whose text ends in a dictionary word.
 * The dictionary is read once, when the class loads, into a map that all instances share. Only the
 * current category belongs to each instance, and it is held from the first match until reset.
 */
package com.garriro.pharos.parser.tagger;

import com.garriro.pharos.parser.ISentenceTagger;
import com.garriro.pharos.util.UnicodeReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.wltea.analyzer.core.Lexeme;

public class ClueWordTagger implements ISentenceTagger {
	public static final String TYPE_PERSONAL_INFO = "CLUE_PERSONAL_INFO";
	public static final String TYPE_TARGET = "CLUE_TARGET";
	public static final String TYPE_COMPANY = "CLUE_COMPANY";
	public static final String TYPE_EDUCATIONAL_INSTITUTE = "CLUE_EDUCATIONAL_INSTITUTE";
	public static final String TYPE_DURATION = "CLUE_DURATION";
	public static final String TYPE_TITLE = "CLUE_TITLE";

	private String category;

	/**
	 * Clue word to its TYPE_* value, loaded once from lines "TYPE:word1，word2".
	 */
	private static final Map<String, String> CLUE_WORDS = loadClueWords();

	private static Map<String, String> loadClueWords() {
		Map<String, String> clueWords = new LinkedHashMap<String, String>();
		try {
			BufferedReader br = new BufferedReader(new UnicodeReader(ClueWordTagger.class.getResourceAsStream(
					"/com/garriro/pharos/extractor/dictionary/cv_clew_word.dic"), "UTF-8"), 512);
			String line;
			while ((line = br.readLine()) != null) {
				String[] keyValue = line.split(":");
				// Lines that do not split into exactly a type and a word list are skipped. A word
				// listed twice takes the later type but keeps its first position in the order.
				if (keyValue.length == 2) {
					for (String word : keyValue[1].split("，")) {
						// interned, so the tag is the very TYPE_* constant
						clueWords.put(word, keyValue[0].intern());
					}
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return clueWords;
	}

	@Override
	public String tag() {
		return category;
	}

	@Override
	public void process(Lexeme lex) {
		// The first lexeme that ends with a clue word decides the tag, until reset.
		if (category != null) {
			return;
		}
		// Scans the words in file order. With "Ltd" listed before "Co Ltd", the lexeme "Acme Co
		// Ltd" gets the type of "Ltd".
		for (Map.Entry<String, String> entry : CLUE_WORDS.entrySet()) {
			if (lex.getLexemeText().endsWith(entry.getKey())) {
				category = entry.getValue();
				return;
			}
		}
	}

	@Override
	public void reset() {
		this.category = null;
	}
}
