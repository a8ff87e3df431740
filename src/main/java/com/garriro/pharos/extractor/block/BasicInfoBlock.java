package com.garriro.pharos.extractor.block;

import com.garriro.pharos.util.UnicodeReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.wltea.analyzer.core.IKSegmenter;
import org.wltea.analyzer.core.Lexeme;

public class BasicInfoBlock extends AbstractBlock {
	static String segWords = "\t|\r|\n|:| |\u3002|\\)|\\(|\uFF08|\uFF09|\u0007|\\||\uFF1B";
	List<String> words;
	
	IKSegmenter wordsSeg; 
	
	Map<String,Set<String>> keyWords;
	
	Map<String, String> veryInf = new HashMap<String, String>();
	Set<String> keyWordsSet;
	
	List<String> dic;
	List<Lexeme> LexOfWords;
	
	String[] wordList;
	boolean firstOne;
	
	/*store Inf not matching the key Words*/
	String unCheckedInf;
	
	Map<String, String> InfFromUnChecked;
	
	String[] WordsWithSeg;
	
	// only used to store the last index of essential information, pre-index.
	static int lastIndex;
	
	// split pattern built from the keywords found in the text
	String segPurWords;
	
	public IKSegmenter getWordsSeg() {
		return wordsSeg;
	}

	public void setWordsSeg(IKSegmenter wordsSeg) {
		this.wordsSeg = wordsSeg;
	}
	
	public Map<String, String> getVeryInf() {
		return veryInf;
	}

	public void setVeryInf(Map<String, String> veryInf) {
		this.veryInf = veryInf;
	}
	
