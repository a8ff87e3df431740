package com.garriro.pharos.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Reads a stream in the encoding its byte-order mark names, skipping the mark. A stream without
 * a mark is read in the default encoding.
 */
public class UnicodeReader extends Reader {
	private static final int BOM_SIZE = 4;

	private PushbackInputStream in;
	private String defaultEncoding;
	private InputStreamReader reader = null;

	public UnicodeReader(InputStream in, String defaultEncoding) {
		this.in = new PushbackInputStream(in, BOM_SIZE);
		this.defaultEncoding = defaultEncoding;
	}

	/**
	 * Reads the mark on the first use, and pushes back the bytes that are not part of it.
	 */
	private void init() throws IOException {
		if (reader != null) {
			return;
		}
		byte[] bom = new byte[BOM_SIZE];
		int n = in.read(bom, 0, bom.length);
		String encoding;
		int unread;
		if (n >= 4 && bom[0] == 0 && bom[1] == 0 && bom[2] == (byte) 0xFE && bom[3] == (byte) 0xFF) {
			encoding = "UTF-32BE";
			unread = n - 4;
		} else if (n >= 4 && bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE && bom[2] == 0 && bom[3] == 0) {
			encoding = "UTF-32LE";
			unread = n - 4;
		} else if (n >= 3 && bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF) {
			encoding = "UTF-8";
			unread = n - 3;
		} else if (n >= 2 && bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF) {
			encoding = "UTF-16BE";
			unread = n - 2;
		} else if (n >= 2 && bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE) {
			encoding = "UTF-16LE";
			unread = n - 2;
		} else {
			encoding = defaultEncoding;
			unread = Math.max(n, 0);
		}
		if (unread > 0) {
			in.unread(bom, n - unread, unread);
		}
		reader = new InputStreamReader(in, encoding);
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		init();
		return reader.read(cbuf, off, len);
	}

	@Override
	public void close() throws IOException {
		if (reader != null) {
			reader.close();
		} else {
			in.close();
		}
	}
}
