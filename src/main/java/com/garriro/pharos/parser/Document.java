/*
 * Collects sentences in the order they are added and joins their string forms into one text;
 * getSentences hands out the list itself.
 */
package com.garriro.pharos.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * The sentences of one text, in order.
 */
public class Document {
	private List<Sentence> sentences = new ArrayList<Sentence>();

	public void addSentence(Sentence sentence) {
		sentences.add(sentence);
	}

	public List<Sentence> getSentences() {
		return sentences;
	}

	@Override
	public String toString() {
		StringBuffer ret = new StringBuffer();
		for (Sentence sentence : sentences) {
			// Each sentence's toString is appended with nothing between them, so any spacing must
			// come from Sentence.
			ret.append(sentence);
		}
		return ret.toString();
	}
}
