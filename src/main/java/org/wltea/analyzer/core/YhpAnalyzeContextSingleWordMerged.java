package org.wltea.analyzer.core;

import com.garriro.pharos.util.CharacterHelper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;
import org.wltea.analyzer.cfg.Configuration;

/**
 * 语义切分容易带来的问题是单字被切分成单个的token，
 * 因此对于多个连续的单个汉字构成的词进行合并，作为一个总的token输出。
 */
public class YhpAnalyzeContextSingleWordMerged extends YhpAnalyzeContext
{
	private List<Lexeme> singleLexemeQueue = new ArrayList<Lexeme>();
	
	private Lexeme contextLex = null;
	
	public YhpAnalyzeContextSingleWordMerged(Configuration cfg) {
		super(cfg);
	}
	
	Lexeme getNextLexeme() {
		if(contextLex != null)
		{
			Lexeme nextLex = contextLex;
			contextLex = null;
			// A single held here opens the next run.
			if(isAddToQueue(nextLex)) addToQueue(nextLex);
			return nextLex;
		}
		
		// Single CJK lexemes are still returned one by one as they are queued. A run takes only
		// singles that follow each other with no skipped character between them.
		Lexeme result = super.getNextLexeme();
		if(result != null && isAddToQueue(result) && (singleLexemeQueue.isEmpty()
				|| singleLexemeQueue.get(singleLexemeQueue.size() - 1).getEndPosition() == result.getBeginPosition()))
		{
			addToQueue(result);
		}
		else
		{
			// A lexeme that is not a single CJK character next to the run ends the run. A run of two
			// or more is returned merged, and this lexeme is held in contextLex for the next call.
			if(!CollectionUtils.isEmpty(singleLexemeQueue) && singleLexemeQueue.size()>1)
			{
				contextLex = result;
				return singleLexQueueToLexeme();
			}
			else
			{
				// A run of one needs no merge; its lexeme was already returned.
				cleanQuene();
				if(result != null && isAddToQueue(result)) addToQueue(result);
			}
		}
		
		return result;
	}

	private boolean isAddToQueue(Lexeme lex)
	{
		if(lex.getLength() == 1 && CharacterHelper.isCJKCharacter(this.getSegmentBuff()[lex.getBegin()]))
			return true;
		return false;
	}
	
	private void addToQueue(Lexeme lex)
	{
		singleLexemeQueue.add(lex);
	}
	
	private void cleanQuene()
	{
		singleLexemeQueue.clear();
	}
	
	private Lexeme singleLexQueueToLexeme()
	{
		Lexeme lexeme = null;
		if(!CollectionUtils.isEmpty(singleLexemeQueue))
		{
			lexeme = singleLexemeQueue.get(0);
			
			String lexemeText = "";
			for(Lexeme lex : singleLexemeQueue)
			{
				lexemeText += String.valueOf(this.getSegmentBuff(), lex.getBegin(), lex.getLength());
			}
			
			// The first queued lexeme is reused, so it keeps its begin offset and takes the
			// combined length.
			lexeme.setLength(lexemeText.length());
			lexeme.setLexemeText(lexemeText);
			lexeme.setLexemeType(Lexeme.TYPE_UNKNOWN);
		}
		
		cleanQuene();
		return lexeme;
	}
	
}
