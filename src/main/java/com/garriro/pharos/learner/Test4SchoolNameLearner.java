/*
 * Two entry points that open school-name text sources. ikparse opens a GB2312-encoded file, prints
 * the values of two counter maps separated by a rule line, then closes the reader. main opens the
 * schoolList.txt resource through UnicodeReader with UTF-8.
 */
package com.garriro.pharos.learner;

import com.garriro.pharos.util.Counter;
import com.garriro.pharos.util.UnicodeReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class Test4SchoolNameLearner {
	public static void ikparse(String[] args) throws IOException, InterruptedException {
		HashMap<String, Counter> dictCounter = new HashMap<String, Counter>();
		HashMap<String, Counter> phraseCounter = new HashMap<String, Counter>();
		
		// Reads with a 512-character buffer. A missing file throws FileNotFoundException before
		// anything prints.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("C:\\temp\\chr_education_institutes_abbr.txt"), "GB2312"), 512);
		
		for(Map.Entry<String, Counter> entry: dictCounter.entrySet()){
			System.out.println(entry.getValue());
		}
		System.out.println("===========================================");
		for(Map.Entry<String, Counter> entry: phraseCounter.entrySet()){
			System.out.println(entry.getValue());
		}
		reader.close();
	}
	
	public static void main(String[] args) throws IOException, InterruptedException {
		HashMap<String, Counter> dictMarked = new HashMap<String, Counter>();
		HashMap<String, Counter> dictUnmarked = new HashMap<String, Counter>();
		
		// getResourceAsStream returns null when the resource is absent from the classpath.
		InputStream is = Test4SchoolNameLearner.class.getResourceAsStream("/com/garriro/pharos/learner/schoolList.txt");
		BufferedReader reader = new BufferedReader(new UnicodeReader(is, "UTF-8"), 512);
	}
}
