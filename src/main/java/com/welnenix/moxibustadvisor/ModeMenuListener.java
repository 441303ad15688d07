package com.welnenix.moxibustadvisor;

import android.content.Intent;

/**
 * The mode menu's rows: upload, then (with a user) the treatment record, and last the voice
 * prompts switch.
 */
public class ModeMenuListener {
	private final MoxaMainActivity activity;

	public ModeMenuListener(MoxaMainActivity activity) {
		this.activity = activity;
	}

	final void onItemSelected(int position) {
		int voicePosition = MoxaMainActivity.hasUsername ? 2 : 1;
		if (position == 0) {
			MoxaMainActivity.startTask(activity);
		} else if (position == voicePosition) {
			activity.voiceEnabled = !activity.voiceEnabled;
			if (activity.voiceEnabled) {
				MoxaMainActivity.playPromptVoice(activity);
			} else {
				activity.stopVoiceService();
			}
		} else if (position == 1) {
			// The chosen patient comes back as the result of request 300.
			Intent intent = new Intent();
			intent.setClassName(activity, "com.welnenix.yangsheng.activity.SelMoxaUserActivity");
			activity.startActivityForResult(intent, 300);
		}
	}
}
