/*
 * Builds the upload's JSON when constructed, on the calling thread, sends it through
 * WebTreatService.startAiJiu in the background, then closes the activity's progressDialog; result
 * 0 alone counts as success.
 */
package com.welnenix.moxibustadvisor;

import android.os.AsyncTask;

import com.welnenix.yangsheng.service.WebTreatService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.UnknownHostException;

/**
 * Uploads the treatment as it stands (patient, recipe, each channel's level, time and state) under
 * the screen's progress dialog. A failed upload that was not cancelled is reported.
 */
public class ProgressTask extends AsyncTask<Void, Integer, Integer> {
	private final MoxaMainActivity activity;
	private final String info;

	public ProgressTask(MoxaMainActivity activity, byte unused) {
		this.activity = activity;
		// A snapshot: channel changes after construction are not sent.
		this.info = buildInfo(activity);
	}

	private static String buildInfo(MoxaMainActivity activity) {
		JSONObject info = new JSONObject();
		try {
			info.put("patientid", MoxaMainActivity.patientId == null ? "" : MoxaMainActivity.patientId);
			info.put("recipel", MoxaMainActivity.recipelName);
			JSONArray channels = new JSONArray();
			// Bounded by both channelCount and the list size, so a shorter list sends only the
			// states it holds.
			for (int i = 0; i < activity.channelCount && i < activity.channelStates.size(); i++) {
				ChannelState state = (ChannelState) activity.channelStates.get(i);
				JSONObject channel = new JSONObject();
				channel.put("channel", i);
				channel.put("level", state.level);
				channel.put("time", state.time);
				channel.put("state", state.state);
				channels.put(channel);
			}
			info.put("channels", channels);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info.toString();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// dialogCancelled is read once before the call; a cancel during the call is honoured only
		// in onPostExecute.
		if (activity.dialogCancelled) {
			return -1;
		}
		publishProgress(50);
		try {
			return WebTreatService.startAiJiu(info);
		} catch (UnknownHostException e) {
			// A failed host lookup returns -1, the same code as a cancel.
			return -1;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		activity.progressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		activity.progressDialog.setProgress(100);
		activity.progressDialog.dismiss();
		// Any non-zero code, e.g. -1 from a failed lookup, shows the failure unless the user
		// cancelled.
		if (result != 0 && !activity.dialogCancelled) {
			MoxaMainActivity.showTaskFailed(activity);
		}
	}
}
