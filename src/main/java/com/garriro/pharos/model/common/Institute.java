/*
 * An Organization subtype that declares no members of its own.
 */
package com.garriro.pharos.model.common;

public class Institute extends Organization {

}
