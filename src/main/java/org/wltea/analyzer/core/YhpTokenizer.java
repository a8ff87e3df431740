/*
 * Turns IK segmentation into a Lucene token stream. Each incrementToken asks next for a lexeme,
 * and next keeps refilling the context's buffer from the input, runs the three segmenters over it,
 * lets the arbitrator choose among the lexemes and queues the result until the context hands one
 * out. When the input is used up, next resets the context and returns null, which ends the stream.
 * endPosition keeps the last token's end so end can report the final offset, and reset clears the
 * context and every segmenter between streams.
 */
package org.wltea.analyzer.core;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.analysis.tokenattributes.TypeAttribute;
import org.wltea.analyzer.cfg.Configuration;
import org.wltea.analyzer.cfg.DefaultConfig;
import org.wltea.analyzer.dic.Dictionary;

/**
 * The tokenizer of YhpAnalyzer. It segments as IKSegmenter does, but over a
 * YhpAnalyzeContextSingleWordMerged, so a run of single CJK characters also comes out merged.
 */
public final class YhpTokenizer extends Tokenizer {
	private final CharTermAttribute termAtt = addAttribute(CharTermAttribute.class);
	private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);
	private final TypeAttribute typeAtt = addAttribute(TypeAttribute.class);

	private final Configuration cfg;
	private final AnalyzeContext context;
	private final List<ISegmenter> segmenters = new ArrayList<ISegmenter>();
	private final IKArbitrator arbitrator = new IKArbitrator();
	private int endPosition;

	public YhpTokenizer(Reader in, boolean useSmart) {
		super(in);
		cfg = DefaultConfig.getInstance();
		cfg.setUseSmart(useSmart);
		Dictionary.initial(cfg);
		context = new YhpAnalyzeContextSingleWordMerged(cfg);
		segmenters.add(new LetterSegmenter());
		segmenters.add(new CN_QuantifierSegmenter());
		segmenters.add(new CJKSegmenter());
	}

	private Lexeme next() throws IOException {
		Lexeme lexeme;
		// Loops until the context has a queued lexeme; each pass handles one fill of the buffer.
		while ((lexeme = context.getNextLexeme()) == null) {
			// No more input: the context is reset before returning null, so it can take the next
			// stream.
			if (context.fillBuffer(input) <= 0) {
				context.reset();
				return null;
			}
			context.initCursor();
			// Moves the cursor one character at a time, giving every segmenter a look at each
			// position, until the context asks for a refill or the cursor cannot move further.
			do {
				for (ISegmenter segmenter : segmenters) {
					segmenter.analyze(context);
				}
			} while (!context.needRefillBuffer() && context.moveCursor());
			// Each segmenter is reset once the pass over this buffer is over.
			for (ISegmenter segmenter : segmenters) {
				segmenter.reset();
			}
			// The arbitrator resolves the collected lexemes under the smart setting before
			// outputToResult queues them, and markBufferOffset comes last.
			arbitrator.process(context, cfg.useSmart());
			context.outputToResult();
			context.markBufferOffset();
		}
		return lexeme;
	}

	@Override
	public boolean incrementToken() throws IOException {
		clearAttributes();
		Lexeme lexeme = next();
		if (lexeme == null) {
			return false;
		}
		termAtt.append(lexeme.getLexemeText());
		// After append, the term is cut to the lexeme's length.
		termAtt.setLength(lexeme.getLength());
		offsetAtt.setOffset(lexeme.getBeginPosition(), lexeme.getEndPosition());
		endPosition = lexeme.getEndPosition();
		typeAtt.setType(lexeme.getLexemeTypeString());
		return true;
	}

	@Override
	public void reset() throws IOException {
		super.reset();
		context.reset();
		for (ISegmenter segmenter : segmenters) {
			segmenter.reset();
		}
	}

	@Override
	public void end() throws IOException {
		super.end();
		// Reports the last token's end, passed through correctOffset, as both start and end of the
		// final offset.
		int finalOffset = correctOffset(endPosition);
		offsetAtt.setOffset(finalOffset, finalOffset);
	}
}
