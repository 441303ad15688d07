/*
 * Central store of app-wide constants and of user and study settings, all static. Feature flags,
 * file-system paths and broadcast action names are fixed fields; the storage paths are computed
 * once at class initialisation from directories that MyApp reports. Almost every getter and setter
 * reads or writes one private SharedPreferences file through sp() and ed(), with a per-method
 * default for keys never written; methods without a Context parameter use the application instance
 * from MyApp. A few methods also manage view backgrounds, recycling the old bitmap before
 * installing a white colour or a menu image loaded from a file or from assets.
 */
package com.welnenix.yangsheng.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.welnenix.yangsheng.MyApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class ConfigUtil {
    /**
     * These literal constants are compile-time constants, so other classes can read them without
     * triggering ConfigUtil's static initialisation; reading the computed path fields below does
     * trigger it, and with it the calls into MyApp.
     */
    public static final String LOG_TAG = "acupoint";

    public static final boolean DEBUG = true;

    public static final boolean USE_MINA_FOR_MESSAGE = false;

    public static final boolean USE_MY_USER_BEHAVIOR = false;

    public static final String GIF_EXT = ".jgif";
    public static final String PIC_EXT = ".jpic";

    private static final String SHARE_SETTINGS = "settings";
    public static final int APP_LAST_QUESTION_VERSION = 0x21C;

    public static final boolean IS_TEST_VERSION = false;
    public static final boolean IS_USE_HTTPS = true;
    public static final boolean IS_USE_GZIP = false; // 是否使用gzip
    public static final boolean ENABLE_LECTURE_MODULE = false; // 是否激活讲座模块
    public static final boolean ENABLE_INFO_MODULE = false; // 是否激活资讯模块
    public static final boolean IS_USE_ETAG = false;
    public static final String PACK_NAME ="com.syrodex.acupoint";
    /**
     * Built from PACK_NAME with a leading and a trailing slash, so it is meant to be appended to a
     * storage root and then followed directly by a file or folder name.
     */
    public static final String CACHE_DIR_BASE = "/Android/data/" + PACK_NAME + "/";
    /**
     * Evaluated once, when the class is first initialised; if MyApp would later report a different
     * cache directory, this field keeps the first value.
     */
    public static final String CACHE_DIR = MyApp.getAppCachePath();
    /**
     * Ends with a separator so that user names and file names can be appended directly, as
     * getMyDataPath, getUserSuggestionPath, getUserDatabasePath and USER_WALLPAPER_PATH do.
     */
    public static final String STORAGE_PATH = CACHE_DIR + File.separator;

    /**
     * Root for the data paths that follow; each of them adds its own leading slash or
     * File.separator, so this value is used without a trailing one.
     */
    public static final String JDF_DATA_PATH = MyApp.getAppFilesPath();
    @Deprecated
    public static final String JDF_DATA_PATH_OLD;
    public static final String PIC_DATA_PATH = JDF_DATA_PATH + "/picture";
    public static final String SOUND_DATA_PATH = JDF_DATA_PATH + "/sound";
    public static final String QUESTION_SOUND_PATH = JDF_DATA_PATH + "/question/sound";
    /**
     * The paths ending in "/" (this one, the temp upload path and the two lecture paths) can take
     * a file name directly, while the picture, sound and log paths need a separator added by the
     * caller.
     */
    public static final String JINGLUO_DATA_PATH = JDF_DATA_PATH + "/jingluo/";
    public static final String JIUYOUQUAN_UPLOAD_TEMP_PATH 
    						=  JDF_DATA_PATH + "/jiuyouquan/temp/";
    public static final String JDF_DATA_LOG_PATH = JDF_DATA_PATH + "/Log";
    public static final String JDF_CACHE = JDF_DATA_PATH + File.separator + "cache";
    public static final String VIDEO_CACHE = JDF_CACHE + File.separator + "videoCache";
    public static final String LECTURE_VIDEO_DOWNLOAD_PATH = JDF_DATA_PATH + "/lecture/videos/";
    public static final String LECTURE_AUDIO_DOWNLOAD_PATH = JDF_DATA_PATH + "/lecture/audios/";

    public static final String UNKNOWN_USER = "";
    /**
     * Uses the same ".jpic" ending as PIC_EXT, placed straight under the cache directory rather
     * than under a user folder.
     */
    public static final String USER_WALLPAPER_PATH = STORAGE_PATH + "wallpaper.jpic";

    public static final String LOCAL_APK_PATH = CACHE_DIR + "/welnenix.apk";
    public static final String ASSERT_BG_PATH = "bkgs";
    /**
     * Has no leading slash, so getMenuBackground opens it through the AssetManager rather than as
     * a file; the result is "bkgs/menu_bg_01.jpg".
     */
    public static final String DEFAULT_SYS_BG_PATH = ASSERT_BG_PATH + "/" + "menu_bg_01.jpg";

    /**
     * Preference key under which setSysBackgroundPath stores the chosen background path.
     */
    private static final String SYS_BG_PATH = "SysBgPath";

    private static final String SETTINGS_AUTO_CHECK_VERSION = "AutoCheckVersion";
    private static final String SETTINGS_HABIT_HAND = "habitHandsettings";
    private static final String MINE_SIGN_WEB_URL = "sign_web_url";
    private static final String ANDROID_DEVICES_ID = "devices_id";
    private static final String JINGLUO_DATA_ETAG = "JingLuoDataETag";
    private static final String SETTINGS_NEW_MSG_HINT = "NewMsgHint";
    private static final String SETTINGS_MSG_SOUND_HINT = "MsgSoundHint";
    private static final String SETTINGS_MSG_VIBRATE_HINT = "MsgVibrateHint";
    private static final String SETTINGS_RECEIVER_HINT = "ReceiverHint";
    /**
     * The key contains the version code, so every version code uses its own key; for example
     * version code 42 gives "GuideUsed_42", and after an upgrade getGuideUsed returns its default
     * false until setGuideUsed writes the new key.
     */
    private static final String SETTINGS_GUIDE_USED = "GuideUsed_" + MyApp.getVersionCode();
    private static final String XW_GUIDE_SHOWED = "xw_guide_showed";
    private static final String MERIDIAN_GUIDE_SHOWED = "meridian_guide_showed";
    private static final String JINGLUO_GUIDE_SHOWED = "JingLuo_guide_showed";
    private static final String INDEX_GUIDE_SHOWED = "index_tongue_showed";
    private static final String SHARE_LOGIN_MOBILE = "LoginMobile";
    private static final String SHARE_LOGIN_OPENID = "LoginOpenID";
    private static final String SHARE_LOGIN_OPENTYPE = "LoginOpenType";

    private static final String SHARE_LOGIN_USERNAME = "LoginName";
    private static final String SHARE_LOGIN_PASSWORD = "LoginPasswd";
    private static final String SHARE_LOGIN_HEAD = "LoginHead";
    private static final String SHARE_LOGIN_REMEMBER_PASSWD = "RememberPasswd";
    private static final String SHARE_AUTO_LOGIN = "AutoLogin";
    private static final String SHARE_LOGIN_WHICH_MODE = "LoginByWhichMode";

    private static final String ACCESS_TOKEN = "access_token";
    private static final String SETTINGS_SHOW_CODE = "settings_show_code";
    private static final String SETTINGS_SHOW_JIUYOU_MODULE = "ShowJiuyouModule";
    private static final String USER_NAME = "user_name";
    /**
     * Public because it doubles as the preference key read and written by getAcupointAdvert and
     * setAcupointAdvert.
     */
    public static final String ACUPOINT_AD = "acupoint_ad";
    public static final String ACTION_LOGOUT = "exitApp"; //注销
    private static final String REVIEW_NUM = "review_num"; // 复习张数
    private static final String SHARE_ADVERT_FOR_YANGSHENG = "advert_for_yangsheng"; //保存养生广告信息

    /**
     * Action names for broadcasts; nothing in this class sends or receives them.
     */
    public static final String BROADCAST_STUDY_PUSH_CARD_FINISHED = "welnenix.action.study_push_card_finished";
    public static final String BROADCAST_LOGOUT = "welnenix.acupoint.Logout";
    public static final String BROADCAST_STUDY_UPDATE_CONFIG_OK = "welnenix.action.study_update_config_ok";
    public static final String BROADCAST_STUDY_DATA_SYNC_OK = "welnenix.action.study_data_sync_ok";
    public static final String BROADCAST_STUDY_SYSTEMTIME_SYNC_OK = "welnenix.action.study_systemTime_sync_ok";
    public static final String BROADCAST_STUDY_UPDATE_CONFIG_FAILURE = "welnenix.action.study_update_config_failure";
    public static final String BROADCAST_STUDY_DATA_SYNC_FAILURE = "welnenix.action.study_data_sync_failure";
    public static final String BROADCAST_STUDY_SYSTEMTIME_SYNC_FAILURE = "welnenix.action.study_systemTime_sync_failure";
    public static final String BROADCAST_LOGIN_OK = "welnenix.acupoint.LoginOK";
    public static final String BROADCAST_USERINFO_CHANGE = "userinfo_change";
    public static final String BROADCAST_NEW_USER_LOGIN_OK = "welnenix.acupoint.New.User_Adv";

    public static final String MAIN_BROADCAST_ACTION = "welnenix.acupoint.action.broadcast";
    public static final String MAIN_BROADCAST_MORE_SUBJECT = "welnenix.acupoint.action.more_subject";
    public static final String MAIN_BROADCAST_STUDY = "welnenix.acupoint.action.study";
    /**
     * Public preference key holding the value managed by getUdid and setUdid.
     */
    public static final String UDID_PREF_KEY = "welnenix_udid";

    /**
     * Study-progress keys; cleanStudyConfigs resets only some of them, as described there.
     */
    private static final String STUDY_DAYS = "study_days";
    private static final String STUDY_TIMES = "card_study_times";
    private static final String REVIEW_RIGHT_PERCENT  = "review_right_percent";
    private static final String STUDY_TIMESTAMP  = "study_timestamp";
    private static final String STUDY_FRAGMENT_TIMESTAMP  = "study_fragment_timestamp";
    private static final String STUDY_DECKS_DATA_VERSION  = "study_decks_data_version";
    private static final String STUDY_SPECIAL_DATA_VERSION  = "study_special_data_version";
    private static final String STUDY_FIRST_TIME  = "study_first_time";
    private static final String USER_CARDS_INIT  = "user_cards_init";
    private static final String SPECIAL_REVIEW_DATE  = "special_review_date";
    private static final String STUDY_UPDATE_FRAGMENT  = "study_update_fragment";
    private static final String STUDY_DATA_SYNC_FINISHED  = "study_data_sync_finished";
    private static final String STUDY_DATA_CONFIG_SYNC_COMPLETED  = "study_data_config_sync_completed";

    private static final String SHOW_CASUAL_BUTTON_WHEN_LOGIN = "show_casual_button_when_login";
    private static final String MOBILE_REGEX = "mobile_regex";
    private static final String USER_INFO_DATA = "userinfo_data";
    private static final String USER_PASSWORD = "user_password";
    private static final String SPLASH_AD_STATUS = "splash_ad_status";
    private static final String PRIVACY_CHECKED = "privacy_checked";
    private static final String PRIVACY_AGREEMENT = "privacy_agreement";

    /**
     * Reads the user name from MyApp.sUserInfo at call time, so that field must already be filled;
     * no trailing separator is added, so callers append "/" before a file name.
     */
    public static String getMyDataPath(){
    	return new StringBuilder(STORAGE_PATH).append(MyApp.sUserInfo.mUsername).toString();
    }
    
	public static String getLocalTempFilename(String filename) {
		// Example: "a.jpg" becomes "a.jpg.com.syrodex.acupoint.tmp".
		return filename + "." + PACK_NAME + ".tmp";
	}

	static {
		// Static initialisers run in source order, so this runs after the fields declared above
		// it. It points at the external storage root plus "/com.welnenix".
		JDF_DATA_PATH_OLD = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/com.welnenix";
	}

	/**
	 * Every accessor in the class goes through this one private preferences file named "settings",
	 * so all keys, including those passed to setDataCache, share one namespace.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SHARE_SETTINGS, Activity.MODE_PRIVATE);
	}
	/**
	 * Each call returns a fresh Editor, so a setter that chains one put with commit() writes
	 * exactly one key; multi-key updates such as cleanStudyConfigs keep one Editor so all changes
	 * land in a single commit.
	 */
	private static SharedPreferences.Editor ed(Context context) {
		return sp(context).edit();
	}
	
	public static boolean getIfRememberPasswd(Context ctx) {
		return true;
	}
	
	public static void setIfRememberPasswd(Context ctx, boolean remeber) {
	}
	
	public static boolean getIfAutoLogin(Context ctx) {
		return false;
	}
	
	public static void setIfAutoLogin(Context ctx, boolean autoLogin) {
	}
	
	// 保存了username、password、mobile、openID和openType
	public static String[] getLoginUserInfo(Context context) {
		// Reads the same "settings" file that sp() opens, just without the helper.
		SharedPreferences preferences = context.getSharedPreferences(
				SHARE_SETTINGS, Activity.MODE_PRIVATE);
		// Positions are fixed: 0 user name, 1 password, 2 mobile, 3 open ID, 4 open type, matching
		// the keys saveLoginUserInfo writes; an absent key reads as "", so no element is null.
		String[] info = new String[5];
		info[0] = preferences.getString(SHARE_LOGIN_USERNAME, "");
		info[1] = preferences.getString(SHARE_LOGIN_PASSWORD, "");
		info[2] = preferences.getString(SHARE_LOGIN_MOBILE, "");
		info[3] = preferences.getString(SHARE_LOGIN_OPENID, "");
		info[4] = preferences.getString(SHARE_LOGIN_OPENTYPE, "");
		return info;
	}

	/**
	 * Writes the five values that getLoginUserInfo reads back by position; apply() updates the
	 * in-memory preferences at once and writes to disk in the background.
	 */
	public static void saveLoginUserInfo(Context context, UserItem userItem) {
		String username = userItem.mUsername;
		String password = userItem.mPasswd;
		String mobile = userItem.getMobile();
		String openid = userItem.getOpenId();
		String openType = userItem.getOpenType();
		
		// Only the open ID gets this replacement; for the other fields, putString with null
		// removes the key, which getLoginUserInfo then reads as "".
		if (openid == null)
			openid = "";

		SharedPreferences.Editor editor = context.getSharedPreferences(
				SHARE_SETTINGS, Activity.MODE_PRIVATE).edit();
		editor.putString(SHARE_LOGIN_USERNAME, username);
		editor.putString(SHARE_LOGIN_PASSWORD, password);
		editor.putString(SHARE_LOGIN_MOBILE, mobile);
		editor.putString(SHARE_LOGIN_OPENID, openid);
		editor.putString(SHARE_LOGIN_OPENTYPE, openType);
		editor.apply();
	}

	/**
	 * Blanks everything except the user name, so after this call getLoginUserInfo still returns
	 * the last user name at index 0 and "" elsewhere.
	 */
	public static void clearSavedLoginUserInfo(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				SHARE_SETTINGS, Activity.MODE_PRIVATE).edit();
		editor.putString(SHARE_LOGIN_PASSWORD, "");
		editor.putString(SHARE_LOGIN_MOBILE, "");
		editor.putString(SHARE_LOGIN_OPENID, "");
		editor.putString(SHARE_LOGIN_OPENTYPE, "");
		editor.apply();
	}

	/**
	 * commit() writes synchronously on the calling thread; its boolean result is not checked here
	 * or in the other commit-based setters.
	 */
	public static void setAutoCheckVersion(Context context, boolean autoCheck) {
		ed(context).putBoolean(SETTINGS_AUTO_CHECK_VERSION, autoCheck).commit();
	}

	/**
	 * An unset key reads as true, so version checking is on until setAutoCheckVersion(false) is
	 * called.
	 */
	public static boolean getAutoCheckVersion(Context context) {
		return sp(context).getBoolean(SETTINGS_AUTO_CHECK_VERSION, true);
	}

	public static void setHabitHand(Context context, boolean habitHand) {
		ed(context).putBoolean(SETTINGS_HABIT_HAND, habitHand).commit();
	}

	public static boolean getHabitHand(Context context) {
		return sp(context).getBoolean(SETTINGS_HABIT_HAND, true);
	}

	/**
	 * The result depends on neither the context nor the stored background path; each call builds a
	 * new white ColorDrawable.
	 */
	public static Drawable getSysBackground(Context context) {
		Drawable bgDrawable;
		bgDrawable = new ColorDrawable(Color.WHITE);

		return bgDrawable;
	}

	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException. A
	 * stored path starting with "/" is decoded as a file, anything else as an asset; the default
	 * "bkgs/menu_bg_01.jpg" goes to assets.
	 */
	public static Drawable getMenuBackground(Context context) {
		final String bgPath = getSysBackgroundPath(context);
		Activity activity = (Activity) context;
		DisplayMetrics metric = new DisplayMetrics();
		// The screen size in pixels is passed to ImageUtil as the target width and height for
		// decoding.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		Bitmap bmp;
		if (bgPath.startsWith("/")) {
			bmp = ImageUtil.loadBitmap(bgPath, metric.widthPixels,
					metric.heightPixels);
		} else {
			AssetManager assets = context.getAssets();
			InputStream in = null;

			try {
				in = assets.open(bgPath);
			} catch (IOException e) {
				e.printStackTrace();
				// Returns null when the asset cannot be opened; resetMenuBackground then installs
				// that null as the view's background.
				return null;
			}

			bmp = ImageUtil.loadBitmap(in, metric.widthPixels, metric.heightPixels);
		}
		return new BitmapDrawable(context.getResources(), bmp);
	}

	/**
	 * setBackground exists from API 16 (JELLY_BEAN); older releases only have
	 * setBackgroundDrawable, hence the version branch, which resetBackground and
	 * resetMenuBackground repeat.
	 */
	public static void initBackground(Context context, View target) {
		Drawable drawable = getSysBackground(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			target.setBackground(drawable);
		} else {
			target.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Takes the first child of the content frame, which is the root view set by setContentView, so
	 * this must run after the layout is set, or the overload receives a null view.
	 */
	public static void resetBackground(Activity activity) {
		ViewGroup viewGroup = (ViewGroup) activity
				.findViewById(android.R.id.content);
		View keyView = viewGroup.getChildAt(0);
		resetBackground(activity.getBaseContext(), keyView);
	}

	/**
	 * The bitmap behind the current background is recycled to free its pixels; a recycled bitmap
	 * can no longer be drawn, so the view must get a new background straight away, which the lines
	 * after the recycle do.
	 */
	public static void resetBackground(Context context, View target) {
		Drawable curDrawable = target.getBackground();
		if (curDrawable != null && curDrawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) curDrawable;
			if (bd != null) {
				Bitmap bitmap = bd.getBitmap();
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}

		Drawable drawable = getSysBackground(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			target.setBackground(drawable);
		} else {
			target.setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * Same recycle-then-replace order as resetBackground, but the new drawable comes from
	 * getMenuBackground, so the context here must be an Activity.
	 */
	public static void resetMenuBackground(Context context, View target) {
		Drawable curDrawable = target.getBackground();
		if (curDrawable != null && curDrawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) curDrawable;
			if (bd != null) {
				Bitmap bitmap = bd.getBitmap();
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		
		Drawable drawable = getMenuBackground(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			target.setBackground(drawable);
		} else {
			target.setBackgroundDrawable(drawable);
		}
	}

	public static String getSysBackgroundPath(Context context) {
		return sp(context).getString(SYS_BG_PATH, DEFAULT_SYS_BG_PATH);
	}

	/**
	 * A path starting with "/" is later treated as a file path and any other value as an asset
	 * path by getMenuBackground.
	 */
	public static void setSysBackgroundPath(Context context, String bgPath) {
		ed(context).putString(SYS_BG_PATH, bgPath).commit();
	}

	public static void setGuideUsed(Context context, boolean guide) {
		ed(context).putBoolean(SETTINGS_GUIDE_USED, guide).commit();
	}

	public static boolean getGuideUsed(Context context) {
		return sp(context).getBoolean(SETTINGS_GUIDE_USED, false);
	}

	public static void setNewMsgHint(Context context, boolean newMsg) {
		ed(context).putBoolean(SETTINGS_NEW_MSG_HINT, newMsg).commit();
	}

	public static boolean getNewMsgHint(Context context) {
		return sp(context).getBoolean(SETTINGS_NEW_MSG_HINT, true);
	}

	public static void setMsgSoundHint(Context context, boolean soundHint) {
		ed(context).putBoolean(SETTINGS_MSG_SOUND_HINT, soundHint).commit();
	}

	public static boolean getMsgSoundHint(Context context) {
		return sp(context).getBoolean(SETTINGS_MSG_SOUND_HINT, true);
	}

	public static void setMsgVibrate(Context context, boolean vibrateHint) {
		ed(context).putBoolean(SETTINGS_MSG_VIBRATE_HINT, vibrateHint).commit();
	}

	public static boolean getMsgVibrate(Context context) {
		return sp(context).getBoolean(SETTINGS_MSG_VIBRATE_HINT, true);
	}

	public static void setReceiverQuestion(Context context, boolean receiver) {
		ed(context).putBoolean(SETTINGS_RECEIVER_HINT, receiver).commit();
	}

	public static boolean getReceiverQuestion(Context context) {
		return sp(context).getBoolean(SETTINGS_RECEIVER_HINT, true);
	}
	
	   /**
	    * Unlike getReceiverQuestion, which returns true both when unset and when set to true, this
	    * tells whether the key has ever been written.
	    */
	   public static boolean hasReceiverQuestion(Context context) {
	    	return sp(context).contains(SETTINGS_RECEIVER_HINT);
	    }
	
	/**
	 * The boolean parameter named sp does not hide the sp() method, since Java keeps variable and
	 * method names apart; ed(context) here still opens the settings file.
	 */
	public static void setWhichLoginMode(Context context, boolean sp) {
		ed(context).putBoolean(SHARE_LOGIN_WHICH_MODE, sp).commit();		
	}

	public static boolean getWhichLoginMode(Context context) {
		return sp(context).getBoolean(SHARE_LOGIN_WHICH_MODE, false);
	}
	
	// 复习动作107、108、109各有一个键，其余动作共用第四个键
	private static String getTodayOriginalReviewKey(int action) {
		// For example action 108 selects "today_original_review_num_2", while action 0 or 110
		// falls through to the "_4" key.
		String key = "today_original_review_num_4";
		switch (action) {
		case 107:
			key = "today_original_review_num_1";
			break;
		case 108:
			key = "today_original_review_num_2";
			break;
		case 109:
			key = "today_original_review_num_3";
			break;
		}
		
		return key;
	}

	// 返回用户意见反馈保存的路径
	public static String getUserSuggestionPath(String username,
			String defaultFileName) {

		// For example user "u1" with a null or empty name gives STORAGE_PATH +
		// "u1/suggestion.json", and "fb" gives STORAGE_PATH + "u1/fb.json".
		String suggestionFile = "suggestion";
		if (!TextUtils.isEmpty(defaultFileName)) {
			suggestionFile = defaultFileName;
		}

		return new StringBuilder(STORAGE_PATH).append(username).append("/")
				.append(suggestionFile).append(".json").toString();
	}

	/**
	 * For example user "u1" gives STORAGE_PATH + "u1/private.db"; the folder is the same per-user
	 * folder the suggestion file uses.
	 */
	public static String getUserDatabasePath(String username) {
		return new StringBuilder(STORAGE_PATH).append(username)
				.append("/private.db").toString();
	}

	/**
	 * The key goes into the shared settings file, so a caller's key that equals one of the named
	 * keys above overwrites that setting.
	 */
	public static void setDataCache(Context context, String key, String data) {
		ed(context).putString(key, data).commit();
	}

	/**
	 * Returns null rather than "" when nothing was stored, so callers must check for null.
	 */
	public static String getDataCache(Context context, String key) {
		return sp(context).getString(key, null);
	}

	/**
	 * Returns null when no value was ever stored.
	 */
	public static String getUdid(Context context) {
		return sp(context).getString(UDID_PREF_KEY, null);
	}

	public static void setUdid(Context context, String udid) {
		ed(context).putString(UDID_PREF_KEY, udid).commit();
	}

	public static String getAcupointAdvert(Context context) {
		return sp(context).getString(ACUPOINT_AD, null);
	}

	public static void setAcupointAdvert(Context context, String adverts) {
		ed(context).putString(ACUPOINT_AD, adverts).commit();
	}

	public static void setShowCodeForXueWei(Context context, boolean show) {
        ed(context).putBoolean(SETTINGS_SHOW_CODE, show).commit();
	}

	public static boolean getShowCodeForXueWei(Context context) {
		return sp(context).getBoolean(SETTINGS_SHOW_CODE, false);
	}

	public static String getJingLuoDataETag(Context context) {
		return sp(context).getString(JINGLUO_DATA_ETAG, null);
	}

	public static void setJingLuoDataETag(Context context, String jinglouDataETag) {
		ed(context).putString(JINGLUO_DATA_ETAG, jinglouDataETag).commit();
	}

	public static boolean getXueweiGuideIsShowed(Context context) {
		return sp(context).getBoolean(XW_GUIDE_SHOWED, false);
	}

	public static void setXueweiGuideShowed(Context context, boolean show) {
		ed(context).putBoolean(XW_GUIDE_SHOWED, show).commit();
	}

	public static boolean getJingLuoGuideIsShowed(Context context) {
		return sp(context).getBoolean(JINGLUO_GUIDE_SHOWED, false);
	}

	public static void setJingluoGuideShowed(Context context, boolean show) {
		ed(context).putBoolean(JINGLUO_GUIDE_SHOWED, show).commit();
	}

	public static boolean getIndexGuideIsShowed(Context context) {
		return sp(context).getBoolean(INDEX_GUIDE_SHOWED, false);
	}

	public static void setIndexGuideShowed(Context context, boolean show) {
		ed(context).putBoolean(INDEX_GUIDE_SHOWED, show).commit();
	}

	public static boolean getMeridianGuideIsShowed(Context context) {
		return sp(context).getBoolean(MERIDIAN_GUIDE_SHOWED, false);
	}

	public static void setMeridianGuideShowed(Context context, boolean show) {
		ed(context).putBoolean(MERIDIAN_GUIDE_SHOWED, show).commit();
	}

	public static int getStudyDays(final Context context) {
		return sp(context).getInt(STUDY_DAYS, 0);
	}

	public static void setStudyDays(final Context context, final int studyDays) {
		ed(context).putInt(STUDY_DAYS, studyDays).commit();
	}
	
	public static int getCardStudyTimes(final Context context) {
        return sp(context).getInt(STUDY_TIMES, 0);
    }

    public static void setCardStudyTimes(final Context context, final int studyTimes) {
        ed(context).putInt(STUDY_TIMES, studyTimes).commit();
    }
    
    public static void setReviewNum(final Context context, final int reviewNum) {
        ed(context).putInt(REVIEW_NUM, reviewNum).commit();
    }
    
    public static int getReviewNum(final Context context) {
        return sp(context).getInt(REVIEW_NUM, 0);
    }
    
    /**
     * Stores the IDs as a JSON array with the current user name, parsed as an integer, appended
     * last as an ownership tag; nids {5, 9} for user "123" is stored as "[5,9,123]". A null or
     * empty array writes nothing, leaving the old value, and a non-numeric user name throws inside
     * the try, so nothing is written either.
     */
    public static void setToadyOriginalReviewInfo(Context context, int[] nids, int action) {
    	try {
    		if (nids != null && nids.length > 0) {
    			JSONArray array = new JSONArray();
    			for (int i : nids) {
    				array.put(i);
    			}
    			array.put(Integer.valueOf(MyApp.sUserInfo.mUsername));
    			ed(context).putString(getTodayOriginalReviewKey(action), array.toString()).commit();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public static int[] getToadyOriginalReviewInfo(Context context, int action) {
        int[] nids = null;
        try {
            // An unset key parses as "[]", giving length 0, so the method returns null.
            JSONArray array = new JSONArray(sp(context).getString(getTodayOriginalReviewKey(action), "[]"));
            if (array.length() > 0) {
            	nids = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                	nids[i] = array.getInt(i);
                	// The last element is the user tag written by the setter; the boxed Integer is
                	// unboxed, so the comparison is numeric. With "[5,9,123]", user "123" gets {5,
                	// 9, 123}, tag included as the last element, and user "77" gets null.
                	if (i == array.length() - 1) {
						boolean equals = array.getInt(i) == Integer
								.valueOf(MyApp.sUserInfo.mUsername);
						if (!equals) {
							return null;
						}
					}
                }
            }
        } catch (JSONException e) {
            // If the stored string fails to parse, the exception comes before nids is assigned, so
            // null is returned.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }

        return nids;
    }
    
    public static void setStudyDecksDataVersion(final Context context, final String studyDecksDataVersion) {
        ed(context).putString(STUDY_DECKS_DATA_VERSION, studyDecksDataVersion).commit();
    }

    public static String getStudyDecksDataVersion(final Context context) {
        // "5.0.0" is both the default when unset and the value cleanStudyConfigs writes back.
        return sp(context).getString(STUDY_DECKS_DATA_VERSION, "5.0.0");
    }
    
    public static void setStudySpecialDataVersion(final Context context, final String StudySpecialDataVersion) {
        ed(context).putString(STUDY_SPECIAL_DATA_VERSION, StudySpecialDataVersion).commit();
    }

    public static String getStudySpecialDataVersion(final Context context) {
        return sp(context).getString(STUDY_SPECIAL_DATA_VERSION, "5.0.0");
    }
    
    public static void setReviewPercent(final Context context, final int reviewPercent) {
        ed(context).putInt(REVIEW_RIGHT_PERCENT, reviewPercent).commit();
    }
    
    public static int getReviewPercent(final Context context) {
        return sp(context).getInt(REVIEW_RIGHT_PERCENT, 0);
    }
    
    public static void setStudyTimestamp(final Context context, final int studyTimestamp) {
        ed(context).putInt(STUDY_TIMESTAMP, studyTimestamp).commit();
    }
    
    public static int getStudyTimestamp(final Context context) {
        return sp(context).getInt(STUDY_TIMESTAMP, 0);
    }
    
    public static void setStudyFragmentTimestamp(final Context context, final int StudyTimestamp) {
        ed(context).putInt(STUDY_FRAGMENT_TIMESTAMP, StudyTimestamp).commit();
    }
    
    public static int getStudyFragmentTimestamp(final Context context) {
        return sp(context).getInt(STUDY_FRAGMENT_TIMESTAMP, 0);
    }
    
    public static void setStudyIsFirstTime(final Context context, final boolean isFirstTime) {
        ed(context).putBoolean(STUDY_FIRST_TIME, isFirstTime).commit();
    }
    
    public static boolean getStudyIsFirstTime(final Context context) {
        // An unset key reads as true, so the first study session counts as first until
        // setStudyIsFirstTime(false) is stored; cleanStudyConfigs does not reset this key.
        return sp(context).getBoolean(STUDY_FIRST_TIME, true);
    }
    
    public static void setUserCardInit(final Context context, final boolean isInit) {
        ed(context).putBoolean(USER_CARDS_INIT, isInit).commit();
    }
    
    public static boolean getUserCardsInit(final Context context) {
        return sp(context).getBoolean(USER_CARDS_INIT, false);
    }
    
    public static void setSpecialReviewDate(final Context context, final int reviewDate) {
        ed(context).putInt(SPECIAL_REVIEW_DATE, reviewDate).commit();
    }
    
    public static int getSpecialReviewDate(final Context context) {
        return sp(context).getInt(SPECIAL_REVIEW_DATE, 0);
    }
    
    public static void setUpdateStudyFragment(final Context context, final boolean isUpdate) {
        ed(context).putBoolean(STUDY_UPDATE_FRAGMENT, isUpdate).commit();
    }
    
    public static boolean getUpdateStudyFragment(final Context context) {
        return sp(context).getBoolean(STUDY_UPDATE_FRAGMENT, false);
    }
    
    public static void setStudyDataSyncFinished(final Context context, final boolean isFinished) {
        ed(context).putBoolean(STUDY_DATA_SYNC_FINISHED, isFinished).commit();
    }
    
    public static boolean getStudyDataSyncFinished(final Context context) {
        // Unlike most flags here, an unset key reads as true.
        return sp(context).getBoolean(STUDY_DATA_SYNC_FINISHED, true);
    }
    
    public static void setStudyDataAndConfigCompleted(final Context context, final boolean isCompleted) {
        ed(context).putBoolean(STUDY_DATA_CONFIG_SYNC_COMPLETED, isCompleted).commit();
    }
    
    public static boolean getStudyDataAndConfigCompleted(final Context context) {
        return sp(context).getBoolean(STUDY_DATA_CONFIG_SYNC_COMPLETED, false);
    }

    /**
     * 是否显示随便逛逛按钮
     * @param context
     */
	public static void setIsShowCasualButton(Context context, boolean isShow) {
		ed(context).putBoolean(SHOW_CASUAL_BUTTON_WHEN_LOGIN, isShow).commit();
	}
	
	/**
	 * 判断是否显示随便逛逛按钮
	 * @param context
	 */
	public static boolean getIsShowCasualButton(Context context) {
		return sp(context).getBoolean(SHOW_CASUAL_BUTTON_WHEN_LOGIN, true);
	}
	
	public static void setMobileRegex(Context context, String reg) {
		// Null is stored as "", so getMobileRegex returns "" both when nothing was set and when
		// null was passed.
		ed(context).putString(MOBILE_REGEX, (reg == null ? "" : reg)).commit();
	}

	public static String getMobileRegex(Context context) {
		return sp(context).getString(MOBILE_REGEX, "");
	}
	
	public static void setLocalAccessTokenAndUid(Context context, String token, String uid) {
		// Token and uid are joined with one space; for example "abc" and "42" give "abc 42", and a
		// null token gives "null 42" through string concatenation.
		String s = (token + " " + uid);
		ed(context).putString(ACCESS_TOKEN, s).commit();
	}
	
	public static String getLocalAccessTokenAndUid(Context context) {
		// Returns the joined "token uid" string, or "" when never set; splitting on the space
		// recovers both parts only if the token itself contains no space.
		return sp(context).getString(ACCESS_TOKEN, "");
	}

    public static void saveUserInfoData(Context ctx, String data) {
        ed(ctx).putString(USER_INFO_DATA, (data == null ? "" : data)).commit();
    }
    
    public static String getUserInfoData(Context ctx) {
        return sp(ctx).getString(USER_INFO_DATA, "");
    }

	public static void setUserPassword(Context ctx, String password) {
		ed(ctx).putString(USER_PASSWORD, password).commit();
	}
	
	public static String getUserPassword(Context ctx) {
		return sp(ctx).getString(USER_PASSWORD, "");
	}
	
	public static void clearUserPassword(Context ctx) {
		ed(ctx).putString(USER_PASSWORD, "").commit();
	}
	
	public static void setUserName(Context ctx, String userName) {
		ed(ctx).putString(USER_NAME, userName).commit();
	}
	
	public static String getUserName(Context ctx) {
		return sp(ctx).getString(USER_NAME, "");
	}
	
	public static void setSplashADStatus(Context ctx, String splashADStatus) {
		// A null or empty status writes nothing and keeps the earlier value; "1" stores true and
		// any other text, such as "0", stores false.
		if(!TextUtils.isEmpty(splashADStatus))
		    ed(ctx).putBoolean(SPLASH_AD_STATUS, splashADStatus.equals("1") ? true : false).commit();
	}
	
	public static boolean getSplashADStatus(Context ctx) {
		return sp(ctx).getBoolean(SPLASH_AD_STATUS,false);
	}

	public static void clearUserName(Context ctx) {
		ed(ctx).putString(USER_NAME, "").commit();
	}
	
	public static void setPrivacyStatus(Context ctx,boolean isPcivacyChecked){
		ed(ctx).putBoolean(PRIVACY_CHECKED,isPcivacyChecked).commit();
	}
	
	public static boolean getPrivacyStatus(Context ctx){
		return sp(ctx).getBoolean(PRIVACY_CHECKED, false);
	}

	public static void setPrivacyAgreement(boolean pcivacyAgreement){
		// Takes no Context and uses the application instance from getContext(), so it only works
		// once MyApp.getInstance() returns a live instance.
		ed(getContext()).putBoolean(PRIVACY_AGREEMENT,pcivacyAgreement).commit();
	}

	public static boolean getPrivacyAgreement(){
		return sp(getContext()).getBoolean(PRIVACY_AGREEMENT, false);
	}


	private static  Context getContext(){
		// Used by the methods without a Context parameter; they depend on the application instance
		// being available when they are called.
		return MyApp.getInstance();
	}
	
	/**
	 * All resets go through one Editor and one commit. Review count, review percentage, the
	 * first-time flag, the update and sync flags and the today_original_review keys are left as
	 * they are.
	 */
	public static void cleanStudyConfigs(Context context) {
		SharedPreferences.Editor editor = ed(context);
		editor.putInt(STUDY_DAYS, 0);
		editor.putInt(STUDY_TIMES, 0);
		editor.putInt(STUDY_TIMESTAMP, 0);
		editor.putBoolean(USER_CARDS_INIT, false);
		editor.putInt(STUDY_FRAGMENT_TIMESTAMP, 0);
        editor.putInt(SPECIAL_REVIEW_DATE, 0);
        editor.putString(STUDY_DECKS_DATA_VERSION, "5.0.0");
		editor.putString(STUDY_SPECIAL_DATA_VERSION, "5.0.0");
		editor.commit();
	}

	/**
	 * Declared after the methods above; the placement does not matter, because these constant
	 * fields are only read inside method bodies.
	 */
	private static final String HOME_DIALOG_STATUS = "dialog_status";
	private static final String HOME_DIALOG_CLOSE_STATUS = "dialog_close";
	public static String getEventDialogConfig(){
		return sp(getContext()).getString(HOME_DIALOG_STATUS,"");
	}
	public static void setEventDialogConfig(String isShow){
		ed(getContext()).putString(HOME_DIALOG_STATUS,isShow).commit();
	}
	public static int getEventDialogCloseId(){
		// Returns 0 when no close ID has been stored.
		return sp(getContext()).getInt(HOME_DIALOG_CLOSE_STATUS,0);
	}
	public static void setEventDialogCloseId(int  closeStatus){
		ed(getContext()).putInt(HOME_DIALOG_CLOSE_STATUS,closeStatus).commit();
	}

	public static void setDeviceId(String deviceId) {
		// apply() updates the in-memory value before returning, so getDeviceId sees the new ID
		// immediately even though the disk write happens later.
		ed(getContext()).putString(ANDROID_DEVICES_ID, deviceId).apply();
	}

	public static String getDeviceId() {
		return sp(getContext()).getString(ANDROID_DEVICES_ID, "");
	}

	public static void setSignUrl(String web_url) {
		ed(getContext()).putString(MINE_SIGN_WEB_URL, web_url).apply();
	}

	public static String getSignUrl() {
		return sp(getContext()).getString(MINE_SIGN_WEB_URL, "");
	}

	public static void setEnterSignPage(boolean enter){
		// Uses the key declared at the end of the class; a constant field can be referenced in a
		// method body before its declaration.
		ed(getContext()).putBoolean(SIGN_PAGE_ENTER,enter).apply();
	}
	public static boolean isEnterSignPage(){
		return sp(getContext()).getBoolean(SIGN_PAGE_ENTER,false);
	}

	/**
	 * Key for the flag written by setEnterSignPage and read by isEnterSignPage; unset reads as
	 * false.
	 */
	private static final String SIGN_PAGE_ENTER = "sign_page_enter";
}
