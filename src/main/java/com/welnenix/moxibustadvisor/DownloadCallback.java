/*
 * Keeps the list screen it is built for and implements DownloadListener, which declares no
 * methods.
 */
package com.welnenix.moxibustadvisor;

/**
 * RecipelListActivity's download listener.
 */
public class DownloadCallback implements DownloadListener {
	private final RecipelListActivity activity;

	public DownloadCallback(RecipelListActivity activity) {
		this.activity = activity;
	}
}
