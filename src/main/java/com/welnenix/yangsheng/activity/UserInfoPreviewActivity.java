/*
 * Shows a read-only preview of profile values passed in the launching intent under the bundle
 * "userinfo", and sends them to the server on commit. Each value is formatted into a labelled
 * string resource, with the value part coloured. On commit, the displayed text is read back, the
 * label is cut off by a fixed character count, and the values are written into a UserItem filled
 * from MyApp.sUserInfo. UserInfoTask submits that item in the background; on success it merges it
 * into the shared user, returns RESULT_OK and closes. The refill button closes without a result.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.MyWaitDialog;

public class UserInfoPreviewActivity extends Base2Activity implements View.OnClickListener {

    private ImageView mHeadIconView = null;
    private TextView mQQTextView = null;
    private TextView mWeiXinTextView = null;
    private TextView mNicknameTextView = null;
    private TextView mSexTextView = null;
    private TextView mBirthdayTextView = null;
    private TextView mTelephoneView = null;
    private TextView mSignTextView = null;

    /**
     * UserItem filled from MyApp.sUserInfo via copyFull; validateInput writes the displayed values
     * into it and UserInfoTask submits it.
     */
    private UserItem mPreviewUser = null;
    /**
     * Sex code from the bundle, kept as a char because the displayed sex text is never parsed
     * back.
     */
    private char mSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_detail_info_preview);
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        setCaption(R.string.preiew_user_info);
        mPreviewUser = new UserItem();
        mPreviewUser.copyFull(MyApp.sUserInfo);

        mHeadIconView = (ImageView) findViewById2(R.id.preview_head_icon);
        findViewById2(R.id.preview_commit_button).setOnClickListener(this);
        findViewById2(R.id.preview_refill_button).setOnClickListener(this);
        mHeadIconView.setOnClickListener(this);
        mQQTextView = (TextView) findViewById2(R.id.text_qq);
        mWeiXinTextView = (TextView) findViewById2(R.id.text_weixin);
        mNicknameTextView = (TextView) findViewById2(R.id.text_nickname);
        mSexTextView = (TextView) findViewById2(R.id.text_sex);
        mBirthdayTextView = (TextView) findViewById2(R.id.text_birthday);
        mTelephoneView = (TextView) findViewById2(R.id.text_telephone);
        mSignTextView = (TextView) findViewById2(R.id.text_sign);

        load();
    }

    public void load() {

        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras().getBundle("userinfo");

        mHeadIconView.setImageDrawable(MyApp.sUserInfo.getHeadIcon());

        int nearBlue = getResources().getColor(R.color.near_blue);

        // The colour span starts at index 3, which assumes a three-character label prefix.
        // validateInput cuts the same three characters with substring(3), so both places must
        // change together if the label text changes length.
        String qq = String.format(getResources().getString(R.string.preview_info_qq), mBundle.getString("qq"));
        SpannableStringBuilder stylesqq = new SpannableStringBuilder(qq);
        stylesqq.setSpan(new ForegroundColorSpan(nearBlue), 3, qq.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mQQTextView.setText(stylesqq);

        String weixin = String.format(getResources().getString(R.string.preview_info_weixin), mBundle.getString("weixin"));
        SpannableStringBuilder styleweixin = new SpannableStringBuilder(weixin);
        styleweixin.setSpan(new ForegroundColorSpan(nearBlue), 3, weixin.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mWeiXinTextView.setText(styleweixin);

        String nickname = String.format(getResources().getString(R.string.preview_info_nickname), mBundle.getString("nickname"));
        SpannableStringBuilder stylesnickname = new SpannableStringBuilder(nickname);
        stylesnickname.setSpan(new ForegroundColorSpan(nearBlue), 3, nickname.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNicknameTextView.setText(stylesnickname);

        // 'M' and 'W' select the man and woman strings; any other char, including the zero char
        // Bundle returns for a missing key, shows the none string.
        mSex = mBundle.getChar("sex");
        String sex;
        if (mSex == 'M') {
            sex = String.format(
                    getResources().getString(R.string.preview_info_sex),
                    getResources().getString(R.string.sex_man));
        } else if(mSex == 'W'){
            sex = String.format(
                    getResources().getString(R.string.preview_info_sex),
                    getResources().getString(R.string.sex_woman));
        } else{
            sex = String.format(
                    getResources().getString(R.string.preview_info_sex),
                    getResources().getString(R.string.sex_none));
        }
        SpannableStringBuilder stylessex = new SpannableStringBuilder(sex);
        stylessex.setSpan(new ForegroundColorSpan(nearBlue), 3, sex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSexTextView.setText(stylessex);

        String birthday = String.format(getResources().getString(R.string.preview_info_birthday), mBundle.getString("birthday"));
        SpannableStringBuilder stylesbirthday = new SpannableStringBuilder(birthday);
        stylesbirthday.setSpan(new ForegroundColorSpan(nearBlue), 3, birthday.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBirthdayTextView.setText(stylesbirthday);

        // The telephone label prefix counts as five characters: the span starts at 5 here, and
        // validateInput uses substring(5).
        String telephone = String.format(getResources().getString(R.string.preview_info_telephone), mBundle.getString("telephone"));
        SpannableStringBuilder stylestelephone = new SpannableStringBuilder(telephone);
        stylestelephone.setSpan(new ForegroundColorSpan(nearBlue), 5, telephone.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTelephoneView.setText(stylestelephone);

        // The signature has no label, so it is coloured from index 0 and read back whole.
        String sign = mBundle.getString("sign");
        SpannableStringBuilder stylessign = new SpannableStringBuilder(sign);
        stylessign.setSpan(new ForegroundColorSpan(nearBlue), 0, sign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSignTextView.setText(stylessign);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preview_commit_button) {
            commit();
        } else if(id == R.id.preview_refill_button){
            finish();
        }
    }

    /**
     * validateInput always returns true, so commit always submits after copying the shown values.
     */
    private void commit() {
        if (validateInput()) {
            new UserInfoTask().execute(mPreviewUser);
        }
    }

    /**
     * Reads the values back from the displayed text rather than from the bundle. Each labelled
     * field is copied only when its text is non-empty; sex comes from mSex, and the signature is
     * copied even when empty.
     */
    private boolean validateInput() {
        String qq = mQQTextView.getText().toString();
        if (!TextUtils.isEmpty(qq)) {
            qq = qq.substring(3);
            mPreviewUser.setQQ(qq);
        }

        String weixin = mWeiXinTextView.getText().toString();
        if(!TextUtils.isEmpty(weixin)){
            weixin = weixin.substring(3);
            mPreviewUser.setWeiXin(weixin);
        }

        String nickname = mNicknameTextView.getText().toString();
        if (!TextUtils.isEmpty(nickname)) {
            nickname = nickname.substring(3);
            mPreviewUser.setNickname(nickname);
        }

        mPreviewUser.setSex(mSex);

        String birthday = mBirthdayTextView.getText().toString();
        if (!TextUtils.isEmpty(birthday)) {
            birthday = birthday.substring(3);
            mPreviewUser.setBirthday(birthday);
        }

        String phone = mTelephoneView.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.substring(5);
            mPreviewUser.setTelephone(phone);
        }

        String sign = mSignTextView.getText().toString();
        mPreviewUser.setSignature(sign);
        return true;
    }



    /**
     * Submits the previewed user while a wait dialog is shown that cannot be cancelled or
     * dismissed by touch.
     */
    private class UserInfoTask extends AsyncTask<UserItem, Void, Integer> {
        private MyWaitDialog mWaitDialog = null;

        private UserItem mUserInfo = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mWaitDialog == null) {
                mWaitDialog = new MyWaitDialog(mContext, 0, R.string.wait_processing);
                mWaitDialog.setCancelable(false);
                mWaitDialog.setCanceledOnTouchOutside(false);
            }
            mWaitDialog.show();
        }

        @Override
        protected Integer doInBackground(UserItem... param) {
            int errCode;
            // Kept so that onPostExecute can merge the submitted values into MyApp.sUserInfo.
            mUserInfo = param[0];

            try {
                errCode = WebService.modifyUserInfo(mUserInfo);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes -102, which onPostExecute then passes to getErrorString
                // like any other non-zero code.
                errCode = -102;
            }
            return Integer.valueOf(errCode);
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }

            // 0 is success; any other code is turned into a message by WebService.getErrorString.
            if (result.intValue() == 0) {
                showToast(R.string.commit_ok);

                // 将提交成功的资料同步到当前用户
                MyApp.sUserInfo.copyExtra(mUserInfo);
                setResult(RESULT_OK);
                finish();
            } else {
                String error = WebService.getErrorString(mContext, result);
                showToast(error);
            }
            super.onPostExecute(result);
        }
    }
}
