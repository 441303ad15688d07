/*
 * Records user actions as timestamped text entries in numbered SharedPreferences files and later
 * exports them as compact JSON. init must run first, because every read and write goes through
 * sContext. At startup, reset picks the first empty numbered file to record into and marks the
 * earlier, filled files as uploadable. jsonData exports only those earlier files, and clear wipes
 * them and then moves the current file down to index 0. TreatInfo keeps its own separate file
 * under the same lock.
 */
package com.welnenix.yangsheng.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.MachineInfoUtil;
import com.welnenix.yangsheng.util.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each numbered file holds a "count" and the entries behavior0 to behavior(count-1), each stored
 * as "millis#name#event".
 */
public class UserBehaviorManager {
    private static final String SHARE_SETTINGS = "UserBehavior";
    private static final String TREAT_SHARE = "TreatShare";
    /**
     * Upper bound on numbered files; once all are filled, recording keeps appending to the last
     * one.
     */
    private static final int MAX_SHARE = 300;
    private static final String CAN_UPLOAD = "can_upload";
    private static final String BEHAVIOR = "behavior";
    private static final String BEHAVIOR_COUNT = "count";

    private static Context sContext;
    /**
     * Index of the file that add currently writes to; files below it are treated as finished and
     * exportable.
     */
    private static int sCurrentShareIndex;
    private static String sCurrentShare;
    private static Object sSyncObject = new Object();
    /**
     * Milliseconds added to stored local times on export; it stays 0 until syncTime runs.
     */
    private static long sTimeOffset;
    private static final String ACTIVITY_PACKAGE = "com.syrodex.acupoint.activity";
    private static final String APP_PACKAGE = "com.syrodex.acupoint";

    /**
     * Pairs of full text and its abbreviation, read two at a time; only the first pair whose key
     * matches is applied.
     */
    private static String[] ACTION_REPLACE_TABLE = {
            "onCreate",  "onC",
            "onPause",   "onP",
            "onStop",    "onS",
            "onResume",  "onR",
            "onDestroy", "onD",
            "onStart",   "onSt",
            "onRestart", "onRs",
    };

    private static String[] NAME_REPLACE_TABLE = {
            "MyApp",                "App",
            "MainActivity",         "MA",
            "MainHomePage",         "MH",
            "MainQuestionPage",     "MQ",
            "MainLectureRoomPage",  "MLR",
            "MainRemedyPage",       "MR",
            "MainHealthInfoPage",   "MHI",
            "MainTreasureBoxPage",  "MTB",
            "MainShoppingMallPage", "MSM",
            "MainServiceCentrePage","MSC",
            "LectureDetailActivity","LDA",
            "ProductDetailsActivity","PDA",
    };

    public static void init(Context context) {
        sContext = context;
        reset();
    }

    public static void reset() {
        sCurrentShareIndex = findEmptyShare();
        sCurrentShare = SHARE_SETTINGS + sCurrentShareIndex;
    }

    /**
     * Scans upward for the first file whose count is 0 or less, flagging every filled file it
     * passes with can_upload. If all 300 are filled, the loop ends at 300 and the index is clamped
     * to 299, so new entries pile onto that file.
     */
    private static int findEmptyShare() {
        int index = 0;
        for (; index < MAX_SHARE; index++) {
            String tempShare = SHARE_SETTINGS + index;
            if (getCount(tempShare) <= 0) {
                break;
            } else {
                ed(tempShare).putBoolean(CAN_UPLOAD, true).commit();
            }
        }
        if (index == MAX_SHARE) {
            index = MAX_SHARE - 1;
        }
        return index;
    }

