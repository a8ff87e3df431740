/*
 * A block holding education text, which it passes unchanged to AbstractBlock.
 */
package com.garriro.pharos.extractor.block;

public class EducationBlock extends AbstractBlock {

    public EducationBlock(String text) {
        super(text);
    }
}
