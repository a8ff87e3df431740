package com.garriro.pharos.extractor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Comparator for email title<br>
 * <br>
 * The position object compares and sorts the keywords/positions by chars/string
 * matching<br>
 * For usage, instantiate an object by <br>
 * 
 * <pre>
 * {@code
 * position pos=new position(emailTitle,hotPositionlist);
 * pos.reSort();
 * }
 * </pre>
 * 
 * 
 */
public class position {
	String title;
	List<String> existPositions;
	/**
	 * sortedPositions, sortedPos and sortedScore are filled only by reSort. toString and the
	 * getters need reSort to run first.
	 */
	List<String> sortedPositions;
	Map<String, Double> trunTitleWeight;
	String trunTitle;
	Map<Double, String> sortedPos;
	List<Double> sortedScore;

	/**
	 * Constructor<br>
	 * <br>
	 * Example: <br>
	 * pos=position("应聘java开发",List<String>["Java开发工程师","python开发","Javascript开发"])
	 * 
	 * @param String
	 *            and List<String>: 输入是eamil的title和关键词/职位列表
	 */

	position(String ti, List<String> existP) {
		title = ti;
		existPositions = existP;
		// Also sets trunTitle. Scoring needs a non-empty title, since both stay null otherwise.
		trunTitleWeight = truncatedTitle();
	}

	/**
	 * Calculate 1/sqrt(sqrt(existPosition contained character frequency)) for
	 * each title character, and strip the characters contained in no position
	 * from the title.<br>
	 * Example,<br>
	 * For "exist" and "exam", the weight for "e"<br>
	 * w=1/math.sqrt(math.sqrt(2))
	 * 
	 * @return Map of character and its weights of this position, or null for
	 *         an empty title
	 */
	private Map<String, Double> truncatedTitle() {
		if (title == null || title.length() == 0) {
			return null;
		} else {
			int len = title.length();
			Map<String, Double> result = new HashMap<String, Double>();

			// Builds a regex alternation of the characters found in no position. For title
			// "应聘java工程师" with the list in main, this gives "#|应|聘", so trunTitle is "java工程师".
			String dele = "#";
			for (int i = 0; i < len; i++) {
				Double w_i = 0.0;

				// Compute weight for each character
				for (String existP : existPositions) {

					// Counts positions containing the character, not occurrences. For example, 'e'
					// in "exist" and "exam" gives 2, weight 1/2^(1/4) ≈ 0.841.
					if (existP.contains(title.substring(i, i + 1))) {
						w_i = w_i + 1.0;
					}

				}
				if (w_i == 0) {
					dele += "|" + Pattern.quote(title.substring(i, i + 1));
				}

				// Store weight for chars found in any position
				if (w_i != 0) {
					result.put(title.substring(i, i + 1),
							1 / Math.sqrt(Math.sqrt(w_i)));
				}

			}

			// A truncated title
			trunTitle = title.replaceAll(dele, "");

			return result;
		}
	}

	/**
	 * Function to get comparator score between position and title<br>
	 * <br>
	 * The score is log(a+0.01)*w1+log(b+0.01)*w2 <br>
	 * where a= sigma(weight of position-contained char)/number fo chars in
	 * title. <br>
	 * b= sigma(weight of title-contained char)/ number of chars in position.
	 * 
	 * @param String
	 *            : existPosition or Keyword
	 * @param double
	 *            : w1
	 * @param double
	 *            : w2
	 * @return score to compare title and position
	 */
	double scoreTitle(String pos, double w1, double w2) {
		// Every character left in trunTitle has a weight, so the lookups below find an entry.
		int lenTitle = trunTitle.length();
		int lenPos = pos.length();
		double numTitle = 0.0;
		double numPos = 0.0;

		for (int i = 0; i < lenPos; i++) {
			if (trunTitle.contains(pos.substring(i, i + 1))) {
				numTitle += trunTitleWeight.get(pos.substring(i, i + 1));
			}
		}

		for (int i = 0; i < lenTitle; i++) {
			if (pos.contains(trunTitle.substring(i, i + 1))) {
				numPos += trunTitleWeight.get(trunTitle.substring(i, i + 1));
			}
		}
		// An empty trunTitle, where no title character is in any position, covers nothing.
		double score1 = lenTitle == 0 ? 0 : numTitle / (lenTitle);

		double score2 = numPos / (lenPos);

		// The 0.01 keeps the log finite when nothing matches. With 0.5/0.5 weights, no overlap
		// scores about -4.605, and full coverage about 0.
		return Math.log(score1 + 0.01) * w1 + Math.log(score2 + 0.01) * w2;
	}

