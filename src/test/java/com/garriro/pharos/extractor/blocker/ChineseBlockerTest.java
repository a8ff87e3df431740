/*
 * Tests that ChineseBlocker cuts a résumé only at section headings: the basic-info section becomes
 * one BasicInfoBlock that stops before the next heading, and a heading word inside a line does not
 * split it.
 */
package com.garriro.pharos.extractor.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.garriro.pharos.extractor.block.AbstractBlock;
import com.garriro.pharos.extractor.block.BasicInfoBlock;

public class ChineseBlockerTest {

	@Test
	public void keepsTheBasicInfoSectionAsOneBlock() {
		String text = "个人信息\n姓名：张三\n性别：男\n手机：13812345678\n"
				+ "教育背景\n2004/09-2008/07 复旦大学 计算机科学与技术 本科\n"
				+ "工作经验\n2008/07-2011/06 北京某某软件有限公司 软件工程师\n";
		List<AbstractBlock> blocks = new ChineseBlocker(text).generateBlocks();

		// Only one block comes back even though the text has three sections.
		assertEquals(1, blocks.size());
		assertTrue(blocks.get(0) instanceof BasicInfoBlock);
		String basic = blocks.get(0).getText();
		assertTrue(basic, basic.startsWith("个人信息") && basic.contains("手机：13812345678"));
		// The education and work lines must not leak into the basic block.
		assertFalse(basic, basic.contains("复旦大学") || basic.contains("有限公司"));
	}

	@Test
	public void splitsOnlyAtHeadings() {
		// 工作经验 first stands inside a line, then as a heading
		String text = "个人信息\n求职意向：积累工作经验和技能\n手机：13812345678\n"
				+ "教育背景\n2004/09-2008/07 复旦大学\n工作经验\n2008/07-2011/06 北京某某软件有限公司\n";
		// Had 工作经验 in the objective line split the text, the mobile line would fall outside the
		// first block.
		String basic = new ChineseBlocker(text).generateBlocks().get(0).getText();
		assertTrue(basic, basic.startsWith("个人信息") && basic.contains("手机：13812345678"));
	}
}
