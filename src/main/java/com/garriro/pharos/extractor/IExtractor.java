package com.garriro.pharos.extractor;

import java.io.File;
import java.io.IOException;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

/**
 * This extractor interface defines standard behavior for all in-runtime
 * extractors. There are two basic modes of operation:
 * <ul>
 * <li>extract2TextFile: Extracts the text from a file, and writes the results to
 * a text file.</li>
 * <li>extract2String: Extracts the text from a file, and returns the
 * text in a string.</li>
 * </ul>
 * 
 * 
 */

public interface IExtractor {


	/**
	 * A null or empty result, or any exception, makes ExtractorUtil.extractToText move on to the
	 * next extractor registered for the extension.
	 */
	public String extract2String(File sourceFile) throws Exception;

	public boolean extract2TextFile(File sourceFile, File targetFile)
			throws IOException, ExtractorException, InvalidFormatException;
}
