/*
 * Holds player settings in mutable static fields, read by both playback screens. The enums name
 * the source types and default bitrate levels, and the nested classes group buffering and caching
 * values. Because every field is static and shared, a change made by one screen is still in effect
 * when the other screen reads it.
 */
package com.syrodex.acupoint.constant;

import com.aliyun.player.IPlayer;

/**
 * 播放器的全局设置，两个播放界面（课程详情、穴位视频）共用。
 */
public class GlobalPlayerConfig {

    /** 播放源的类型 */
    public enum PLAYTYPE {
        /**
         * Lists the player source types; mCurrentPlayType picks one of them.
         */
        STS, MPS, AUTH, URL, DEFAULT
    }

    /** 默认码率档（单位 bps，0 为自动） */
    public enum MUTIRATE {
        RATE_AUTO(0),
        /**
         * Each level keeps its rate in bits per second: RATE_LOW is 450 × 1000 = 450000, RATE_HIGH
         * is 1200 × 1000 = 1200000, and RATE_AUTO is 0.
         */
        RATE_LOW(450 * 1000),
        RATE_HIGH(1200 * 1000);

        private final int value;

        MUTIRATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** 播放缓存目录（接在应用缓存目录之后） */
    public static final String CACHE_DIR_PATH = "/player_cache";

    /** 是否为插播广告视频的模式 */
    public static boolean IS_VIDEO = false;
    /** 是否只能试看 */
    public static boolean IS_TRAILER = false;

    /**
     * These defaults select URL sources, hardware decoding, no mirroring, no rotation and
     * automatic bitrate.
     */
    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.URL;
    public static boolean mEnableHardDecodeType = true;
    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;
    public static MUTIRATE mCurrentMutiRate = MUTIRATE.RATE_AUTO;

    /** 缓冲与网络设置（毫秒） */
    public static class PlayConfig {
        public static int mStartBufferDuration = 500;
        /**
         * The buffer thresholds rise in order: 500 to start, 3000 for a high buffer, and 50000 as
         * the maximum.
         */
        public static int mHighBufferDuration = 3000;
        public static int mMaxBufferDuration = 50000;
        public static int mMaxDelayTime = 5000;
        public static int mNetworkTimeout = 15000;
        public static int mMaxProbeSize = -1;
        public static int mNetworkRetryCount = 2;
        public static String mReferrer = "";
        public static String mHttpProxy = "";
        public static boolean mEnableSei = false;
        public static boolean mEnableClearWhenStop = false;
        public static boolean mEnableAccurateSeekModule = false;
    }

    /** 边播边缓存 */
    public static class PlayCacheConfig {
        /**
         * Caching is enabled by default with a 200 MB size cap.
         */
        public static boolean mEnableCache = true;
        public static String mDir = "";
        public static long mMaxDurationS = 100;
        public static int mMaxSizeMB = 200;
    }
}
