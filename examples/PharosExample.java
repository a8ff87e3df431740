import com.garriro.pharos.extractor.ExtractorUtil;
import com.garriro.pharos.extractor.block.AbstractBlock;
import com.garriro.pharos.extractor.block.BasicInfoBlock;
import com.garriro.pharos.extractor.blocker.ChineseBlocker;

import java.io.File;
import java.util.List;

/**
 * Extracts a résumé file, splits its text into blocks and prints the basic facts of the first
 * block. Run: java -cp "target/classes:target/dependency/*" examples/PharosExample.java FILE
 */
public class PharosExample {
	public static void main(String[] args) throws Exception {
		String text = ExtractorUtil.extractToText(new File(args[0]));
		List<AbstractBlock> blocks = new ChineseBlocker(text).generateBlocks();

		BasicInfoBlock info = new BasicInfoBlock(blocks.get(0).getText());
		info.splitByKeyWords();
		System.out.println("姓名: " + info.getName());
		System.out.println("性别: " + info.getGender());
		System.out.println("电话: " + info.getPhone());
		System.out.println("邮箱: " + info.getEmail());
		System.out.println("学历: " + info.getDegree());
		System.out.println("专业: " + info.getMajor());
		System.out.println("现居住地: " + info.getResidence());
	}
}
