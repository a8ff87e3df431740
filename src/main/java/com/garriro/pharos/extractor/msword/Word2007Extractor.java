package com.garriro.pharos.extractor.msword;

import com.garriro.pharos.extractor.ExtractorException;
import com.garriro.pharos.extractor.ExtractorUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.xmlbeans.XmlException;

/**
 * word documents starting version 2007<br>
 */
public class Word2007Extractor extends WordExtractor {
	@Override
	protected String extractText(InputStream in) throws ExtractorException,
			IOException, InvalidFormatException {
		OPCPackage pck = OPCPackage.open(in);
		XWPFWordExtractor extractor = null;
		String content = null;
		String result = null;
		try {
			extractor = new XWPFWordExtractor(pck);
		} catch (XmlException e) {
			logger.error(this.getClass(), e);
		} catch (OpenXML4JException e) {
			logger.error(this.getClass(), e);
		}
		if (extractor != null) {
			content = extractor.getText();
			result = content.replace("\u0007\u0007", "\r\n");
		}
		// Releases the package without writing it back.
		pck.revert();
		return result;

	}



	public static void main(String[] args) throws InvalidFormatException,
			ExtractorException, IOException {
		ExtractorUtil.ExtractorTester(new Word2007Extractor(),
				"C:\\tmp\\samples\\sample-baddata", new String[] { "doc" });

	}

}
