/*
 * Tests sentence handling in the CV parser. It covers categorising sentences into codes such as
 * EX, ED, PI, TG and UK by their clue words, the single-purpose taggers and their reset,
 * Sentence.setTag, and SentenceSplitter turning text into tagged sentences and documents.
 * Sentences either come from SentenceSplitter or are built by hand from lexemes, with reachEnd
 * called after the last lexeme.
 */
package com.garriro.pharos.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.List;

import org.junit.Test;
import org.wltea.analyzer.core.Lexeme;

import com.garriro.pharos.parser.tagger.ClueWordTagger;
import com.garriro.pharos.parser.tagger.LengthTagger;
import com.garriro.pharos.parser.tagger.PunctuationTagger;
import com.garriro.pharos.parser.util.SentenceSplitter;

public class SentenceTest {

	/**
	 * Uses the shared "CV" categorizer from the ParserManager singleton.
	 */
	private static String categorize(Sentence sentence) {
		return ParserManager.getInstance().getSentenceCategorizer("CV").categorize(sentence);
	}

	/**
	 * Offset and begin are 0 and length is the text length; the text itself has to be set
	 * separately through setLexemeText.
	 */
	private static Lexeme lexeme(String text, int type) {
		Lexeme lexeme = new Lexeme(0, 0, text.length(), type);
		lexeme.setLexemeText(text);
		return lexeme;
	}

	/** a sentence of IK lexemes made by hand, as IK drops punctuation */
	private static Sentence sentence(String... texts) {
		Sentence sentence = new Sentence();
		for (String text : texts) {
			sentence.addLexeme(lexeme(text, Lexeme.TYPE_CNWORD));
		}
		sentence.reachEnd();
		return sentence;
	}

	@Test
	public void categorizesSegmentedLinesByTheirClueWords() throws Exception {
		assertEquals("EX", categorize(SentenceSplitter.generate("北京某某软件有限公司 软件工程师")));
		assertEquals("ED", categorize(SentenceSplitter.generate("复旦大学 计算机科学与技术 本科")));
		assertEquals("UK", categorize(SentenceSplitter.generate("喜欢打篮球和游泳")));
	}

	@Test
	public void categorizesColonLinesByTheirClueWords() {
		// The full-width colon is a lexeme of its own here; a label word outside the clue lists,
		// such as 备注, gives UK.
		assertEquals("PI", categorize(sentence("姓名", "：", "张三")));
		assertEquals("TG", categorize(sentence("求职意向", "：", "java", "工程师")));
		assertEquals("UK", categorize(sentence("备注", "：", "无")));
	}

	@Test
	public void taggersKeepTheirFirstFinding() {
		PunctuationTagger punctuation = new PunctuationTagger();
		// Both taggers keep their first finding: the comma wins over the later colon, and 有限公司
		// wins over 复旦大学. reset clears the tag back to null.
		punctuation.process(lexeme("，", Lexeme.TYPE_OTHER_CJK));
		punctuation.process(lexeme("：", Lexeme.TYPE_OTHER_CJK));
		assertEquals(PunctuationTagger.TAG_SENTENCE, punctuation.tag());
		punctuation.reset();
		assertNull(punctuation.tag());

		ClueWordTagger clue = new ClueWordTagger();
		clue.process(lexeme("有限公司", Lexeme.TYPE_CNWORD));
		clue.process(lexeme("复旦大学", Lexeme.TYPE_CNWORD));
		assertEquals(ClueWordTagger.TYPE_COMPANY, clue.tag());
		clue.reset();
		assertNull(clue.tag());
	}

	@Test
	public void lengthTaggerBucketsCountedLexemes() {
		LengthTagger length = new LengthTagger();
		// Each pass adds two lexemes, yet the bucket moves by only one count per pass; the second
		// loop, which adds only type 3, keeps rising, so type 3 is counted and TYPE_CNWORD is not.
		// A count maps to the largest power of two not above it: 5 gives LEN_04, 16 gives LEN_16,
		// and 64 or more gives LEN_64.
		String[] expected = { "LEN_00", "LEN_01", "LEN_02", "LEN_02", "LEN_04", "LEN_04", "LEN_04", "LEN_04", "LEN_08" };
		for (int count = 0; count < expected.length; count++) {
			assertEquals("count " + count, expected[count], length.tag());
			length.process(lexeme("ab12", 3));
			length.process(lexeme("张三", Lexeme.TYPE_CNWORD));
		}
		for (int count = expected.length; count < 64; count++) {
			assertEquals("count " + count, count < 16 ? "LEN_08" : count < 32 ? "LEN_16" : "LEN_32", length.tag());
			length.process(lexeme("ab12", 3));
		}
		assertEquals("LEN_64", length.tag());
	}

	@Test
	public void setTagIgnoresNullAndDuplicates() {
		Sentence sentence = sentence();
		sentence.setTag(null);
		sentence.setTag(ClueWordTagger.TYPE_TITLE);
		sentence.setTag(ClueWordTagger.TYPE_TITLE);
		// null and the repeated TYPE_TITLE are dropped, and LEN_00 is already there from the
		// finished empty sentence.
		assertEquals(List.of(LengthTagger.TAG_LEN_00, ClueWordTagger.TYPE_TITLE), sentence.getTags());
	}

	@Test
	public void splitGivesADocumentWithTheTaggedSentence() throws Exception {
		String line = "华为技术有限公司 高级工程师";
		// The first reader is segmented and the second supplies the text the sentence is clipped
		// to, as the next test shows.
		Document document = SentenceSplitter.split(new StringReader(line), new StringReader(line));
		assertEquals(1, document.getSentences().size());
		Sentence sentence = document.getSentences().get(0);
		assertEquals("华为技术", sentence.getLexeme(0).getLexemeText());
		assertTrue(sentence.isTagged(ClueWordTagger.TYPE_COMPANY));
		assertEquals("EX", categorize(sentence));
		// toString prints each tag in brackets, then a colon, the sentence text and a blank line
		// with CRLF endings.
		assertEquals("[" + ClueWordTagger.TYPE_COMPANY + "][" + LengthTagger.TAG_LEN_00 + "]:" + line + "\r\n\r\n", document.toString());
	}

	@Test
	public void splitClipsTheTextToTheOriginAndLeavesAnEmptySentenceWithout() throws Exception {
		assertEquals("华为", SentenceSplitter.split(new StringReader("华为技术有限公司"), new StringReader("华为")).getSentences().get(0).getText());
		// Empty input still yields one sentence, whose text is null rather than the origin string.
		Document empty = SentenceSplitter.split(new StringReader(""), new StringReader("x"));
		assertEquals(1, empty.getSentences().size());
		assertNull(empty.getSentences().get(0).getText());
	}
}
