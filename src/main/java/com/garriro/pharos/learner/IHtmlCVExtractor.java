/*
 * findAnchors maps string keys to landmark nodes under an HTML root; extract then builds a CV from
 * that map.
 */
package com.garriro.pharos.learner;

import com.garriro.pharos.model.talent.CV;

import java.text.ParseException;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

public interface IHtmlCVExtractor {
	public Map<String, Node> findAnchors(Node root) throws TransformerException;
	public CV extract(Map<String, Node> anchors) throws TransformerException, ParseException ;
}
