/*
 * Holds a best fragment of text with its list of tokens, set and read through plain accessors;
 * both stay null until set.
 */
package com.garriro.pharos.searcher;

import java.util.List;

/**
 * 最佳片段及其词条
 */
public class SearchFragment {
	private String bestFragment;
	private List<String> tokens;

	public String getBestFragment() {
		return bestFragment;
	}

	public void setBestFragment(String bestFragment) {
		this.bestFragment = bestFragment;
	}

	public List<String> getTokens() {
		return tokens;
	}

	public void setTokens(List<String> tokens) {
		this.tokens = tokens;
	}
}
