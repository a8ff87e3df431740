/*
 * Turns one HTML résumé page into a CV. findAnchors follows a fixed XPath to the page's section
 * blocks and keys them by heading. extract reads the name heading and personal-info paragraphs,
 * then hands the work and education blocks to processWorkExperience and processEducation, which
 * add one Experience per entry. extract only reads the anchor map, so findAnchors must run first
 * on the same page. processDir chains parsing, findAnchors and extract over a directory.
 */
package com.garriro.pharos.learner.hardcategorizer;

import com.garriro.pharos.knowledge.DictionaryManager;
import com.garriro.pharos.learner.HtmlDOMNavigator;
import com.garriro.pharos.learner.IHtmlCVExtractor;
import com.garriro.pharos.model.talent.CV;
import com.garriro.pharos.model.talent.Experience;
import com.garriro.pharos.util.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CVChinaHRReader2 implements IHtmlCVExtractor {

	private HtmlDOMNavigator navigator = new HtmlDOMNavigator();

	/**
	 * Keys of the map that findAnchors fills and extract reads; the name key is always put, even
	 * with a null node, while section keys are put only when their heading is found.
	 */
	public static final String ANCHOR_KEY_NAME = "name";
	public static final String ANCHOR_KEY_EDU = "education";
	public static final String ANCHOR_KEY_WORK = "work";
	public static final String ANCHOR_KEY_PERSONAL_INFO = "personal info";
	public static final String ANCHOR_KEY_SKILL = "skill";

	/**
	 * Each H4 under the block's second DIV starts one job whose text is the organization; period,
	 * role line and description are located relative to that H4. The node parameter is reused as a
	 * cursor.
	 */
	private void processWorkExperience(Node node, CV cv)
			throws TransformerException, ParseException {
		NodeList expList = navigator.selectNodeList(node, "DIV[2]/H4");
		for (int expPos = 0; expPos < expList.getLength(); expPos++) {
			Experience exp = new Experience();
			exp.setType(Experience.Type.work);

			node = expList.item(expPos);
			String data = navigator.getTextFromTree(node);
			exp.setOrganization(data);

			node = navigator.selectSingleNode(expList.item(expPos),
					"following-sibling::DIV/DIV[2]");
			data = navigator.getTextFromTree(node);
			// For a text "A-B" periodTxt is {"A", "B"}; with no '-' the end stays null, which
			// ExperienceLabeler counts as running to now. An unparsable start is not caught and
			// aborts the whole extract.
			String[] periodTxt = data.split("\\-");
			exp.setStart(DateUtil.stringToDate(periodTxt[0]));
			try {
				exp.setEnd(periodTxt.length > 1 ? DateUtil.stringToDate(periodTxt[1]) : null);
			} catch (ParseException e) {
				// invalid "end" period
				exp.setEnd(null);
			}

			node = navigator.selectSingleNode(expList.item(expPos),
					"following-sibling::DIV/DIV[1]");
			data = navigator.getTextFromTree(node);
			// role|sub-organization|...
			String[] infoElements = splitString(data);
			// The role always comes from the first element; the sub-organization only when a
			// second one exists.
			if (infoElements.length > 1) {
				exp.setSubOrganization(infoElements[1]);
			}
			exp.setRole(infoElements[0]);

			node = navigator.selectSingleNode(expList.item(expPos),
					"following-sibling::DIV[2]");
			data = navigator.getTextFromTree(node);
			exp.setDesc(data);
			
			cv.addExperience(exp);
		}

	}

	/**
	 * Each DIV under the block's second DIV is one school entry, DIV[1] the organization and
	 * DIV[2] the period; unlike work, start and end both fall back to null on a parse failure.
	 */
	private void processEducation(Node node, CV cv) throws TransformerException,
			ParseException {
		NodeList expList = navigator.selectNodeList(node, "DIV[2]/DIV");
		for (int expPos = 0; expPos < expList.getLength(); expPos++) {
			Experience exp = new Experience();
			exp.setType(Experience.Type.education);

			node = navigator.selectSingleNode(expList.item(expPos), "DIV[1]");
			String data = navigator.getTextFromTree(node);
			
			exp.setOrganization(data);
			// period, e.g. "start - end"
			node = navigator.selectSingleNode(expList.item(expPos), "DIV[2]");
			data = navigator.getTextFromTree(node);

			String [] periodTxt = data.split("\\-");
			if (periodTxt == null) {
				break;
			}
			
			try {
				exp.setStart(DateUtil.stringToDate(periodTxt[0]));
			} catch (ParseException e) {
				exp.setStart(null);
				
			}
			try {
				exp.setEnd(periodTxt.length > 1 ? DateUtil.stringToDate(periodTxt[1]) : null);
			} catch (ParseException e) {
				exp.setEnd(null);
			}
			
			// The sibling after the entry holds "category|sub-organization|role|location"; the
			// role is the degree text ExperienceLabeler matches on its first two characters.
			node = expList.item(expPos).getNextSibling();
			data = navigator.getTextFromTree(node);

			// Category, sub-organization, role and location are positional; each after the first is
			// set only when its element exists.
			String[] infoElements = splitString(data);
			exp.setCategory(infoElements[0]);
			if (infoElements.length > 1) {
				exp.setSubOrganization(infoElements[1]);
			}
			if (infoElements.length > 2) {
				exp.setRole(infoElements[2]);
			}
			if (infoElements.length > 3) {
				exp.setLocation(infoElements[3]);
			}
			
			// 专业描述：XXXX
			node = node.getNextSibling().getNextSibling();
			data = navigator.getText(node);
			if ("专业描述：".equals(data)) {
				// The description is the next node in expList, so expPos is advanced to read it
				// and keep the loop from treating it as a school; entries [A, descA, B] yield two
				// experiences.
				expPos++;
				data = navigator.getTextFromTree(expList.item(expPos));
				exp.setDesc(data);
			}
			cv.addExperience(exp);
		}
	}

	private void processProject(Node node, CV cv) {

	}

	/**
	 * Splits a "|" separated text into its elements.
	 */
	private String[] splitString(String str) {
		// Null input returns null. String.split drops trailing empty elements, so "A||" gives
		// {"A"} while "A||C" gives {"A", "", "C"}; callers check the length before later
		// positions.
		if (str == null) {
			return null;
		}

		return str.split("\\|");
	}

	/**
	 * Only regular files are parsed, as UTF-8; an exception from one file is caught and written as
	 * a "Failed to read" line so the rest still run.
	 */
	public static void processDir(File dir) throws IOException {
		CVChinaHRReader2 reader = new CVChinaHRReader2();
		BufferedWriter writer = new BufferedWriter(new FileWriter(
				"c:\\temp\\chrparsed.txt"));
		if (dir.isDirectory()) {
			File[] fileList = dir.listFiles();
			for (File file : fileList) {
				if (!file.isFile()) {
					continue;
				}
				try {
					Node root = reader.navigator.getHtmlRoot(reader.navigator.parseHtml(file, "UTF-8"));
					CV cv = reader.extract(reader.findAnchors(root));
					writer.write(cv.toString());
				} catch (Exception ex) {
					writer.write("Failed to read: ");
					writer.write(file.toString());
					writer.write("\n");
					ex.printStackTrace();
				}
			}

		}
		writer.close();
	}

	public static void main(String[] args) throws SAXException, IOException,
			TransformerException, ParseException {

		// Times one processDir run and prints the elapsed milliseconds.
		long start = System.currentTimeMillis();

		CVChinaHRReader2.processDir(new File(
				"C:\\temp\\chinahr\\Test"));

		System.out.println("Spent Milliseconds: "
				+ (System.currentTimeMillis() - start));
	}

	@Override
	public CV extract(Map<String, Node> anchors) throws TransformerException,
			ParseException {
		CV cv = new CV("test");

		Node node = navigator.selectSingleNode(anchors.get(ANCHOR_KEY_NAME),
				"H2");
		String data = navigator.getTextFromTree(node);
		// The name is the heading text before the full-width '（'. The single character after it is
		// the key into the reverse "Gender" dictionary, and the first char of the result is
		// stored. E.g. "X（Y…" gives name "X" and key "Y". Without the bracket the whole heading
		// is the name, and a key the dictionary does not know leaves the gender unset.
		int pos = data.indexOf('（');
		cv.setName(pos < 0 ? data : data.substring(0, pos));
		String gender = pos < 0 ? null : DictionaryManager.getInstance()
				.getReverseDictionary("Gender")
				.get(data.substring(pos + 1, pos + 2));
		if (gender != null) {
			cv.setGender(gender.charAt(0));
		}

		// Each P is "label：value"; val is the text after the first full-width colon, or all of it
		// when there is none (indexOf gives -1, so substring(0)). The label prefix picks the
		// field, and a birth date DateUtil cannot parse aborts the extract.
		node = anchors.get(ANCHOR_KEY_PERSONAL_INFO);

		NodeList nodes = navigator.selectNodeList(node, "DIV[2]/P");
		for (int i = 0; i < nodes.getLength(); i++) {
			node = nodes.item(i);
			data = navigator.getTextFromTree(node);
			pos = data.indexOf('：');
			String val = data.substring(pos + 1);
			if (data.startsWith("电子邮箱")) {
				cv.setEmail(val);
			} else if (data.startsWith("手机")) {
				cv.setPhone(val);
			} else if (data.startsWith("出生日期")) {
				cv.setDateOfBirth(DateUtil.stringToDate(val));
			} else if (data.startsWith("户口所在地")) {
				cv.setResidence(DictionaryManager.getInstance()
						.getDictionary("Place").get(val));
			}
		}

		// processing blocks
		node = anchors.get(ANCHOR_KEY_WORK);
		// findAnchors puts work and education only when their heading was found, so a missing
		// section just adds no experiences.
		if (node != null) {
			processWorkExperience(node, cv);
		}
		node = anchors.get(ANCHOR_KEY_EDU);
		if (node != null) {
			processEducation(node, cv);
		}

		return cv;
	}

	@Override
	public Map<String, Node> findAnchors(Node root)
			throws TransformerException {
		Map<String, Node> map = new HashMap<String, Node>();

		// The name anchor is the first DIV at this fixed depth; the section blocks are all DIVs at
		// the same path.
		String xPath = "BODY/FORM/DIV[2]/DIV[1]/DIV[2]/DIV[1]/DIV[2]/DIV[3]/DIV[1]/DIV[1]/DIV[2]/DIV[2]/DIV[2]/DIV[1]";
		Node node = navigator.selectSingleNode(root, xPath);
		map.put(ANCHOR_KEY_NAME, node);

		xPath = "BODY/FORM/DIV[2]/DIV[1]/DIV[2]/DIV[1]/DIV[2]/DIV[3]/DIV[1]/DIV[1]/DIV[2]/DIV[2]/DIV[2]/DIV";
		NodeList list = navigator.selectNodeList(root, xPath);
		for (int i = 0; i < list.getLength(); i++) {
			Node nodeH3 = navigator.selectSingleNode(list.item(i), "DIV[1]/H3");
			// Blocks are classified by their DIV[1]/H3 text; other headings are ignored, and a
			// repeated heading overwrites the earlier map entry.
			if ("基本资料".equals(navigator.getTextFromTree(nodeH3))) {
				map.put(ANCHOR_KEY_PERSONAL_INFO, list.item(i));
			} else if ("工作经验".equals(navigator.getTextFromTree(nodeH3))) {
				map.put(ANCHOR_KEY_WORK, list.item(i));
			} else if ("教育背景".equals(navigator.getTextFromTree(nodeH3))) {
				map.put(ANCHOR_KEY_EDU, list.item(i));
			}
		}

		return map;
	}
}
