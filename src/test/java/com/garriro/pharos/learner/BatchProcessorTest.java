/*
 * Runs BatchProcessor over a folder with a Word file, an HTML file and an unsupported .xyz file,
 * and checks that each supported file gets a text output named after it plus .txt holding the
 * résumé facts, while the unsupported one gets none.
 */
package com.garriro.pharos.learner;

import static com.garriro.pharos.extractor.ExtractorUtilTest.fixture;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BatchProcessorTest {
	// OUTPUT_DIR is a Windows path, so on this machine a file name prefix in the working directory
	private static final String OUTPUT_DIR = "C:\\Users\\Administrator\\Desktop\\SampleOut\\";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void convertsEachSupportedFileAndSkipsTheRest() throws Exception {
		File dir = folder.newFolder("batch");
		FileUtils.copyFileToDirectory(fixture("resume.docx"), dir);
		FileUtils.copyFileToDirectory(fixture("resume.html"), dir);
		FileUtils.writeStringToFile(new File(dir, "notes.xyz"), "姓名：李四", "UTF-8");

		new BatchProcessor().processDir(dir);

		for (String name : new String[] { "resume.docx", "resume.html" }) {
			// Each output path is OUTPUT_DIR joined to the input name and .txt, such as OUTPUT_DIR
			// + "resume.docx.txt".
			String text = FileUtils.readFileToString(new File(OUTPUT_DIR + name + ".txt"));
			assertTrue(text, text.contains("张三") && text.contains("13812345678"));
		}
		// The .xyz file is skipped, so no output exists for it.
		assertFalse(new File(OUTPUT_DIR + "notes.xyz.txt").exists());
	}
}
