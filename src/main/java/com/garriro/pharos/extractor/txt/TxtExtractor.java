/*
 * Reads a whole text file into a string. The encoding comes from EncodingHelper, and when none is
 * found it falls back to Commons IO's default-charset read. A missing file is logged and gives
 * null.
 */
package com.garriro.pharos.extractor.txt;

import com.garriro.pharos.extractor.EncodingHelper;
import com.garriro.pharos.extractor.ExtractorException;
import com.garriro.pharos.extractor.IExtractor;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

public class TxtExtractor implements IExtractor {

	private Log log = LogFactory.getLog(getClass());

	@Override
	public String extract2String(File input) throws ExtractorException,
			IOException, InvalidFormatException {
		// A missing file returns null without throwing.
		if (!input.exists()) {
			log.warn("Input file doesn't exist. File name is "
					+ (input == null ? "null" : input.getAbsolutePath()));
			return null;
		}
		String encoding = EncodingHelper.getEncoding(input);
		// With no detected encoding, this readFileToString overload uses the platform default
		// charset.
		if (encoding == null) {
			return FileUtils.readFileToString(input);
		}
		return FileUtils.readFileToString(input, encoding);
	}

	@Override
	public boolean extract2TextFile(File input, File output)
			throws IOException, ExtractorException, InvalidFormatException {
		// Returns false and writes nothing.
		return false;
	}

	public static void main(String[] args) throws InvalidFormatException,
			ExtractorException, IOException {
		// Collects .txt files recursively, since the last argument is true, and prints each one's
		// text.
		Collection<File> txtFiles = FileUtils.listFiles(new File(
				"C:\\tmp\\sample-txt"), new String[] { "txt" }, true);
		TxtExtractor txtExtractor = new TxtExtractor();
		for (File file : txtFiles) {
			System.out.println(txtExtractor.extract2String(file));
		}
	}

}
