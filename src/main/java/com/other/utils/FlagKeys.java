package com.other.utils;

/**
 * Names of the switches Flags answers.
 */
public class FlagKeys {
	/** Saved recipes may be opened: the user is logged in. */
	public static final String RECIPEL_ACCESS = "recipel_access";
}
