/*
 * Screen where the user writes free-text report content and sends it to the server under the
 * user's name. The user must be handed in through the static setUser before launch, because
 * onCreate takes the user from the static field and clears it. The inner UserReportEditor page
 * holds the text box and buttons, and its ReportTask posts the content off the UI thread. The
 * activity forwards resume, stop and destroy to the page, and clears the text only on the first
 * resume.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.MyWaitDialog;

import java.net.UnknownHostException;

public class UserReportEditorActivity extends Base2Activity {
    private UserReportEditor mMainPage = null;
    /**
     * Makes load run only on the first onResume, so text typed before the screen is left and
     * resumed is kept.
     */
    private boolean mIsFirst = true;

    // 启动该页面前先将用户信息保存起来，以便该页面启动的时候取用
    private static UserItem sUser = null;
    public static void setUser(UserItem user) {
        sUser = user;
    }

    private UserItem mUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taking the user and clearing the static means each setUser call serves one launch;
        // onSaveInstanceState puts the user back for a recreated instance.
        mUser = sUser;
        sUser = null;

        mMainPage = new UserReportEditor(this);
        setContentView2(mMainPage);
        super.setTitleVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hand the user back so a recreated instance can consume it again.
        sUser = mUser;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMainPage.onResume();
        if (mIsFirst == true) {
            mIsFirst = false;
            mMainPage.load();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMainPage.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMainPage.onDestroy();
    }

    private class UserReportEditor extends MainPopupPage implements View.OnClickListener{

        private EditText mContentEdit = null;

        /**
         * Both the layout's own save button and the page's save button are wired to this listener.
         */
        public UserReportEditor(Activity context) {
            super(context, R.layout.detail_report_edit);
            initView();
            setCaption(R.string.detail_report_it);

            setSaveButtonClickListener(this);
            setSaveButtonText(R.string.detail_report_it);
        }

        private void initView() {
            findViewById(R.id.report_save_button).setOnClickListener(this);
            findViewById(R.id.report_close_button).setOnClickListener(this);
            mContentEdit = (EditText) findViewById(R.id.report_content);
        }

        /**
         * Empties the report box; the activity calls this once, on its first onResume.
         */
        public void load() {
            mContentEdit.setText("");
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Either save id submits; the close button leaves without reporting.
            if (id == R.id.report_save_button || id == R.id.button_save) {
                commit();
            } else if (id == R.id.report_close_button) {
                closeEditor(false);
            }
        }

        /**
         * Empty text shakes the field with the hint instead of sending anything.
         */
        private void commit() {
            String content = mContentEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                shakeMessage(R.string.report_content_hint, mContentEdit);
            } else {
                new ReportTask().execute(content);
            }
        }

        private class ReportTask extends AsyncTask<String, Void, Integer> {
            private MyWaitDialog mWaitDialog = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mWaitDialog = new MyWaitDialog(mContext, 0, R.string.wait_processing);
                mWaitDialog.setCancelable(true);
                mWaitDialog.show();
            }

            @Override
            protected Integer doInBackground(String... params) {
                // Starts as ERROR_UNKNOW_HOST, so a host-lookup failure returns that code instead
                // of propagating the exception.
                int errCode = WebService.ERROR_UNKNOW_HOST;
                String content = params[0];
                try {
                    // Uses the user handed in through setUser, so mUser must be set before a
                    // report is sent.
                    errCode = WebService.report(mUser.mUsername,
                            content);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                return Integer.valueOf(errCode);
            }

            @Override
            protected void onPostExecute(Integer result) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }

                // 0 is success; any other code is turned into a message by
                // WebService.getErrorString.
                if (result.intValue() == 0) {

                    // 上传成功
                    showToast(R.string.report_ok);

                    // 关闭举报页面
                    closeEditor(false);

                } else {
                    String error = WebService.getErrorString(mContext, result);
                    showToast(error);
                }
                super.onPostExecute(result);
            }
        }

        /**
         * Closes by finishing the activity, both after a successful report and from the close
         * button.
         */
        private void closeEditor(boolean isNeedClearUser) {
            finish();
        }

    }
}
