/*
 * Tests BasicInfoBlock.splitByKeyWords, which reads each fact after its keyword and colon.
 * Full-width and ASCII colons both work, on separate lines or on one line, values that fail their
 * check become empty strings, and empty text gives empty strings rather than null.
 */
package com.garriro.pharos.extractor.block;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BasicInfoBlockTest {

	/**
	 * Every getter depends on splitByKeyWords having run first.
	 */
	private static BasicInfoBlock split(String text) {
		BasicInfoBlock block = new BasicInfoBlock(text);
		block.splitByKeyWords();
		return block;
	}

	@Test
	public void readsFieldsAfterFullWidthColons() {
		BasicInfoBlock block = split("个人信息\n姓名：张三\n性别：男\n手机：13812345678\n邮箱：zhangsan@example.com\n"
				+ "学历：本科学历\n专业：计算机科学与技术\n现居住地：上海市徐汇区漕溪北路88号");
		assertEquals("张三", block.getName());
		assertEquals("男", block.getGender());
		assertEquals("13812345678", block.getPhone());
		assertEquals("zhangsan@example.com", block.getEmail());
		assertEquals("本科学历", block.getDegree());
		assertEquals("计算机科学与技术", block.getMajor());
		assertEquals("上海市徐汇区漕溪北路88号", block.getResidence());
	}

	@Test
	public void readsFieldsAfterAsciiColons() {
		BasicInfoBlock block = split("姓名:李四 性别:女 手机:13912345678 邮箱:lisi@example.com 专业:会计学 现居住地:北京市海淀区中关村大街1号");
		assertEquals("李四", block.getName());
		assertEquals("女", block.getGender());
		assertEquals("13912345678", block.getPhone());
		assertEquals("lisi@example.com", block.getEmail());
		assertEquals("会计学", block.getMajor());
		assertEquals("北京市海淀区中关村大街1号", block.getResidence());
	}

	@Test
	public void dropsValuesThatFailTheirCheck() {
		// 12345 is no mobile number, the e-mail has no @, and 本科 alone gives an empty degree where
		// 本科学历 in the first test is kept.
		BasicInfoBlock block = split("姓名：王五\n手机：12345\n邮箱：wangwu.example.com\n学历：本科");
		assertEquals("王五", block.getName());
		assertEquals("", block.getPhone());
		assertEquals("", block.getEmail());
		assertEquals("", block.getDegree());
	}

	@Test
	public void keepsAOneCharacterNameWhenNothingPrecedesIt() {
		// A one-character name at the very end of the text is still kept.
		assertEquals("张", split("姓名：张").getName());
	}

	@Test
	public void emptyTextGivesEmptyFacts() {
		// Empty input must not throw; each fact reads as an empty string.
		BasicInfoBlock block = split("");
		assertEquals("", block.getName());
		assertEquals("", block.getPhone());
		assertEquals("", block.getEmail());
		assertEquals("", block.getResidence());
	}
}