    private static SharedPreferences sp(String share) {
        return sContext.getSharedPreferences(share, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor ed(String share) {
        return sp(share).edit();
    }

    private static int getCount(String share) {
        return sp(share).getInt(BEHAVIOR_COUNT, 0);
    }

    private static SharedPreferences sp() {
        return sp(sCurrentShare);
    }

    private static SharedPreferences.Editor ed() {
        return ed(sCurrentShare);
    }

    private static int getCount() {
        return getCount(sCurrentShare);
    }

    public static void add(Object obj, String event) {
        if (obj != null && !TextUtils.isEmpty(event)) {
            add(obj.getClass().getName(), event);
        }
    }

    /**
     * Records into the current numbered file.
     */
    public static void add(String activityName, String event) {
        add(sCurrentShare, activityName, event);
    }

    private static void add(String share, String activityName, String event) {
        if (TextUtils.isEmpty(share)) {
            return;
        }
        // The longer activity prefix is tested first because it also starts with the app prefix;
        // the extra character removed is the dot, so "com.syrodex.acupoint.activity.Foo" becomes
        // "Foo".
        if (activityName.startsWith(ACTIVITY_PACKAGE)) {
            activityName = activityName.substring(ACTIVITY_PACKAGE.length() + 1);
        } else if (activityName.startsWith(APP_PACKAGE)) {
            activityName = activityName.substring(APP_PACKAGE.length() + 1);
        }
        // Reading count and writing the next slot under one lock keeps concurrent calls from
        // claiming the same behaviorN key.
        synchronized (sSyncObject) {
            String time = System.currentTimeMillis() + "";
            int count = getCount(share);
            String name = BEHAVIOR + count;
            String behavior = time + "#" + activityName + "#" + event;
            SharedPreferences.Editor editor = ed(share);
            editor.putString(name, behavior);
            // The entry and the incremented count go in one commit, so a new entry is only visible
            // together with its count.
            editor.putInt(BEHAVIOR_COUNT, ++count).commit();
        }
    }

    /**
     * Earlier files are emptied, and then the current file's contents are copied into file 0 so
     * recording continues there.
     */
    public static void clear() {
        for (int index = 0; index < sCurrentShareIndex; index++) {
            ed(SHARE_SETTINGS + index).clear().commit();
        }
        synchronized (sSyncObject) {
            moveShare(sCurrentShareIndex, 0);
            sCurrentShareIndex = 0;
            sCurrentShare = SHARE_SETTINGS + sCurrentShareIndex;
        }
    }

    /**
     * Copies only Boolean, Integer and String values, which covers what add and findEmptyShare
     * write; values of other types are dropped. The source file is then emptied.
     */
    private static void moveShare(int src, int dst) {
        if (src == dst) {
            return;
        }
        SharedPreferences sp = sp(SHARE_SETTINGS + src);
        SharedPreferences.Editor ed = ed(SHARE_SETTINGS + dst);
        Map<String, ?> map = sp.getAll();
        for (String key : map.keySet()) {
            Object obj = map.get(key);
            if (obj instanceof Boolean) {
                ed.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Integer) {
                ed.putInt(key, (Integer) obj);
            } else if (obj instanceof String) {
                ed.putString(key, (String) obj);
            }
        }
        ed.commit();
        sp.edit().clear().commit();
    }

    /**
     * The current file is left out because it is still being written.
     */
    public static String jsonData() {
        JSONArray dataArray = new JSONArray();
        for (int index = 0; index < sCurrentShareIndex; index++) {
            jsonData(dataArray, SHARE_SETTINGS + index);
        }
        return jsonData(dataArray);
    }

    /**
     * Returns null when there are no entries; otherwise returns {"u": user name, "dev": device id,
     * "d": entries}. Exceptions from put are ignored.
     */
    private static String jsonData(JSONArray dataArray) {
        if (dataArray.length() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        String userName = MyApp.sUserInfo.mUsername;
        String deviceId = MachineInfoUtil.getAndroidDeviceID(sContext);
        try {
            json.put("u", userName);
            json.put("dev", deviceId);
            json.put("d", dataArray);
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * Keeps events in its own "TreatShare" file with an empty name, so its exported entries have
     * no "n" field.
     */
    public static class TreatInfo {
        public static void add(String event) {
            UserBehaviorManager.add(TREAT_SHARE, "", event);
        }

        public static void clear() {
            synchronized (UserBehaviorManager.sSyncObject) {
                ed(TREAT_SHARE).clear().commit();
            }
        }

        public static String jsonData() {
            JSONArray dataArray = new JSONArray();
            UserBehaviorManager.jsonData(dataArray, TREAT_SHARE);
            return UserBehaviorManager.jsonData(dataArray);
        }
    }

    private static void jsonData(JSONArray dataArray, String share) {
        final int length = getCount(share);
        SharedPreferences sp = sp(share);

        for (int index = 0; index < length; index++) {
            JSONObject jsonObj = new JSONObject();
            String extra = BEHAVIOR + index;

            String behavior = sp.getString(extra, null);
            if (TextUtils.isEmpty(behavior)) {
                continue;
            }
            // "t##e" splits into three parts, the middle one empty; if an event contains "#", only
            // the text before it is kept.
            String[] behaviorArray = behavior.split("#");
            if (behaviorArray.length < 3) {
                continue;
            }

            String time = behaviorArray[0];
            String name = getShortName(behaviorArray[1]);
            String event = getShortAction(behaviorArray[2]);

            String timeStr;
            if (!TextUtils.isEmpty(time)) {
                try {
                    // The offset is applied at export time, so entries written before syncTime
                    // still get the latest offset.
                    time = Long.valueOf(time) + sTimeOffset + "";
                    timeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(Long.valueOf(time)));
                } catch (Exception e) {
                    // If the time is not a number, the raw text is exported instead.
                    timeStr = time;
                }
            } else {
                timeStr = time;
            }
            try {
                if (!TextUtils.isEmpty(name)) {
                    jsonObj.put("n", name);
                }
                jsonObj.put("t", timeStr);
                jsonObj.put("a", event);
                dataArray.put(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void syncTime(long serverTime) {
        long localTime = System.currentTimeMillis();
        // Both times are cut to whole seconds before subtracting, so the offset is always a
        // multiple of 1000. For example, 5,900 and 100 give 5 minus 0, which is an offset of 5000.
        long offsetTime = serverTime / 1000 - localTime / 1000;
        offsetTime *= 1000;
        MyLog.log("serverTime: " + serverTime + ", localTime: " + localTime + ", offset: " + offsetTime);
        sTimeOffset = offsetTime;
    }

    private static String getShortAction(String action) {
        return getShortText(ACTION_REPLACE_TABLE, action);
    }

    private static String getShortName(String name) {
        return getShortText(NAME_REPLACE_TABLE, name);
    }

    /**
     * Replaces every occurrence of the first table key found in text and returns at once, so
     * "MainHomePage" becomes "MH" and "onResume" becomes "onR". Text with no matching key is
     * returned unchanged.
     */
    private static String getShortText(String[] table, String text) {
        for (int index = 0; index < table.length; index = index + 2) {
            String key = table[index];
            String content;
            if (text.contains(key)) {
                content = text.replace(key, table[index + 1]);
                return content;
            }
        }
        return text;
    }
}
