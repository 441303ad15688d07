/*
 * Builds and posts notifications from a NotificationEntry and creates the entry's channel first on
 * API 26+. create stores its context in a static field that pendingIntent and the public channel
 * helper read, so create must run before those are used. notify itself uses the context passed to
 * it. notifyMessage and createNotificationChannel(NotificationManager) fill in a fixed channel ID,
 * name and description, plus a default icon.
 */
package com.welnenix.yangsheng.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.welnenix.yangsheng.R;

public class NotificationUtils
{
	/**
	 * Static, so it is shared by all instances and replaced by each create call.
	 */
	private static Context context;

	public static NotificationUtils create(Context context)
	{
		NotificationUtils.context = context;
		NotificationUtils utils = new NotificationUtils();
		return utils;
	}

	public void notify(Context context, NotificationEntry entry, Class<? extends Object> cls)
	{
		// entry.channelId must be set; on API 26+ the notification is posted to that channel.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context,entry.channelId)
				.setSmallIcon(entry.iconRes)
				.setContentTitle(entry.title)
				.setContentText(entry.content)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setAutoCancel(true);
		// With a null class the notification has no tap action.
		if (cls!= null)
			builder.setContentIntent(pendingIntent(cls));

		NotificationManager notifyMgr= context.getSystemService(NotificationManager.class);
		// Runs on every notify. Creating a channel whose ID already exists updates it rather than
		// adding another, so repeated calls leave one channel.
		createNotificationChannel(notifyMgr,entry);
		notifyMgr.notify(entry.notificationId,builder.build());
	}

	public void notifyMessage(Context context, NotificationEntry entry, Class<? extends Activity> cls)
	{
		entry.channelId = "data_message";
		entry.channelName = "系统消息";
		entry.description = context.getString(R.string.system_message_type);
		// A caller-set icon is kept; 0 means unset and selects the message icon.
		entry.iconRes = entry.iconRes == 0 ? R.drawable.my_icon_message_nor : entry.iconRes;
		notify(context, entry, cls);
	}

	@TargetApi(26)
	private void createNotificationChannel(NotificationManager notifyMgr, NotificationEntry entry) {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel systemChannel= new NotificationChannel(entry.channelId,entry.channelName, NotificationManager.IMPORTANCE_DEFAULT);
			systemChannel.setShowBadge(true);
			systemChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			if (!TextUtils.isEmpty(entry.description))
				systemChannel.setDescription(entry.description);

			notifyMgr.createNotificationChannel(systemChannel);
		}
	}

	@TargetApi(26)
	public void createNotificationChannel(NotificationManager notifyMgr) {
		NotificationEntry entry = new NotificationEntry();
		entry.channelId = "data_message";
		entry.channelName = "系统消息";
		entry.description = context.getString(R.string.system_message_type);
		entry.iconRes = entry.iconRes == 0 ? R.drawable.my_icon_message_nor : entry.iconRes;
		createNotificationChannel(notifyMgr, entry );
	}

	private PendingIntent pendingIntent(Class<? extends Object> cls)
	{
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(context, cls);
		// NEW_TASK lets the static context, which may not be an activity, start the activity.
		// CLEAR_TASK replaces any existing task stack with it.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// FLAG_IMMUTABLE is requested from API 23 up; earlier versions get no flags. Request code
		// 0 is used for every class.
		return PendingIntent.getActivity(context, 0, resultIntent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
	}

	/**
	 * Plain field holder filled by callers; iconRes 0 counts as unset in notifyMessage.
	 */
	public static class NotificationEntry
	{
		/**
		 * 通知栏标识(同标识的通知会覆盖)
		 */
		public int notificationId;
		/**
		 * 通道标识
		 */
		public String channelId;
		/**
		 * 通道名称
		 */
		public String channelName;
		/**
		 * 通道通知描述
		 */
		public String description;
		/**
		 * 通知标题
		 */
		public String title;
		/**
		 * 通知内容
		 */
		public String content;
		/**
		 * 通知图标
		 */
		public int iconRes;
	}
}
