/*
 * One callback carrying the new count of unread messages.
 */
package com.welnenix.yangsheng.interfaces;

/**
 * 未读消息数变化时在主线程回调
 */
public interface MessageUpdateListener {
    void onMessageUpdate(int unreadMessage);
}
