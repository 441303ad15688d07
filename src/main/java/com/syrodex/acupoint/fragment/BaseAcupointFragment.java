/*
 * A base fragment that holds its host activity from attach until detach and uses it for a loading
 * indicator, short toasts and a two-button alert dialog. onAttach stores the activity and creates
 * the loading bar. onDetach clears the activity, and after that the toast and dialog calls return
 * without doing anything. On every resume it sends the unread message count from the database to
 * PushMessageUtils, but only when a subclass makes isNotifyMessage return true.
 */
package com.syrodex.acupoint.fragment;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.TongueLoadingBar;
import com.welnenix.common.base.TopFragment;
import com.welnenix.yangsheng.database.DatabaseMessage;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.util.PushMessageUtils;

/**
 * Fragment基类
 */

public class BaseAcupointFragment extends TopFragment {
    /**
     * The handler is created together with the fragment, so it is bound to the looper of the
     * thread that constructs the fragment.
     */
    protected Handler handler = new Handler();

    private TongueLoadingBar loadingBar;
    protected Activity activity;

    /**
     * These match Activity.RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER, so a result code can
     * be compared with either set.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_FIRST_USER = 1;

    /**
     * 给activity赋值
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        // A new loading bar is built on every attach, and showLoading and dismissLoading depend on
        // this because loadingBar is null until the first attach.
        loadingBar = new TongueLoadingBar(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the reference cleared, mToast and showDialog do nothing once the fragment is
        // detached.
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMsgCount();
    }

    /**
     * Subclasses can override this hook and return true to turn on the unread-count update in
     * onResume.
     */
    protected boolean isNotifyMessage() {
        return false;
    }

    private void updateMsgCount() {
        if (isNotifyMessage()) {
            PushMessageUtils.notify(DatabaseMessage.getInstance(getContext()).unreadMessageCount());
        }
    }

    /**
     * 显示加载框
     */
    protected void showLoading() {
        // Because of the isShowing checks, calling show or dismiss more than once has no further
        // effect.
        if (!loadingBar.isShowing()) {
            loadingBar.show();
        }
    }

    /**
     * 隐藏加载框
     */
    protected void dismissLoading() {
        if (loadingBar.isShowing()) {
            loadingBar.dismiss();
        }
    }

    protected void mToast(int strId) {
        mToast(getString(strId));
    }

    protected void mToast(String str) {
        if (activity != null) {
            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
        }
    }

    public void showDialog(String message, View.OnClickListener listener) {
        // The title and button texts fall back to their defaults, and the negative button gets an
        // empty listener, so it adds no action of its own.
        showDialog(null, message, null, null, listener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 展示提示
     *
     * @param title     标题
     * @param message   消息内容
     * @param positive  确认按钮
     * @param negative  取消按钮
     * @param listenerL 确认按钮的点击事件
     * @param listenerR 取消按钮的点击事件
     */
    public void showDialog(String title, String message, String positive, String negative,
                           View.OnClickListener listenerL, View.OnClickListener listenerR) {
        if (activity == null) {
            return;
        }

        MyAlertDialog dialog = new MyAlertDialog(activity).builder();
        // A null or empty title is replaced by the dialog_tips string, and a null message becomes
        // an empty string.
        dialog.setTitle(TextUtils.isEmpty(title) ? getString(R.string.dialog_tips) : title);
        dialog.setMsg(message == null ? "" : message);
        // For example, showDialog(null, "Delete?", "", null, a, b) shows the default confirm and
        // cancel texts, with a on the positive button and b on the negative one.
        positive = TextUtils.isEmpty(positive) ? getString(R.string.dialog_confirm) : positive;
        negative = TextUtils.isEmpty(negative) ? getString(R.string.dialog_cancel) : negative;
        dialog.setPositiveButton(positive, listenerL);
        dialog.setNegativeButton(negative, listenerR);
        dialog.show();
    }
}
