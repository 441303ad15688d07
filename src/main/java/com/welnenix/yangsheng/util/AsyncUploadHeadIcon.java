/*
 * Uploads a user's head icon on a background thread behind a wait dialog that cannot be cancelled.
 * Constructing the object starts the task immediately. onPreExecute shows the dialog and
 * doInBackground calls WebService.uploadHeadIcon. onPostExecute then closes the dialog and hands
 * the result code to the callback on the main thread.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.os.AsyncTask;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.view.MyWaitDialog;

/**
 * 上传头像的异步处理
 */
public class AsyncUploadHeadIcon {
    private Context mContext = null;
    private UserItem mUser = null;
    private UploadHeadIconResult mUploadResult = null;

    public AsyncUploadHeadIcon(Context ctx, UserItem user, UploadHeadIconResult result) {
        mUser = user;
        mContext = ctx;
        mUploadResult = result;

        new AsyncUploadHeadIconTask().execute();
    }

    public interface UploadHeadIconResult {
        /**
         * res is the code returned by WebService.uploadHeadIcon, or ERROR_UNKNOW_HOST when the
         * upload threw.
         */
        public void notifyUIThread(int res);
    }

    private class AsyncUploadHeadIconTask extends AsyncTask<Void, Void, Integer> {
        private MyWaitDialog mWaitDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(mWaitDialog == null) {
                mWaitDialog = new MyWaitDialog(mContext, 0, R.string.userinfo_upload_headicon);

                mWaitDialog.setCancelable(false);
                mWaitDialog.setCanceledOnTouchOutside(false);
            }

            mWaitDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int res;

            try {
                res = WebService.uploadHeadIcon(mUser);
            }catch (Exception e) {
                e.printStackTrace();

                // Every exception maps to this one code, so the callback cannot tell a host lookup
                // failure from any other error.
                res = WebService.ERROR_UNKNOW_HOST;
            }

            return res;
        }

        @Override
        protected void onPostExecute(Integer result) {
           if(mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }

            // A null callback is allowed; the dialog is still closed before this check.
            if(mUploadResult != null) {
                mUploadResult.notifyUIThread(result);
            }

            super.onPostExecute(result);
        }
    }
}
