/*
 * Tests UnicodeReader, which chooses the decoding from a byte-order mark at the start of a stream
 * and otherwise uses the default encoding it is given. Each case writes an optional mark followed
 * by the text's bytes, then reads one line back.
 */
package com.garriro.pharos.util;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class UnicodeReaderTest {

	/**
	 * readLine returns the decoded first line, so a mark left in the output would show up as an
	 * extra leading character.
	 */
	private static String read(byte[] bom, String text, String encoding, String defaultEncoding) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(bom);
		bytes.write(text.getBytes(encoding));
		BufferedReader reader = new BufferedReader(new UnicodeReader(new ByteArrayInputStream(bytes.toByteArray()), defaultEncoding));
		String line = reader.readLine();
		reader.close();
		return line;
	}

	@Test
	public void decodesWithTheEncodingTheMarkNamesAndSkipsIt() throws Exception {
		// Each default differs from the encoding the mark stands for, so a match shows that the
		// mark chose the decoding.
		assertEquals("姓名:张三", read(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, "姓名:张三", "UTF-8", "GB18030"));
		assertEquals("姓名:张三", read(new byte[] { (byte) 0xFF, (byte) 0xFE }, "姓名:张三", "UTF-16LE", "UTF-8"));
		assertEquals("姓名:张三", read(new byte[] { (byte) 0xFE, (byte) 0xFF }, "姓名:张三", "UTF-16BE", "UTF-8"));
	}

	@Test
	public void decodesWithTheDefaultWithoutAMark() throws Exception {
		// With no mark, GB18030 bytes decode correctly only if the given default is used.
		assertEquals("姓名:张三", read(new byte[0], "姓名:张三", "GB18030", "GB18030"));
		assertEquals("ab", read(new byte[0], "ab", "UTF-8", "UTF-8"));
	}
}
