package com.syrodex.acupoint.view;

/**
 * 点播控制器的两种模式
 * */
public enum AliyunScreenMode {
    Small,      // 小屏幕模式
    Full        // 大屏幕模式
}
