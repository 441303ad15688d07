package com.other.utils;

/**
 * Result of UrlFetcher, on the main thread: resultCode 0 on success, the final download address,
 * the address the request was redirected from (null without redirect) and the file length (-1 if
 * unknown).
 */
public interface DownloadCallback {
	void notifyUIThread(int resultCode, String urlLocation, String urlRedirect, long urlLength);
}
