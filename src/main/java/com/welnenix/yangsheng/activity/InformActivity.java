/*
 * Lets the user send a complaint about a question's author and closes the screen once the
 * complaint is sent. The question comes from the static setQuestionItem, which must be called
 * before the send button is pressed, because the background send reads the question's username and
 * id. Pressing the save button checks the text and then runs addDoctorInformComplaint on an
 * AsyncTask. On success that task also starts uploadQuestionComment on a separate thread without
 * waiting for it, shows a toast and finishes.
 */
package com.welnenix.yangsheng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.QuestionItem;
import com.welnenix.yangsheng.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;

/**
 * 投诉界面
 */
public class InformActivity extends Base2Activity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and outlives the activity; whichever item was set
     * last is used for the next send.
     */
    private static QuestionItem mQuestionItem = null;
    private EditText mContentEdit = null;

    private static final int COMPLAINT_OK = 0;
    private static final int COMPLAINT_FAILD = 1;
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case COMPLAINT_OK:
                    ToastUtil.showMessage(mContext, R.string.suggestion_ok);
                    mContentEdit.setText(null);
                    finish();
                    break;
                case COMPLAINT_FAILD:
                    ToastUtil.showMessage(mContext, R.string.check_network);
                default:
                    break;
            }

        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2(R.layout.activity_inform);
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        setCaption(R.string.inform);
        mContentEdit = (EditText) findViewById2(R.id.inform_body);

        setSaveButtonClickListener(this);
        setSaveButtonText(R.string.suggestion_send);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_save) {
            // Only an exactly empty string is rejected; text made of spaces alone is still sent.
            if (mContentEdit.getText().toString().equals("")) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.content_hint), Toast.LENGTH_SHORT).show();
            } else {
                addDoctorInformComplaint();
            }
        }
    }

    public static void setQuestionItem(QuestionItem item) {
        mQuestionItem = item;
    }

    private void addDoctorInformComplaint() {

        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {

                try {
                    int result = WebResService.addDoctorComplaint(
                            mContentEdit.getText().toString(),
                            mQuestionItem.getUsername(),
                            mQuestionItem.getId());
                    // Only 0 and -4 pass through unchanged. Any other server result, and both
                    // caught exceptions, end at the -102 below, which onPostExecute hands to
                    // WebService.getErrorString for the toast text.
                    if (result == 0) {
                        return 0;
                    } else if (result == -4) {
                        return -4;
                    }
                } catch (UnknownHostException e) {

                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }

                return -102;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                int result = integer.intValue();
                // 0 means the complaint was sent. The thread started by uploadQuestionComment
                // keeps running after finish, and its outcome does not change the toast.
                if (result == 0) {
                    uploadQuestionComment();
                    ToastUtil.showMessage(mContext, R.string.suggestion_ok);
                    mContentEdit.setText(null);
                    finish();
                } else if (result == -4) {
                    ToastUtil.showMessage(mContext, R.string.inform_yet);
                } else {
                    String erroeString = WebService.getErrorString(mContext, integer);
                    ToastUtil.showMessage(mContext, erroeString);
                }
            }
        }.execute();
    }

    /**
     * Sends the question id as a string, together with 0, to setQuestionVision on a plain thread.
     * A failure here is only logged, and the complaint is still reported as sent.
     */
    private void uploadQuestionComment() {
        new Thread() {

            @Override
            public void run() {
                try {
                    WebResService.setQuestionVision(Integer.toString(mQuestionItem.getId()), 0
                    );
                } catch (UnknownHostException e) {

                    e.printStackTrace();
                }
            }
        }.start();
    }
}
