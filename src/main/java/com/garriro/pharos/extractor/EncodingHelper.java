package com.garriro.pharos.extractor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.mozilla.intl.chardet.HtmlCharsetDetector;
import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;

/**
 * Helper for detecting the character encoding of a file
 */

public class EncodingHelper {

	/**
	 * Holds the result written by the detector callback, so it is shared by every call. This is
	 * why getEncoding is synchronized.
	 */
	private static String encoding = null;

	public synchronized static String getEncoding(File file) throws IOException {
		int lang = 0;

		// Set up an nsDetector of the
		// correct language
		nsDetector det = new nsDetector(lang);

		// Notify this observer that have found its charset.
		encoding = null;
		// Notify may fire during DoIt or DataEnd. Its value stands if the file is not pure ASCII.
		det.Init(new nsICharsetDetectionObserver() {

			public void Notify(String charset) {
				HtmlCharsetDetector.found = true;
				encoding = charset;
			}
		});

		BufferedInputStream imp = new BufferedInputStream(new FileInputStream(
				file));
		try {
			byte[] buf = new byte[1024];
			int len;
			boolean done = false;
			boolean isAscii = true;
			// The whole file is always read in 1024-byte chunks. The ASCII check stops at the
			// first non-ASCII chunk. Feeding stops once DoIt returns true.
			while ((len = imp.read(buf, 0, buf.length)) != -1) {
				if (isAscii) {
					isAscii = det.isAscii(buf, len);
				}
				// DoIt if non-ascii and not done yet.
				if (!isAscii && !done) {
					done = det.DoIt(buf, len, false);
				}
			}
			// Flushes the detector after the last chunk. This can still trigger Notify.
			det.DataEnd();

			// A file with only ASCII bytes returns "ASCII", whatever the observer reported.
			// Otherwise the observer's charset wins. Only when it reported none does the first
			// probable charset stand in, or null if there is none.
			if (isAscii) {
				encoding = "ASCII";
			} else {
				if (encoding == null && det.getProbableCharsets() != null
						&& det.getProbableCharsets().length > 0) {

					encoding = det.getProbableCharsets()[0];
				}
			}
		} finally {
			imp.close();
		}

		return encoding;

	}

	public static void main(String args[]) {
		try {
			String returnValue = EncodingHelper
					.getEncoding(new File(
							"D:\\2.Garriro\\产品\\智能筛选\\智能抽取\\word\\.20091012165014-张三简历.doc.txt"));
			System.out.println("Decision: " + returnValue);
			System.out.println("-------------------------");
			returnValue = EncodingHelper
					.getEncoding(new File(
							"D:\\2.Garriro\\产品\\DemoCV\\(51job.com)申请贵公司JAVA WEB 工程师（上海-徐汇区）－李四.20110504061323-resume.html"));
			System.out.println("Decision: " + returnValue);
			System.out.println("-------------------------");
			returnValue = EncodingHelper
					.getEncoding(new File(
							"C:\\Users\\Administrator\\AppData\\Roaming\\Garriro\\.20090617080807-正文-2.html"));
			System.out.println("Decision: " + returnValue);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
