package com.garriro.pharos.extractor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular expressions for the basic facts of a résumé, and a helper to find them in a text.
 */
public class RegularHelper {
	public static final String REG_EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";
	/** a landline number with its area code, such as 010-12345678 */
	public static final String REG_PHONE = "(?<!\\d)0\\d{2,3}-?\\d{7,8}(?!\\d)";
	/** an 11-digit mainland mobile number */
	public static final String REG_MOBILE = "(?<!\\d)1[3-9]\\d{9}(?!\\d)";
	/** an age such as 28岁 */
	public static final String REG_AGE = "(?<!\\d)\\d{2}岁";
	/** years of experience such as 5年工作经验 */
	public static final String REG_EXPYEAR = "(?<!\\d)\\d{1,2}年(以上)?工作经验";

	/**
	 * Every match of regex in text, in order; an empty list when nothing matches.
	 */
	public static List<String> getValues(String text, String regex) {
		List<String> values = new ArrayList<String>();
		Matcher matcher = Pattern.compile(regex).matcher(text);
		while (matcher.find()) {
			values.add(matcher.group());
		}
		return values;
	}
}
