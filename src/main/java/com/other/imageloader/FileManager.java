/*
 * Returns the saved-files folder, which is the application cache path plus a files subfolder.
 */
package com.other.imageloader;

import com.welnenix.common.TopApplication;

public class FileManager {

	public static String getSaveFilePath() {
		return TopApplication.getAppCachePath() + "/files/";
	}
}
