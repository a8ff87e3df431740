/*
 * Holds one candidate's resume details and a list of Experience entries, and renders the career as
 * text or HTML timelines. generateSlots sorts the entries by start and packs them into rows whose
 * entries do not overlap. toString and getVisualCareer each draw one row per slot.
 * getVisualCareerByText paints one character per month, counted from the 18th birthday, by copying
 * runs from shared static template arrays that are filled once at class load and only read
 * afterwards.
 */
package com.garriro.pharos.model.talent;

import com.garriro.pharos.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CV {
	
	protected String 			id;

	protected String 			cvFileName;//aka. resume
	
	protected String 			name;
	
	protected String 			phone;
	
	protected String 			email;
	
	/**
	 * getVisualCareerByText uses this as the base for its 18-year origin; when it is null, the
	 * text timeline comes out empty.
	 */
	protected Date 				dateOfBirth;
	
	protected char 				gender;
	
	protected String 				residence;
	
	/**
	 * Stays null until the first addExperience call; while it is null, generateSlots returns null
	 * and toString skips both experiences and timelines.
	 */
	protected List<Experience> experiences;

	/**
	 * Only the file name is set here; the other fields stay null, or the zero char for gender,
	 * until their setters run.
	 */
	public CV(String cvFileName) {
		this.cvFileName = cvFileName;
	}


	public String getCvFileName() {
		return cvFileName;
	}

	public void setCvFileName(String cvFileName) {
		this.cvFileName = cvFileName;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public String getEmail() {
		return email;
	}

	public List<Experience> getExperiences() {
		return experiences;
	}

	public char getGender() {
		return gender;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getResidence() {
		return residence;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(char gender) {
		this.gender = gender;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setResidence(String residence) {
		this.residence = residence;
	}
	
	/**
	 * Inserts at the front, so the list holds entries in reverse order of addition; this order
	 * does not affect the slots, because generateSlots sorts a copy.
	 */
	public void addExperience(Experience exp) {
		if (experiences == null) {
			experiences = new ArrayList<Experience> ();
		}
		
		experiences.add(0, exp);
	}
	
	/**
	 * Lists the contact fields, the date of birth only when set, and every experience in stored
	 * order, then one text strip per slot.
	 */
	public String toString(){
		StringBuffer ret = new StringBuffer();
		ret.append("\nCurriculum Vitae:::\n");
		ret.append("File:\t").append(cvFileName).append("\n");
		ret.append("Name:\t").append(name).append("\n");
		ret.append("Gender:\t").append(gender).append("\n");
		if(dateOfBirth != null){
			ret.append("Date of Birth:\t").append(DateUtil.CHN_MONTH_FORMAT.format(dateOfBirth)).append("\n");
		}
		ret.append("Residence:\t").append(residence).append("\n");
		ret.append("Phone:\t").append(phone).append("\n");
		ret.append("Email:\t").append(email).append("\n");
		
		if(experiences != null){
			for(Experience exp : experiences){
				ret.append(exp);
			}
		}
		
		// Each slot from generateSlots is printed as a month-by-month text strip, framed by
		// '#####' and '|'.
		List<LinkedList<Experience>> slots = generateSlots();
		if (slots != null){
			for(LinkedList<Experience> slot : slots){
				ret.append("#####").append(getVisualCareerByText(slot)).append("|\n");
			}
		}
		
		return ret.toString();
	}
	
	/**
	 * Returns HTML with one absolutely positioned bar per experience and one row per slot in
	 * theExperiences. Offsets and widths are month counts multiplied by monthFactor, in em. A null
	 * or empty list yields an empty string.
	 */
	public String getVisualCareer(List<LinkedList<Experience>> theExperiences, int yearsAgo, float monthFactor) {
		StringBuffer html = new StringBuffer();
		if(theExperiences == null || theExperiences.size() == 0){
			return html.toString();
		}
		
		Calendar startPoint = Calendar.getInstance();
		// With yearsAgo 10 this moves back nine years; the month is then forced to February, which
		// fixes the chart's left edge for every bar.
		startPoint.add(Calendar.YEAR, yearsAgo * -1 + 1);
		// The day of month is kept from today.
		startPoint.set(Calendar.MONTH, Calendar.FEBRUARY);
		
		Calendar today = Calendar.getInstance();
		
		// Both calendars are reused across the loop and are set from each experience before they
		// are read.
		Calendar expStart = Calendar.getInstance();
		Calendar expEnd = Calendar.getInstance();
		
		int slotSize = theExperiences.size();
		for (int i = 0; i < slotSize; i++) {
			List<Experience> slot = theExperiences.get(i);
			for (Experience exp : slot) {
				String ulClass;
				// work maps to emp_bar and education to edu_bar; every other type maps to prj_bar.
				switch (exp.getType()) {
					case work: {
						ulClass = "emp_bar";
						break;
					}
					case education: {
						ulClass = "edu_bar";
						break;
					}
					default : {
						ulClass = "prj_bar";
						break;
					}
				}
				// An entry without a start cannot be placed, so it is logged and drawn nowhere.
				if (exp.getStart() == null) {
					System.out.println("Bullshit data");
					continue;
				}
				
				expStart.setTime(exp.getStart());
				// An end that is missing or later than now is cut to today, so ongoing entries
				// stretch to the right edge.
				if (exp.getEnd() != null && !exp.getEnd().after(today.getTime())) {
					expEnd.setTime(exp.getEnd());
				} else {
					expEnd.setTime(today.getTime());
				}
				
				// destPos is the bar's start column in months from the origin. If the entry began
				// before the origin, the bar is clipped to column 0 and its length is counted from
				// the origin instead.
				int destPos = DateUtil.offsetMonth(startPoint, expStart);
				int length = 0;
				if (destPos < 0) {//Out of the lower bound
					destPos = 0;
					length = DateUtil.offsetMonth(startPoint, expEnd);
				} else {
					length = DateUtil.offsetMonth(expStart, expEnd);
				}
				
				// Bars of zero or negative length are dropped. Example: destPos 12, length 6 and
				// monthFactor 0.5 give left 6.0em and a middle segment 2.5em wide; top is i + 1
				// em, so row 0 sits 1em down.
				if (length > 0) {
					// The tooltip text is escaped first and only then has its newlines turned into
					// <br>, so the inserted tags are not escaped themselves.
					html.append("<div class=\"bar\" style=\"position:absolute;left:").append(destPos * monthFactor)
							.append("em;top:").append(i + 1)
							.append("em;\"><ul class=\"").append(ulClass).append("\"><li class=\"left\"/><li style=\"width:")
							.append((length - 1) * monthFactor).append("em\"/><li class=\"right\"/></ul><span class=\"pop\">")
							.append(escapeHtml(exp.toString()).replaceAll("\n", "<br>")).append("</span></div>");
				}
			}
		}
		
		return html.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies every other character as
	 * it is; for example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	//Work experience period: P
	//Education: o
	//Gap: -
	//Other: ?
	//"<" Start
	//">" End
	// 1200 cells: a hundred years of months, so a whole working life fits.
	private static char[] WORK_EXP_ARRAY = new char[1200];
	private static char[] EDUCATION_ARRAY = new char[1200];
	
	/**
	 * Background for getVisualCareerByText: every month that no experience covers keeps '-'.
	 */
	private static char[] BLANK_ARRAY = new char[1200];
	private static char[] UNKNOWN_ARRAY = new char[1200];
	static {
		// Runs once at class load. After that, the four arrays serve only as copy sources, and
		// every run is copied from index 0 of its template.
		for (int i = 0; i < 1200; i++) {
			WORK_EXP_ARRAY[i] = 'P';
			EDUCATION_ARRAY[i] = 'o';
			
			BLANK_ARRAY[i] = '-';
			UNKNOWN_ARRAY[i] = '?';
		}
		
		// Only work and education runs open with '<'; other types start with '?'.
		WORK_EXP_ARRAY[0] = '<';
		EDUCATION_ARRAY[0] = '<';
	}
	
	/**
	 * Returns one character per month from the 18th birthday up to today. Each experience in exps
	 * is painted over a '-' background in list order, so where entries overlap, a later one
	 * overwrites the cells of an earlier one. A null or empty list yields an empty string.
	 */
	public String getVisualCareerByText(List<Experience> exps) {
		if(exps == null || exps.size() == 0){
			return "";
		}
		
		Calendar date18years = Calendar.getInstance();
		// Without a date of birth, the origin is 18 years from now, so careerLength is not
		// positive and the result is empty.
		if (dateOfBirth != null) {
			date18years.setTime(dateOfBirth);
		}
		date18years.add(Calendar.YEAR, 18);

		Calendar today = Calendar.getInstance();
		
		Calendar expStart = Calendar.getInstance();
		Calendar expEnd = Calendar.getInstance();

		int careerLength = DateUtil.offsetMonth(date18years, today);
		if (careerLength <= 0) {
			return "";
		}

		// Prefilled with '-' from BLANK_ARRAY; arraycopy needs careerLength to stay within that
		// array's 1200 cells.
		char[] strArr = new char[careerLength];
		System.arraycopy(BLANK_ARRAY, 0, strArr, 0, strArr.length);

		char[] src;
		for (Experience exp : exps) {
			switch (exp.getType()) {
				case work: {
					src = WORK_EXP_ARRAY;
					break;
				}
				case education: {
					src = EDUCATION_ARRAY;
					break;
				}
				default : {
					src = UNKNOWN_ARRAY;
					break;
				}
			}
			
			// As in getVisualCareer, an entry with no start paints no cells.
			if (exp.getStart() == null) {
				System.out.println("Bullshit data");
				continue;
			}
			
			expStart.setTime(exp.getStart());
			// Clamping the end to today matches the today that careerLength was measured to.
			if (exp.getEnd() != null && !exp.getEnd().after(today.getTime())) {
				expEnd.setTime(exp.getEnd());
			} else {
				expEnd.setTime(today.getTime());
			}
			
			// destPos counts months from the 18th birthday; an entry that began earlier is clipped
			// to cell 0 and measured from that origin.
			int destPos = DateUtil.offsetMonth(date18years, expStart);
			int length = 0;
			if (destPos < 0) {//Out of the lower bound
				destPos = 0;
				length = DateUtil.offsetMonth(date18years, expEnd);
			} else {
				length = DateUtil.offsetMonth(expStart, expEnd);
			}
				
			// Example: a work entry with destPos 3 and length 5 gets '<PPP' copied into cells 3 to
			// 6 and '>' in cell 7, giving ---<PPP> at the front; length 1 writes only '>'.
			if (length > 0) {
				// Fills length-1 cells and ends the run with '>'.
				System.arraycopy(src, 0, strArr, destPos, length - 1);
				strArr[destPos + length - 1] = '>';
			}
		}

		return String.valueOf(strArr);
	}
	
	/**
	 * Packs the experiences into rows of non-overlapping entries. Entries are taken in start
	 * order, and each goes into the first row whose last entry ended no later than its start, or
	 * else into a new row. Returns null when no experience was ever added. Example: months 1–6,
	 * 3–8 and 7–12 give rows [1–6, 7–12] and [3–8].
	 */
	public List<LinkedList<Experience>> generateSlots() {
		if(experiences == null){
			return null;
		}
		
		// Sorting a copy leaves the stored list in its own order; the sort order comes from
		// Experience.compareTo.
		Object[] experienceArray = experiences.toArray();
		Arrays.sort(experienceArray);
		List<LinkedList<Experience>> slots = new LinkedList<LinkedList<Experience>>();
		for (Object obj : experienceArray) {
			Experience exp = (Experience)obj;
			Date start = exp.getStart();
			LinkedList<Experience> slot = null;
			
			int slotsCount = slots.size();
			int slotIndex = 0;
			// slot is reset to null for every rejected row, so after the loop it is non-null only
			// when a fitting row was found.
			while (slotIndex < slotsCount) {
				slot = slots.get(slotIndex);
				Date slotEndDate = slot.getLast().getEnd();
				// A row whose last entry has no end counts as ongoing and never takes another
				// entry.
				if (slotEndDate == null) {//Ongoing case
					slot = null;
					slotIndex++;
				} else {
					if (slotEndDate.after(start)) {
						slot = null;
						slotIndex++;
					} else {//Got one
						break;
					}
				}
			}
			if (slot == null) {//Need new one
				slot = new LinkedList<Experience>();
				slots.add(slot);
			}
			
			slot.add(exp);
		}
		
		return slots;
	}
}
