/*
 * Document parser whose parse step leaves the given Document untouched.
 */
package com.garriro.pharos.parser.document;

import com.garriro.pharos.parser.Document;
import com.garriro.pharos.parser.IDocumentParser;

public class CVTypeAnalyzer implements IDocumentParser {

	@Override
	public void parse(Document doc) {
	}
}
