/*
 * Sums a CV into cumulative labels: every degree from the lowest up to the best one found, every
 * school level up to the best bachelor-or-higher school, and one WORKnYEARS tag per YEAR_SERIES
 * step up to the total work time. Both enums are declared best-first, so a smaller ordinal ranks
 * higher.
 */
package com.garriro.pharos.match.labeler;

import com.garriro.pharos.knowledge.DictionaryManager;
import com.garriro.pharos.match.ILabeler;
import com.garriro.pharos.model.talent.CV;
import com.garriro.pharos.model.talent.Experience;
import com.garriro.pharos.util.DateUtil;

import java.util.Calendar;

public class ExperienceLabeler implements ILabeler {

	public static enum Degree {
		DOCTOR, MBA, MASTER, BACHELOR, ASSOCIATE, TECHNICALSCHOOL, HIGHSCHOOL
	}

	public static enum SchoolLevel {
		SCHOOL5STAR, SCHOOL4STAR, SCHOOL3STAR, SCHOOL2STAR, SCHOOL1STAR
	}

	/**
	 * Seven service years yield WORK1YEARS through WORK6YEARS plus WORK8YEARS; above 30 all twelve
	 * are emitted.
	 */
	public static final int[] YEAR_SERIES = { 1, 2, 3, 4, 5, 6, 8, 10, 12, 15,
			20, 30 };

	private Calendar start = Calendar.getInstance();
	private Calendar end = Calendar.getInstance();

	/**
	 * Parallel arrays: DEGREE_STRINGS[i] maps to DEGREE_MAPPING[i], and only the first two
	 * characters are compared.
	 */
	private static String[] DEGREE_STRINGS = { "博士", "MBA", "硕士", "本科", "大专",
			"中技", "中专", "高中", "初中" };
	private static Degree[] DEGREE_MAPPING = { Degree.DOCTOR, Degree.MBA,
			Degree.MASTER, Degree.BACHELOR, Degree.ASSOCIATE,
			Degree.TECHNICALSCHOOL, Degree.TECHNICALSCHOOL, Degree.HIGHSCHOOL,
			Degree.HIGHSCHOOL };

	@Override
	public String label(CV source) {
		Degree highestDegree = null;
		SchoolLevel highestSchoolLevel = null;
		float serviceYear = 0;

		for (Experience experience : source.getExperiences()) {
			String org = experience.getOrganization();
			switch (experience.getType()) {
			case work:
				if (experience.getStart() != null) {
					start.setTime(experience.getStart());
					if (experience.getEnd() == null) {
						end = Calendar.getInstance();
					} else {
						end.setTime(experience.getEnd());
					}
					serviceYear += DateUtil.offsetYear(start, end);
				}
				break;
			case education: {
				Degree degree = interpret(experience.getRole());
				// The first education entry sets highestDegree even when null; later ones replace
				// it only with a non-null, better-ranked degree.
				if (highestDegree == null) {
					highestDegree = degree;
				} else if (degree != null && degree.compareTo(highestDegree) < 0) {
					highestDegree = degree;
				}

				SchoolLevel schoolLevel = null;
				if (degree == null) {
					System.out
							.println("[WARN] Unrecognizable degree: " + experience.getRole());
				} else {
					switch (degree) {
					case DOCTOR:
					case MBA:
					case MASTER:
					case BACHELOR:
						// labelSchool needs the "School" dictionary value to be a SchoolLevel
						// constant name, since valueOf throws IllegalArgumentException otherwise.
						schoolLevel = labelSchool(org);
						if (highestSchoolLevel == null) {
							highestSchoolLevel = schoolLevel;
						} else if (schoolLevel != null
								&& schoolLevel.compareTo(highestSchoolLevel) < 0) {
							highestSchoolLevel = schoolLevel;
						}
						break;
					default:
						break;
					}
				}
			}

				break;
			}
		}

		StringBuffer strbuf = new StringBuffer();
		if (highestDegree != null) {
			Degree[] degs = Degree.values();
			// Labels run from the lowest rank up to the best, e.g. BACHELOR gives "HIGHSCHOOL
			// TECHNICALSCHOOL ASSOCIATE BACHELOR ".
			for (int i = degs.length - 1; i >= 0; i--) {
				strbuf.append(degs[i].toString()).append(' ');
				if (degs[i] == highestDegree) {
					break;
				}
			}
		}

		if (highestSchoolLevel != null) {
			SchoolLevel[] schLevels = SchoolLevel.values();
			for (int i = schLevels.length - 1; i >= 0; i--) {
				strbuf.append(schLevels[i].toString()).append(' ');
				if (schLevels[i] == highestSchoolLevel) {
					break;
				}
			}
		}

		if (serviceYear > 0) {
			int size = YEAR_SERIES.length;
			for (int i = 0; i < size; i++) {
				strbuf.append("WORK").append(YEAR_SERIES[i]).append("YEARS ");
				if (YEAR_SERIES[i] >= serviceYear) {
					break;
				}
			}
		}

		// With no degree, school level or positive service time the result is null, not an empty
		// string.
		return strbuf.length() == 0 ? null : strbuf.toString();
	}

	private SchoolLevel labelSchool(String school) {
		SchoolLevel schoolLevel = null;
		String level = DictionaryManager.getInstance().getDictionary("School").get(school);
		if (level != null) {
			schoolLevel = SchoolLevel.valueOf(level);
		}
		return schoolLevel;
	}

	private Degree interpret(String role) {
		if (role == null || role.length() < 2) {
			return null;
		}

		char char1 = role.charAt(0);
		char char2 = role.charAt(1);

		// Scans from the end; with no match i ends at -1 and null is returned.
		int i = DEGREE_STRINGS.length - 1;
		for (; i >= 0; i--) {
			if (DEGREE_STRINGS[i].charAt(0) != char1
					|| DEGREE_STRINGS[i].charAt(1) != char2) {
				continue;
			}

			break;
		}
		return i < 0 ? null : DEGREE_MAPPING[i];
	}
}
