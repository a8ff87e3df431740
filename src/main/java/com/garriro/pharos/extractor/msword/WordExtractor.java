package com.garriro.pharos.extractor.msword;

import com.garriro.pharos.extractor.EncodingHelper;
import com.garriro.pharos.extractor.ExtractorException;
import com.garriro.pharos.extractor.ExtractorUtil;
import com.garriro.pharos.extractor.IExtractor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

/**
 * word documents earlier than version 2007<br>
 */
public class WordExtractor implements IExtractor {
	protected Log logger = LogFactory.getLog(getClass());

	protected String extractText(InputStream in) throws ExtractorException,
			IOException, InvalidFormatException {
		org.apache.poi.hwpf.extractor.WordExtractor extractor = new org.apache.poi.hwpf.extractor.WordExtractor(
				in);
		String content = extractor.getText();
		String result = content.replace("\u0007\u0007", "\r\n");
		return result;
	}

	@Override
	public String extract2String(File input) throws ExtractorException,
			IOException, InvalidFormatException {
		if (!input.exists()) {
			logger.warn("Input file doesn't exist. File name is "
					+ (input == null ? "null" : input.getAbsolutePath()));
			return null;
		}

		if (FileUtils.readFileToString(input, EncodingHelper.getEncoding(input))
				.toLowerCase().indexOf("mime-version") != -1) {
			// 含有 mime-version 的文件实际上是 MHT 文档，不按 doc 解析
			return null;
		}
		InputStream in = new FileInputStream(input);
		try {
			return extractText(in);
		} finally {
			in.close();
		}
	}

	@Override
	public boolean extract2TextFile(File input, File output)
			throws IOException, ExtractorException, InvalidFormatException {
		String text = extract2String(input);
		if (text == null) {
			logger.warn("Nothing to write. Null string is returned from Word parser.");
			return false;
		}
		BufferedWriter writer = new BufferedWriter(new FileWriter(output));
		writer.write(text);
		writer.close();
		return true;
	}

	public static void main(String[] args) throws InvalidFormatException,
			ExtractorException, IOException {
		ExtractorUtil.ExtractorTester(new WordExtractor(),
				"C:\\tmp\\samples\\sample-baddata", new String[] { "doc" });

	}
}
