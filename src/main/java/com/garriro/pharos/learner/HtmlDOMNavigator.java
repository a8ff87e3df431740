/*
 * Parses HTML files into DOM fragments with DOMFragmentParser and selects nodes by XPath through
 * XPathAPI. It also turns subtrees into compact text: getTextFromTree gathers the trimmed text of
 * a subtree, and traverse prints an indented outline of tags and text. Both rely on trim, which
 * drops tabs and line breaks and keeps a space only after an English letter.
 */
package com.garriro.pharos.learner;

import com.garriro.pharos.util.CharacterHelper;
import org.apache.xpath.XPathAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.transform.TransformerException;

import org.apache.html.dom.HTMLDocumentImpl;
import org.cyberneko.html.parsers.DOMFragmentParser;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class HtmlDOMNavigator {
	/**
	 * english means the last kept character was an English letter; start covers every other case.
	 */
	private static enum TrimState{
		start,
		english
	}
	
	protected File file;
	/**
	 * Shared by every parseHtml call on this instance; the constructor replaces the initial one.
	 */
	protected DOMFragmentParser parser = new DOMFragmentParser();
	
	public HtmlDOMNavigator(){
		parser = new DOMFragmentParser();
	}
	
	public Node parseHtml(File file, String encoding) throws SAXException, IOException{
		InputStreamReader isr = new InputStreamReader(new FileInputStream(file), encoding);
		DocumentFragment node = new HTMLDocumentImpl().createDocumentFragment();
		try {
			parser.parse(new InputSource(isr), node);
		} finally {
			// Closes the reader, and the file with it, even when parsing fails.
			isr.close();
		}
	    return node;
	}
	
	/**
	 * get the <html/> object
	 */
	public Node getHtmlRoot(Node node) throws TransformerException{
		Node htmlRoot = null;
		// A NullPointerException from the XPath lookup is treated as no root found.
		try{
			htmlRoot = selectSingleNode(node, "//HTML");
		}catch(NullPointerException npe){
			return null;
		}
		
		// The name is checked again so that only an element named exactly HTML is returned.
		if(htmlRoot != null && "HTML".equals(htmlRoot.getNodeName())){
			return htmlRoot;		
		}else{
			return null;
		}
	}

	private void printLeadingChar(int depth){
		for(int i = 0; i < depth; i++){
			System.out.print("\t");
		}
	}
	
	/**
	 * parse a single node of dom tree returned by DOMFragmentParser
	 */
	public String getText(Node node){
		if(node == null){
			return null;
		}
		return trim(node.getNodeValue());
	}
	
	public String getTextFromTree(Node node){
		StringBuffer buffer = new StringBuffer();
		getText(node, buffer);
		
		return buffer.toString();
	}
	
	private void getText(Node node, StringBuffer strBuf){
		if(node == null){
			return;
		}
		
		// Text nodes are trimmed and appended. The listed elements return before their children,
		// so their whole subtree adds nothing.
		if("#text".equals(node.getNodeName()) && node.getNodeValue() != null){
			String txt = trim(node.getNodeValue());
			if(txt != null){
				strBuf.append(txt);
			}
		}else if("STYLE".equals(node.getNodeName()) || "SCRIPT".equals(node.getNodeName()) ||
				"INPUT".equals(node.getNodeName()) || "IMG".equals(node.getNodeName()) ){
			//these elements carry no text to collect
			return;
		}

		NodeList children = node.getChildNodes();
		if(children != null){
			int len = children.getLength();
			for(int i = 0; i < len; i++) {
				 getText(children.item(i), strBuf);
			}
		}
	}
	
	public Node selectSingleNode(Node root, String path) throws TransformerException{
		return XPathAPI.selectSingleNode(root, path);
	}
	
	public NodeList selectNodeList(Node root, String path) throws TransformerException{
		return XPathAPI.selectNodeList(root, path);
	}
	
	public void traverse(Node node, int depth){
		// Unlike getText, this also skips comments. Each element prints its opening and closing
		// tags, indented by depth tabs.
		if("#text".equals(node.getNodeName()) && node.getNodeValue() != null){
			String text = trim(node.getNodeValue());
			int idx = text.indexOf('\r');
			if(idx > 0){
				printLeadingChar(depth);
				System.out.println(text.substring(0, idx - 1));
			}else if(text.length() > 0){
				printLeadingChar(depth);
				System.out.println(text);
			}
		}else if("STYLE".equals(node.getNodeName()) || "SCRIPT".equals(node.getNodeName()) ||
				"INPUT".equals(node.getNodeName()) || "IMG".equals(node.getNodeName()) ||
				"#comment".equals(node.getNodeName()) ){
			//these elements carry no text to print
			return;
		}else{
			printLeadingChar(depth);
			System.out.println("<" + node.getNodeName() + ">");
			NodeList children = node.getChildNodes();
			if(children != null){
				int len = children.getLength();
				for(int i = 0; i < len; i++) {
					 traverse(children.item(i), depth + 1);
				}			
			}
			printLeadingChar(depth);
			System.out.println("</" + node.getNodeName() + ">");
		}
	}

	private static String trim(String src){
		if(src == null){
			return null;
		}
		
		StringBuffer ret = new StringBuffer();
		TrimState state = TrimState.start;
		// Example: "x  y" gives "x y". The first space follows 'x' and is kept, which resets the
		// state to start, so the second space is dropped. In "a b\n c" the newline is dropped
		// without changing state, so the space after it still counts as following 'b', giving "a b
		// c".
		for(int i = 0; i < src.length(); i++){
			switch(src.charAt(i)){
			case '\t':
			case '\n':
			case '\r':
				break;
			case ' ':
			case '\u00A0':
				//spaces are kept only right after an English letter
				if(state != TrimState.english){
					break;
				}
			// A kept space falls through to here and, not being a letter, resets the state to
			// start.
			default:
				ret.append(src.charAt(i));
				if(CharacterHelper.isEnglishLetter(src.charAt(i))){
					state = TrimState.english;
				}else{
					state = TrimState.start;
				}
			}
		}
		return ret.toString();
	}
	
	/**
	 * Parses a sample file, runs the HTML root lookup and prints the whole tree outline.
	 */
	public static void main(String[] args) throws IOException, SAXException, TransformerException {
		HtmlDOMNavigator reader = new HtmlDOMNavigator();
		
		Node root = reader.parseHtml(new File("C:\\temp\\chinahr\\1\\785293038-张三.html"), "UTF-8");
		reader.selectSingleNode(root, "//HTML");
		reader.traverse(root, 0);
	}
}
