/*
 * Checks that EncodingHelper.getEncoding names the charset of the shared extraction fixtures:
 * ASCII for the mail, UTF-8 for the plain text, and for the GB18030 file a charset that decodes
 * its Chinese.
 */
package com.garriro.pharos.extractor;

import static com.garriro.pharos.extractor.ExtractorUtilTest.fixture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class EncodingHelperTest {

	@Test
	public void detectsAsciiUtf8AndGb() throws Exception {
		// the e-mail is quoted-printable, so all ASCII
		assertEquals("ASCII", EncodingHelper.getEncoding(fixture("resume.eml")));
		assertEquals("UTF-8", EncodingHelper.getEncoding(fixture("resume.txt")));
		File gb = fixture("resume-gb18030.txt");
		// For the GB file only the decoded text is checked, not the name returned.
		assertTrue(FileUtils.readFileToString(gb, EncodingHelper.getEncoding(gb)).contains("姓名：张三"));
	}
}
