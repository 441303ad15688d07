/*
 * Lets the user type a comment and submit it through a CommentPresenter, then returns the posted
 * comment to the calling screen. onCreate binds the toolbar views, reads the target id from the
 * launch intent and creates the presenter. Typing turns the submit button on or off, and a submit
 * click shows a progress dialog and sends the URI-encoded text. The presenter answers through
 * onSuccess or onFail: the activity either finishes with a success result carrying a comment
 * entity, or hides the dialog and shows a failure toast. Back navigation finishes with the default
 * result code.
 */
package com.syrodex.acupoint;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.syrodex.acupoint.bean.StudyTcmDetailsCommentEntity;
import com.syrodex.acupoint.constant.JumpIntentExtraFinals;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.mvp.controller.CommentController;
import com.welnenix.yangsheng.mvp.presenter.CommentPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteCommentActivity extends AppCompatActivity implements CommentController.ICommentUiView, View.OnClickListener, TextWatcher {

    /**
     * Target id for the comment. It stays null unless the launch intent's jumpType is
     * studyTcmWriteComment, and it is read back through getNeedCommentId.
     */
    private String mNeedContentId;

    private EditText mEtContent;
    private Toolbar mToolbar;
    private TextView mTvBarTitle;
    private TextView mTvSubmit;
    private ImageView mIvBack;

    private CommentPresenter mPresenter;
    /**
     * Created on the first submit and reused after that. dismissProgressDialog hides it but keeps
     * the instance, while cancelProgressDialog drops it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and cleared, and the dialog is then cancelled and cleared, so
        // the activity holds neither once it is destroyed.
        if (null != mPresenter) {
            mPresenter.onDetach();
            mPresenter = null;
        }
        cancelProgressDialog();
    }

    private void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar_comment);
        mTvBarTitle = (TextView) mToolbar.findViewById(R.id.tv_toolbar_title);
        mIvBack = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_left_back);
        mTvSubmit = (TextView) mToolbar.findViewById(R.id.tv_toolbar_right_submit);

        mEtContent = (EditText) findViewById(R.id.et_comment_content);

        Intent intent = getIntent();
        if ("studyTcmWriteComment".equals(intent.getStringExtra("jumpType"))) {
            mNeedContentId = intent.getStringExtra("studyTcmId");
        }

        // The activity is handed to the presenter as its ICommentUiView.
        mPresenter = new CommentPresenter(this);
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);

        mEtContent.addTextChangedListener(this);
    }

    /**
     * Synchronized, like the other two dialog helpers. Because of the isShowing check, repeated
     * submits reuse one dialog and never show it twice.
     */
    private synchronized void createOrShowProgressDialog() {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            mProgressDialog.setMessage("提交中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private synchronized void dismissProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private synchronized void cancelProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    @Override
    public void onSuccess(int handleType, String lable, Object baseResponse, String json) {
        // Only handleType 0 counts as a posted comment; any other value gets the same dialog
        // dismissal and toast as onFail.
        if (0 == handleType) {
            Intent intent = null;
            try {   //补全头像、昵称和点赞字段，构造评论实体返回给上一页
                System.out.println("comment success json ->" + json);
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put("headimg", MyApp.getUserInfo().getHeadIconUrl());
                // likes is added as the string "0" and like as the number 0, and Gson maps every
                // added key into StudyTcmDetailsCommentEntity by name.
                jsonObject.put("likes", "0");
                jsonObject.put("like", 0);
                jsonObject.put("nickname", MyApp.getUserInfo().getNickname());
                StudyTcmDetailsCommentEntity entity = new Gson()
                        .fromJson(jsonObject.toString(), StudyTcmDetailsCommentEntity.class);
                intent = new Intent();
                intent.putExtra("commentEntity", entity);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block also runs after a JSONException, so the caller still gets the
                // success code, but with a null intent and no commentEntity extra.
                setResult(JumpIntentExtraFinals.JUMP_INTENT_RESULT_COMMENT_SUCCESS_CODE, intent);
                finish();
                // The toast uses the application context because it is raised after finish() on
                // this activity.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
            }
        } else {
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.comment_fail_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(int handleType, String lable, Object baseResponse) {
        dismissProgressDialog();
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.comment_fail_text), Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getNeedCommentId() {
        return mNeedContentId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_toolbar_left_back) {
            setResult(JumpIntentExtraFinals.JUMP_INTENT_RESULT_COMMENT_DEFAULT_CODE);
            finish();
        } else if (id == R.id.tv_toolbar_right_submit) {
            // The click is acted on only while onTextChanged has left submit enabled, that is,
            // while the trimmed text is non-empty.
            if (mTvSubmit.isEnabled()) {
                createOrShowProgressDialog();
                // Uri.encode percent-escapes the text, so "a b" is sent as "a%20b". The second
                // request argument is passed as null.
                String content = Uri.encode(mEtContent.getText().toString());//编码
                mPresenter.requestWriteComment(content, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the same default result code as the toolbar back button before the system back
        // handling finishes the activity.
        setResult(JumpIntentExtraFinals.JUMP_INTENT_RESULT_COMMENT_DEFAULT_CODE);
        super.onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty: "  " trims to "" and disables submit, while " a "
        // enables it.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