	public BasicInfoBlock(String text){
		super(text);
		words = new ArrayList<String>();
		keyWords = new HashMap<String,Set<String>>();
		String keyWordsPath = "/com/garriro/pharos/extractor/dictionary/baseInf.dic";
		this.setKeyWordsPath(keyWordsPath);
		loadKeyWords();
		lastIndex = -1;
	}
	void LoadWordList(String text){
		wordList = text.split(segWords);
	}
	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}
	
	public List<String> getWords() {
		return words;
	}

	public void setWords(List<String> words) {
		this.words = words;
	}

	public Map<String, Set<String>> getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(Map<String, Set<String>> keyWords) {
		this.keyWords = keyWords;
	}
	/**
	 * add keyWords, with the direction theKey, to the Map  keyWords, if there is no direction 
	 * of theKey, createing one, if there was, add theValue to the ValueSet
	 * @param theKey
	 * @param theValue
	 */
	public void addKeyWords(String theKey, String theValue){
		
		if (!keyWords.containsKey(theKey)){
			//if the keyWord is not in the Set, putting it in.
			Set<String> valueSet = new HashSet<String>();
			valueSet.add(theValue);
			keyWords.put(theKey, valueSet);
		}else{
			//if there is the direction of theKey, adding theValue to the ValueSet.
			keyWords.get(theKey).add(theValue);
		}
	}
	
	/**get the every keyWord of keyWords. And putting them in keyWordsSet. 
	 * Just for segmentation, IKAnalyzer will divide all the keywords, so
	 * this method for looking words to cut in text.
	 */
	public void putInKeyWordsSet(){
		keyWordsSet = new HashSet<>();
		for (String key:keyWords.keySet()){
			for (String keyword:keyWords.get(key)){
				keyWordsSet.add(keyword);
			}
		}
	}
	
	public void loadKeyWords(){
		InputStream is = BasicInfoBlock.class.getResourceAsStream("/com/garriro/pharos/extractor/dictionary/baseInf.dic");
        BufferedReader br = null;
		try {
			br = new BufferedReader(new UnicodeReader(is,"UTF-8"), 512);
			String keyWord = null;
			while (((keyWord = br.readLine()) != null) && (keyWord.trim().length() > 0)) {
				String[] keyValue = keyWord.split(":");
				String[] values = keyValue[1].split("，");
				for (String value:values){
					this.addKeyWords(keyValue[0], value);
					this.addKeyWords(keyValue[0], value+"："); 
					this.addKeyWords(keyValue[0], value+":");
				}
			}
		} catch (IOException ioe) {
			System.err.println(keyWordsPath+ " keyWords loading exception.");
			ioe.printStackTrace();
		}finally{
			try {
				if (is!=null){
					is.close();
					is=null;
				}
			}  catch (IOException e) {
				
				e.printStackTrace();
			}
		}
		this.putInKeyWordsSet();
	}
	
	String keyWordsPath;
	
	public String getKeyWordsPath() {
		return keyWordsPath;
	}

	public void setKeyWordsPath(String keyWordsPath) {
		this.keyWordsPath = keyWordsPath;
	}

	/**
	 * Print key words.
	 */
	public void outPutKeywords() {
		if (this.getKeyWordsPath() == null)
			return;
			Set<String> keywordSet = keyWords.keySet();
			for (String s : keywordSet) {
				Set<String> values = keyWords.get(s);
				for (String values1 : values) {
					System.out.println(s + ":" + values1+"\n");
				}
			}
	}
	
	/**
	 * Put keywords in words.
	 */
	public List<String> putInWords(String txt) {
		List<String> returnValue = new ArrayList<>();
		LexOfWords = new ArrayList<>(); 
		dic = new ArrayList<>();
		dic.add("/com/garriro/pharos/extractor/dictionary/cv_clew_word.dic");
		dic.add("/com/garriro/pharos/extractor/dictionary/organization.dic");
		dic.add("/com/garriro/pharos/extractor/dictionary/suffix.dic");

        if (txt == null || txt.trim().length() == 0)
        	return returnValue;
        
        IKSegmenter iKseg = new IKSegmenter(new StringReader(txt), true);
        Lexeme l;
		try {
			while ( (l = iKseg.next()) != null){
				 LexOfWords.add(l);
			     String str = l.getLexemeText();
			     returnValue.add(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	public void outPutWords(){
		if (words !=null &&words.size()>0){
			System.out.println(words);
		}
	}
	/**
	 * Print verInf
	 */
	public void outPutVeryInf(){
		for (String key:veryInf.keySet()){
			if (!key.equals("unchecked")){
				System.out.println(key+":"+veryInf.get(key));
			}
		}
	}
	public String getVeryInfUnit(String key){
		return veryInf.get(key);
	}
	
	public boolean findInf(String kyword) {
		boolean containKy = false;
		boolean hasFoundInf = false;
		String tempInf = "";
		String TextWord4store = "";
		if (text == null || text.trim().length() == 0) {
			return false;
		} else {
			int length = words.size();
			for (int i=0;i<length;i++) {
				String textWord = words.get(i);
				String nextWord;
				if (i< (length-1)){
					nextWord = words.get(i+1);
				} else {
					nextWord = "end";
				}
				
				/**
				 * find the keyword first.
				 */
				if (keyWords == null || keyWords.get(kyword)== null){
					
				}else if (keyWords.get(kyword).contains(textWord)) {
					TextWord4store = textWord;
					containKy = true;
				}else {
					/**
					 * put words following the keyword in it.
					 */
					if (containKy) {
						if (segWords.contains(textWord)) {
							continue;
						} else {
							
							tempInf += textWord;
							
							/**
							 * the next word is a keyword, a seg word or the end, which means the 
							 * word now is the end of Inf.
							 */
							if ((segWords.contains(nextWord))||
									(nextWord=="end")||
									(keyWordsSet.contains(nextWord))){
								hasFoundInf = true;
							}
							
							if (hasFoundInf) {
								veryInf.put(kyword, tempInf);
								return true;
							}else{
								continue;
							}
						}
					}
					
					/**
					 * the main processing would be only in the case of
					 * containKy is true. so if containKy is false, the 
					 * current word should be went.
					 */
					else continue;
				}
			}
			veryInf.remove(kyword);
			return false;
		}
	}
	/**
	 * Doing Index Sorting 
	 */
	public void splitByKeyWords(){
		//Preprocessing for some words
		text = text.replaceAll("姓[^一-龥]*名[\t,\n,：,;,；]+", "姓名");
		text = text.replaceFirst("性[^一-龥]*别[\t,\n,：,;,；]+","性别");
		text = text.replaceFirst("年[^一-龥]*龄[\t,\n,：,;,；]+","年龄");
		text = text.replaceFirst("藉[^一-龥]*贯[\t,\n,：,;,；]+","籍贯");
		
		String text1 = text.replaceAll(" |\u3000", "");
		// Offsets such as lastIndex are taken in this form of the text, so the text keeps it.
		text = text1;
		//when the order of keyword is known, we can use the order to split, but
		//now we have not known the order.
		segPurWords = "#";
		firstOne = false;
		Map<Integer, String> usedKeyWord = new TreeMap<Integer, String>();
		//record the position of every keyword found in the text, keeping the
		//longest keyword for each start position.
		for (String key:keyWords.keySet()){
			for (String value:keyWords.get(key)){
				int start = text1.indexOf(value);
				int len = value.length();
				if (start != -1){
					if (!usedKeyWord.containsKey(start) || 
							Integer.parseInt(usedKeyWord.get(start).substring(usedKeyWord.get(start).indexOf("^")+1))<len){
						usedKeyWord.put(start, key + "^"+len);
					}
				}
				
				/**
				 * to see whether the first token is a Sorting word like "姓名/性别/年龄..."
				 * So I can use it in the Splitting stage.
				 */
				if (start == 0){
					firstOne = true;
				}
				//when the word was in a brace, it would be the company name. so if the first
				//one of the  following words is in brace,remove the keyword.
				String inlegalwords = ")|）";
				String isInlegal = text1.substring( ( start+len > text1.length()?text1.length():start+len)
												  , ( start+len+1 > text1.length()?text1.length():start+len+1));
				if (start != -1 && inlegalwords.contains(isInlegal)){
					usedKeyWord.remove(start);
				}
			}
		}
		treatRepeat(usedKeyWord);
		for (Integer startIndex:usedKeyWord.keySet()){
			String [] stringsplit = usedKeyWord.get(startIndex).split("\\^");
			int len = Integer.parseInt(stringsplit[1]);
			segPurWords +=  ("|" + text1.substring(startIndex, startIndex+len));
		}
		// A keyword at the very end keeps its empty value.
		wordList = text1.split(segPurWords, -1);
		veryInf.put("head",wordList[0].trim());
		int i = 1;
		for (Integer key:usedKeyWord.keySet()){
			
			/**
			 * for the name should ordered before the age and gender. so if there is a name
			 * putting it into the map, else putting age or gender. if so. and ...
			 */
			if (( i==1 && !usedKeyWord.get(key).equals("name^2"))||(i==2 && usedKeyWord.get(key).equals("name^2"))){
				lastIndex = key;
			}
			String[] Inf = usedKeyWord.get(key).split("\\^");
			veryInf.put(Inf[0], wordList[i].trim());
			i++;
		}
		unCheckedInf = veryInf.get("head");
		//pay attention to this condition, is this means all the information could not correspond to the keyword
		if (i != wordList.length){
			unCheckedInf = text1;
			veryInf.clear();
		}
		check4Inf();
	}	
	
	void treatRepeat(Map<Integer, String> theMap){
		List<Integer> keyRemoved = new ArrayList<>(); 
		boolean firstIn = true;
		int PreIndex = 0;
		String[] value;
		int PreLen = 0;
		for (Integer index:theMap.keySet()){
			if (firstIn){
				PreIndex = index;
				value= theMap.get(PreIndex).split("\\^");
				PreLen = Integer.parseInt(value[1]);
				firstIn = false;
			}else{
				if ((PreIndex+PreLen)>index){
					keyRemoved.add(index);
				}else{
					PreIndex = index;
					value = theMap.get(PreIndex).split("\\^");
					PreLen = Integer.parseInt(value[1]);
				}
			}
		}
		for (Integer it:keyRemoved){
			theMap.remove(it);
		}
		
	}
	
	boolean check4Inf(){
		if (veryInf.containsKey("name")){
			cut("name",4);
		}
		cut("age",2);
		cut("gender",1);
		cut("hukou",-1);
		cut("address",-1);
		cut("phone",13);
		cut("email",-1);
		cut("jobstate",-1);
		cut("postalcode",6);
		
		//cut the useless characters to make the length shorter
		cut("political",5);
		cut("degree",5);
		cut("nation",1);
		cut("birth",11);
		cut("birthadd",6);
		cut("familytel",12);
		cut("companytel",12);
		cut("qq",11);
		cut("web",-1);
		cut("otherComm",-1);
		cut("merry",2);
		cut("university",-1);
		cut("spaddress",-1);
		cut("time4job",-1);
		cut("height",5);
		cut("blood",3);
		cut("weight",4);
		cut("major",-1);
		cut("health",4);
		InfFromUnChecked = new HashMap<String,String>();
		
		//the following lines are manually checking the Information which take place
		//among the inexact keywords.
		if (veryInf.get("email")!=null && 
				(!veryInf.get("email").contains("@") || !veryInf.get("email").endsWith("com")) ){
			unCheckedInf = unCheckedInf +"\t"+veryInf.get("email");
			veryInf.remove("email");
		}
		if (veryInf.get("phone")!=null ){
			String phone = veryInf.get("phone").replaceAll("[^0-9]|"+segWords,"");
			veryInf.remove("phone");
			veryInf.put("phone", phone);
			if (veryInf.get("phone").length() < 11 || !veryInf.get("phone").startsWith("1")){
				unCheckedInf = unCheckedInf +"\t" + veryInf.get("phone");
				veryInf.remove("phone");
			}
		}
		if (veryInf.get("familytel")!=null){
			String tel = veryInf.get("familytel").replaceAll("[^0-9]|"+segWords,"");
			veryInf.remove("familytel");
			veryInf.put("familytel",tel);
			if (veryInf.get("familytel").length() < 11){
				unCheckedInf = unCheckedInf + "\t" + veryInf.get("familytel");
				veryInf.remove("familytel");
			}else if (veryInf.get("familytel").startsWith("1") && veryInf.get("phone")== null){
				veryInf.put("phone",veryInf.get("familytel"));
				veryInf.remove("familytel");
			}
		}
		if (veryInf.get("birth")!=null && 
		   !(veryInf.get("birth").matches(".*[0-9]") || veryInf.get("birth").endsWith("月")|| veryInf.get("birth").endsWith("日"))){
			unCheckedInf = unCheckedInf + "\t"+veryInf.get("birth");
			veryInf.remove("birth");
		}
		if (veryInf.get("age") != null && 
		   !(veryInf.get("age").matches("[1-6][0-9]"))){
			unCheckedInf = unCheckedInf + "\t"+veryInf.get("age");
			veryInf.remove("age");
		}
		if (veryInf.get("degree") != null){
			String degreeEndings = "科专学中士生读级历";
			String cutDegree = veryInf.get("degree");
			int len = cutDegree.length();
			if (len<=2){
				unCheckedInf = unCheckedInf + "\t"+ veryInf.get("degree");
				veryInf.remove("degree"); 
			}
			while (len>2){
				boolean valid = degreeEndings.contains(cutDegree.substring(len-1,len));
				if (valid){
					veryInf.remove("degree"); 
					veryInf.put("degree", cutDegree);
					break;
				}else {
					len--;
					cutDegree = cutDegree.substring(0,len);
				}
			}
		}

		words = putInWords(unCheckedInf);
		
		/*
		 * only for grab the information which reject out of the key words.
		 * like the position of street:***路*号，email. And for people do
		 * not always write the key words before they write the details. 
		 * if there have the possibility to get those then add it in there.
		 */
		getInfFromUnChecked();
		ReLoadForVeryInf();
		int firstName_len = 1;
		
		/**
		 * try to get the Chinese name from the text before lastIndex.
		 */
		if ((!veryInf.containsKey("name") || veryInf.get("name").length() <= 1) && lastIndex > 1){
			veryInf.remove("head");	
			String mayName = "###."+text.substring(0, lastIndex).replaceAll(segPurWords + "|"+ segWords + "|，|；| |\u3000",".")+".####";
			
			for(String ky: veryInf.keySet()){
				mayName = mayName.replace(veryInf.get(ky), ".");
			}
			String thename = "";
			Lexeme l = null;
			int firstnameposition = -1;
			IKSegmenter segName = new IKSegmenter(new StringReader(mayName), true);
			while(thename.length() <=1 || thename.length()-firstName_len > 2){
				try {
					while (( l = segName.next()) != null){
					}
					if (firstnameposition!=-1){
				    	 int endIndex = mayName.indexOf(".",firstnameposition);
				    	 thename = mayName.substring(firstnameposition, endIndex);
				    	 int increase = 2;
				    	 while (thename.length()==1){
				    		 thename = mayName.substring(firstnameposition, endIndex+increase).replace(".", "");
				    		 increase++;
				    	 }
				     }
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (l == null){break;}
			}
			if (!thename.equals("") && thename.length()>1 && thename.length()-firstName_len <= 2){
				veryInf.put("name", thename);
				unCheckedInf = unCheckedInf.replace(thename, "");
				veryInf.remove("unchecked");
			}
		}
		
		cut("name",firstName_len+2);
		veryInf.remove("head");
		return true;
	}
	
	/**
	 * Cutting the useless words in the value of direction key, keeping at most
	 * len characters (-1: no length limit). The cut-off part goes to unCheckedInf.
	 * @param key
	 * @param len
	 */
	void cut(String key, int len){
		if (veryInf.containsKey(key)){
			String inf4Check = veryInf.get(key);
			if (inf4Check.length() > len || len == -1){
				if (inf4Check.matches("\\).*|）.*")||inf4Check.matches("\\([0-9][0-9]\\).*")){
					unCheckedInf = unCheckedInf + "\t"+inf4Check;
					veryInf.remove(key);
					return;
				}
				String newSegWords = segWords;
				if (len != -1){
					newSegWords = newSegWords + "|,|，";
				}
				String [] nameInf = inf4Check.split(newSegWords);
				String firstStr = "";
				if (nameInf.length >=1){
					firstStr = nameInf[0];
				}
				int i = 1;
				for (;firstStr.equals("")&&i<nameInf.length;i++){
					firstStr += nameInf[i];
				}
				int min = (len<firstStr.length()? len:firstStr.length());
				if(len == -1){
					min = firstStr.length();
				}
				unCheckedInf = unCheckedInf + "\t" + inf4Check.replace(firstStr.substring(0, min), "");
				veryInf.remove(key);
				veryInf.put(key,firstStr.substring(0, min));
			}
		}
	}
	
	public void getInfFromUnChecked(){
		WordsWithSeg = unCheckedInf.split(segWords);
		int index4first = lastIndex;
		if((veryInf == null || veryInf.get("spaddress")==null)){
			String add = "";
			int maxLen = 0;
			for (int index = 0;index<WordsWithSeg.length;index++){
				int len =0 ;
				if (WordsWithSeg[index].contains("省")) len++;
				if (WordsWithSeg[index].contains("市")) len++;
				if (WordsWithSeg[index].contains("县")) len++;
				if (WordsWithSeg[index].contains("区")) len++;
				if (WordsWithSeg[index].contains("村")) len++;
				if (WordsWithSeg[index].contains("乡")) len++;
				if (WordsWithSeg[index].contains("镇")) len++;
				if (WordsWithSeg[index].contains("弄")) len++;
				if (WordsWithSeg[index].contains("室")) len++;
				if (WordsWithSeg[index].contains("号")) len++;
				if (WordsWithSeg[index].contains("路")) len++;
				if (maxLen < len){
					maxLen = len;
					add = WordsWithSeg[index];
					index4first = this.text.indexOf(add);
				}else{
					if (len>=2){
						unCheckedInf = unCheckedInf.replace(add, "");
						unCheckedInf = unCheckedInf.replace(WordsWithSeg[index],"");
						add += WordsWithSeg[index];
					}
				}
			}
			if (maxLen >= 2){
				veryInf.put("spaddress",add);
				unCheckedInf = unCheckedInf.replace(add, "");
				if (lastIndex < index4first || lastIndex == -1){
					lastIndex = index4first;
				}
			}
		}
		if (!unCheckedInf.equals("") && unCheckedInf.trim().length()>0){
			for (Lexeme l:LexOfWords){
			     String textC = l.getLexemeText();
			     if (textC.contains("@")){
					InfFromUnChecked.put("email",textC);
					unCheckedInf = unCheckedInf.replace(textC, "");
					int index = this.text.indexOf(textC);
					if (lastIndex < index || lastIndex == -1){
						lastIndex = index;
					}		
				}else if (textC.matches("[0-9]{11}") || textC.matches("[0-9]{3}\\-[0-9]{4}\\-[0-9]{4}") ||
						textC.replace("-", "").matches("[0-1][0-9]{10}")){
					InfFromUnChecked.put("phone",textC);
					unCheckedInf = unCheckedInf.replace(textC, "");
					int index = this.text.indexOf(textC);
					if (lastIndex < index || lastIndex == -1){
						lastIndex = index;
					}	
				}
			}
			veryInf.put("unchecked", unCheckedInf);			
		}
	}
	
	/**
	 * to compare every item of veryInf ,adding the missing Information to it.
	 */
	public void ReLoadForVeryInf(){
		if (InfFromUnChecked == null || InfFromUnChecked.size() == 0)
			return;
		for (String kyWord:keyWords.keySet()){
			if (!veryInf.containsKey(kyWord)){
				if (InfFromUnChecked.get(kyWord) != null){
					veryInf.put(kyWord,InfFromUnChecked.get(kyWord));
				}
			}
		}
	}
	
	/**
	 * The following are the Methods opening for the API
	 */
	
	public String getName(){
		if (!veryInf.containsKey("name")){
			return "";
		}
		return veryInf.get("name");
	}
	public String getPhone(){
		String phoneNo = "";
		if (veryInf.containsKey("phone")){
			phoneNo += veryInf.get("phone");
		}
		if (veryInf.containsKey("familytel")){
			if (!phoneNo.equals("")){
				phoneNo += "|";
			}
			phoneNo += veryInf.get("familytel");
		}
		if (veryInf.containsKey("companytel")){
			if (!phoneNo.equals("")){
				phoneNo += "|";
			}
			phoneNo += veryInf.get("companytel");
		}
		if (veryInf.containsKey("otherComm") && 
			veryInf.get("otherComm").replaceAll("\\-|、|,|，","").matches("[0-9]+")){
			if (!phoneNo.equals("")){
				phoneNo += "|";
			}
			phoneNo += veryInf.get("otherComm");
		}
		return phoneNo;
	}
	public String getEmail(){
		if (!veryInf.containsKey("email")){
			return "";
		}
		return veryInf.get("email");
	}
	public String getGender(){
		if (!veryInf.containsKey("gender")){
			return "";
		}
		return veryInf.get("gender");
	}
	
	public String getMajor(){
		if (!veryInf.containsKey("major")){
			return "";
		}
		return veryInf.get("major");
	}
	
	public String getDegree(){
		if (!veryInf.containsKey("degree")){
			return "";
		}
		return veryInf.get("degree");
	}
	
	public String getBirth(){
		if (!veryInf.containsKey("birth")){
			return "";
		}
		return veryInf.get("birth");
	}
	
	public String getHukou(){
		if (!veryInf.containsKey("hukou")){
			return "";
		}
		return veryInf.get("hukou");
	}
	
	public String getResidence(){
		if (veryInf.containsKey("spaddress")){
			return veryInf.get("spaddress");
		}else if (veryInf.containsKey("address")){
			return veryInf.get("address");
		}
		return "";
	}
	
}
