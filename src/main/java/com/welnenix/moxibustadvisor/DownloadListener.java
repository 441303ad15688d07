package com.welnenix.moxibustadvisor;

/**
 * The type of RecipelListActivity's download listener.
 */
public interface DownloadListener {
}
