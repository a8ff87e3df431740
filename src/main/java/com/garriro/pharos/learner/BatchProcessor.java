/*
 * Walks the files directly inside a directory and converts each to plain text with ExtractorUtil.
 * The text then passes through StringHelper.removeSpaceBetweenCJK and is written to OUTPUT_DIR
 * under the source file name plus ".txt".
 */
package com.garriro.pharos.learner;

import com.garriro.pharos.extractor.ExtractorUtil;
import com.garriro.pharos.parser.Document;
import com.garriro.pharos.parser.IDocumentParser;
import com.garriro.pharos.parser.ParserManager;
import com.garriro.pharos.util.StringHelper;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

public class BatchProcessor {
	private static final String OUTPUT_DIR = "C:\\Users\\Administrator\\Desktop\\SampleOut\\";
	
	public static void main(String[] args) throws Exception{
		BatchProcessor test = new BatchProcessor(); 
		test.processDir(new File("C:\\Users\\Administrator\\Desktop\\Sample"));
	}
	
	public void processDir(File dir) throws Exception {
		if(!dir.isDirectory()){
			return;
		}
		
		File[] files = dir.listFiles();
		for(File subFile : files){
			// Subdirectories are skipped; the walk does not recurse.
			if(!subFile.isFile())continue;
			
			File textMiddleFile = new File(OUTPUT_DIR + subFile.getName() + ".txt");
			File fileOutput = new File(OUTPUT_DIR + subFile.getName() + ".output.txt");
			
			System.out.println(":" + subFile.getAbsolutePath());
			// Only an InvalidFormatException skips the file; any other exception ends the whole
			// run.
			try{
				String text = ExtractorUtil.extractToText(subFile);
				text = StringHelper.removeSpaceBetweenCJK(text, false);
				FileUtils.writeStringToFile(textMiddleFile, text);
			}catch(InvalidFormatException ie){
				ie.printStackTrace();
				continue;
			}
		}
	}
	
	private void analyzeDocument(Document doc) {
        // Runs every registered document parser on the same Document, in the order ParserManager
        // returns them.
        for(IDocumentParser dparser : ParserManager.getInstance().getDocumentAnalyzers()){
            dparser.parse(doc);
        }
    }
}