	/**
	 * Sorts the positions/keywords by negated score, keeping the sorted map
	 * and the score list.
	 * 
	 * @return A list of ordered positions
	 */
	List<String> comparePos(double w1, double w2) {
		sortedScore = new ArrayList<Double>();
		sortedPos = new TreeMap<Double, String>();
		double st;
		for (String pos : existPositions) {
			// Negated so the TreeMap's ascending order puts the best match first. On a tie, a
			// random offset below 0.001 keeps both entries, in random order.
			st = 0 - scoreTitle(pos, w1, w2);
			if (sortedPos.containsKey(st)) {
				st = st + Math.random() / 1000;
			}
			sortedPos.put(st, pos);
		}
		List<String> sortedPosList = new ArrayList<String>();

		for (double key : sortedPos.keySet()) {

			sortedPosList.add(sortedPos.get(key));
			// Scores stay negated and aligned with the returned list: lower is better.
			sortedScore.add(key);
		}
		return sortedPosList;

	}

	/**
	 * compare and sort with equal weights 0.5 and 0.5
	 * 
	 * @return sorted positions
	 */

	List<String> comparePos() {

		// Local map. The fields are left untouched; a tie gets the same random offset as in
		// comparePos(w1, w2), so no position drops out.
		Map<Double, String> sortedPos = new TreeMap<Double, String>();
		for (String pos : existPositions) {
			double st = 0 - scoreTitle(pos, 0.5, 0.5);
			if (sortedPos.containsKey(st)) {
				st = st + Math.random() / 1000;
			}
			sortedPos.put(st, pos);
		}
		List<String> sortedPosList = new ArrayList<String>();

		for (double key : sortedPos.keySet()) {
			sortedPosList.add(sortedPos.get(key));
		}
		return sortedPosList;

	}

	/**
	 * resort positions and score list
	 */
	public void reSort() {
		sortedPositions = new ArrayList<String>();

		for (String pos : comparePos(0.5, 0.5)) {
			sortedPositions.add(pos);

		}
	}

	/**
	 * 将排序结果输出
	 */
	@Override
	public String toString() {
		// A best negated score above 2 means a raw score below -2. That is reported as no position
		// found.
		if(getHighPositionScore(0) > 2){
			return "未找到职位信息";
		}
		String result="";
		for (double score: sortedPos.keySet()) {
			String space = "";
			String pos = sortedPos.get(score);
			int len = 0;
			try {
				// GBK counts a Chinese character as 2 bytes. Names are padded with 3 spaces per
				// byte short of 25, e.g. "java工程师" has 10 bytes, so 45 spaces.
				len = pos.getBytes("GBK").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < 25 - len; i++) {
				space = space + "   ";
			}
			if(result.equals("")){
				result = "职位:" + pos +space +"得分:"+ score;
			}else{
				result= result +"\n"+ "职位:" + pos +space+"得分:" + score;
			}
		}
		return result;
	}

	/**
	 * get position at rank n
	 * 
	 * @return the n-th best position
	 */
	public String getHighPositioName(int n) {

		// n is zero-based and must be below the number of positions.
		return sortedPositions.get(n);
	}

	/**
	 * get position score at rank n
	 * 
	 * @return the n-th score, ordered
	 */
	public Double getHighPositionScore(int n) {

		// Returns the negated score, so lower means a closer match.
		return this.sortedScore.get(n);
	}

	/**
	 * Test
	 */
	public static void main(String[] arg) {
		String emailTitle = "应聘java工程师";

		List<String> positions = new ArrayList<String>();
		positions.add("工程师");
		positions.add("软件工程师");
		positions.add("软件测试工程师");
		positions.add("软件测试");
		positions.add("软件开发");
		positions.add("java工程师");
		positions.add("java开发工程师");
		positions.add("java软件开发");
		positions.add("C++工程师");
		positions.add("C++软件开发工程师");
		positions.add("C++软件开发");
		positions.add("C++开发工程师");
		positions.add("C++测试工程师");
		positions.add("开发工程师");
		positions.add("软件开发工程师");
		positions.add("软件");
		position pos = new position(emailTitle, positions);
		pos.reSort();
		System.out.println(pos);
		System.out.println(pos.getHighPositioName(0));
		System.out.println(pos.getHighPositionScore(0));

	}

}
