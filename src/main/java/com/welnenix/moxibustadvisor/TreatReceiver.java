/*
 * Stores the patientid extra in the static MoxaMainActivity.patientId, which ProgressTask sends; a
 * missing extra sets null.
 */
package com.welnenix.moxibustadvisor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BROADCAST_TREATITEM: the patient chosen for the treatment.
 */
public class TreatReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MoxaMainActivity.patientId = intent.getStringExtra("patientid");
	}
}
