package com.other.utils;

/**
 * Small checks used by the push receivers.
 */
public class ExampleUtil {

	/** True for null, "" or blank text. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
