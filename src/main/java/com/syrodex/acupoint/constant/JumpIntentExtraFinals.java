/*
 * Collects shared keys and codes as static final constants. They cover intent extra keys for a
 * course id, price, comment and jump type, a request code, two result codes for the comment
 * screen, keys grouped as tongue recognition constants, an action string and fragment argument
 * keys. Every value is a compile-time constant, so Java copies it into each class that uses it,
 * and changing one means rebuilding those classes.
 */
package com.syrodex.acupoint.constant;

/**
 * <p>描述：jump常量类
 */
public class JumpIntentExtraFinals {

    /**
     * A sender and a receiver must use the same key, because an extra stored under one string is
     * found only by that exact string.
     */
    public static final String JUMP_INTENT_KEY_STUDY_TCM_ID = "studyTcmId";
    public static final String JUMP_INTENT_KEY_STUDY_TCM_PRICE = "studyTcmPrice";
    public static final String JUMP_INTENT_KEY_COMMENT_ENTITY = "commentEntity";

    public static final String JUMP_INTENT_KEY_JUMP_TYPE = "jumpType";
    //跳转标志 正常为0
    public static final int JUMP_INTENT_REQUEST_CODE = 0;
    //tcm首页点击进入评论类型
    public static final String JUMP_INTENT_VALUE_STUDY_TCM_WRITE_COMMENT = "studyTcmWriteComment";

    //从评论类型的页面返回类型
    public static final int JUMP_INTENT_RESULT_COMMENT_DEFAULT_CODE = -1001;
    //评论成功
    public static final int JUMP_INTENT_RESULT_COMMENT_SUCCESS_CODE = 0X101;

    /*
     * 舌象识别常量
     */
    public static final String TONGUE_IP = "ip";
    /**
     * These keys, together with TONGUE_IP, match case-sensitively. The image keys differ in form,
     * image_url and path, so callers should use the constants rather than retype the strings.
     */
    public static final String TONGUE_TYPE = "type";
    public static final String TONGUE_DATA = "data";
    public static final String TONGUE_FEATURE_LIST = "feature_list";
    public static final String TONGUE_STATISTIC = "statistic";
    public static final String TONGUE_IMAGE_URL = "image_url";
    public static final String TONGUE_IMAGE_PATH = "path";
    public static final String TONGUE_POSITION = "position";





    /*
     * 针灸教学点击跳转action
     */
    public final static String INTENT_CLICK_ACTION = "com.welnenix.apupoint.tag.click.action";

    /**
     * 穴位搜索返回数据
     */
    public final static String FRAGMENT_SHOW_DATA = "show_data";
    /**
     * 请求关键字
     */
    public final static String FRAGMENT_REQUEST_KEYWORD = "request_keyword";
    public final static String FRAGMENT_FEATURE_ITEM = "feature_item";

}
