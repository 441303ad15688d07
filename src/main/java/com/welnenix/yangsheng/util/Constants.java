/*
 * Shared constants for the app: keys for Intent extras and saved data, action strings, names of
 * the images used for sharing, message types and start-mode codes for the classroom Q&A and push
 * screens, and two storage paths. Most entries are compile-time constants. The two paths and
 * IS_FIRST_IN are computed or changed at run time.
 */
package com.welnenix.yangsheng.util;

import android.os.Environment;

import com.welnenix.yangsheng.MyApp;

/**
 * 保存一些常用的变量名的类
 */
public class Constants {


	// 暂时保存数据的字符串
	public static final String DATA_STRING = "data_string";
	//经络页面跳转
	public static final String INTENT_ACTION_JINGLUO = "";
	//穴位页面跳转
	public static final String INTENT_ACTION_XUEWEI = "com.welnenix.action.AcupointDetail";
	//穴位查看注释页面跳转
	public static final String INTENT_ACTION_NOTE_DETAIL = "";
	//穴位查看经络页面跳转
	public static final String INTENT_ACTION_XW_Scroll = "";
	//穴位页面滚动到指定页面
	public static final String INTENT_ACTION_SCROLL_XUEWEI = "";
	// 穴位编号的名字
	public static final String NAME = "jingluo_name";

	public static final String TYPE = "type";

	public static final String BIND = "bind";

	public static final String LOGIN_MODE = "loginMode";

	public static final String KEY_TITLE = "collect_title";

	public static final String TITLE = "title";

	public static final String NOTE_DATA = "note_data";

	public static final String OBJECT_DATA = "object_data";

	public static final String EXTRA_OPT_MODE = "extra_opt_mode";

    /**
     * Plain numeric type codes 1, 2 and 3, for callers that need to tell a few kinds apart by
     * value.
     */
    public static final int TYPE_NUM_1 = 1;

    public static final int TYPE_NUM_2 = 2;

    public static final int TYPE_NUM_3 = 3;
    //分享到其他app的图片
    public static final String SHARED_APP_IMAGE_NAME = "icon_shared_app.jpg";
    //分享到服务号的图片
    public static final String SHARED_SERVICE_IMAGE_NAME = "icon_shared_service.png";
    //分享舌诊的图片
    public static final String SHARED_TONGUE_IMAGE_NAME = "icon_shared_tongue.jpg";

    /**
     * A mutable static flag, not a constant: it starts true each time the process starts, and any
     * class can change it for the rest of the process.
     */
    public static boolean IS_FIRST_IN = true;

    /**
     * Built once, when this class is first loaded, from the external storage root; later changes
     * to storage do not update it.
     */
    public final static String JDF_DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ "";
	/**
	 * Also fixed at class load, so MyApp must be able to return its external cache directory by
	 * the first time any constant here is read; the value ends with a slash so file names can be
	 * appended directly.
	 */
	public final static String PICTURE_TEMP_CACHE_DIR = MyApp.getAppExternalCacheDir() + "/temp/";

    //消息类型（课堂问答，推送消息使用）
    public static final String KEY_MSG_TYPE = "classroom.MSG_TYPE";

    public static final String MSG_TYPE_ASK = "";

    public static final String MSG_TYPE_ANSWER = "answer";

    public static final String MSG_TYPE_SUBSCRIBE = "subscribe";

    public static final String ACTION_RECEIVE_MSG = "com.welnenix.yangsheng.intent.ACTION_RECEIVE_MSG";

    //问答详情（推送消息提醒）专用
    public static final String KEY_QID = "classroom.QUESTION_ID";
    /**
     * Extra keys for the question-detail screen: the question id, how the screen was started (one
     * of the START_MODE_* values below) and media info.
     */
    public static final String KEY_START_MODE = "classroom.START_MODE";
    public static final String KEY_MEDIA_INFO = "classroom.MEDIA_INFO";

    /**
     * Values stored under KEY_START_MODE: 0 normal, 1 opened from a push notification, 2 from a
     * download.
     */
    public static final int START_MODE_NORMAL = 0;
    public static final int START_MODE_JPUSH = 1;
    public static final int START_MODE_DOWNLOAD = 2;
}
