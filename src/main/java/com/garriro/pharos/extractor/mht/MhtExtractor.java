/*
 * Extracts text from an MHT web archive. It reads the whole file as a string, cuts out the span
 * from the first html start tag through the end tag, undoes quoted-printable escapes and passes
 * the result to the inherited HTML text extraction. The charset detected for the file drives both
 * the string read and the byte round trip during decoding, with ASCII widened to GB18030. A file
 * without a usable html start and end tag yields null. Writing to a text file is not supported.
 */
package com.garriro.pharos.extractor.mht;

import com.garriro.pharos.extractor.EncodingHelper;
import com.garriro.pharos.extractor.ExtractorException;
import com.garriro.pharos.extractor.ExtractorUtil;
import com.garriro.pharos.extractor.html.HtmlExtractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

public class MhtExtractor extends HtmlExtractor {
	protected Log log = LogFactory.getLog(getClass());
	public MhtExtractor(String defaultEncoding) {
		super(defaultEncoding);
		
	}
	@Override
	public String extract2String(File input) throws IOException,ExtractorException {
		String encoding = null ;
		String result = null;
		String mhtString = null;
		int contentStartIndex = -1;
		int contentEndIndex = -1;
		
		encoding = EncodingHelper.getEncoding(input);
		// GB18030 includes ASCII, so ASCII text reads the same, and any 8-bit bytes still map to
		// characters.
		if(encoding.equals("ASCII")){
			encoding = "GB18030";
		}
		// Reads with that charset, so raw 8-bit text survives; the tag offsets below index this
		// string.
		mhtString = FileUtils.readFileToString(input, encoding);
		// The lowercase tag is preferred, and the uppercase one is searched only when it is
		// absent. The end tag is found on its own, so mixed case such as "<html" with "</HTML>"
		// also works.
		contentStartIndex = mhtString.indexOf("<html")>-1?mhtString.indexOf("<html"):mhtString.indexOf("<HTML");
		contentEndIndex = mhtString.indexOf("</html>")>-1?mhtString.indexOf("</html>"):mhtString.indexOf("</HTML>");
		
		if(contentStartIndex==-1 || contentEndIndex==-1 || contentStartIndex>=contentEndIndex){
			return result;
		}
		
		// Adding 7, the length of "</html>", keeps the closing tag: a start of 100 and an end of
		// 500 keep characters 100 through 506.
		mhtString = mhtString.substring(contentStartIndex, contentEndIndex+7);
		result = decodeMhtPrintable(mhtString, encoding);
		
		// Passing a null encoding makes the parent encode and read the string with the same
		// platform default.
		result = super.extract2String(result, null);

		return result;
	}
	@Override
	public boolean extract2TextFile(File input, File output) throws IOException,ExtractorException {
		// Always returns false without writing any output.
		return false;
	}
	

	// decodes quoted-printable "=XX" hex escapes, skipping invalid ones such as soft line breaks
	private String decodeMhtPrintable(String mhtString, String encoding)throws UnsupportedEncodingException {

		String result = null;
		byte[] bytes = null;
		ByteArrayOutputStream buffer = null;

		if (mhtString == null)   
			return result;   
		// Back to the file's bytes, so raw non-ASCII text decodes with the escapes below.
		bytes = mhtString.getBytes(encoding);   
		buffer = new ByteArrayOutputStream();
		for(int i=0; i<bytes.length;i++){
			// Bytes are signed, but '=' is ASCII, so only that byte matches.
			// ByteArrayOutputStream.write keeps the low eight bits, so negative bytes are copied
			// unchanged.
			int value = bytes[i];	
			if(value == '='){
				int high, low;
				// The two bytes after '=' are always consumed, even when they are not hex. A soft
				// line break "=\r\n" therefore vanishes, and "=E4" writes (14 << 4) + 4 = 228.
				i++;
				high = Character.digit((char) bytes[i], 16);
				i++;	
				low = Character.digit((char) bytes[i], 16);
				if (high != -1 && low != -1){
					buffer.write((high << 4) + low);
				}
			}
			else{
				buffer.write(value);
			}
		}
		// The collected bytes are decoded together, so a multi-byte character split across several
		// escapes is rejoined.
		result = buffer.toString(encoding);
		return result;
	}

	public static void main(String []args) throws ExtractorException, IOException{
		MhtExtractor ext = new MhtExtractor("UTF-8");
		try {
			ExtractorUtil.ExtractorTester(ext, "C:\\tmp\\samples\\sample-mht", new String[]{"mht"});
		} catch (InvalidFormatException e) {
	
			e.printStackTrace();
		}
	}
}
