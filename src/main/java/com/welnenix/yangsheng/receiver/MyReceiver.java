/*
 * Handles JPush broadcasts, and only while MyApp reports JPush as initialized. It dispatches on
 * the intent action. Registration, notification receipt, rich-push and connection changes are only
 * logged. Opening a notification starts MessageDetailsActivity with the push extras. Custom
 * messages are parsed as JSON: system messages are stored as unread in DatabaseMessage and may
 * raise a local notification based on ConfigUtil settings, while doctor messages go to
 * MessageManager. The static mContext is set at the start of each onReceive, and every static
 * helper depends on it.
 */
package com.welnenix.yangsheng.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.MessageDetailsActivity;
import com.welnenix.yangsheng.database.DatabaseMessage;
import com.welnenix.yangsheng.model.MessageManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "TAG";
	/**
	 * This value is written to the "tag" column to mark a stored message as unread.
	 */
	private static final boolean NOREAD = false;
	private static Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		if (MyApp.isInitJpush()){
			Bundle bundle = intent.getExtras();
			MyLog.logi(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				MyLog.logi(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
				MyLog.logi(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + msg);
				parseCustomMessage(msg);
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				MyLog.logi(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				MyLog.logi(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				MyLog.logi(TAG, "[MyReceiver] 用户点击打开了通知");
				Intent i = new Intent(context, MessageDetailsActivity.class);
				// Adds a "notification" entry so the started activity receives this marker
				// together with the original push extras.
				bundle.putString("notification","notification");
				i.putExtras(bundle);
				//打开一个Activity
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				MyLog.logi(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				MyLog.logw(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
			} else {
				MyLog.logi(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int and the connection flag as a boolean.
			// Reading them with getString would give null, so typed getters are used for those
			// keys.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * For example, {"data":{"type":"system","message":{...}}} stores the whole raw string and may
	 * show a notification. A message with no "data" object returns without doing anything, and an
	 * unrecognized type is ignored. Only malformed JSON reaches the catch, since the opt methods
	 * do not throw.
	 */
	private static void parseCustomMessage(String message) {
		try {
			JSONObject obj = new JSONObject(message);
			JSONObject dataObj = obj.optJSONObject("data");
			if (dataObj == null){
				return;
			}
			String type = dataObj.optString("type", "");
			if (type.equals("system")) {
				JSONObject msgObj = dataObj.optJSONObject("message");
				// The message is saved before the hint check, so it is stored even when
				// new-message hints are turned off or the "message" object is missing.
				saveMessage(message, NOREAD);
				if(msgObj != null && ConfigUtil.getNewMsgHint(mContext)) {
					pushSystemNotification(msgObj);
                }
			} else if (type.equals("doctor")) {
				MessageManager messageManager = MyApp.getMessageManager();
				if (messageManager != null) {
					messageManager.onRecvPushMessage(dataObj.optJSONObject("message"));
				}
			}
		} catch (JSONException e){
			e.printStackTrace();
			return;
		}
	}

	// 收到系统消息，显示通知
	private static void pushSystemNotification(JSONObject msgObj) {
		String title = msgObj.optString("title", "");
		String body = msgObj.optString("content", "");
		String targetUrl = msgObj.optString("content_url", "");
		String msgId = msgObj.optString("type", "");

		NotificationManager manager = (NotificationManager)
				mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(title)
				.setContentText(body);

		boolean sound = ConfigUtil.getMsgSoundHint(mContext);
		boolean vibrate = ConfigUtil.getMsgVibrate(mContext);
		// The defaults are traced as follows. With both options on, DEFAULT_ALL is used. With
		// sound only, the result is DEFAULT_SOUND|DEFAULT_LIGHTS. With neither, setDefaults is
		// never called and the notification stays silent.
		if(sound && vibrate){
			builder.setDefaults(Notification.DEFAULT_ALL);
		}else{
			int defaults = 0;
			if(sound) {
				defaults |= Notification.DEFAULT_SOUND;
			}
			if(vibrate){
				defaults |= Notification.DEFAULT_VIBRATE;
			}
			if(sound || vibrate) {
				defaults |= Notification.DEFAULT_LIGHTS;
				builder.setDefaults(defaults);
			}
		}

		// Tapping the notification dismisses it.
		builder.setAutoCancel(true);

		// Passes the URL and the body text to the activity that opens when the notification is
		// tapped.
		Intent resultIntent = new Intent(mContext, MessageDetailsActivity.class);
		resultIntent.putExtra("contentUrl",targetUrl);
		resultIntent.putExtra("content", body);
		// Extras are not used when matching PendingIntents. With request code 0, FLAG_UPDATE_CURRENT
		// replaces the extras of an existing PendingIntent for this activity.
		PendingIntent notificationIntent = PendingIntent.getActivity(mContext, 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT
				| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
		builder.setContentIntent(notificationIntent);

		// Uses a fixed id, so each new system notification replaces the one already shown instead
		// of stacking.
		manager.notify(10086, builder.build());
	}

	/**
	 * Stores the raw JSON in "content" and the read flag in "tag" as one row.
	 */
	private static void saveMessage(String message, boolean read){
		ContentValues values = new ContentValues();
		values.put("content", message);
		values.put("tag", read);

		DatabaseMessage.getInstance(mContext).insert(values);
	}

	/**
	 * Inserts the same message ten times through saveMessage.
	 */
	private void getMoreData(String message, boolean read){
		for(int i=0;i<10;i++){
			saveMessage(message, read);
		}
	}

}
