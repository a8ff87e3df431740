/*
 * Builds a key-to-IExtractor map from a classpath Spring XML file once, when the singleton is
 * created, and then looks extractors up by key.
 */
package com.garriro.pharos.extractor;

import java.util.HashMap;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ExtractorManager {
	private static ExtractorManager manager = new ExtractorManager();
	private HashMap<String, IExtractor> extractorMap = null;

	private ExtractorManager() {
		init();
	}

	public void init() {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
				"com/garriro/pharos/extractor/extractors.xml");
		// The extractorMap bean must be a HashMap, or this cast throws ClassCastException.
		extractorMap = (HashMap<String, IExtractor>) context
				.getBean("extractorMap");
	}

	/**
	 * Returns null for a key with no registered extractor.
	 */
	public IExtractor getExtractor(String key) {
		return extractorMap.get(key);
	}

	public static ExtractorManager getInstance() {
		return manager;
	}

	public static void main(String[] args) {
		System.out.println(ExtractorManager.getInstance().getExtractor("docx"));
	}
}
