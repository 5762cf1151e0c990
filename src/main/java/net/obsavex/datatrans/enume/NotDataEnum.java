/*
 * Declares an enum with no constants, so values() returns an empty array.
 */
package net.obsavex.datatrans.enume;

public enum NotDataEnum {
	;
}
