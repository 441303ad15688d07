package com.other.utils;

import java.io.File;

/**
 * File checks.
 */
public class FileUtils {

	/** True for an existing, non-empty file. */
	public static boolean exists(String fileName) {
		File file = new File(fileName);
		return file.isFile() && file.length() > 0;
	}
}
