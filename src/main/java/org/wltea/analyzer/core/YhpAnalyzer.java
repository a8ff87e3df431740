/*
 * Lucene analyzer whose token streams come from YhpTokenizer, with a flag choosing smart
 * segmentation, off by default.
 */
package org.wltea.analyzer.core;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.Tokenizer;

public class YhpAnalyzer extends Analyzer
{
    private boolean useSmart;

    public boolean useSmart() {
        return useSmart;
    }

    public void setUseSmart(boolean useSmart) {
        this.useSmart = useSmart;
    }

    /**
     * 默认不使用智能分词
     */
    public YhpAnalyzer() {
        this(false);
    }

    /**
     * @param useSmart 是否使用智能分词
     */
    public YhpAnalyzer(boolean useSmart) {
        super();
        this.useSmart = useSmart;
    }

    @Override
    protected TokenStreamComponents createComponents(String fieldName,
                                                     Reader in) {
        // useSmart is read when components are built; Lucene may reuse components it has already
        // built, so a later setUseSmart need not reach them.
        Tokenizer tokenizer = new YhpTokenizer (in, useSmart());
        return new TokenStreamComponents(tokenizer);
    }

}
