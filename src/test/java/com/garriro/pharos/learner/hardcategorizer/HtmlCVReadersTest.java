/*
 * Tests the four HTML CV readers against saved job-site pages: each must yield the name, gender,
 * birth month, residence and ordered experiences, plus phone, e-mail or detail where the page has
 * them. Variants of the pages, made by string replacement and saved in a temporary folder, check
 * that a missing gender, period end or column leaves that field unset, and a page without an HTML
 * root gives null. processDir runs each reader over a folder of one good and one broken page and
 * checks the text file it writes.
 */
package com.garriro.pharos.learner.hardcategorizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.garriro.pharos.learner.HtmlDOMNavigator;
import com.garriro.pharos.model.talent.CV;
import com.garriro.pharos.model.talent.Experience;

public class HtmlCVReadersTest {
	/**
	 * Formats dates to year and month only, so the day in a parsed date never affects a check.
	 */
	private static final SimpleDateFormat MONTH = new SimpleDateFormat("yyyy-MM");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Resolves page names under /cv/ on the test classpath; BatchIndexerTest uses it too.
	 */
	public static File page(String name) throws Exception {
		return new File(HtmlCVReadersTest.class.getResource("/cv/" + name).toURI());
	}

	/** Experiences are listed newest-added first; each is "type start~end organization". */
	private static void assertCV(CV cv, String name, char gender, String birth, String residence, String... experiences) {
		assertEquals(name, cv.getName());
		assertEquals(gender, cv.getGender());
		assertEquals(birth, MONTH.format(cv.getDateOfBirth()));
		assertEquals(residence, cv.getResidence());
		List<Experience> exps = cv.getExperiences();
		assertEquals(experiences.length, exps.size());
		for (int i = 0; i < experiences.length; i++) {
			Experience exp = exps.get(i);
			// An open end becomes an empty string, so the joined form reads like "work 2011-07~
			// 阿里巴巴（中国）有限公司".
			String end = exp.getEnd() == null ? "" : MONTH.format(exp.getEnd());
			assertEquals(experiences[i], exp.getType() + " " + MONTH.format(exp.getStart()) + "~" + end + " " + exp.getOrganization());
		}
	}

	@Test
	public void reads51jobPage() throws Exception {
		CV cv = new CV51jobReader().process(page("51job-zhaoliu.html"));
		assertCV(cv, "赵六", 'M', "1985-03", "Shanghai", "education 2004-09~2008-07 浙江大学",
				"work 2011-07~ 阿里巴巴（中国）有限公司", "work 2008-07~2011-06 甲骨文（中国）软件系统有限公司");
		// The first experience is the education entry, whose role holds the degree.
		assertEquals("本科", cv.getExperiences().get(0).getRole());
	}

	@Test
	public void reads51jobHekangPageInGb2312() throws Exception {
		CV cv = new CV51jobHekangReader().process(page("51job-hekang-sunqi.html"));
		// The second work entry has no organization, so it prints as null.
		assertCV(cv, "孙七", 'F', "1988-10", "Hangzhou", "education 2006-09~2010-07 南京大学",
				"work 2013-07~ null", "work 2010-07~2013-06 海尔集团公司");
		// For the education entry, category holds the major.
		assertEquals("市场营销", cv.getExperiences().get(0).getCategory());
	}

	@Test
	public void readsChinaHRPage() throws Exception {
		CV cv = new CVChinaHRReader().process(page("chinahr-zhangsan.html"));
		assertCV(cv, "张三", 'M', "1985-03", "Beijing", "education 2004-09~2008-07 复旦大学",
				"work 2011-07~2016-01 华为技术有限公司", "work 2008-07~2011-06 北京某某软件有限公司");
		assertEquals("13812345678", cv.getPhone());
		assertEquals("zhangsan@example.com", cv.getEmail());
		// The education entry's description is read from the page as well.
		assertEquals("学习成绩优秀。", cv.getExperiences().get(0).getDesc());
	}

	@Test
	public void readsChinaHRPageByAnchors() throws Exception {
		HtmlDOMNavigator navigator = new HtmlDOMNavigator();
		CVChinaHRReader2 reader = new CVChinaHRReader2();
		// The anchor reader is driven step by step: parse the page as UTF-8, take its HTML root,
		// find the anchors, then extract.
		CV cv = reader.extract(reader.findAnchors(navigator.getHtmlRoot(navigator.parseHtml(page("chinahr2-wangwu.html"), "UTF-8"))));
		assertCV(cv, "王五", 'M', "1984-06", "Guangzhou", "education 2003-09~2007-07 中山大学",
				"work 2007-07~ 中兴通讯股份有限公司");
		assertEquals("13712345678", cv.getPhone());
		assertEquals("wangwu@example.com", cv.getEmail());
	}

	@Test
	public void pageWithoutHtmlRootGivesNull() throws Exception {
		// broken.html has no HTML root, so both readers return null.
		assertNull(new CV51jobReader().process(page("broken.html")));
		assertNull(new CVChinaHRReader().process(page("broken.html")));
	}

