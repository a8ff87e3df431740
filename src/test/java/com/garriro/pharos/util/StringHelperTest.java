/*
 * Tests whitespace handling in StringHelper and CharacterHelper.regularize on mixed CJK and Latin
 * text.
 */
package com.garriro.pharos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringHelperTest {

	@Test
	public void removeSpaceBetweenCJKKeepsOneSpaceAfterALetter() {
		String src = "张 三\u3000丰\tJava  工程师\r\n";
		// Blanks between CJK characters go, ideographic space and tab included, and the run after
		// Java shrinks to one space; the flag decides whether the trailing CRLF stays.
		assertEquals("张三丰Java 工程师\r\n", StringHelper.removeSpaceBetweenCJK(src, false));
		assertEquals("张三丰Java 工程师", StringHelper.removeSpaceBetweenCJK(src, true));
	}

	@Test
	public void regularizeMakesFullWidthUpperCaseHalfWidthLowerCase() {
		assertEquals('a', CharacterHelper.regularize('\uFF21'));
		assertEquals('a', CharacterHelper.regularize('A'));
	}

	@Test
	public void trimDropsLeadingBlanksAndLineBreaks() {
		assertEquals("张三\tJava  SE", StringHelper.trim(" \t张 三\tJava  SE\r\n"));
		// Input that is all blanks gives null, not an empty string.
		assertNull(StringHelper.trim(" \t\u3000\r\n"));
	}
}
