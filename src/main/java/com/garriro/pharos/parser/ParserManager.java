/*
 * Loads the parser components once from a Spring XML context on the classpath and serves them
 * through a single instance: an ordered list of sentence taggers, categorizers keyed by type name,
 * and document parsers.
 */
package com.garriro.pharos.parser;

import java.util.List;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ParserManager {
    /**
     * Built when the class loads, so a missing or broken parsers.xml makes class initialisation
     * fail.
     */
    private static ParserManager manager = new ParserManager();
    private List<ISentenceTagger> sentenceTaggers = null;
    private Map<String, ISentenceCategorizer> sentenceCategorizers = null;
    private List<IDocumentParser> documentParsers = null;

    private ParserManager() {
        init();
    }

    public void init() {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
                "com/garriro/pharos/parser/parsers.xml");
        sentenceTaggers = (List<ISentenceTagger>) context.getBean("sentenceTaggerList");
        sentenceCategorizers = (Map<String, ISentenceCategorizer>) context.getBean("sentenceCategorizerMap");
        documentParsers = (List<IDocumentParser>) context.getBean("documentParserList");
    }
    
    /**
     * Returns null for a type that has no entry in the map.
     */
    public ISentenceCategorizer getSentenceCategorizer(String type){
    	return sentenceCategorizers.get(type);
    }

    public List<ISentenceTagger> getSentenceTaggers() {
        return sentenceTaggers;
    }

    public List<IDocumentParser> getDocumentAnalyzers() {
        return documentParsers;
    }

    public static ParserManager getInstance() {
        return manager;
    }

    /**
     * Prints the configured tagger list.
     */
    public static void main(String[] args) {
        System.out.println(getInstance().getSentenceTaggers());
    }
}
