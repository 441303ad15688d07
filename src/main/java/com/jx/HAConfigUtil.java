/*
 * Builds fixed file locations under the path from TopApplication.getAppFilesPath(): an ajzbb
 * directory, a binary data file and an etag text file inside it.
 */
package com.jx;

import com.welnenix.common.TopApplication;

public class HAConfigUtil {
	private static final String JDF_DATA_PATH = TopApplication.getAppFilesPath();
	public static final String AJZBB_DATA_PATH = JDF_DATA_PATH + "/ajzbb/";
	public static final String AJZBB_DATA_FILEPATH = AJZBB_DATA_PATH + "ajzbb_data.bin";
	public static final String AJZBB_DATA_ETAGPATH = AJZBB_DATA_PATH + "etag.txt";

}
