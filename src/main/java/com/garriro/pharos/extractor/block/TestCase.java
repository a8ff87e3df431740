/*
 * Builds a BasicInfoBlock from a text, splits it by keywords, prints its details and then its
 * "name" unit.
 */
package com.garriro.pharos.extractor.block;

public class TestCase {

    public static void main(String[] args) {
        String text = "";
        BasicInfoBlock baseInf = new BasicInfoBlock(text);
        baseInf.splitByKeyWords();
        baseInf.outPutVeryInf();
        System.out.println(""+baseInf.getVeryInfUnit("name"));
    }

}
