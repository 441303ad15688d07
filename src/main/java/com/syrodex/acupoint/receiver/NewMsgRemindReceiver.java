/*
 * Receives the system-message broadcast that JPushReceiver sends and hands its raw JSON text to a
 * registered listener, if one is set.
 */
package com.syrodex.acupoint.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用于消息的动态接收数据返回
 */
public class NewMsgRemindReceiver extends BroadcastReceiver {
    public static final String SYSTEM_MESSAGE = "android.intent.action.NEW_SYSTEM_MESSAGE";
    private OnMessageResultListener mListener;
    /**
     * Set when the constructor takes a listener and cleared by removeOnMessageResultListener;
     * setOnMessageResultListener leaves it as it is.
     */
    private boolean hasInit;

    public NewMsgRemindReceiver(OnMessageResultListener listener) {
        // hasInit starts false in every new instance, so this check passes and the listener is
        // stored.
        if (!hasInit) {
            mListener = listener;
            hasInit = true;
        }
    }

    public NewMsgRemindReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions and a missing listener are ignored; the index passed is always 1 and the
        // state always true.
        if (SYSTEM_MESSAGE.equals(action)) {
            if (mListener != null) {
                String message = intent.getStringExtra("message");
                mListener.onNewSystemMsg(1, message, true);
            }
        }
    }

    public void setOnMessageResultListener(OnMessageResultListener listener){
        this.mListener = listener;
    }

    public void removeOnMessageResultListener(){
        // Listener and flag are reset only when a listener is present.
        if (mListener!=null){
            mListener = null;
            hasInit = false;
        }
    }

    /**
     * 接收到新的系统消息回掉
     */
    public interface OnMessageResultListener {

        void onNewSystemMsg(int index, String message, boolean state);

    }
}
