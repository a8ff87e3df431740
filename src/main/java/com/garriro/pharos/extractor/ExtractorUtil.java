package com.garriro.pharos.extractor;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

/**
 * Helper class for extractors. This class provides some static methods, which
 * are useful for all extractors.
 * 
 * 
 */

public class ExtractorUtil {

	private   static Log log = LogFactory.getLog(ExtractorUtil.class);
	
	/**
	 * The getter returns this array itself, so a caller's changes alter it for everyone.
	 */
	private static String[] FileTypes = {"doc", "docx", "html", "htm", "eml", "mht", "pdf", "zip"};
	
	public static String[] getFileTypes() {
		return FileTypes;
	}
	/**
	 * Method extractToText. Extracts the plain text of the given file, trying
	 * the extractors registered for its extension ("ext", "ext-1", "ext-2",
	 * ...) in turn until one returns non-empty text.
	 * 
	 * @param file
	 *            File to extract
	 * @return String extracted text
	 * @throws InvalidFormatException
	 *             if no (further) extractor is registered for the extension
	 */

	public static String extractToText(File file) throws InvalidFormatException {

		String plainText = null;
		int tries = 0;
		boolean done = false;
		// Tries keys in order, e.g. "a.DOC" gives "doc", then "doc-1", "doc-2", and so on. The
		// loop ends at the first non-empty text. If no extractor is registered for the next key,
		// it throws instead. So it also throws when every registered extractor yielded nothing.
		while (!done) {
			String key = null;
			if (tries == 0) {

				key = getFileExtension(file);
			} else {

				key = getFileExtension(file) + "-" + String.valueOf(tries);
			}
			IExtractor extractor = ExtractorManager.getInstance().getExtractor(
					key);
			if (extractor == null) {

				log.error("Unsupport File Extension: " + getFileExtension(file));
				done = true;
				throw new InvalidFormatException("Unsupport File Extension: "
						+ getFileExtension(file));
			}
			try {
				plainText = extractor.extract2String(file);

			} catch (Exception e) {
				log.debug(
						"extract file " + file.getName() + " error", e);
				
			}
			if (plainText != null && plainText.length() > 0) {
				done = true;
			} else {
				log.info("Empty text extracted when using <" + key + ">");
				tries++;
			}
		}
		return plainText;
	}

	/**
	 * Method getFileExtension. This method returns the portion of the given
	 * file's name that occurs after the final period or dot.
	 * 
	 * @param file
	 *            File
	 * @return String file's extension
	 */

	public static String getFileExtension(File file) {

		// Without a dot, lastIndexOf is -1, so the whole name becomes the extension. For example,
		// "README" gives "readme" and "x.tar.GZ" gives "gz".
		return file.getName()
				.substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
	}

	/**
	 * Method ExtractorTester.
	 * 
	 * @param extractor
	 *            IExtractor
	 * @param dir
	 *            String
	 * @param fileFilter
	 *            String[]
	 * @throws InvalidFormatException
	 * @throws ExtractorException
	 * @throws IOException
	 */
	
	public static void ExtractorTester(IExtractor extractor, String dir,
			String[] fileFilter) throws InvalidFormatException,
			ExtractorException, IOException {

		// Recursive listing. The filter holds extensions without the dot. A failing file prints
		// its exception and the loop goes on.
		Collection<File> files = FileUtils.listFiles(new File(dir), fileFilter,
				true);

		for (File file : files) {
			try {
				System.out.println(extractor.extract2String(file));
			} catch (Exception e) {
				System.out.println(e);
			}
		}

	}

}
