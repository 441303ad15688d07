package com.welnenix.moxibustadvisor;

import android.os.Binder;

/**
 * What a client bound to AudioService gets.
 */
public class AudioBinder extends Binder {
	private final AudioService service;

	public AudioBinder(AudioService service) {
		this.service = service;
	}
}
