package com.garriro.pharos.model.common;

/**
 * The industry of a Company; declares no members.
 */
public class Industry {
}
