/*
 * Declares a public class that has no members.
 */
package com.garriro.pharos.learner.hardcategorizer;

public class ChinaHRCategorizer {

}
