package com.welnenix.common.utils;

/**
 * 通知渠道相关工具类
 */
public class ChannelUtils {
    /**
     * 消息渠道id
     */
    public static final String CHANNEL_MESSAGE_ID = "data_message";
    /**
     * 消息渠道name,系统消息的通知
     */
    public static final String CHANNEL_MESSAGE_NAME = "系统消息";
    /**
     * 下载渠道id
     */
    public static final String CHANNEL_DOWNLOAD_ID = "data_download";
    /**
     * 下载渠道name,数据下载的通知
     */
    public static final String CHANNEL_DOWNLOAD_NAME = "数据下载";
    /**
     * 数据处理渠道id
     */
    public static final String CHANNEL_DATA_ID = "data_analysis";
    /**
     * 数据处理渠道name,数据处理的通知
     */
    public static final String CHANNEL_DATA_NAME = "数据处理";
}
