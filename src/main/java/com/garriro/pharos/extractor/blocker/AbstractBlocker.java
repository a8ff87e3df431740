/*
 * Holds the state shared by blockers that split a resume text into blocks: the text, a
 * BlockerContext over it, an output list of blocks, and a keyword dictionary read from a classpath
 * property file. The constructor loads the dictionary before building the reverse keyword map, so
 * both maps are filled before any subclass code runs. Subclasses get the static delimiter arrays
 * for the ends of keywords and the boundaries of blocks.
 */
package com.garriro.pharos.extractor.blocker;

import com.garriro.pharos.extractor.block.AbstractBlock;
import com.garriro.pharos.util.UnicodeReader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AbstractBlocker {
    private static Log log = LogFactory.getLog(AbstractBlocker.class);    
    
    protected static final String EQUAL = "=";
    protected static final String COLON = ":";
    protected static final String COMMA = ",";
    protected static final String FULL_COMMA = "";
    
    protected static String[] BoundarySuffix={COLON,"\r\n","\n","\t",String.valueOf('\t'),"[","","\t",""};
    
    /**
     * A blank line in both Unix and Windows line-ending form.
     */
    protected static String[] BoundaryFlag={"\n\n","\r\n\r\n"};
    protected String text;    
    /**
     * Each dictionary key maps to the comma-separated values listed after it on its line.
     */
    protected Map<String,List<String>> keywordsBoundary;
    //the map is the reflect of keywordsBoundy's key and value. 
    protected Map<String,String> keywordsBoundaryValueMap;
    protected List<AbstractBlock> blocks;
    protected BlockerContext context;
    
    /**
     * AbstractBlocker is the super class of blocker. It loads the keywords bounder 
     * dictionary and builds the reverse map from each keyword to its block type. 
     *     
     * @param text
     */
    public AbstractBlocker(String text){
        this.text = text;
        this.keywordsBoundary = new HashMap<String,List<String>>();
        this.keywordsBoundaryValueMap = new HashMap<String,String>();
        this.blocks = new LinkedList<AbstractBlock>();
        // The context starts with the whole text as its unconsumed part.
        this.context = new BlockerContext(text);
        loadKeywordsBoundary();
        
        /** reverse the keywordsBoundary to reflect format.*/
        for(String key : keywordsBoundary.keySet()){
            for(String val : keywordsBoundary.get(key)){
                keywordsBoundaryValueMap.put(val, key);
            }
        }
    }
    
    /**
     * 从词典property中加载信息。 
     */
    private void loadKeywordsBoundary(){
        InputStream in = null;
        BufferedReader br = null;
        try{
            in =new BufferedInputStream(getClass().getClassLoader().getResourceAsStream("com/garriro/pharos/extractor/blocker/KeywordsBounder_zh.property"));  
            br = new BufferedReader(new UnicodeReader(in,"UTF-8"),512); 
            
            String theWord = null;
            while ((theWord = br.readLine()) != null){
                // Only lines with exactly one "=" and text after it are kept; "a=b=c" splits into
                // 3 parts, and "a=" gives 1 part because split drops the trailing empty string.
                String[] keyMap = theWord.split(EQUAL);
                //only accept word like "aaaa=bbb" format.
                if(keyMap!=null && keyMap.length ==2){
                    String key = keyMap[0];
                    String value = keyMap[1];
                    List<String> values = Arrays.asList(value.split(COMMA));
                    // A key that appears again on a later line replaces the earlier list, and the
                    // list from Arrays.asList has a fixed size.
                    keywordsBoundary.put(key, values);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // closeQuietly ignores a null reader and any error from close.
            IOUtils.closeQuietly(br);
        }
    }
    
    public String getText(){
        return text;
    }
    public Map<String,List<String>> getKeywordsBounder(){
        return keywordsBoundary;
    }
    
    /**
     * Returns the live list, so blocks added by callers or subclasses are visible here.
     */
    public List<AbstractBlock> getBlocks(){
        return blocks;
    }

    public Map<String, String> getKeywordsBoundaryValueMap() {
        return keywordsBoundaryValueMap;
    }
}
