/*
 * Common base type that Company and Institute extend; it declares no fields or methods.
 */
package com.garriro.pharos.model.common;

public class Organization {
}
