/*
 * Reads one resume layout from GB2312 HTML into a CV by fixed XPath positions. process parses the
 * file and takes personal details from cells of the fourth BODY table. It then finds the table
 * whose header reads "工作经验", hands it to processWorkExperience, and searches for the education
 * block only inside that same table. Both section readers cut their rows or cells into entries at
 * HR separators and split the first line of each entry with splitLine. processDir runs this over a
 * directory and writes each CV's text to one file.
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

public class CV51jobHekangReader {
	private HtmlDOMNavigator navigator = new HtmlDOMNavigator();
	/**
	 * Matches dates such as "2005/07"; any other shape makes parse throw ParseException.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy/MM");
	
	public CV process(String path) throws SAXException, IOException, TransformerException, ParseException{
		return process(new File(path));
	}
	
	public CV process(File file) throws SAXException, IOException, TransformerException, ParseException{
		Node htmlRoot = null;
		
		//parse the html into a dom tree
		Node node = navigator.parseHtml(file, "GB2312");
		htmlRoot = navigator.getHtmlRoot(node);
		// A file without an HTML element gives null, which processDir prints as a skipped file.
		if(htmlRoot == null){
			return null;
		}
		
		//do process
		CV cv = new CV(file.getName());
		
		//start processing
		Node startPoint = navigator.selectSingleNode(htmlRoot, "BODY");
		
		//process name
		node = navigator.selectSingleNode(startPoint, "TABLE[4]/TR[1]/TD[2]");
		cv.setName(navigator.getTextFromTree(node));
		//process gender
		node = navigator.selectSingleNode(startPoint, "TABLE[4]/TR[1]/TD[4]");
		// Cell text missing from the reverse Gender dictionary leaves the gender unset.
		String gender = DictionaryManager.getInstance().getReverseDictionary("Gender").get(navigator.getTextFromTree(node));
		// The gender stored is the first character of the dictionary key found for the cell text.
		if(gender != null) cv.setGender(gender.charAt(0));
		//process birth day
		node = navigator.selectSingleNode(startPoint, "TABLE[4]/TR[2]/TD[2]");
		// The birth date must match the default locale's long date format; otherwise the
		// ParseException ends process with no CV.
		cv.setDateOfBirth(DateFormat.getDateInstance(DateFormat.LONG).parse(navigator.getTextFromTree(node)));
		//residences
		node = navigator.selectSingleNode(startPoint, "TABLE[4]/TR[2]/TD[4]");
		// Residence is null when the cell text is not a key of the Place dictionary.
		cv.setResidence(DictionaryManager.getInstance().getDictionary("Place").get(navigator.getTextFromTree(node)));
		
		
		//process experience
		NodeList nodelist = navigator.selectNodeList(htmlRoot, "BODY/TABLE");
		boolean expFound = false;
		Node expStartPoint = null;
		Node title = null;
		// Only the first table carrying the header is used.
		for(int i=0;i<nodelist.getLength();i++){
			title = navigator.selectSingleNode(nodelist.item(i), "TR[2]/TD[1]/B");
			if("工作经验".equals(navigator.getTextFromTree(title))){
				System.out.println("Found exp");
				expFound = true;
				expStartPoint = nodelist.item(i);
				
				processWorkExperience(expStartPoint, cv);
				break;
			}
		}//end find experience
		
		// Education lives inside the experience table, so without that table only personal details
		// are returned.
		if(!expFound){
			return cv;
		}

		//process education
		nodelist = navigator.selectNodeList(expStartPoint, "TR");
		
		for(int i = 0;i<nodelist.getLength();i++){
			title = navigator.selectSingleNode(nodelist.item(i), "TD[1]/B");
			if("教育经历".equals(navigator.getTextFromTree(title))){
				// The education entries sit in the row right after the header row.
				Node eduStartPoint = nodelist.item(i + 1);
				processEducation(eduStartPoint, cv);
				break;
			}
		}
		
		return cv;
	}

	private void processWorkExperience(Node node, CV cv) throws TransformerException, ParseException{
		NodeList nodelist;
		
		nodelist = navigator.selectNodeList(node, "TR[3]/TD[1]/TABLE[1]/TR");
		int expStart = 0;
		Experience exp;
		boolean endOfExp;
		String[] splitted;
		String data;
		// index runs one past the last row, so the final entry is flushed even without a trailing
		// HR row. Example: with 9 rows and an HR at row 4, entries start at rows 0 and 5.
		for(int index = 0; index <= nodelist.getLength(); index++){
			endOfExp = false;
			if(index == nodelist.getLength()){
				endOfExp = true;
			}else{
				//detect a row of table: <TD><HR/></TD> which indicates end of an exp
				Node hrNode = navigator.selectSingleNode(nodelist.item(index), "TD[1]/HR");
				if(hrNode != null){
					endOfExp = true;
				}
				else{
					endOfExp = false;
				}
			}
			
			if(endOfExp){
				exp = new Experience();
				exp.setType(Experience.Type.work);
				
				// Each entry has four rows: dates and organization first, then the category in
				// TD[2], then sub-organization and role, then the description.
				node = nodelist.item(expStart);
				data = navigator.getTextFromTree(node);
				splitted = splitLine(data);
				if(splitted == null){
					// A first row without "--" stops processing, so this entry and any later ones
					// are not added.
					return;
				}
				// A bad start date throws ParseException out of process; only the end date may be
				// left open.
				exp.setStart(dateFormat.parse(splitted[0]));
				try{
					exp.setEnd(dateFormat.parse(splitted[1]));
				}catch(ParseException ex){
					//just format like "1992/06--"
					exp.setEnd(null);
				}
				exp.setOrganization(splitted[2]);
				
				
				node = navigator.selectSingleNode(nodelist.item(expStart + 1), "TD[2]");
				data = navigator.getTextFromTree(node);
				exp.setCategory(data);
				
				node = navigator.selectSingleNode(nodelist.item(expStart + 2), "TD[1]");
				data = navigator.getTextFromTree(node);
				exp.setSubOrganization(data);

				node = navigator.selectSingleNode(nodelist.item(expStart + 2), "TD[2]");
				data = navigator.getTextFromTree(node);
				exp.setRole(data);

				node = nodelist.item(expStart + 3);
				data = navigator.getTextFromTree(node);
				exp.setDesc(data);

				cv.addExperience(exp);
				
				// The next entry starts after the HR row.
				expStart = index + 1;
			}
		}//end process experience
		
		
	}

	private void processProject(Node node, CV cv){
	}
	
	private void processEducation(Node node, CV cv) throws TransformerException, ParseException{
		// Here entries are sequences of cells, not rows, and a cell holding an HR ends one.
		NodeList nodelist = navigator.selectNodeList(node, "TD[1]/TABLE/TR/TD");
		int expStart = 0;
		Experience exp;
		boolean endOfExp;
		String data;
		for(int index = 0; index <= nodelist.getLength(); index++){
			endOfExp = false;
			if(index == nodelist.getLength()){
				endOfExp = true;
			}else{
				//detect a row of table: <TD><HR/></TD> which indicates end of an exp
				Node hrNode = navigator.selectSingleNode(nodelist.item(index), "HR");
				if(hrNode != null){
					endOfExp = true;
				}
				else{
					endOfExp = false;
				}
			}
			
			if(endOfExp){
				exp = new Experience();
				exp.setType(Experience.Type.education);
				
				node = nodelist.item(expStart);
				data = navigator.getTextFromTree(node);
				String[] splitted = splitLine(data);
				if(splitted == null){
					return;
				}
				exp.setStart(dateFormat.parse(splitted[0]));
				try{
					exp.setEnd(dateFormat.parse(splitted[1]));
				}catch(ParseException ex){
					//just format like "1992/06--"
					exp.setEnd(null);
				}
				
				// The cells at offsets 2 and 4 are not read.
				data = navigator.getTextFromTree(nodelist.item(expStart + 1));
				exp.setOrganization(data);
				
				data = navigator.getTextFromTree(nodelist.item(expStart + 3));
				exp.setCategory(data);
				
				data = navigator.getTextFromTree(nodelist.item(expStart + 5));
				exp.setRole(data);

				data = navigator.getTextFromTree(nodelist.item(expStart + 6));
				exp.setDesc(data);

				cv.addExperience(exp);
				
				expStart = index + 1;
			}
		}//end process experience
	}
	
	/**
	 * Splits "start--end：organization" at the first "--" and the first full-width colon. Example:
	 * "2003/09--2007/07：Org" gives "2003/09", "2007/07" and "Org". "1992/06--" gives "1992/06", an
	 * empty end that fails to parse, and a null organization.
	 */
	private String[] splitLine(String line){
		if(line == null){
			return null;
		}
		
		int dateLink = line.indexOf("--");
		int companyNameStart = line.indexOf("：");
		
		if(dateLink < 0){
			return null;
		}
		
		String[] data = new String[3];
		data[0] = line.substring(0, dateLink);
		if(companyNameStart > 0){
			data[1] = line.substring(dateLink + 2, companyNameStart);
			data[2] = line.substring(companyNameStart + 1);
		}else{
			data[1] = line.substring(dateLink + 2);
		}
		return data;
	}
	
	/**
	 * Each CV's text goes to one fixed output file, with no separator between CVs. SAX, XPath and
	 * date errors are printed per file and the loop moves on. An IOException ends the run after
	 * the writer is closed.
	 */
	public static void processDir(File dir) throws IOException{
		CV cv;
		CV51jobHekangReader reader = new CV51jobHekangReader();
		BufferedWriter writer = new BufferedWriter(new FileWriter("c:\\temp\\51parsed.txt"));
		
		try {
			if(dir.isDirectory()){
				File[] files = dir.listFiles();
				for(File subFile: files){
					if(subFile.isFile()){
						try {
							cv = reader.process(subFile);
							if(cv == null){
								System.out.println(subFile);
							}else{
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
			writer.close();
		}
	}
	
	public static void main(String[] args) throws SAXException, IOException, TransformerException, ParseException {
		// Parses one sample resume and prints the resulting CV.
		CV cv = new CV51jobHekangReader().process("C:\\Users\\user\\Documents\\My Work\\MJM\\4.Extractor\\Resumes\\Sample\\20090211\\c语言软件工程师\\张三.htm");

		System.out.println(cv);
	}
}
