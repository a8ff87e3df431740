/*
 * Converts HTML to plain text. The NekoHTML fragment parser builds a DOM fragment, and a recursive
 * walk over it appends text nodes, adding separators for table rows, cells, line breaks and block
 * elements. Input comes either from a file, whose charset is detected with a fallback to the
 * configured default, or from a string. Script and style subtrees are skipped. Each text node is
 * compacted so that tabs and newlines vanish and spaces survive only after English letters. The
 * email and MHT extractors call the string entry point after unpacking their containers.
 */
package com.garriro.pharos.extractor.html;

import com.garriro.pharos.extractor.EncodingHelper;
import com.garriro.pharos.extractor.ExtractorException;
import com.garriro.pharos.extractor.IExtractor;
import com.garriro.pharos.util.CharacterHelper;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.html.dom.HTMLDocumentImpl;
import org.cyberneko.html.parsers.DOMFragmentParser;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class HtmlExtractor implements IExtractor {
	
	protected Log logger = null;
	protected DOMFragmentParser parser = null;

	/**
	 * These separators are public and not final. In getText, a newline separates block content, a
	 * tab separates the cells of a row, and a space separates the content inside a cell.
	 */
	public static char SPLITTER_NEW_LINE = '\n';

	public static char SPLITTER_BETWEEN_TD = '\t';

	public static char SPLITTER_IN_TD = ' ';


	private String defaultEncoding = "UTF-8";

	public String getDefaultEncoding() {
		return defaultEncoding;
	}

	public void setDefaultEncoding(String defaultEncoding) {
		this.defaultEncoding = defaultEncoding;
	}

	/**
	 * Parses the reader into a fresh fragment and walks it with the newline separator; IO and SAX
	 * failures are both wrapped in ExtractorException.
	 */
	public String extractHTMLText(InputStreamReader source)
			throws ExtractorException {

		DocumentFragment doc = new HTMLDocumentImpl().createDocumentFragment();
		StringBuffer sb = new StringBuffer();

		try {
			this.parser.parse(new InputSource(source), doc);
		} catch (IOException e) {
			throw new ExtractorException("Cannot parse HTML document: ", e);
		} catch (SAXException e) {
			throw new ExtractorException("Cannot parse HTML document: ", e);
		}

		getText(sb, doc, SPLITTER_NEW_LINE);
		return sb.toString();
	}
	
	/**
	 * Names are compared case-insensitively, and a matching element's whole subtree is skipped.
	 */
	protected static  String[] FILTER = new String[] {"script","style"};
	private boolean isTextNode(String nodeName){
		for(String filtered : FILTER){
			if(filtered.equalsIgnoreCase(nodeName))
				return false;
		}
		return true;
	}

	/**
	 * Appends text depth-first. splitter is the separator the parent places between its children,
	 * and textSplitter is the one this node places after each of its own children.
	 */
	protected void getText(StringBuffer strBuf, Node node, char splitter) {
		char textSplitter = splitter;
		
		if(node.getNodeType()==Node.ELEMENT_NODE){
			String nodeName = node.getNodeName();
			if(!isTextNode(nodeName))
				return ;
			
			if ("tr".equalsIgnoreCase(nodeName)) {
				textSplitter = SPLITTER_BETWEEN_TD;
				// A row or cell first emits its parent's separator, so it starts apart from the
				// text before it.
				strBuf.append(splitter);
			} else if ("td".equalsIgnoreCase(nodeName)) {
				textSplitter = SPLITTER_IN_TD;
				strBuf.append(splitter);

			} else if ("br".equalsIgnoreCase(nodeName)) {
				strBuf.append(SPLITTER_NEW_LINE);
			} else if ("div".equalsIgnoreCase(nodeName)) {
				textSplitter = SPLITTER_NEW_LINE;
			} else if ("table".equalsIgnoreCase(nodeName)) {
				textSplitter = SPLITTER_NEW_LINE;
			}
		}
		if (node.getNodeType() == Node.TEXT_NODE) {
			String line = trim(node.getNodeValue());
			if (line != null && line.length() > 0) {
				strBuf.append(line);
			}
		}

		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i = 0; i < len; i++) {
				getText(strBuf, children.item(i), textSplitter);
				// A newline is skipped when the buffer is empty or already ends in one, so stacked
				// block elements add no blank lines, while a tab or space is always appended. For
				// example, a div with text children "a" and "b" yields "a\nb\n".
				boolean needSplitter = textSplitter != SPLITTER_NEW_LINE||strBuf.length()>0&&strBuf.charAt(strBuf.length()-1)!=SPLITTER_NEW_LINE;
				if(needSplitter)
					strBuf.append(textSplitter);
			}
		}
	}

	// drops tabs and line breaks; keeps a space only right after an English letter
	private static String trim(String src) {
		StringBuffer ret = new StringBuffer();
		TrimState state = TrimState.start;
		for (int i = 0; i < src.length(); i++) {
			switch (src.charAt(i)) {
			case '\t':
			case '\n':
			case '\r':
				break;
			case ' ':
			case 160:
				// A space or a no-break space (160) falls through to the default branch only in
				// the english state. So in "a b" the space is kept, and a leading space is
				// dropped.
				if(state != TrimState.english)
					break;
			default:
				// Whether the appended character is an English letter decides whether the next
				// space is kept.
				ret.append(src.charAt(i));
				if(CharacterHelper.isEnglishLetter(src.charAt(i)))
					state = TrimState.english;
				else
					state = TrimState.start;
					
			}
		}
		return ret.toString();
	}

	private enum TrimState{
		start,
		english
	}
	
	@Override
	public String extract2String(File input) throws ExtractorException,IOException {
		// A missing file is logged and returns null rather than throwing; extract2TextFile relies
		// on that null.
		if(input==null||!input.exists()){
			logger.warn("Input file doesn't exist. File name is "+(input==null?"null":input.getAbsolutePath()));
			return null;
		}
		
		String encoding = EncodingHelper.getEncoding(input);
		FileInputStream in = new FileInputStream(input);
		try {
			// The detector may return null, in which case the configured default charset is used.
			if(encoding==null)
				return this.extractHTMLText(new InputStreamReader(in,this.defaultEncoding));
			else
				return this.extractHTMLText(new InputStreamReader(in,encoding));
		} finally {
			in.close();
		}
	}

	public String extract2String(String input, String encoding)
			throws ExtractorException,IOException {
		// With no encoding, both getBytes and the reader use the platform default charset, so the
		// round trip matches; otherwise both use the given charset.
		if(encoding==null)
			return this.extractHTMLText(new InputStreamReader(new ByteArrayInputStream(input.getBytes())));
		else
			return this.extractHTMLText(new InputStreamReader(new ByteArrayInputStream(input.getBytes(encoding)),encoding));
	}

	public HtmlExtractor(String defaultEncoding) {
		this.logger = LogFactory.getLog(getClass());
		this.parser = new DOMFragmentParser();
		this.defaultEncoding = defaultEncoding;
	}

	@Override
	public boolean extract2TextFile(File input, File output) throws IOException,ExtractorException {
		String text = this.extract2String(input);
		if(text==null){
			logger.warn("Nothing to write. Null string is returned from html parser.");
			return false;
		}
		// FileWriter writes the text in the platform default charset.
		BufferedWriter writer = new BufferedWriter(new FileWriter(output));
		writer.write(text);
		writer.close();
		return true;
	}

	public static void main(String []args) throws IOException, ExtractorException{
		new HtmlExtractor("UTF-8").extract2TextFile(new File("C:\\Users\\user\\Desktop\\resume\\baicai\\{aa50c29c-832e-44fd-ac88-c1669c1f560b}.html"), new File("C:\\Users\\user\\Desktop\\extract\\baicai\\{aa50c29c-832e-44fd-ac88-c1669c1f560b}.txt"));
	}
}
