/*
 * Tracks the part of the text not yet consumed, together with the keywords found in it keyed by
 * their position. The TreeMap keeps these entries in ascending order of index.
 */
package com.garriro.pharos.extractor.blocker;

import java.util.Map;
import java.util.TreeMap;

public class BlockerContext {
    private String leftText;
    private Map<Integer,String> keyIndex;
    
    public BlockerContext(String text){
        this.leftText = text;
        keyIndex = new TreeMap<Integer,String>();
    }
    
    public String getLeftText(){
        return leftText;
    }
    
    public void setLeftText(String leftText){
        this.leftText = leftText;
    }
    public Map<Integer,String> getKeyIndex(){
        return this.keyIndex;
    }
    

    /**
     * An index that is already present has its keyword replaced.
     */
    public void putKeyIndex(Integer index,String key){
        keyIndex.put(index, key);
    }

}
