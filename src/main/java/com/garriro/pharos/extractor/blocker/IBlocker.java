/*
 * Declares the steps a blocker runs on a text, ending with generateBlocks, which returns the
 * resulting list of blocks.
 */
package com.garriro.pharos.extractor.blocker;

import com.garriro.pharos.extractor.block.AbstractBlock;

import java.util.List;

/**
 * Steps to split a text into blocks.
 *
 */
public interface IBlocker {
        
    public void preProcess();
    public void wordMatchProcess();
    public void flagMatchProcess();    
    public void parseBlock();
    public void validate();

    public List<AbstractBlock> generateBlocks();
    
}
