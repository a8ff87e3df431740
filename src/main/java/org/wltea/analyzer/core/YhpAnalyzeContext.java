package org.wltea.analyzer.core;

import org.wltea.analyzer.cfg.Configuration;

/**
 * IK's AnalyzeContext made reachable for the contexts of this project. It lives in IK's package
 * because AnalyzeContext is package-private there.
 */
public class YhpAnalyzeContext extends AnalyzeContext {

	public YhpAnalyzeContext(Configuration cfg) {
		super(cfg);
	}
}
