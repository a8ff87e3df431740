package com.garriro.pharos.extractor;

/**
 * Thrown by an extractor that cannot read its input.
 */
public class ExtractorException extends Exception {
	private static final long serialVersionUID = 1L;

	public ExtractorException(String message, Throwable cause) {
		super(message, cause);
	}
}
