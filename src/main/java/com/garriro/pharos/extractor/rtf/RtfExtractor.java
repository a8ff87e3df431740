/*
 * Reads an RTF file into a Swing DefaultStyledDocument through RTFEditorKit and returns the
 * document's plain text, with styling dropped. Read errors propagate to the caller.
 */
package com.garriro.pharos.extractor.rtf;

import com.garriro.pharos.extractor.ExtractorException;
import com.garriro.pharos.extractor.ExtractorUtil;
import com.garriro.pharos.extractor.IExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

public class RtfExtractor implements IExtractor {
	protected Log logger = LogFactory.getLog(getClass());

	@Override
	public String extract2String(File input) throws Exception {
		String result = null;
		DefaultStyledDocument styledDoc = new DefaultStyledDocument();
		InputStream is = new FileInputStream(input);
		try {
			(new RTFEditorKit()).read(is, styledDoc, 0);
		} finally {
			// The stream is closed even when read throws; the text is fetched only after a
			// successful read.
			is.close();
		}
		// Offset 0 and the full length take the whole document's text.
		result = styledDoc.getText(0, styledDoc.getLength());
		return result;
	}

	@Override
	public boolean extract2TextFile(File input, File output)
			throws IOException, ExtractorException, InvalidFormatException {
		// Returns false and writes nothing.
		return false;
	}

	public static void main(String[] args) {
		try {
			// Runs the shared tester over a sample folder with the "doc" extension and prints any
			// exception.
			ExtractorUtil.ExtractorTester(new RtfExtractor(),
					"C:\\tmp\\samples\\sample-rtf", new String[] { "doc" });
		} catch (InvalidFormatException e) {
			e.printStackTrace();
		} catch (ExtractorException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