	/** The page with each pair of strings replaced, saved under its name in the temporary folder. */
	private File variant(String name, String charset, String... replacements) throws Exception {
		String html = FileUtils.readFileToString(page(name), charset);
		// Replacements come in pairs, old string then new, applied in order.
		for (int i = 0; i < replacements.length; i += 2) {
			html = html.replace(replacements[i], replacements[i + 1]);
		}
		// The variant keeps the page's name, so a second variant of the same page in one test
		// overwrites the first.
		File file = new File(folder.getRoot(), name);
		// Written back in the charset it was read with, so the GB2312 page stays GB2312.
		FileUtils.writeStringToFile(file, html, charset);
		return file;
	}

	@Test
	public void missingGenderPeriodEndAndColumnsLeaveThoseFieldsUnset() throws Exception {
		// Blanking 男 removes the gender, and renaming the 工作经验 column leaves experiences null
		// rather than empty.
		CV cv = new CV51jobReader().process(variant("51job-zhaoliu.html", "UTF-8", "<td>男</td>", "<td></td>",
				"<td>工作经验</td>", "<td>其他</td>"));
		assertEquals("赵六", cv.getName());
		// A gender that was never set is the char 0.
		assertEquals(0, cv.getGender());
		assertNull(cv.getExperiences());

		// 未知 is no gender, so gender stays 0 while all three experiences are still read.
		cv = new CV51jobHekangReader().process(variant("51job-hekang-sunqi.html", "GB2312", "<td>女</td>", "<td>未知</td>"));
		assertEquals(0, cv.getGender());
		assertEquals(3, cv.getExperiences().size());

		// 保密 drops the gender, the period keeps only its start so its end is null, and the
		// education line keeps only the major, read as category.
		cv = new CVChinaHRReader().process(variant("chinahr-zhangsan.html", "UTF-8", "男|", "保密|", "2004.09-2008.07",
				"2004.09", "计算机科学与技术|统招|本科|中国", "计算机科学与技术"));
		assertEquals(0, cv.getGender());
		assertCV(cv, "张三", (char) 0, "1985-03", "Beijing", "education 2004-09~ 复旦大学",
				"work 2011-07~2016-01 华为技术有限公司", "work 2008-07~2011-06 北京某某软件有限公司");
		assertEquals("计算机科学与技术", cv.getExperiences().get(0).getCategory());

		HtmlDOMNavigator navigator = new HtmlDOMNavigator();
		CVChinaHRReader2 reader = new CVChinaHRReader2();
		// The name loses its gender and age, the period its end, and education keeps major and
		// degree, so the degree lands in subOrganization and role stays null.
		cv = reader.extract(reader.findAnchors(navigator.getHtmlRoot(navigator.parseHtml(variant("chinahr2-wangwu.html",
				"UTF-8", "王五（男，32岁）", "王五", "2003.09-2007.07", "2003.09", "电子工程|统招|本科|中国", "电子工程|本科"), "UTF-8"))));
		assertCV(cv, "王五", (char) 0, "1984-06", "Guangzhou", "education 2003-09~ 中山大学", "work 2007-07~ 中兴通讯股份有限公司");
		assertEquals("本科", cv.getExperiences().get(0).getSubOrganization());
		assertNull(cv.getExperiences().get(0).getRole());
	}

	/**
	 * A folder with one readable page and broken.html, so a bad page must not stop the run.
	 */
	private File dirWith(String good) throws Exception {
		File dir = folder.newFolder();
		FileUtils.copyFileToDirectory(page(good), dir);
		FileUtils.copyFileToDirectory(page("broken.html"), dir);
		return dir;
	}

	@Test
	public void processDirWritesTheGoodCVAndGoesOn() throws Exception {
		// the readers write to Windows paths, which are plain file names in the working directory
		CV51jobReader.processDir(dirWith("51job-zhaoliu.html"));
		assertTrue(FileUtils.readFileToString(new File("c:\\temp\\51parsed.txt"), "UTF-8").contains("Name:\t赵六"));

		// CV51jobHekangReader writes to the same output path as CV51jobReader.
		CV51jobHekangReader.processDir(dirWith("51job-hekang-sunqi.html"));
		assertTrue(FileUtils.readFileToString(new File("c:\\temp\\51parsed.txt"), "UTF-8").contains("Name:\t孙七"));

		CVChinaHRReader.processDir(dirWith("chinahr-zhangsan.html"));
		String out = FileUtils.readFileToString(new File("c:\\temp\\chrparsed.txt"), "UTF-8");
		// The ChinaHR readers also write the broken page's name after "Failed to read: ".
		assertTrue(out.contains("Name:\t张三") && out.contains("Failed to read: ") && out.contains("broken.html"));

		CVChinaHRReader2.processDir(dirWith("chinahr2-wangwu.html"));
		out = FileUtils.readFileToString(new File("c:\\temp\\chrparsed.txt"), "UTF-8");
		assertTrue(out.contains("Name:\t王五") && out.contains("Failed to read: ") && out.contains("broken.html"));
	}
}
