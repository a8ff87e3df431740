/*
 * Strips whitespace from text while keeping spaces that follow English letters, so Latin words
 * stay apart while CJK text closes up; each method walks the string once, tracking the last kind
 * of character in a TrimState.
 */
package com.garriro.pharos.util;

public class StringHelper {

	/**
	 * 去掉字符串中间汉字/字母间的空格，英文字母后的空格保留
	 * @param src
	 * @param removeReturn 是否去掉回车换行
	 * @return
	 */
	public static String removeSpaceBetweenCJK(String src, boolean removeReturn)
	{
		StringBuffer ret = new StringBuffer();
		TrimState state = TrimState.start;
		
		for(int i=0; i<src.length(); i++)
		{
			switch(src.charAt(i))
			{
				// Tabs are always dropped and, like line breaks, leave the state as it was.
				case 0x09:
					break;
				case '\r':
				case '\n':
					if(!removeReturn)
					{
						ret.append(src.charAt(i));
					}
					break;
				case ' ':
				case 0xA0:
				case 0x3000:
					// A space is kept only right after an English letter; falling through appends
					// it and resets the state, so "ab  c" becomes "ab c".
					if(state != TrimState.english)
					{
						break;
					}
				default:
					ret.append(src.charAt(i));
					
					if(CharacterHelper.isEnglishLetter(src.charAt(i)))
						state = TrimState.english;
					else
						state = TrimState.start;
			}
		}
		return ret.toString();
	}

	private enum TrimState{
		start, cjk, english
	}

	/**
	 * 去掉一段文字中的空格，换行等信息，英文字母后的空格和tab保留。（这些东西不能用trim直接去掉，以软回车，tab和复合空格比较痛苦）
	 * @param src
	 * @return 结果为空时返回null
	 */
	public static String trim(String src) {
		StringBuffer ret = new StringBuffer();
		TrimState state = TrimState.start;
		
		for(int i=0; i<src.length(); i++)
		{
			char ch = src.charAt(i);
			
			switch(state)
			{
				case start:
					switch(ch)
					{
						case 0x09:
						case 0x0A:
						case 0x0D:
						case 0x20:
						case 0xA0:
						case 0x3000:
							break;
						default:
							ret.append(ch);
					}
					break;
				case cjk:
					switch(ch)
					{
						case 0x0A:
						case 0x0D:
						case 0x20:
						case 0xA0:
						case 0x3000:
							break;
						default:
							ret.append(ch);
					}
					break;
				case english: 
					switch(ch)
					{
						case 0x0A:
						case 0x0D:
							break;
						default:
							ret.append(ch);
					}
					break;
			}
			
			// Whitespace leaves the state unchanged, so after an English letter every following
			// space and tab is kept, as in "a  b", while after other text spaces are dropped but
			// tabs kept; leading whitespace is always dropped.
			if(CharacterHelper.isEnglishLetter(ch))
			{
				state = TrimState.english;
			}
			else if(!isTrimLetter(ch))
			{
				state = TrimState.cjk;
			}
		}
		
		if(ret.length() == 0)
			return null;
		return ret.toString();
	}
	
	private static boolean isTrimLetter(char ch)
	{
		switch(ch)
		{
		case 0x09:
		case 0x0A:
		case 0x0D:
		case 0x20:
		case 0xA0:
		case 0x3000:
			return true;
		default:
			return false;
		}
	}
}
