/*
 * Describes one dated resume entry tagged with a Type (work, education, training and others), plus
 * organization, role, location, category and description text. CV stores these entries, sorts them
 * with compareTo by start date, and turns start and end into timeline positions. toString supplies
 * the tooltip text of CV's HTML bars and its printed listing.
 */
package com.garriro.pharos.model.talent;

import com.garriro.pharos.util.DateUtil;

import java.util.Date;

public class Experience implements Comparable<Experience> {
	
	protected String 	organization;//aka. company or organization
	
	protected String 	organizationCode;
	
	/**
	 * A null start keeps the entry out of CV's timelines and sorts it after all dated entries.
	 */
	protected Date 		start;
	
	/**
	 * CV draws a null end, or one after now, as running up to today; in generateSlots, a null end
	 * closes its row to later entries.
	 */
	protected Date 		end;
	
	protected String 	role;
	
	protected String 	roleCode;
	
	protected String 	location;
	
	protected String 	desc;
	
	protected String 	subOrganization;
	
	protected boolean 	fulltime;
	
	/**
	 * Only stored here; CV decides ongoing status from a null end and does not read this flag.
	 */
	protected boolean 	ongoing;
	
	protected String 	category;

	protected String	categoryCode;

	/**
	 * CV picks bar class and text template from this value; work and education are drawn
	 * differently from all other types.
	 */
	protected Type		type;
	
	public static enum Type {
		work, education, training, certificate, honor, award, project;
	}
	
	public String getCategory() {
		return category;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getDesc() {
		return desc;
	}

	public Date getEnd() {
		return end;
	}

	public String getLocation() {
		return location;
	}
	
	public String getOrganization() {
		return organization;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public String getRole() {
		return role;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public Date getStart() {
		return start;
	}
	
	public String getSubOrganization() {
		return subOrganization;
	}
	
	public Type getType() {
		return type;
	}
	
	public boolean isFulltime() {
		return fulltime;
	}
	
	public boolean isOngoing() {
		return ongoing;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEnd(Date end) {
		this.end = end;
	}
	
	public void setFulltime(boolean fulltime) {
		this.fulltime = fulltime;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}

	public void setOngoing(boolean ongoing) {
		this.ongoing = ongoing;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public void setSubOrganization(String subOrganization) {
		this.subOrganization = subOrganization;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Writes the type, then start and end formatted with DateUtil.CHN_MONTH_FORMAT, or '?' when
	 * null, then the text fields; a null text field prints as null.
	 */
	public String toString(){
		StringBuffer ret = new StringBuffer();
		ret.append("Experience:::::::::\n");
		ret.append("Type:\t").append(type).append("\n");
		String startDate = "?";
		String endDate = "?";
		
		if(start != null){
			startDate = DateUtil.CHN_MONTH_FORMAT.format(start);
		}
		if(end != null){
			endDate = DateUtil.CHN_MONTH_FORMAT.format(end);
		}
		ret.append("Duration:\t").append(startDate).append(" ~ ").append(endDate).append("\n");
		// The organization label is prefixed with the type, as in work.Organization:.
		ret.append(type).append(".").append("Organization:\t").append(organization).append("\n");
		ret.append("SubOrganization:\t").append(subOrganization).append("\n");
		ret.append("Role:\t").append(role).append("\n");
		ret.append("Category:\t").append(category).append("\n");
		ret.append("Desc:\t").append(desc).append("\n");
		return ret.toString();
	}

	// Experiences without a start date sort last
	public int compareTo(Experience other) {
		// Orders by start date ascending. Two null starts compare equal, so a stable sort such as
		// Arrays.sort on objects keeps their relative order.
		if (getStart() == null) {
			if (other.getStart() == null) {
				return 0;
			}
			return 1;
		}
		
		if (other.getStart() == null) {
			return -1;
		}
		
		return getStart().compareTo(other.getStart());
	}
}
