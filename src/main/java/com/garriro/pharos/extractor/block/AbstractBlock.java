package com.garriro.pharos.extractor.block;

/**
 * Base of the blocks a blocker cuts from a résumé text.
 */
public abstract class AbstractBlock implements IBlock {
	protected String text;

	public AbstractBlock(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
