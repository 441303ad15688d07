/*
 * Handles JPush broadcasts. A custom message is parsed as JSON and sent on by data.type: system
 * messages are stored, may be shown as a notification and are broadcast again inside the app;
 * doctor messages go to the message manager while the app is in front and become a notification
 * otherwise; lecture messages produce a broadcast and a notification that opens a player. A tapped
 * push notification starts JPushMainActivity with the push extras. onReceive saves the context in
 * the static mContext, and every static helper reads that field, so they work only after onReceive
 * has run. Each notification first creates its channel through NotificationUtils, posts on the
 * "data_message" channel, and follows the sound and vibration settings read through ConfigUtil.
 */
package com.syrodex.acupoint;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.AskDoctorActivity;
import com.welnenix.yangsheng.activity.MessageDetailsActivity;
import com.welnenix.yangsheng.classroom.AudioPlayerActivity;
import com.welnenix.yangsheng.classroom.VideoPlayerActivity;
import com.welnenix.yangsheng.classroom.model.Media;
import com.welnenix.yangsheng.database.DatabaseMessage;
import com.welnenix.yangsheng.model.MessageManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.NotificationUtils;
import com.other.utils.ExampleUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
    
    /**
     * Has no initializer, so it is 0; both showNotification methods post with it, and each new
     * notification they post replaces the one shown before.
     */
    private static int NOTIFICATION_ID;
    /**
     * Set again on every onReceive and shared by all static helpers below.
     */
    private static Context mContext;
    private static Intent mSendIntent;
	private static String ANY_WROD = "ary_wrod";
	/**
	 * Passed to saveMessage as the stored "tag" value for each saved system message.
	 */
	private static final boolean NOREAD = false;

    @Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		// Registration, plain notification arrival and rich push callbacks are matched here so
		// they do not reach the unhandled log, but nothing is done for them.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			MyLog.logi(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + msg);
			parseCustomMessage(msg);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
			Intent i = new Intent(context, JPushMainActivity.class);
			i.putExtras(bundle);

			// The receiver's context is not an Activity, so the activity has to be started in a
			// new task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("message", msg);
			context.startActivity(i);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	@SuppressWarnings("deprecation")
	private static void parseCustomMessage(String msg) {
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(msg);
			JSONObject jDataObj = jobj.optJSONObject("data");
			if (jDataObj == null) {
				return;
			}

			String type = jDataObj.optString("type", "");
			if (type.equals("system")) {
				JSONObject jsonObj = jDataObj.optJSONObject("message");
				String msgType = jsonObj != null ? jsonObj.optString("type", "") : "";
				// A system message whose inner object has a non-empty "type" is dropped before it
				// is saved or broadcast.
				if (!TextUtils.isEmpty(msgType)) {
					return;
				}

				// The whole raw push string is stored, not just the inner message object.
				saveMessage(msg, NOREAD);

				// The notification needs the inner object and the new-message setting, but the
				// broadcast below is sent either way.
				if (jsonObj != null && ConfigUtil.getNewMsgHint(mContext)) {
					pushSystemNotification(jsonObj);
				}

				mSendIntent = new Intent("android.intent.action.NEW_SYSTEM_MESSAGE");
				mSendIntent.putExtra("message", msg);
				mContext.sendBroadcast(mSendIntent);
			} else if (type.equals("doctor")) {
				MessageManager msgManager = MyApp.getMessageManager();
				// Without a message manager, a doctor message is dropped entirely, and no
				// notification is shown either.
				if (msgManager != null) {
					JSONObject jsonObj = jDataObj.optJSONObject("message");
					if (isAppOnForeground()) {
						msgManager.onRecvPushMessage(jsonObj);
					} else {
						pushDocAnswerNotificaion(jsonObj);
					}
				}
			} else if ("lecture".equals(type)) {
				JSONObject msgObj = jDataObj.optJSONObject("message");
				
				handleLectureMessage(msgObj);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With startPlayerEnable set and audio or video media, the intent targets the matching player
	 * activity; otherwise it keeps only its action and suits a broadcast. CLEAR_TOP with
	 * SINGLE_TOP lets a player already on top of the task get the intent instead of a new copy.
	 */
	private static Intent createIntent(Media media, String msgType, 
			String questionId, boolean startPlayerEnable) {
		Intent intent = new Intent("com.welnenix.yangsheng.intent.ACTION_RECEIVE_MSG");
		if (startPlayerEnable) {
			if (media.isAudio()) {
				intent.setClass(mContext, AudioPlayerActivity.class);
			} else if (media.isVideo()) {
				intent.setClass(mContext, VideoPlayerActivity.class);
			}
		}
		intent.putExtra("classroom.START_MODE", 1);
		intent.putExtra("classroom.MSG_TYPE", msgType);
		intent.putExtra("classroom.MEDIA_INFO", media);
		intent.putExtra("classroom.QUESTION_ID", questionId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}
	
	private static void handleLectureMessage(JSONObject msgObj) {
		String type = msgObj.optString("type", "");
		String questionId = "";
		String answerId = "";
		// Only these three lecture types are handled; any other type does nothing.
		if ("subscribe".equals(type)
				|| "ask".equals(type)
				|| "answer".equals(type)) {
			String msgBody = msgObj.optString("msg", "");
			if (!TextUtils.isEmpty(msgBody)) {
				// The body holds the ids split by a comma: "12,34" gives questionId "12" and
				// answerId "34"; a body with fewer than two parts leaves both empty.
				String[] ids = msgBody.split(",");
				if (ids != null && ids.length >= 2) {
					questionId = ids[0];
					answerId = ids[1];
				}
			}
			
			JSONObject infoObj = msgObj.optJSONObject("info");
			try {
				// If the media info cannot be parsed, the JSONException is caught and neither the
				// broadcast nor the notification happens.
				Media mediaInfo = Media.createFrom(infoObj);
				mediaInfo.setSubscribed(true);
				// The same media is sent twice: first as a broadcast with no target class, then
				// inside the notification with the player class set.
				Intent intent = createIntent(mediaInfo, type, questionId, false);
				mContext.sendBroadcast(intent);
				intent = createIntent(mediaInfo, type, questionId, true);
				// Request code 0 with FLAG_UPDATE_CURRENT means a later matching pending intent
				// replaces the extras of the earlier one; FLAG_IMMUTABLE is added from API 23.
				PendingIntent pi = PendingIntent.getActivity(mContext,
						0, intent,  PendingIntent.FLAG_UPDATE_CURRENT
						| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
				String contents = mContext.getResources().getString(
						R.string.format_lecturer, mediaInfo.getLecturer().getRealName());
				showNotification(mediaInfo.getTitle(), contents, R.drawable.icon, pi);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void showNotification(String title, String contents, 
			int icon, PendingIntent pi) {
		NotificationManager manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		NotificationUtils.create(mContext).createNotificationChannel(manager);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "data_message")
				.setSmallIcon(icon)
		        .setContentTitle(title)
		        .setContentText(contents);

		boolean sound = ConfigUtil.getMsgSoundHint(mContext);
		boolean vibrate = ConfigUtil.getMsgVibrate(mContext);
		// With both settings on, all defaults are used; with one on, that one plus lights, so
		// sound only gives DEFAULT_SOUND | DEFAULT_LIGHTS; with neither, no defaults are set at
		// all.
		if (sound && vibrate) {
			builder.setDefaults(Notification.DEFAULT_ALL);
		} else {
			int defaults = 0;
			if (sound) {
				defaults |= Notification.DEFAULT_SOUND;
			}
			if (vibrate) {
				defaults |= Notification.DEFAULT_VIBRATE;
			}
			if (sound || vibrate) {
				builder.setDefaults(defaults | Notification.DEFAULT_LIGHTS);
			}
		}
		
		builder.setAutoCancel(true);
		builder.setContentIntent(pi);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
	
	
	/**
	 * Turns the string type into a number, "ask" to 14 and "answer" to 15, and writes it back into
	 * the caller's object, because procMsg reads "type" as an int; any other type shows nothing.
	 */
	private static void pushDocAnswerNotificaion(JSONObject msgObj) {
		if (msgObj == null)
			return;

		try {
			int msgTypeInt = -1;
			String typeStr = msgObj.optString("type", "");
			if (typeStr.equals("ask")) {
				msgTypeInt = 14;
			} else if (typeStr.equals("answer")) {
				msgTypeInt = 15;
			} else {
				return;
			}

			msgObj.put("type", msgTypeInt);
			procMsg(msgObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Needs "another", "time", "msg" and "type"; if any is missing, getString or getInt throws,
	 * the exception is caught, and no notification is shown. "time" is read only to check that it
	 * is present.
	 */
	private static void procMsg(JSONObject toff) {
		try {
			String another = toff.getString("another");
			toff.getString("time");
			String msg = toff.getString("msg");
			int sender = toff.getInt("type");
			String contents = "";
			// The message is URI-decoded before use; for an answer, the part before the first
			// comma is the id, so "88,5" gives "88".
			String message = Uri.decode(msg);
			String self_name = MyApp.sUserInfo.getShowName();
			if (sender == 14) {
				contents = mContext.getResources().getString(R.string.has_ask_msg,
						self_name, another, message);
			} else if ((sender == 15)) {
				String[] ids = message.split(",");
				String id = ids[0];
				// An answer is worded one way for a doctor and another way for a user, based on
				// the signed-in user's info.
				if (MyApp.sUserInfo.isDoctor()) {
					contents = mContext.getResources().getString(
							R.string.has_answer_msg_for_doctor, self_name,
							another, id);
				} else {
					contents = mContext.getResources().getString(
							R.string.has_answer_msg_for_user, self_name,
							another, id);
				}
			} else {
				contents = another + ": " + message;
			}

			showNotification(contents);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the notification with the app's notify title and the given text; a tap opens
	 * AskDoctorActivity.
	 */
	public static void showNotification(String contents) {
		String mTitle = mContext.getResources().getString(R.string.notify_title);
		String tickerTextStr = mTitle + "\n" + contents;

		NotificationManager manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationUtils.create(mContext).createNotificationChannel(manager);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "data_message");

		builder.setContentTitle(mTitle);
		builder.setContentText(contents);
		builder.setSmallIcon(R.drawable.icon);
		builder.setTicker(tickerTextStr);

		Notification notification = builder.build();
		// These fields are set on the Notification after build, so they replace what the builder
		// produced: lights always, with sound and vibration added when their settings are on.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		if (ConfigUtil.getMsgSoundHint(mContext)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}

		if (ConfigUtil.getMsgVibrate(mContext)) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		// LED colour and an on-time of 5000 ms for the light.
		notification.ledARGB = 0xff0000ff;
		notification.ledOnMS = 5000;

		Intent intent = new Intent(mContext, AskDoctorActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
				| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
		builder.setContentIntent(pi);
		// the notification was already built, so the intent is set on it directly
		notification.contentIntent = pi;

		manager.notify(NOTIFICATION_ID, notification);
	}
	
	private static boolean isAppOnForeground() {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is checked; the app counts as in front when that task's top
		// activity is from the app's own package, and an empty list gives false.
		List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
		if (task.size() > 0) {
			ComponentName componentInfo = task.get(0).topActivity;
			if ("com.syrodex.acupoint".equals(componentInfo.getPackageName())) {
				return true;
			}
		}
		return false;
	}	
	
	private static void pushSystemNotification(JSONObject json) {
		// Missing fields become empty strings, so the notification still posts with a blank title
		// or text.
		String title = json.optString("title", "");
		String contentBody = json.optString("content", "");
		String ContentUrl = json.optString("content_url", "");

		NotificationManager manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationUtils.create(mContext).createNotificationChannel(manager);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "data_message").setSmallIcon(
				R.drawable.my_icon_message_nor).setContentTitle(title)
				.setContentText(contentBody);

		boolean sound = ConfigUtil.getMsgSoundHint(mContext);
		boolean vibrate = ConfigUtil.getMsgVibrate(mContext);
		// Same sound, vibration and lights rule as the lecture notification.
		if (sound && vibrate) {
			builder.setDefaults(Notification.DEFAULT_ALL);
		} else {
			int defaults = 0;
			if (sound) {
				defaults |= Notification.DEFAULT_SOUND;
			}
			if (vibrate) {
				defaults |= Notification.DEFAULT_VIBRATE;
			}
			if (sound || vibrate) {
				builder.setDefaults(defaults | Notification.DEFAULT_LIGHTS);
			}
		}
		builder.setAutoCancel(true);
		Intent notificationIntent = new Intent(mContext,
				MessageDetailsActivity.class);
		notificationIntent.putExtra("contentUrl", ContentUrl);
		notificationIntent.putExtra("content", contentBody);
		notificationIntent.putExtra("whichclick", ANY_WROD);
		// Request code 0 with FLAG_UPDATE_CURRENT makes the latest extras apply to every pending
		// intent for this activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT
				| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
		builder.setContentIntent(pendingIntent);

		// A fixed id, apart from NOTIFICATION_ID, so each new system notification replaces only
		// the earlier system one.
		manager.notify(10086, builder.build());
	}

	/**
	 * Opens a new DatabaseMessage on each call and inserts one row with the raw content and the
	 * boolean tag.
	 */
	private static void saveMessage(String content, boolean iscanDel) {
		DatabaseMessage messageDatabase = new DatabaseMessage(mContext);
		ContentValues contents = new ContentValues();
		contents.put("content", content);
		contents.put("tag", Boolean.valueOf(iscanDel));
		messageDatabase.insert(contents);
	}
	
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, and Bundle.getString would give null for
			// it, so it is read with getInt; any other non-string value is shown as null.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

    private void processCustomMessage(Context context, Bundle bundle) {
    	// Runs only while JPushMainActivity reports itself in front; otherwise nothing is sent.
    	if (JPushMainActivity.isForeground) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
	    	String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
	    	Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// Extras are added only when they parse as a non-empty JSON object; if they fail to
			// parse, the message is still broadcast without them.
			if (!ExampleUtil.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}

			}
			context.sendBroadcast(msgIntent);
		}
	}
}
