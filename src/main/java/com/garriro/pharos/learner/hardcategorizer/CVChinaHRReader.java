/*
 * Reads a ChinaHR resume saved as HTML into a CV by walking its DIV layout. process reads the
 * name, then splits pipe-separated paragraphs for gender, birth date, residence and phone, and
 * takes the email from a link. It then scans the section DIVs for the 工作经验 heading and passes that
 * section to processWorkExperience. Only the sections after it are searched for 教育背景, which goes
 * to processEducation. Every path runs through the one shared navigator, and splitString turns
 * "a|b" lines into columns.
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
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CVChinaHRReader implements IHtmlCVExtractor{
	private HtmlDOMNavigator navigator = new HtmlDOMNavigator();
	
	public CV process(String path) throws SAXException, IOException, TransformerException, ParseException{
		return process(new File(path));
	}
	
	/**
	 * Parses a ChinaHR html resume into a CV.
	 * @param file
	 * @return the CV, or null if the html root cannot be found
	 * @throws SAXException 
	 * @throws IOException 
	 * @throws TransformerException 
	 */
	public CV process(File file) throws SAXException, IOException, TransformerException, ParseException{
		Node node = navigator.parseHtml(file, "UTF-8");
		Node htmlRoot = navigator.getHtmlRoot(node);
		if(htmlRoot == null) return null;
		
		CV cv = new CV(file.getName());
		// The path is relative to the HTML root; the name and basic-info paths below hang off this
		// container.
		node = navigator.selectSingleNode(htmlRoot, "BODY/FORM/DIV[2]/DIV[1]/DIV[2]/DIV[1]/DIV[2]");
		Node startPoint = node;
		
		//read name
		node = navigator.selectSingleNode(startPoint, "DIV[2]");
		cv.setName(navigator.getTextFromTree(node));
		
		//read basic info
		startPoint = navigator.selectSingleNode(startPoint, "DIV[3]/DIV[1]/DIV[1]/DIV[2]/DIV[2]/DIV[2]/DIV[1]/DIV[2]");
		
		if(startPoint != null){
			//read gender and age
			node = navigator.selectSingleNode(startPoint, "P[1]");
			String line = navigator.getTextFromTree(node);
			// Example: the line "a|b" gives columns ["a","b"]; column 0 is looked up as gender and
			// column 1 is parsed as the birth date.
			String[] columns = splitString(line);
			String gender = DictionaryManager.getInstance().getReverseDictionary("Gender").get(columns[0]);
			if(gender != null) cv.setGender(gender.charAt(0));
			// DateUtil.stringToDate throws ParseException (the catches below depend on this), and
			// here that exception leaves process.
			cv.setDateOfBirth(DateUtil.stringToDate(columns[1]));
			
			//read residence
			node = navigator.selectSingleNode(startPoint, "P[2]");
			line = navigator.getTextFromTree(node);
			columns = splitString(line);
			cv.setResidence(DictionaryManager.getInstance().getDictionary("Place").get(columns[0]));
			
			//read phone
			node = navigator.selectSingleNode(startPoint, "P[3]");
			line = navigator.getTextFromTree(node);
			columns = splitString(line);
			cv.setPhone(columns[0]);
			
			//read email
			node = navigator.selectSingleNode(startPoint, "P[4]/A[1]");
			line = navigator.getTextFromTree(node);
			cv.setEmail(line);
		}
			
		//read experiences
		node = navigator.selectSingleNode(htmlRoot, "BODY/FORM/DIV[2]/DIV[1]/DIV[2]/DIV[1]/DIV[2]/DIV[3]/DIV[1]/DIV[1]/DIV[2]/DIV[2]/DIV[2]");
		NodeList nodelist = navigator.selectNodeList(node, "DIV");
		
		//read work experience
		boolean expFound = false;
		Node expStartPoint = null;
		for(int i = 0; i < nodelist.getLength(); i++){
			node = navigator.selectSingleNode(nodelist.item(i), "DIV[1]/H3");
			String title = navigator.getTextFromTree(node);
			if("工作经验".equals(title)){
				expFound = true;
				expStartPoint = nodelist.item(i);
				processWorkExperience(expStartPoint, cv);
				break;
			}
		}
		
		//no need to read on
		if(!expFound) return cv;
		
		//read education experience
		nodelist = navigator.selectNodeList(expStartPoint, "following-sibling::DIV");
		for(int i = 0; i < nodelist.getLength(); i++){
			node = navigator.selectSingleNode(nodelist.item(i), "DIV[1]/H3");
			String title = navigator.getTextFromTree(node);
			if("教育背景".equals(title)){
				Node eduStartPoint = nodelist.item(i);
				processEducation(eduStartPoint, cv);
				break;
			}
		}
		
		return cv;
	}
	
	private void processWorkExperience(Node node, CV cv) throws TransformerException, ParseException{
		// Each H4 under the section's second DIV starts one job; the remaining fields come from
		// the DIVs that follow that H4.
		NodeList nodelist = navigator.selectNodeList(node, "DIV[2]/H4");
		
		for(int index = 0; index < nodelist.getLength(); index++){
			Experience exp = new Experience();
			exp.setType(Experience.Type.work);
			
			//Company name
			node = nodelist.item(index);
			String data = navigator.getTextFromTree(node);
			exp.setOrganization(data);
			
			//date
			node = navigator.selectSingleNode(nodelist.item(index), "following-sibling::DIV/DIV[2]");
			data = navigator.getTextFromTree(node);
			// Example: "A-B" gives start "A" and end "B"; text with no '-' gives one element and
			// leaves the end null. The start must convert or ParseException leaves process.
			String[] splitted = data.split("-");
			exp.setStart(DateUtil.stringToDate(splitted[0]));
			try{
				exp.setEnd(splitted.length > 1 ? DateUtil.stringToDate(splitted[1]) : null);
			} catch(ParseException ex){
				exp.setEnd(null);
			}
			
			//role and/or category
			node = navigator.selectSingleNode(nodelist.item(index), "following-sibling::DIV/DIV[1]");
			data = navigator.getTextFromTree(node);
			// Column 0 is the role; a second column, if present, becomes the sub-organization.
			String[] columns = splitString(data);
			if(columns.length > 1){
				exp.setSubOrganization(columns[1]);
			}
			exp.setRole(columns[0]);
			
			// The second DIV after this H4 holds the description.
			node = navigator.selectSingleNode(nodelist.item(index), "following-sibling::DIV[2]");
			data = navigator.getTextFromTree(node);
			exp.setDesc(data);
			
			cv.addExperience(exp);
		}
	}
	
	private void processEducation(Node node, CV cv) throws TransformerException, ParseException{
		// Each child DIV of the section's second DIV is one school, with DIV[1] as its name and
		// DIV[2] as its period.
		NodeList nodelist = navigator.selectNodeList(node, "DIV[2]/DIV");
		
		for(int index = 0; index < nodelist.getLength(); index++){
			Experience exp = new Experience();
			exp.setType(Experience.Type.education);
			
			//University name
			node = navigator.selectSingleNode(nodelist.item(index), "DIV[1]");
			String data = navigator.getTextFromTree(node);
			exp.setOrganization(data);
			
			//period
			node = navigator.selectSingleNode(nodelist.item(index), "DIV[2]");
			data = navigator.getTextFromTree(node);
			String[] splitted = data.split("-");
			if(splitted == null) break;
			try{
				// Unlike work experience, an unparsable start is tolerated here and left null.
				exp.setStart(DateUtil.stringToDate(splitted[0]));
			} catch(ParseException ex){
				exp.setStart(null);
			}
			try{
				exp.setEnd(splitted.length > 1 ? DateUtil.stringToDate(splitted[1]) : null);
			} catch(ParseException ex){
				exp.setEnd(null);
			}
			
			//major|degree|title|country
			node = nodelist.item(index).getNextSibling();
			data = navigator.getTextFromTree(node);
			String[] columns = splitString(data);
			//Major
			exp.setCategory(columns[0]);
			if(columns.length > 1) exp.setSubOrganization(columns[1]);
			if(columns.length > 2) exp.setRole(columns[2]);
			if(columns.length > 3) exp.setLocation(columns[3]);
			
			//test the description of the education
			node = node.getNextSibling().getNextSibling();
			data = navigator.getText(node);
			if("专业描述：".equals(data)){
				// When the label matches, the next DIV in the list is the description; the
				// pre-increment consumes it so the loop does not read it as another school.
				node = nodelist.item(++index);
				data = navigator.getTextFromTree(node);
				exp.setDesc(data);
			}
			
			cv.addExperience(exp);
		}
	}
	
	private void processProject(Node node, CV cv){
		
	}
	
	private String[] splitString(String str){
		if(str == null) return null;
		
		// The pipe is escaped because split takes a regex, and trailing empty strings are dropped:
		// "a|b||" gives ["a","b"] and "" gives [""].
		return str.split("\\|");
	}
	
	/**
	 * Any exception from one file, including one raised on a null CV, is written as a "Failed to
	 * read" line and the run moves on. Each parsed CV's toString goes to the output file.
	 */
	public static void processDir(File dir) throws IOException{
		CVChinaHRReader reader = new CVChinaHRReader();
		BufferedWriter writer = new BufferedWriter(new FileWriter("c:\\temp\\chrparsed.txt"));
		if(dir.isDirectory()){
			for(File subFile : dir.listFiles()){
				if(subFile.isFile()){
					try {
						CV cv = reader.process(subFile);
						writer.write(cv.toString());
						
						System.out.println(cv.getVisualCareer(cv.generateSlots(), 10, 0.5f));
					} catch (Exception ex) {
						writer.write("Failed to read: ");
						writer.write(subFile.toString());
						writer.write("\n");
						ex.printStackTrace();
					} 
				}
			}
		}
		writer.close();
	}
	
	public static void main(String[] args) throws SAXException, IOException, TransformerException, ParseException {
		// Wall-clock time of the whole directory run, in milliseconds.
		long start = System.currentTimeMillis();
		
		processDir(new File("C:\\temp\\chinahr\\Test"));
		
		System.out.println("Spent Milliseconds: " + (System.currentTimeMillis() - start));
	}

	@Override
	public CV extract(Map<String, Node> anchors) throws TransformerException,
			ParseException {
		return null;
	}

	@Override
	public Map<String, Node> findAnchors(Node root) throws TransformerException {
		return null;
	}
}
