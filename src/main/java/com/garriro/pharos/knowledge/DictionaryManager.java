/*
 * Loads each XML properties resource listed in DICTIONARIES once, when the singleton is created.
 * For each dictionary name it keeps a forward map from key to value and a reverse map from value
 * to key. getDictionary and getReverseDictionary hand back these maps directly. Load errors are
 * printed and the loop moves on to the next resource.
 */
package com.garriro.pharos.knowledge;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.Map;
import java.util.Properties;

public class DictionaryManager {
    /**
     * Index 0 of each array holds the forward map and index 1 the reverse map.
     */
    private HashMap<String,HashMap<String,String>[]> dictionaries = new HashMap<String, HashMap<String,String>[]>();
    public static final String[][] DICTIONARIES = {
        {"Gender", "/com/garriro/pharos/knowledge/gender.xml"},
        {"Place", "/com/garriro/pharos/knowledge/dict_place.xml"},
        {"School", "/com/garriro/pharos/knowledge/dict_school.xml"},
        {"Company", "/com/garriro/pharos/knowledge/dict_company.xml"}
    };
    private static DictionaryManager instance = new DictionaryManager();

    private DictionaryManager() {
        Properties prop;
        HashMap<String,String> dict;
        HashMap<String,String> reverseDict;

        for (String[] dictEntry : DICTIONARIES) {
        	prop = new Properties();
            InputStream is = getClass().getResourceAsStream(dictEntry[1]);
            try {
            	prop.loadFromXML(is);
            } catch (InvalidPropertiesFormatException e) {
            	e.printStackTrace();
            } catch (IOException e) {
            	e.printStackTrace();
            }
            // A resource that loads no entries is not stored under its name.
            if (prop == null || prop.size() <= 0) continue;
            dict = new HashMap<String,String>();
            reverseDict = new HashMap<String,String>();

            for (Map.Entry<Object, Object> entry : prop.entrySet()) {
            	dict.put(entry.getKey().toString(), entry.getValue().toString());
            	// When two keys share a value, the reverse map keeps whichever comes later in the
            	// Properties iteration order, so which key wins is not fixed.
            	reverseDict.put(entry.getValue().toString(), entry.getKey().toString());
            }
            HashMap<String,String>[] pair = new HashMap[2];
            pair[0] = dict;
            pair[1] = reverseDict;
            dictionaries.put(dictEntry[0],pair);
        }
    }

    public static DictionaryManager getInstance() {
        return instance;
    }

    /**
     * Returns the stored map itself, so a change made by one caller is seen by every other user.
     */
    public Map<String,String> getDictionary(String key) {
    	return dictionaries.get(key)[0];
    }
    
    public Map<String,String> getReverseDictionary(String key) {
    	return dictionaries.get(key)[1];
    }

    public static void main(String[] args) {
    	System.out.println( DictionaryManager.getInstance().getReverseDictionary("Gender").get("男"));
    	System.out.println( DictionaryManager.getInstance().getDictionary("Place").get("Beijing"));
    	System.out.println( DictionaryManager.getInstance().getDictionary("Place").get("北京"));
    }
}
