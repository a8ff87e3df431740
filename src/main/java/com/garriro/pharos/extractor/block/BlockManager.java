/*
 * Lazily creates one shared BlockManager and returns that same instance on every later call to
 * getInstance.
 */
package com.garriro.pharos.extractor.block;

public class BlockManager {
    private static BlockManager manager;
    /**
     * Ensure the BlockManager is singleton.
     */
    private BlockManager(){
        
    }
    public static BlockManager getInstance(){
        if(manager==null){
            manager = new BlockManager();
        }
        return manager;
    }
    
}
