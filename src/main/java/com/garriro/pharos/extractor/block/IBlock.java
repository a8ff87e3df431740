package com.garriro.pharos.extractor.block;

/**
 * to display a part of extracted HRresume
 * 
 */
public interface IBlock {

}
