/*
 * Maps a sentence's tags to a CV sentence type through a fixed decision tree and returns the name
 * of the enum constant, such as "EX".
 */
package com.garriro.pharos.parser.categorizer;

import com.garriro.pharos.parser.ISentenceCategorizer;
import com.garriro.pharos.parser.Sentence;
import com.garriro.pharos.parser.tagger.ClueWordTagger;
import com.garriro.pharos.parser.tagger.LengthTagger;
import com.garriro.pharos.parser.tagger.PunctuationTagger;

import java.util.List;

public class CVCategorizer implements ISentenceCategorizer {

	public static enum CVSentenceType {
		PI, TT, EX, TG, ED, PJ, UK
	}

	@Override
	public String categorize(Sentence sentence) {
		List<String> tags = sentence.getTags();
		CVSentenceType type = CVSentenceType.UK;

		// With a colon present, the clue types are tried in this order: personal info, target,
		// company, educational institute. The first one present wins.
		if (tags.contains(PunctuationTagger.TAG_COLON)) {
			if (tags.contains(ClueWordTagger.TYPE_PERSONAL_INFO)) {
				type = CVSentenceType.PI;
			} else if (tags.contains(ClueWordTagger.TYPE_TARGET)) {
				type = CVSentenceType.TG;
			} else if (tags.contains(ClueWordTagger.TYPE_COMPANY)) {
				type = CVSentenceType.EX;
			} else if (tags.contains(ClueWordTagger.TYPE_EDUCATIONAL_INSTITUTE)) {
				type = CVSentenceType.ED;
			} else {
				type = CVSentenceType.UK;
			}
		} else {
			// Without a colon, only company and institute clues count. Otherwise a sentence of 1
			// to 3 letter lexemes (LEN_01 or LEN_02) is a TT; for example, two letters and no clue
			// give TT.
			if (tags.contains(ClueWordTagger.TYPE_COMPANY)) {
				type = CVSentenceType.EX;
			} else if (tags.contains(ClueWordTagger.TYPE_EDUCATIONAL_INSTITUTE)) {
				type = CVSentenceType.ED;
			} else {
				if (tags.contains(LengthTagger.TAG_LEN_01)||tags.contains(LengthTagger.TAG_LEN_02)) {
					type = CVSentenceType.TT;
				} else {
					type = CVSentenceType.UK;
				}
			}
		}

		return type.toString();
	}
}
