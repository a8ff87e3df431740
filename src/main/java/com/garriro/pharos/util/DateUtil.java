/*
 * Parses year, month or day date strings written with dot, slash, dash, Chinese or no separators,
 * and measures the month or fractional year span between two calendars. Parsing picks one of the
 * shared SimpleDateFormat fields from the string's length and its separator, so parsing in this
 * class goes through the one synchronized method.
 */
package com.garriro.pharos.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil 
{
	private static final char SPLITTER_DOT = '.';
	private static final char SPLITTER_SLASH = '/';
	private static final char SPLITTER_DASH = '-';
	private static final char SPLITTER_CHINESE = '年';
	/**
	 * Zero marks that no separator follows the year; it is also kept for four-character input,
	 * which has no index 4.
	 */
	private static final char SPLITTER_NONE = 0;
	
	
	private static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy");

	private static final SimpleDateFormat CHN_YEAR_FORMAT = new SimpleDateFormat("yyyy年");

	private static final SimpleDateFormat MONTH_FORMAT_NO_SPLITTER = new SimpleDateFormat("yyyyMM");
	private static final SimpleDateFormat MONTH_FORMAT_SLASH = new SimpleDateFormat("yyyy/MM");
	private static final SimpleDateFormat MONTH_FORMAT_DASH = new SimpleDateFormat("yyyy-MM");
	private static final SimpleDateFormat MONTH_FORMAT_DOT = new SimpleDateFormat("yyyy.MM");
	public static final SimpleDateFormat CHN_MONTH_FORMAT = new SimpleDateFormat("yyyy年MM月");

	private static final SimpleDateFormat DAY_FORMAT_NO_SPLITTER = new SimpleDateFormat("yyyyMMdd");
	private static final SimpleDateFormat DAY_FORMAT_DASH = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat DAY_FORMAT_SLASH = new SimpleDateFormat("yyyy/MM/dd");
	private static final SimpleDateFormat DAY_FORMAT_DOT = new SimpleDateFormat("yyyy.MM.dd");
	private static final SimpleDateFormat CHN_DAY_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");

	/**
	 * Chooses a format from the string length and from the character at index 4, where a digit
	 * means there is no separator. Synchronized, as the formats are shared and not thread-safe.
	 */
	public static synchronized Date stringToDate(String dateString) throws ParseException 
	{
		Date date = null;
		
		// Fewer than four characters can't hold a yyyy year, so null and such input fail at once
		// with offset 0.
		if(dateString == null || dateString.length() < 4)
			throw new ParseException("Input is not valid date string: "+ dateString, 0);
		
		char splitter = SPLITTER_NONE;
		if(dateString.length() > 4)
		{
			splitter = dateString.charAt(4);
			if(CharacterHelper.isArabicNumber(splitter))
			{
				splitter = SPLITTER_NONE;
			}
		}
		
		switch(dateString.length())
		{
			case 4:
				date = YEAR_FORMAT.parse(dateString);
			break;
			
			// Any five-character string is read as a year followed by 年, whatever its fifth
			// character.
			case 5:
				date = CHN_YEAR_FORMAT.parse(dateString);
			break;
			
			// Six or seven characters are a month, as "202003", "2020-03" or "2020年3月"; any other
			// char at index 4 is rejected.
			case 6:
			case 7:
				switch(splitter)
				{
					case SPLITTER_DASH:
						date = MONTH_FORMAT_DASH.parse(dateString);
					break;
					
					case SPLITTER_SLASH:
						date = MONTH_FORMAT_SLASH.parse(dateString);
					break;
					
					case SPLITTER_DOT:
						date = MONTH_FORMAT_DOT.parse(dateString);
					break;
					
					case SPLITTER_CHINESE:
						date = CHN_MONTH_FORMAT.parse(dateString);
					break;
					
					case SPLITTER_NONE:
						date = MONTH_FORMAT_NO_SPLITTER.parse(dateString);
					break;
					
					default:
						throw new ParseException("Input is not valid date string: "+ dateString, 0);
				}
			break;
			
			// Eight characters with 年 are a Chinese month with a two-digit month, as "2020年03月";
			// other eight-character strings fall through to the day formats, as "20200305".
			case 8:
				if(splitter == SPLITTER_CHINESE)
				{
					date = CHN_MONTH_FORMAT.parse(dateString);
					break;
				}
			case 9:
			case 10:
			case 11:
				switch(splitter)
				{
					case SPLITTER_DASH:
						date = DAY_FORMAT_DASH.parse(dateString);
					break;
					
					case SPLITTER_SLASH:
						date = DAY_FORMAT_SLASH.parse(dateString);
					break;
					
					case SPLITTER_DOT:
						date = DAY_FORMAT_DOT.parse(dateString);
					break;
					
					case SPLITTER_CHINESE:
						date = CHN_DAY_FORMAT.parse(dateString);
					break;
					
					case SPLITTER_NONE:
						date = DAY_FORMAT_NO_SPLITTER.parse(dateString);
					break;
					
					default:
						throw new ParseException("Input is not valid date string: "+ dateString, 0);
				}
			break;
			
			default:
				throw new ParseException("Input is not valid date string: "+ dateString, 0);
		}
		
		return date;
		
	}

	/**
	 * 计算两个日期相差的月份数
	 * @param start
	 * @param end
	 * @return
	 */
	public static int offsetMonth(Calendar start, Calendar end) 
	{
		// Only year and month fields count, days are ignored: start November 2019, end February
		// 2020 gives 12 + (1 − 10) = 3; the zero-based MONTH values cancel in the difference.
		int months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR))* 12 + 
				(end.get(Calendar.MONTH) - start.get(Calendar.MONTH));
		return months;
	}
	
	/**
	 * 计算两个日期相差的年数
	 * @param start
	 * @param end
	 * @return
	 */
	public static float offsetYear(Calendar start, Calendar end) 
	{
		// Adds the day-of-year difference over a fixed 365: day 300 of 2019 to day 100 of 2020
		// gives 1 − 200/365 ≈ 0.45.
		float years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR) +
				(end.get(Calendar.DAY_OF_YEAR)-start.get(Calendar.DAY_OF_YEAR))/365.0F;
		return years;
	}
}
