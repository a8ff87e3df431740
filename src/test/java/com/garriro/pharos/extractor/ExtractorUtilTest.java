/*
 * Tests that ExtractorUtil.extractToText pulls the same résumé facts out of each listed format,
 * out of single-part, nested and raw mail variants, and out of files whose .doc name hides another
 * format. Single extractors are checked to give null for input they cannot read, and an unknown
 * extension to throw. The fixture helper resolves names under /extract/ on the test classpath and
 * is shared with other tests.
 */
package com.garriro.pharos.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.junit.Test;

import com.garriro.pharos.extractor.html.HtmlExtractor;
import com.garriro.pharos.extractor.msword.WordExtractor;
import com.garriro.pharos.extractor.xml.XmlExtractor;

public class ExtractorUtilTest {

	public static File fixture(String name) throws Exception {
		return new File(ExtractorUtilTest.class.getResource("/extract/" + name).toURI());
	}

	/**
	 * A format counts as extracted when the text holds the name, the mobile number and the
	 * university; the failure message shows the whole text.
	 */
	private static void assertResumeText(String name) throws Exception {
		String text = ExtractorUtil.extractToText(fixture(name));
		assertTrue(name + ": " + text, text.contains("张三"));
		assertTrue(name + ": " + text, text.contains("13812345678"));
		assertTrue(name + ": " + text, text.contains("复旦大学"));
	}

	@Test
	public void extractsEveryFormat() throws Exception {
		for (String name : new String[] { "resume.doc", "resume.docx", "resume.rtf", "resume.pdf",
				"resume.html", "resume.txt", "resume-gb18030.txt", "resume.eml", "resume.mht" }) {
			assertResumeText(name);
		}
	}

	@Test
	public void extractsSinglePartAndNestedMailAndRawMht() throws Exception {
		assertResumeText("resume-single.eml");
		assertResumeText("resume-nested.eml");
		assertResumeText("resume-raw.mht");
	}

	@Test
	public void extractorsTakeTheirInputAsItIs() throws Exception {
		// the MHT's MIME-Version header keeps the Word parser off it
		assertNull(new WordExtractor().extract2String(fixture("mht-saved-as.doc")));
		// The HTML extractor takes a string directly along with a charset argument; only the
		// trimmed text is checked.
		assertEquals("张三", new HtmlExtractor("UTF-8").extract2String("<p>张三</p>", "GB18030").trim());
		// A file that does not exist and the person.xml fixture both give null.
		assertNull(new XmlExtractor().extract2String(new File("missing.xml")));
		assertNull(new XmlExtractor().extract2String(fixture("person.xml")));
	}

	@Test
	public void fallsBackForFilesSavedUnderDocName() throws Exception {
		// Each of these files is named .doc but holds another format, and extractToText must still
		// find the facts.
		assertResumeText("docx-saved-as.doc");
		assertResumeText("rtf-saved-as.doc");
		assertResumeText("mht-saved-as.doc");
	}

	/**
	 * An extension outside the known ones makes extractToText throw InvalidFormatException; the
	 * file need not exist.
	 */
	@Test(expected = InvalidFormatException.class)
	public void rejectsUnsupportedExtension() throws Exception {
		ExtractorUtil.extractToText(new File("resume.xyz"));
	}
}
