/*
 * Defines short lowercase string keys that name in-app destinations such as study, messages,
 * tongue images, membership, acupoint details, notices and reminders. The class has no logic of
 * its own and contains only constants.
 */
package com.syrodex.acupoint.finals;

public class WebToJumpFinals {
    public static final String JUMP_GO_TO_BODYTEST = "bodytest";//提交中医体质测试问题卷
    public static final String JUMP_GO_TO_DISEASE = "disease";//病症问卷回调
    public static final String JUMP_GO_TO_DISEASE_DETAILS = "disease";//病症详细

    public static final String JUMP_GO_TO_EXCHANGE = "exchange";//兑换码兑换
    public static final String JUMP_GO_TO_STORE = "store";//进入商城
    public static final String JUMP_GO_TO_BINDWX = "bindwx";//微信绑定成功
    public static final String JUMP_GO_TO_ASKDOCTOR = "askdoctor";//进入在线咨询
    public static final String JUMP_GO_TO_YOUZAN = "youzan";//进入有赞

    public static final String JUMP_GO_TO_STUDY = "study";//学习页
    public static final String JUMP_GO_TO_MESSAGE = "message";//消息
    public static final String JUMP_GO_TO_TONGUE = "tongue";//舌诊(添加到我的舌像)
    public static final String JUMP_GO_TO_VIP = "vip";//中医会员
    public static final String JUMP_GO_TO_WALLMAP = "wallmap";//挂图(穴位)
    public static final String JUMP_GO_TO_ACUPOINT_DETAILS = "acupoint";//穴位详情
    public static final String JUMP_GO_TO_NOTE = "note";//问卷应答后
    public static final String JUMP_GO_TO_NOTICE = "notice";//通知中心详情
    public static final String JUMP_GO_TO_REMIND = "remind";//提醒
    /**
     * The keys tcm and tcmx are separate values even though they carry the same description, so
     * they can be told apart.
     */
    public static final String JUMP_GO_TO_TCM_DETAILS = "tcm";//中医体质测评
    public static final String JUMP_GO_TO_TCM_DETAILS_X = "tcmx";//中医体质测评
    public static final String JUMP_GO_TO_SHARE = "share";//舌诊对比分享

}
