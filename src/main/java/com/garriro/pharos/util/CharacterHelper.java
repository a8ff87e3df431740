/*
 * Classifies single chars by fixed code ranges or lists (ASCII letters and digits, ASCII and
 * full-width punctuation, control characters, CJK ideographs) and folds a char to half-width
 * lowercase; all methods are static and keep no state beyond the fields and the punctuation table.
 */
package com.garriro.pharos.util;

public class CharacterHelper {
	public static char CHAR_BELL = 7;
	public static char CHAR_TAB = 9;

	public static char CHAR_LINE_FEED = 10;
	public static char CHAR_VERTICAL_TAB = 11;
	public static char CHAR_CARRIAGE_RETURN = 13;

	public static boolean isEnglishLetter(char input) {
		// Accepts 97–122 ('a'–'z') first, then 65–90 ('A'–'Z'); any other char, including accented
		// or full-width letters, gives false.
		if (input < 97 || input > 122) {
			if (input < 65 || input > 90)
				return false;
			else
				return true;
		} else {
			return true;
		}
	}

	public static boolean isArabicNumber(char input) {
		if (input < 48 || input > 57)
			return false;
		else
			return true;
	}

	private static final char [] PUNCTUATIONS = { ',', '.', ';', ':', '?', '，','。','；','：','？','、', '\t' };

	public static boolean isPunctuation(char input) {
		for (char punctuation : PUNCTUATIONS) {
			if (input == punctuation)
				return true;
		}

		return false;
	}

	public static boolean isEndOfSentence(char input) {
		switch (input) {
		case '.':
		case ';':
		case '?':
		case '。':
		case '；':
		case '？':
			return true;
		default:
			return false;
		}
	}

	public static boolean isColon(char input) {
		if (input == ':' || input == '：')
			return true;
		else
			return false;
	}

	public static boolean _isNewLine(char input) {
		switch (input) {
		case 7:
		case 9:
		case 10:
		case 11:
		case 13:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 判断是否是汉字
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isCJKCharacter(char input) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(input);
		if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 全角转半角，大写字母转小写字母
	 * @param input
	 * @return
	 */
	public static char regularize(char input) {
		// 12288 is the ideographic space, mapped to 32; 65281–65374 are full-width forms, shifted
		// down by 65248 onto ASCII 33–126, and lowercasing runs after that shift, so 'Ａ' (65313)
		// becomes 65 and then 97, 'a'.
		if (input == 12288) {
			input = 32;
		} else if (input > 65280 && input < 65375) {
			input -= 65248;
		}
		if (input >= 65 && input <= 90) {
			input += 32;
		}

		return input;
	}
}
