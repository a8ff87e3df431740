package com.garriro.pharos.extractor.block;

/**
 * A block as the blocker first finds it. The title is the EnumBlockType name of its heading, or
 * null for an untitled block.
 */
public class BasicBlock extends AbstractBlock {
	private String title;

	public BasicBlock(String text, String title) {
		super(text);
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
