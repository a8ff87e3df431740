/*
 * Contract for a step that works over a whole Document, returning nothing.
 */
package com.garriro.pharos.parser;

public interface IDocumentParser {
	public void parse(Document doc);
}
