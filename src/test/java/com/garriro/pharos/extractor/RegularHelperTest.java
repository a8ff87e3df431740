/*
 * Tests the RegularHelper patterns: each fact in a mixed sentence is found once and in text order,
 * and near-misses such as a missing @, a twelve-digit number, a year or a three-digit age give
 * nothing.
 */
package com.garriro.pharos.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class RegularHelperTest {

	@Test
	public void findsEachFactInOrder() {
		String text = "张三，28岁，5年工作经验，手机13812345678，电话010-62345678，邮箱zhang.san@example.com.cn，备用li@example.com";
		// The two e-mails come back in text order, and the dotted domain is matched whole.
		assertEquals(Arrays.asList("zhang.san@example.com.cn", "li@example.com"), RegularHelper.getValues(text, RegularHelper.REG_EMAIL));
		assertEquals(Arrays.asList("13812345678"), RegularHelper.getValues(text, RegularHelper.REG_MOBILE));
		assertEquals(Arrays.asList("010-62345678"), RegularHelper.getValues(text, RegularHelper.REG_PHONE));
		assertEquals(Arrays.asList("28岁"), RegularHelper.getValues(text, RegularHelper.REG_AGE));
		assertEquals(Arrays.asList("5年工作经验"), RegularHelper.getValues(text, RegularHelper.REG_EXPYEAR));
	}

	@Test
	public void findsNothingInLookAlikes() {
		// The lookbehinds stop 128岁 matching as 28岁 and 08年 inside 2008年, and the twelve-digit run
		// fails the mobile pattern's digit bounds.
		String text = "邮箱zhangsan#example.com，号码138123456789，编号12345，2008年毕业，工作经验丰富，128岁";
		for (String regex : new String[] { RegularHelper.REG_EMAIL, RegularHelper.REG_MOBILE, RegularHelper.REG_PHONE,
				RegularHelper.REG_AGE, RegularHelper.REG_EXPYEAR }) {
			assertTrue(regex, RegularHelper.getValues(text, regex).isEmpty());
		}
	}
}
