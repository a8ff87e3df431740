/*
 * Collects the lexemes of one sentence, tracks their text span, and feeds each lexeme to the
 * shared taggers from ParserManager, then gathers the taggers' results as tags. Calls must go in
 * this order: the constructor, then addLexeme for each lexeme, then reachEnd. The tagger instances
 * are shared, so only one sentence may be built at a time.
 */
package com.garriro.pharos.parser;

import java.util.ArrayList;

import org.wltea.analyzer.core.Lexeme;

public class Sentence {
	private ArrayList<Lexeme> lexemes = new ArrayList<Lexeme>();
	private ArrayList<String> tags = new ArrayList<String>();
	private String text;
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Both stay -1 until the first lexeme is added, so getBegin and getEnd return -1 for an empty
	 * sentence.
	 */
	private int beginPosition = -1;
	private int endPosition = -1;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Sentence() {
		for (ISentenceTagger tagger : ParserManager.getInstance()
				.getSentenceTaggers()) {
			tagger.reset();
		}
	}

	public void addLexeme(Lexeme lexeme) {
		lexemes.add(lexeme);
		// Widens the span: a lexeme at 3-5 followed by one at 1-2 gives begin 1 and end 5.
		if (beginPosition < 0 || lexeme.getBeginPosition() < beginPosition) {
			beginPosition = lexeme.getBeginPosition();
		}
		if (endPosition < 0 || lexeme.getEndPosition() > endPosition) {
			endPosition = lexeme.getEndPosition();
		}
		for (ISentenceTagger tagger : ParserManager.getInstance()
				.getSentenceTaggers()) {
			tagger.process(lexeme);
		}
	}

	public Lexeme getLexeme(int i) {
		return lexemes.get(i);
	}

	public ArrayList<Lexeme> getLexemes() {
		return lexemes;
	}

	public void setTag(String tag) {
		// Taggers return null when nothing matched, so null is dropped, and a tag already held is
		// not added a second time.
		if (tag == null)
			return;
		for (String belonging : tags) {
			if (belonging == tag) {
				return;
			}
		}
		tags.add(tag);
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public boolean isTagged(String tag) {
		for (String belonging : tags) {
			if (belonging.equals(tag)) {
				return true;
			}
		}
		return false;
	}

	public void reachEnd() {
		for (ISentenceTagger tagger : ParserManager.getInstance()
				.getSentenceTaggers()) {
			setTag(tagger.tag());
		}
	}

	public int getBegin() {
		return beginPosition;
	}

	public int getEnd() {
		return endPosition;
	}

	@Override
	public String toString() {
		StringBuffer ret = new StringBuffer();
		if (text != null) {
			for (String tag : tags) {
				ret.append('[').append(tag).append(']');
			}
			ret.append(":");
			ret.append(text);
			ret.append("\r\n");
		}
		ret.append("\r\n");
		return ret.toString();
	}
}
