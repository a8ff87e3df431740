/*
 * Extracts the plain text of a PDF file with PDFBox and returns it trimmed. extract2String opens
 * the file, parses it into a PDDocument and hands that to a PDFTextStripper. Any failure along the
 * way is logged rather than thrown. The document and the stream are then closed, and whatever text
 * was gathered is returned.
 */
package com.garriro.pharos.extractor.pdf;

import com.garriro.pharos.extractor.ExtractorException;
import com.garriro.pharos.extractor.ExtractorUtil;
import com.garriro.pharos.extractor.IExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.pdfparser.PDFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

public class PdfExtractor implements IExtractor {

	protected Log log = LogFactory.getLog(getClass());

	@Override
	public String extract2String(File input) {

		// Starting from an empty buffer means a failed parse returns "" rather than null.
		StringBuffer content = new StringBuffer("");
		PDFParser p = null;
		PDFTextStripper ts = null;
		FileInputStream fis = null;
		PDDocument document = null;
		try {
			fis = new FileInputStream(input);
			p = new PDFParser(fis);
			ts = new PDFTextStripper();
			// parse() has to run before getPDDocument(), or there is no document to strip.
			p.parse();
			document = p.getPDDocument();
			content.append(ts.getText(document));
		} catch (Exception e) {
			log.error("extracting file " + input.getName() + " error", e);
		} finally {
			// Runs whether or not parsing failed, so the file handle and the parsed document are
			// released either way.
			try {
				if (document != null) {
					document.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				log.error(this.getClass(), e);
			}
		}

		// On any caught failure this is "", and surrounding whitespace is removed either way.
		return content.toString().trim();
	}

	@Override
	public boolean extract2TextFile(File input, File output) {
		// Returns false without writing anything to output.
		return false;
	}

	public static void main(String[] args) throws InvalidFormatException,
			ExtractorException, IOException {
		PdfExtractor pdfExtractor = new PdfExtractor();
		ExtractorUtil.ExtractorTester(pdfExtractor,
				"C:\\tmp\\samples\\sample-pdf", new String[] { "pdf" });
	}

}
