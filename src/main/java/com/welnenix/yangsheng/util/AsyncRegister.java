/*
 * Registers an account off the main thread and reports the outcome back on it. The constructor
 * stores its arguments and starts an AsyncTask at once, so creating the object is the whole call.
 * The task shows a modal wait dialog and runs WebService.register in the background. On success it
 * saves the returned user name and the password through MyApp.saveUserInfo. It then closes the
 * dialog and passes the result code and user name to the callback.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.view.MyWaitDialog;

/**
 * 用于注册账号的异步处理
 *
 * 使用方法：
 *         new AsyncRegister(mContext, userName, password, new RegisterResultCallBack() {
 *
 *             @Override
 *             public void notifyUIThread(int result, String userName) {
 *                 ...
 *             }
 *         });
 */
public class AsyncRegister {
    private Context mContext = null;
    private RegisterResultCallBack mRegResult = null;

    private String mAccount = null;
    private String mPassWord = null;
    /**
     * Set only when registration returns 0; in every other case the callback receives null.
     */
    private String mUsername = null;

    /**
     * When this is null or empty, the register overload without a verification code is used.
     */
    private String vcode;

    public AsyncRegister(Context ctx, String account, String password,
                         RegisterResultCallBack resCallBack) {
        this(ctx, account, password, null, resCallBack);
    }

    public AsyncRegister(Context ctx, String account, String password, String vcode,
                         RegisterResultCallBack resCallBack) {
        mAccount = account;
        mPassWord = password;

        mContext = ctx;
        mRegResult = resCallBack;
        this.vcode = vcode;

        // AsyncTask.execute has to be called on the main thread, so this constructor has to be as
        // well.
        new AsyncRegisterTask().execute();
    }

    public interface RegisterResultCallBack {
        /**
         * Runs on the main thread. res is 0 on success and a WebService code otherwise; userName
         * is null unless res is 0.
         */
        public void notifyUIThread(int res, String userName);
    }

    private class AsyncRegisterTask extends AsyncTask<Void, Void, Integer> {
        private MyWaitDialog mWaitDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(mWaitDialog == null) {
                mWaitDialog = new MyWaitDialog(mContext, 0, R.string.begin_register);

                // The back key and outside touches cannot close the dialog, so it stays up until
                // onPostExecute dismisses it.
                mWaitDialog.setCancelable(false);
                mWaitDialog.setCanceledOnTouchOutside(false);
            }

            mWaitDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int res;
            // One-element array used as an out parameter so that register can hand back the user
            // name the server assigned.
            String[] userName = new String[1];
            try {
                if(TextUtils.isEmpty(vcode)) {
                    res = WebService.register(mAccount, mPassWord, userName);
                }else {
                    res = WebService.register(mAccount, mPassWord, vcode, userName);
                }

                if(res == 0) {
                    mUsername = userName[0];
                    MyApp.saveUserInfo(mUsername, mPassWord, null);
                }
            }catch (Exception e) {
                e.printStackTrace();

                // Every exception, not only a network one, is reported to the callback as
                // ERROR_UNKNOW_HOST.
                res = WebService.ERROR_UNKNOW_HOST;
            }

            return res;
        }

        @Override
        protected void onPostExecute(Integer result) {
            //关闭等待框
           if(mWaitDialog != null && mWaitDialog.isShowing()) {
               mWaitDialog.dismiss();
           }

            if(mRegResult != null) {
                mRegResult.notifyUIThread(result, mUsername);
            }
            super.onPostExecute(result);
        }
    }
}
