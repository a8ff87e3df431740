/*
 * Adds nothing to HtmlExtractor beyond passing the default encoding up.
 */
package com.garriro.pharos.extractor.html;

public class ZhaopinExtractor extends HtmlExtractor {
	
	public ZhaopinExtractor(String defaultEncoding){
		super(defaultEncoding);
	}

}
