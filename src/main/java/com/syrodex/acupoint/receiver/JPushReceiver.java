/*
 * Parses the JSON text of custom push messages and turns it into stored messages, in-app
 * broadcasts and status-bar notifications. parseCustomMessage is the entry point. It stores the
 * given context in the static mContext field that the other static helpers read, so it has to run
 * before any of them. The data.type field picks the path. "system" messages are saved as unread,
 * shown and rebroadcast to NewMsgRemindReceiver when new-message hints are on. "doctor" messages
 * go to the MessageManager when the app is in front, or else become a notification through
 * pushDocAnswerNotificaion and procMsg. "lecture" messages are broadcast and shown with a tap
 * target in the audio or video player.
 */
package com.syrodex.acupoint.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.syrodex.acupoint.JPushMainActivity;
import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.AskDoctorActivity;
import com.welnenix.yangsheng.activity.MessageDetailsActivity;
import com.welnenix.yangsheng.classroom.AudioPlayerActivity;
import com.welnenix.yangsheng.classroom.VideoPlayerActivity;
import com.welnenix.yangsheng.classroom.model.Media;
import com.welnenix.yangsheng.database.DatabaseMessage;
import com.welnenix.yangsheng.model.MessageManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.NotificationUtils;
import com.welnenix.yangsheng.util.PushMessageUtils;
import com.other.utils.ExampleUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in static fields, so every call of the static methods shares it.
 */
public class JPushReceiver {

    private static final String TAG = "JPushReceiver";
    /**
     * Set on each parseCustomMessage call and read by the intent, notification and storage
     * helpers; it is null until the first message arrives.
     */
    private static Context mContext;
    /**
     * Nothing in this class changes it, so lecture and doctor notifications share id 0 and each
     * new one replaces the one shown before.
     */
    private static int NOTIFICATION_ID = 0;
    /**
     * Rebuilt for every system message just before it is broadcast.
     */
    private static Intent mSendIntent;
    private static String ANY_WROD = "ary_wrod";
    /**
     * Passed as the read state of newly saved system messages and stored under the "tag" key.
     */
    private static final boolean NOREAD = false;

