/*
 * Logs the outcome of JPush tag, tag-check, alias and mobile-number operations, as reported in a
 * JPushMessage. A lazily created singleton keeps an application context, which init refreshes on
 * every result callback. Each handler logs the sequence number and the payload. It then logs
 * success when the error code is 0, or the failure with its code otherwise. No handler retries or
 * changes any state other than the stored context.
 */
package com.syrodex.acupoint.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasHelper";
    /**
     * Created on the first getInstance call and then reused.
     */
    private static TagAliasOperatorHelper mInstance;

    /**
     * Holds the application context, so the singleton keeps no activity alive; it stays null until
     * init gets a non-null context.
     */
    private Context context;

    /**
     * 获取实例
     */
    public static TagAliasOperatorHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    private TagAliasOperatorHelper() {

    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // A null context keeps the previous value.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * tag操作结果处理
     *
     * @param context
     * @param jPushMessage
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onTagOperatorResult, sequence:" + sequence + ",tags:" + jPushMessage.getTags());
        Log.i(TAG, "tags size:" + jPushMessage.getTags().size());


        // The context from each callback replaces the stored one.
        init(context);
        // Error code 0 means success; any other code is logged as a failure, with an extra hint
        // for 6018.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify tag Success,sequence:" + sequence);
        } else {
            String logs = "Failed to modify tags";
            if (jPushMessage.getErrorCode() == 6018) {
                //tag数量超过限制,需要先清除一部分再add
                logs += ", tags is exceed limit need to clean";
            }
            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
        }

    }

    /**
     * tag 绑定状态查询结果处理
     *
     * @param context
     * @param jPushMessage
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onCheckTagOperatorResult, sequence:" + sequence + ",checktag:" + jPushMessage.getCheckTag());

        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            // The bind state from getTagCheckStateResult is logged only on success.
            Log.i(TAG, "modify tag " + jPushMessage.getCheckTag() + " bind state success,state:" + jPushMessage.getTagCheckStateResult());
        } else {
            String logs = "Failed to modify tags";
            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
        }

    }

    /**
     * alias 操作结果处理
     *
     * @param context
     * @param jPushMessage
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());

        // As in the other handlers, the context is refreshed before the result is logged.
        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify alias Success,sequence:" + sequence);
        } else {
            String logs = "Failed to modify alias";
            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
        }

    }

    /**
     * 手机号码 操作结果处理
     *
     * @param context
     * @param jPushMessage
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onMobileNumberOperatorResult, sequence:" + sequence + ",mobileNumber:" + jPushMessage.getMobileNumber());

        init(context);
        // Success and failure both end in a log line only; the mobile number is not kept.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - set mobile number Success,sequence:" + sequence);
        } else {
            String logs = "Failed to set mobile number";
            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
        }

    }

}
