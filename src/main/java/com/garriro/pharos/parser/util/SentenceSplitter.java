/*
 * Segments the main text into lexemes with IKSegmenter, collects them into one Sentence, and fills
 * that sentence's text from the origin text using the sentence's begin and end positions. The
 * Document holding that sentence is then passed through every parser ParserManager supplies, in
 * the order it returns them. The stream overload decodes both inputs as UTF-8 and delegates to the
 * reader overload. generate performs only the segmentation step on a string and leaves out the
 * text and the parsers.
 */
package com.garriro.pharos.parser.util;

import com.garriro.pharos.parser.Document;
import com.garriro.pharos.parser.IDocumentParser;
import com.garriro.pharos.parser.ParserManager;
import com.garriro.pharos.parser.Sentence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import org.wltea.analyzer.core.IKSegmenter;
import org.wltea.analyzer.core.Lexeme;

public class SentenceSplitter {
	public static Document split(Reader mainContentReader, Reader originContentReader) throws IOException{
		IKSegmenter segmenter = new IKSegmenter(mainContentReader, true);
		Document document = new Document();
		Lexeme lexeme;
		Sentence sentence = new Sentence();
		char[] buf = new char[4096];
		int offset = 0;
		// Every lexeme goes into the same sentence, so split adds exactly one sentence to the
		// document however long the input is.
		while((lexeme = segmenter.next()) != null){
			sentence.addLexeme(lexeme);
		}
		// reachEnd is called once the lexeme stream is exhausted, before begin and end are read
		// below.
		sentence.reachEnd();
		StringBuilder origin = new StringBuilder();
		// offset adds up the characters read, so after the loop it equals the length of origin.
		for(int read; (read = originContentReader.read(buf)) != -1; offset += read){
			origin.append(buf, 0, read);
		}
		// A negative begin leaves the text unset; otherwise both bounds are clamped to the origin
		// length, e.g. begin 3 and end 10 over an 8-character origin give substring(3, 8).
		if(sentence.getBegin() >= 0){
			sentence.setText(origin.substring(Math.min(sentence.getBegin(), offset), Math.min(sentence.getEnd(), offset)));
		}
		document.addSentence(sentence);
		
		// The parsers run after the sentence is added, so they see its lexemes and text.
		analyzeDocument(document);
		return document;
	}
	public static Document split(InputStream mainContentStream, InputStream originContentStream) throws IOException{
		return split(
				new BufferedReader(new InputStreamReader(mainContentStream, "UTF-8"), 512),
				new BufferedReader(new InputStreamReader(originContentStream, "UTF-8"), 512));
	}
	private static void analyzeDocument(Document document){
		for(IDocumentParser analyzer : ParserManager.getInstance().getDocumentAnalyzers()){
			analyzer.parse(document);
		}
	}
	public static Sentence generate(String content) throws IOException{
		IKSegmenter segmenter = new IKSegmenter(new StringReader(content), true);
		Sentence sentence = new Sentence();
		Lexeme lexeme;
		while((lexeme = segmenter.next()) != null){
			sentence.addLexeme(lexeme);
		}
		sentence.reachEnd();
		return sentence;
	}
	public static void main(String[] args) throws FileNotFoundException, IOException {
		File file=new File("C:\\temp\\2\\000000000-张三.html.txt");
		Document doc=split(new FileInputStream(file), new FileInputStream(file));
		System.out.println(doc);
	}

}
