package com.other.utils;

/**
 * Where the acupoint data file lives, and where it is downloaded from.
 */
public class StoragePaths {
	public static String downloadDir = ShareConstants.sJldesPath;
	public static String downloadFileName = ShareConstants.sJldesPureName;
	public static String localFile = ShareConstants.sJldesName;
	public static String remoteUrl = "http://downloads.example/download/" + ShareConstants.sJldesPureName;
}
