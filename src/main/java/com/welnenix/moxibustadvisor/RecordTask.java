package com.welnenix.moxibustadvisor;

import android.os.AsyncTask;

import com.welnenix.yangsheng.service.WebService;

import java.net.UnknownHostException;

/**
 * Records on the server that the logged-in user uses the connected device; the server then counts
 * the user as VIP, which the screen reports back when it closes.
 */
public class RecordTask extends AsyncTask<String, Void, Integer> {
	private final MoxaMainActivity activity;
	private final String machine;

	public RecordTask(MoxaMainActivity activity, byte unused) {
		this.activity = activity;
		this.machine = MoxaMainActivity.connectedName;
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			return WebService.setUseMachine(machine);
		} catch (UnknownHostException e) {
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result != null && result == 0) {
			MoxaMainActivity.setVip();
		}
	}
}
