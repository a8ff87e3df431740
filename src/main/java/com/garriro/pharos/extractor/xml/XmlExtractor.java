/*
 * Parses an XML file with dom4j, with external entities and the external DTD turned off. It then
 * walks the root's child elements as records and formats each one into a text buffer. For each
 * record it reads the id and sex attributes, the name and age child texts, and every child of an
 * optional adds element. extract2String runs this walk and then returns null.
 */
package com.garriro.pharos.extractor.xml;

import com.garriro.pharos.extractor.ExtractorException;
import com.garriro.pharos.extractor.IExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XmlExtractor implements IExtractor {

	@Override
	public String extract2String(File input) throws ExtractorException,
			IOException, InvalidFormatException {
		// The walk runs for its own sake, and null is returned whatever the file holds.
		testParseXMLData(input);
		return null;
	}
	
	/**
	 * Returns null when reading fails, after printing the error.
	 */
	public static Document parse2Document(File file){

		SAXReader reader = new SAXReader();
		Document document = null;

		// 禁止加载外部实体和外部DTD
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// A feature that cannot be set is only printed, and parsing goes on with the reader's
			// other settings.
			e.printStackTrace();
		}

		// try-with-resources closes the stream whether or not read succeeds.
		try (InputStream in = new FileInputStream(file)) {
			document = reader.read(in);

		} catch (DocumentException e) {
			System.out.println(e.getMessage());
			System.out.println("读取classpath下xmlFileName文件发生异常，请检查CLASSPATH和文件名是否存在！");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return document;
	}
	
	@SuppressWarnings("unchecked")
	public static void testParseXMLData(File xmlFile) {

		SAXReader reader = new SAXReader();
		Document document = parse2Document(xmlFile);
		// document is null when parse2Document failed: a missing or malformed file has nothing
		// to walk.
		if (document == null) {
			return;
		}
		Element root = document.getRootElement();

		StringBuffer sb = new StringBuffer();
		sb.append("通过Dom4j解析XML,并输出数据:\n");
		sb.append(xmlFile.getName() + "\n");

		sb.append("----------------遍历start----------------\n");
		// Only the root's direct children are visited, and each is treated as one record.
		for (Iterator i_pe = root.elementIterator(); i_pe.hasNext();) {

			Element e_pe = (Element) i_pe.next();
			String person = e_pe.getName();

			// attributeValue gives null when the attribute is absent, so "id=null" can appear.
			String id = e_pe.attributeValue("id");
			String sex = e_pe.attributeValue("sex");
			// An absent child element gives null, too.
			String name = e_pe.elementText("name");
			String age = e_pe.elementText("age");

			sb.append(person + ":\n");
			sb.append("\tid=" + id + " sex=" + sex + "\n");
			sb.append("\tname=" + name + " age=" + age + "\n");

			// Records without adds get a blank separator line and skip the inner loop.
			Element e_adds = e_pe.element("adds");
			if (e_adds == null) {
				sb.append("\n");
				continue;
			}
			sb.append("\t" + e_adds.getName() + "\n");

			// Each child of adds becomes one line. For example, <address code="1"> Main St
			// </address> gives "\t\taddress: code=1 value="Main St"", because getTextTrim strips
			// the surrounding spaces.
			for (Iterator i_adds = e_adds.elementIterator(); i_adds.hasNext();) {

				Element e_add = (Element) i_adds.next();

				String code = e_add.attributeValue("code");
				String add = e_add.getTextTrim();
				sb.append("\t\t" + e_add.getName() + ":" + " code=" + code
						+ " value=" + "\"" + add + "\"" + "\n");

			}

			sb.append("\n");

		}

	}

	@Override
	public boolean extract2TextFile(File input, File output)
			throws IOException, ExtractorException, InvalidFormatException {
		// Returns false and writes nothing.
		return false;
	}

	public static void main(String[] args) throws InvalidFormatException,
			ExtractorException, IOException {
		// Collects .xml files recursively and runs extract2String on each one.
		Collection<File> xmlFiles = FileUtils.listFiles(new File(
				"C:\\tmp\\samples\\sample-xml"), new String[] { "xml" }, true);
		XmlExtractor xmlExtractor = new XmlExtractor();
		for (File file : xmlFiles) {
			xmlExtractor.extract2String(file);
		}
	}

}