    /**
     * 收到推送后，处理从极光服务器推送过来的消息
     *
     * @param context
     * @param message
     */
    public static void parseCustomMessage(Context context, String message) {
        mContext = context;
        try {
            // Malformed text throws JSONException, which is caught below, so nothing is saved or
            // shown.
            JSONObject jsonObject = new JSONObject(message);
            JSONObject dataJson = jsonObject.optJSONObject("data");
            // Messages without a "data" object are ignored.
            if (dataJson == null) {
                return;
            }
            // A missing type defaults to "", which matches no branch, so the message is dropped.
            String type = dataJson.optString("type", "");
            if (type.equals("system")) {
                JSONObject messageObject = dataJson.optJSONObject("message");
                String pType = messageObject.optString("type", "");
                // Only system messages whose inner type is empty are handled; any non-empty inner
                // type returns early.
                if (!TextUtils.isEmpty(pType)) {
                    return;
                }
                // With the new-message hint setting off, a system message is neither saved, shown
                // nor broadcast.
                boolean reminder = ConfigUtil.getNewMsgHint(mContext);
                if (reminder) {
                    // Saving first also pushes the new unread count through PushMessageUtils
                    // before the notification and broadcast go out.
                    saveMessage(message, NOREAD);
                    pushSystemNotification(messageObject);

                    // The whole raw JSON text, not just the inner message object, travels to
                    // NewMsgRemindReceiver in the "message" extra.
                    mSendIntent = new Intent(NewMsgRemindReceiver.SYSTEM_MESSAGE);
                    mSendIntent.putExtra("message", message);
                    mContext.sendBroadcast(mSendIntent);
                }

            } else if (type.equals("doctor")) {
                // Without a MessageManager the doctor message is dropped.
                MessageManager manager = MyApp.getMessageManager();
                if (manager != null) {
                    JSONObject messageObj = dataJson.optJSONObject("message");
                    // When the app is in front, the manager handles the message itself; otherwise
                    // only a notification is posted.
                    if (isAppOnForeground()) {
                        manager.onRecvPushMessage(messageObj);
                    } else {
                        pushDocAnswerNotificaion(messageObj);
                    }
                }
            } else if ("lecture".equals(type)) {
                JSONObject messageObject = dataJson.optJSONObject("message");
                handleLectureMessage(messageObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With fromNotification false the intent carries only the action and extras and is sent as a
     * broadcast. With true it is also aimed at the audio or video player so a notification tap can
     * open it. Media that is neither audio nor video keeps only the action.
     */
    private static Intent createIntent(Media media, String msgType, String questionId, boolean fromNotification) {
        Intent intent = new Intent("com.welnenix.yangsheng.intent.ACTION_RECEIVE_MSG");
        if (fromNotification) {
            if (media.isAudio()) {
                intent.setClass(mContext, AudioPlayerActivity.class);
            } else if (media.isVideo()) {
                intent.setClass(mContext, VideoPlayerActivity.class);
            }
        }
        // start mode 1: opened from a push message
        intent.putExtra("classroom.START_MODE", 1);
        intent.putExtra("classroom.MSG_TYPE", msgType);
        intent.putExtra("classroom.MEDIA_INFO", media);
        intent.putExtra("classroom.QUESTION_ID", questionId);
        // CLEAR_TOP with SINGLE_TOP reuses a player that is already open on top rather than
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private static void handleLectureMessage(JSONObject msgObj) {
        // Only "subscribe", "ask" and "answer" types are handled; others are ignored.
        String msgType = msgObj.optString("type", "");
        String questionId = "";
        if ("subscribe".equals(msgType) || "ask".equals(msgType) || "answer".equals(msgType)) {
            // The "msg" field is a comma-separated pair whose first part becomes the question id.
            // For example, "q12,900" gives questionId "q12". With fewer than two parts questionId
            // stays empty.
            String timeMsg = msgObj.optString("msg", "");
            if (!TextUtils.isEmpty(timeMsg)) {
                String[] arr = timeMsg.split(",");
                if (arr != null && arr.length >= 2) {
                    questionId = arr[0];
                    String timeStr = arr[1];
                }
            }
            JSONObject mediaObj = msgObj.optJSONObject("info");
            try {
                // Media.createFrom declares JSONException; if it throws, neither the broadcast nor
                // the notification happens.
                Media media = Media.createFrom(mediaObj);
                // The media is marked subscribed before both intents are built, so both carry that
                // state.
                media.setSubscribed(true);

                // First a broadcast for in-app receivers, then a separate activity intent for the
                // notification tap.
                Intent intent = createIntent(media, msgType, questionId, false);
                mContext.sendBroadcast(intent);

                intent = createIntent(media, msgType, questionId, true);
                // FLAG_IMMUTABLE is added only on API 23 and later. Request code 0 with
                // FLAG_UPDATE_CURRENT refreshes the extras of a matching earlier pending intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
                // The lecturer's real name is put into the format_lecturer string, which becomes
                // the notification text.
                String name = mContext.getResources().getString(R.string.format_lecturer, media.getLecturer().getRealName());
                showNotification(media.getTitle(), name, R.drawable.icon, pendingIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a notification on the "data_message" channel under NOTIFICATION_ID, with auto-cancel
     * on tap.
     */
    private static void showNotification(String title, String content, int iconRes, PendingIntent contenIntent) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "data_message");
        NotificationUtils.create(mContext).createNotificationChannel(manager);
        builder.setSmallIcon(iconRes);
        builder.setContentTitle(title);
        builder.setContentText(content);
        boolean sound = ConfigUtil.getMsgSoundHint(mContext);
        boolean vibrate = ConfigUtil.getMsgVibrate(mContext);
        // Both settings on gives DEFAULT_ALL. One on gives that flag plus lights. Both off never
        // calls setDefaults and leaves the builder's own defaults.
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
                defaults |= Notification.DEFAULT_LIGHTS;
                builder.setDefaults(defaults);
            }
        }
        builder.setAutoCancel(true);
        builder.setContentIntent(contenIntent);
        // Reusing NOTIFICATION_ID means this replaces any lecture or doctor notification still
        // shown.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Converts the string type into the numeric code that procMsg expects; any other type drops
     * the message.
     */
    private static void pushDocAnswerNotificaion(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            String msgType = json.optString("type", "");
            int type;
            // 14: ask message, 15: answer message
            if (msgType.equals("ask")) {
                type = 14;
            } else if (msgType.equals("answer")) {
                type = 15;
            } else {
                return;
            }
            // The caller's JSON object is changed in place, so procMsg's getInt reads the numeric
            // code instead of the string.
            json.put("type", type);
            procMsg(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs "another", "time", "msg" and a numeric "type". Any missing key throws JSONException,
     * and then no notification is shown.
     */
    private static void procMsg(JSONObject json) {
        try {
            String another = json.getString("another");
            String time = json.getString("time");
            String msg = json.getString("msg");
            int type = json.getInt("type");
            Resources res = mContext.getResources();
            String target;
            // Percent-escapes in msg are decoded before the text is formatted.
            msg = Uri.decode(msg);
            String userName = MyApp.sUserInfo.getShowName();
            if (type == 14) {
                target = res.getString(R.string.has_ask_msg, userName, another, msg);
            } else if (type == 15) {
                // For answers only the part before the first comma is shown; for example, "Take
                // rest,42" shows "Take rest", and text without a comma is shown whole.
                String[] arr = msg.split(",");
                msg = arr[0];
                boolean isDoctor = MyApp.sUserInfo.isDoctor();
                // Doctors and ordinary users get different wording for the same answer.
                if (isDoctor) {
                    target = res.getString(R.string.has_answer_msg_for_doctor, userName, another, msg);
                } else {
                    target = res.getString(R.string.has_answer_msg_for_user, userName, another, msg);
                }
            } else {
                target = another + ": " + msg;
            }
            showNotification(target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is public, but it reads mContext, so it works only after parseCustomMessage has
     * set it. Defaults go straight onto the built Notification: lights always, plus sound and
     * vibration per setting, with a blue LED.
     */
    public static void showNotification(String message) {
        Resources res = mContext.getResources();
        String contentTitle = res.getString(R.string.notify_title);
        String ticker = contentTitle + "\n" + message;
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "data_message");
        NotificationUtils.create(mContext).createNotificationChannel(manager);
        builder.setContentTitle(contentTitle);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.icon);
        builder.setTicker(ticker);
        Notification notification = builder.build();
        // These changes come after build(), so they apply to the posted object rather than to the
        // builder.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        if (ConfigUtil.getMsgSoundHint(mContext)) {
            notification.defaults |= Notification.DEFAULT_SOUND;

        }
        if (ConfigUtil.getMsgVibrate(mContext)) {

            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000; // 闪光时间，毫秒
        // A tap opens AskDoctorActivity and clears the activities above it if it is already in the
        // task.
        Intent clickIntent = new Intent(mContext, AskDoctorActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        builder.setContentIntent(contentIntent);
        // build() has already run, so the intent reaches the posted notification through this
        // field assignment.
        notification.contentIntent = contentIntent;
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Only the first running task is checked, and it counts as foreground only when its top
     * activity belongs to the package "com.syrodex.acupoint".
     */
    private static boolean isAppOnForeground() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        // An empty task list counts as background.
        if (list.size() > 0) {
            ComponentName componentName = list.get(0).topActivity;
            if ("com.syrodex.acupoint".equals(componentName.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a notification from the title, content and content_url fields, each defaulting to "".
     * Sound, vibration and lights follow the same rules as the lecture notification.
     */
    private static void pushSystemNotification(JSONObject messageObject) {

        String title = messageObject.optString("title", "");
        String content = messageObject.optString("content", "");
        String contentUrl = messageObject.optString("content_url", "");
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "data_message");

        builder.setSmallIcon(R.drawable.icon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        NotificationUtils.create(mContext).createNotificationChannel(manager);

        boolean sound = ConfigUtil.getMsgSoundHint(mContext);
        boolean vibrate = ConfigUtil.getMsgVibrate(mContext);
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
                defaults |= Notification.DEFAULT_LIGHTS;
                builder.setDefaults(defaults);
            }
        }
        builder.setAutoCancel(true);
        // A fixed id separate from NOTIFICATION_ID, so system notifications replace each other but
        // not lecture or doctor ones.
        int id = 10086;
        Intent intent = new Intent(mContext, MessageDetailsActivity.class);
        intent.putExtra("contentUrl", contentUrl);
        intent.putExtra("content", content);
        intent.putExtra("whichclick", ANY_WROD);
        // Request code 0 with FLAG_UPDATE_CURRENT makes the shared pending intent carry the latest
        // contentUrl and content.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        builder.setContentIntent(contentIntent);
        manager.notify(id, builder.build());
    }

    /**
     * Inserts the raw JSON text with its read state, then recounts unread rows, so the count
     * passed to PushMessageUtils includes the row just added.
     */
    private static void saveMessage(String content, boolean state) {
        DatabaseMessage dm = DatabaseMessage.getInstance(mContext);
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("tag", state);
        dm.insert(values);
        int unreadCount = dm.unreadMessageCount();
        PushMessageUtils.notify(unreadCount);
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "key:..., value:..." line per extra; the notification id is read with getInt
        // and every other value with getString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // broadcast the custom message while JPushMainActivity is in front
    private void processCustomMessage(Context context, Bundle bundle) {
        if (JPushMainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Extras are attached only when they parse as a non-empty JSON object; the message is
            // broadcast either way.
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
