/*
 * Reads a 51job resume saved as HTML into a CV by walking its DOM with fixed XPath-like paths.
 * process fills name, gender, birth date and residence from a personal-info table. It then finds
 * the section table headed 工作经验 and hands it to processWorkExperience, and looks for the education
 * rows only inside that same table before handing them to processEducation. Both of those group
 * rows or cells into records that end at an HR, read each record's head line with splitLine and
 * take the other fields from fixed offsets after it. The shared SimpleDateFormat is not
 * synchronized, so one reader instance should not be used by several threads at once.
 */
package com.garriro.pharos.learner.hardcategorizer;

import com.garriro.pharos.knowledge.DictionaryManager;
import com.garriro.pharos.learner.HtmlDOMNavigator;
import com.garriro.pharos.model.talent.CV;
import com.garriro.pharos.model.talent.Experience;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CV51jobReader{
	/**
	 * One navigator serves every method; it does all parsing and path selection.
	 */
	private HtmlDOMNavigator navigator = new HtmlDOMNavigator();
	/**
	 * Work and education start and end dates use this pattern, e.g. "2005/07" parses to the first
	 * of July 2005.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy/MM");
	
	public CV process(String path) throws SAXException, IOException, TransformerException, ParseException{
		return process(new File(path));
	}
	
	/**
	 * Parses a 51job html resume into a CV.
	 * @param file
	 * @return the CV, or null if the html root cannot be found
	 * @throws SAXException 
	 * @throws IOException 
	 * @throws TransformerException 
	 */
	public CV process(File file) throws SAXException, IOException, TransformerException, ParseException{
		// The file is always decoded as UTF-8, whatever charset the page declares.
		Node node = navigator.parseHtml(file, "UTF-8");
		Node htmlRoot = navigator.getHtmlRoot(node);
		if(htmlRoot == null) return null;
		
		// getName drops the directory part, so only the bare file name reaches the CV.
		CV cv = new CV(file.getName());
		// Absolute from the document root; the name, gender, birth date and residence paths below
		// are relative to this table.
		node = navigator.selectSingleNode(htmlRoot, "/HTML/BODY/FORM/DIV[2]/TABLE/TR[2]/TD/DIV/TABLE[2]");
		Node startPoint = node;
		
		//read name
		node = navigator.selectSingleNode(startPoint, "TR[2]/TD[4]");
		cv.setName(navigator.getTextFromTree(node));
		
		//read gender
		node = navigator.selectSingleNode(startPoint, "TR[3]/TD[2]");
		// The reverse dictionary maps the displayed gender text back to a code, and only the
		// code's first character is stored. Text it does not know leaves the gender unset.
		String gender = DictionaryManager.getInstance().getReverseDictionary("Gender").get(navigator.getTextFromTree(node));
		if(gender != null) cv.setGender(gender.charAt(0));
		
		//read date of birth
		node = navigator.selectSingleNode(startPoint, "TR[3]/TD[4]");
		// The birth date must match the default locale's LONG date style; any other text throws
		// ParseException out of process.
		cv.setDateOfBirth(DateFormat.getDateInstance(DateFormat.LONG).parse(navigator.getTextFromTree(node)));
		
		//read residence
		node = navigator.selectSingleNode(startPoint, "TR[4]/TD[2]");
		// Unlike gender, residence uses the forward Place dictionary and stores the looked-up
		// value as it is.
		cv.setResidence(DictionaryManager.getInstance().getDictionary("Place").get(navigator.getTextFromTree(node)));
		
		// The section tables sit under TABLE[1] of the same DIV; each one is recognised by the
		// text of its first row.
		NodeList nodelist = navigator.selectNodeList(htmlRoot, "/HTML/BODY/FORM/DIV[2]/TABLE[1]/TR[2]/TD[1]/DIV[1]/TABLE");		
		
		//read work experience
		boolean expFound = false;
		Node expStartPoint = null;
		for(int i = 0; i < nodelist.getLength(); i++){
			node = navigator.selectSingleNode(nodelist.item(i), "TR[1]");
			String title = navigator.getTextFromTree(node);
			// The constant is on the left, so a missing first row (null title) simply does not
			// match.
			if("工作经验".equals(title)){
				expFound = true;
				expStartPoint = nodelist.item(i);
				processWorkExperience(expStartPoint, cv);
				break;
			}
		}
		
		// Education is searched only inside the work-experience table, so a CV without that table
		// is returned without education.
		if(!expFound) return cv;
		
		//read education experience
		nodelist = navigator.selectNodeList(expStartPoint, "TR");
		for(int i = 0; i < nodelist.getLength(); i++){
			node = navigator.selectSingleNode(nodelist.item(i), "TD[1]/B");
			String title = navigator.getTextFromTree(node);
			if("教育经历".equals(title)){
				// The education rows live in the row after the one whose bold first cell carries
				// the heading, so that next row is passed on.
				Node eduStartPoint = nodelist.item(i + 1);
				processEducation(eduStartPoint, cv);
				break;
			}
		}
		
		return cv;
	}
	
	/**
	 * A work record is the run of rows from expStart up to a row whose first cell holds an HR. Row
	 * 0 is the splitLine head; row 1 TD[2] is the category; row 2 TD[1] and TD[2] are the
	 * sub-organization and role; row 3 is the description. With rows 0 to 3 and an HR in row 4,
	 * index 4 flushes rows 0 to 3 and expStart becomes 5.
	 */
	private void processWorkExperience(Node node, CV cv) throws TransformerException, ParseException{
		NodeList nodelist = navigator.selectNodeList(node, "TR[2]/TD[1]/TABLE[1]/TR");
		
		int expStart = 0;
		Node hrNode;
		boolean endOfExp ;
		
		// The loop runs one step past the end so the last record, which has no trailing HR, is
		// still flushed.
		for(int index = 0; index <= nodelist.getLength(); index++){
			if (index == nodelist.getLength()) {
				endOfExp = true;
			} else {
				hrNode = navigator.selectSingleNode(nodelist.item(index),
						"TD[1]/HR");
				if (hrNode != null) {
					endOfExp = true;
				} else {
					endOfExp = false;
				}
			}
			if (endOfExp) {
				Experience exp = new Experience();
				exp.setType(Experience.Type.work);
				
				node = nodelist.item(expStart);
				String data = navigator.getTextFromTree(node);
				String[] splitted = splitLine(data);
				// A head line without "--" and the full-width colon stops reading every remaining
				// record, not just this one.
				if (splitted == null) {
					break;
				}
				// The start date must parse or ParseException leaves process. An unparsable end
				// only leaves the end null, so the record is kept as open-ended.
				exp.setStart(dateFormat.parse(splitted[0]));
				try {
					exp.setEnd(dateFormat.parse(splitted[1]));
				} catch (ParseException ex) {
					exp.setEnd(null);
				}
				exp.setOrganization(splitted[2]);

				node = navigator.selectSingleNode(nodelist.item(expStart + 1),
						"TD[2]");
				data = navigator.getTextFromTree(node);
				exp.setCategory(data);

				node = navigator.selectSingleNode(nodelist.item(expStart + 2),
						"TD[1]");
				data = navigator.getTextFromTree(node);
				exp.setSubOrganization(data);

				node = navigator.selectSingleNode(nodelist.item(expStart + 2),
						"TD[2]");
				data = navigator.getTextFromTree(node);
				exp.setRole(data);

				node = nodelist.item(expStart + 3);
				data = navigator.getTextFromTree(node);
				exp.setDesc(data);

				cv.addExperience(exp);

				expStart = index + 1;
			}
		}
	}
	
	/**
	 * Education works on the cells of the inner table rather than on rows. Cell 0 is the splitLine
	 * head; cells 1 to 4 are organization, category, role and description; an HR directly inside a
	 * cell closes the record.
	 */
	private void processEducation(Node node, CV cv) throws TransformerException, ParseException{
		NodeList nodelist = navigator.selectNodeList(node, "TD[1]/TABLE/TR/TD");
		
		int expStart = 0;
		Node hrNode;
		boolean endOfExp ;
		
		for(int index = 0; index <= nodelist.getLength(); index++){
			if(index == nodelist.getLength()){
				endOfExp = true;
			} else {
				hrNode = navigator.selectSingleNode(nodelist.item(index), "HR");
				if(hrNode != null){
					endOfExp = true;
				} else {
					endOfExp = false;
				}
			}
			if(endOfExp){
				Experience exp = new Experience();
				exp.setType(Experience.Type.education);
				
				node = nodelist.item(expStart);
				String data = navigator.getTextFromTree(node);
				String[] splitted = splitLine(data);
				if(splitted == null) break;
				exp.setStart(dateFormat.parse(splitted[0]));
				try{
					exp.setEnd(dateFormat.parse(splitted[1]));
				} catch(ParseException ex){
					exp.setEnd(null);
				}
				
				data = navigator.getTextFromTree(nodelist.item(expStart + 1));
				exp.setOrganization(data);
				
				data = navigator.getTextFromTree(nodelist.item(expStart + 2));
				exp.setCategory(data);
				
				data = navigator.getTextFromTree(nodelist.item(expStart + 3));
				exp.setRole(data);
				
				data = navigator.getTextFromTree(nodelist.item(expStart + 4));
				exp.setDesc(data);
				
				cv.addExperience(exp);
				expStart = index + 1;
			}
		}
	}
	
	private void processProject(Node node, CV cv){
		
	}
	
	//splits "start--end：organization" into start, end and organization
	private String[] splitLine(String line){
		// A null line yields null, which the callers treat as the end of the records.
		if(line == null) return null;
		
		// For "2005/07--2008/03：Org", "--" is at 7 and the full-width colon at 16, giving
		// "2005/07", "2008/03" and "Org". An ASCII colon does not match.
		int dateLink = line.indexOf("--");
		int companyNameStart = line.indexOf('：');
		if(dateLink < 0 || companyNameStart < 0) return null;
		
		String[] data = new String[3];
		data[0] = line.substring(0, dateLink);
		data[1] = line.substring(dateLink + 2, companyNameStart);
		data[2] = line.substring(companyNameStart + 1);
		
		return data;
	}
	
	/**
	 * Parses each regular file directly inside dir, without recursing, and appends each CV's
	 * toString to one fixed output file. Files without an HTML root have their path printed. SAX,
	 * transform and parse errors are printed and the loop moves on, while an IOException ends the
	 * run. The writer is opened before the directory check, so the output file is emptied even
	 * when dir is not a directory.
	 */
	public static void processDir(File dir) throws IOException{
		CV51jobReader reader = new CV51jobReader();
		BufferedWriter writer = new BufferedWriter(new FileWriter("c:\\temp\\51parsed.txt"));
		try {
			if(dir.isDirectory()){
				for(File subFile : dir.listFiles()){
					if(subFile.isFile()){
						try {
							CV cv = reader.process(subFile);
							if(cv == null){
								System.out.println(subFile);
							} else {
								writer.write(cv.toString());
							}
						} catch (SAXException e) {
							e.printStackTrace();
						} catch (TransformerException e) {
							e.printStackTrace();
						} catch (ParseException e) {
							e.printStackTrace();
						} 
					}
				}
			}
		} finally {
			// The finally block closes the writer even when an IOException stops the loop.
			writer.close();
		}
	}
	
	/**
	 * Parses one sample resume and prints the resulting CV.
	 */
	public static void main(String[] args) throws SAXException, IOException, TransformerException, ParseException{
		CV51jobReader reader = new CV51jobReader();
		CV cv = reader.process("C:\\Users\\jdoe\\Documents\\My Work\\MJM\\4.Extractor\\Resumes\\Sample\\20090211\\c语言软件工程师\\张三.htm");
		System.out.println(cv);
	}
}
