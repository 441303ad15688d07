/*
 * Shows the achievement screen for either a study session (type 1, the default) or a special
 * review (any other type; the review screen sends 2), reading its figures from ConfigUtil.
 * onCreate reads the type first, then the figures, and then fills the visible views. It also
 * inflates a separate share layout off screen, renders it into a bitmap and saves it to a file.
 * The four share buttons send that saved image to WeChat or QQ, so their clicks depend on the path
 * set by initPicPath.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.AutoResizeTextView;
import com.syrodex.acupoint.util.ShareNoteUtils;
import com.syrodex.acupoint.util.ShareUrls;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Constants;
import com.welnenix.yangsheng.util.DateUtils;
import com.welnenix.yangsheng.util.GlideManager;
import com.brimezo.demo.ShareFunction;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class StudyAchieveActivity extends BaseActivity {
	private TextView tv_days, tv_counts, leftText, rightText;
	private ImageButton mImgachieve;
	private ShareFunction mShareFunction = null;
	private int studyDays, times, reviewDays;
	private int currentType;
	/**
	 * These match the Intent "type" values; any value other than TYPE_SHARE_STUDY takes the review
	 * branches.
	 */
	private int TYPE_SHARE_STUDY = 1;
	private int TYPE_SHARE_REVIEW = 2;
	/**
	 * Review accuracy as a percentage with one decimal place, derived from the stored tenths
	 * value.
	 */
	private float reviewPercent;
	private String TAG = this.getClass().getSimpleName();
	private LinearLayout shareWeChatFriend;

	private LinearLayout shareWeChatCircle;
	private LinearLayout shareQzone;
	private LinearLayout shareQQFriend;
	private Context mContext;
	/**
	 * File name of the saved share image; it stays empty if saving fails.
	 */
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_success);
		// Must be read first, because the title, the figures and the texts set below all branch on
		// it.
		currentType = getIntent().getIntExtra("type", TYPE_SHARE_STUDY);
		mShareFunction = new ShareFunction(this);
		setCurrentTitle();
		// Must run before setViewData and initPicPath, which print the fields it fills.
		getDataByType();
		initTopButton();
		initViews();
		setViewData();
		initPicPath();
	}

	/**
	 * Builds the share image. It fills the off-screen share layout with the same figures as the
	 * screen, plus the user's nickname, today's date and avatar. The avatar is the cached drawable
	 * if there is one; otherwise it is loaded from its URL, with the default head as placeholder
	 * and error image. The layout is then rendered to a file.
	 */
	private void initPicPath() {
		View view = getLayoutInflater().inflate(R.layout.study_after_share, null);
		AutoResizeTextView day = view.findViewById(R.id.share_already_study_day_tv);
		AutoResizeTextView count = view.findViewById(R.id.share_already_study_count_tv);
		TextView textLeft = view.findViewById(R.id.text_study_share_left_tv);
		TextView textRight = view.findViewById(R.id.text_study_share_right_tv);
		TextView name = view.findViewById(R.id.user_name_tv);
		TextView time = view.findViewById(R.id.share_time_tv);
		CircleImageView headImg = view.findViewById(R.id.user_avator_img);
		if (currentType == TYPE_SHARE_STUDY) {
			day.setText(studyDays + "");
			count.setText(times + "");
			textLeft.setText(R.string.study_day_count);
			textRight.setText(R.string.already_study_time);
		} else {
			day.setText(reviewDays + "");
			count.setText(reviewPercent + "%");
			textLeft.setText(R.string.review_number);
			textRight.setText(R.string.review_percent);
		}
		name.setText(MyApp.getUserInfo().getNickname());
		time.setText(DateUtils.getCurrentDayDate2str());
		if (null != MyApp.getUserInfo().getHeadIcon()) {
			headImg.setImageDrawable(MyApp.getUserInfo().getHeadIcon());
		} else {
			GlideManager.loader(getContext(), MyApp.getUserInfo().getHeadIconUrl(), R.drawable.icon_login_default_head,
					R.drawable.icon_login_default_head, headImg);
		}
		path = loadPathFromView(view);

	}

	private void setViewData() {
		// Overrides the texts set in initViews; the review branch prints the stored review count
		// and a percentage such as 75.0%.
		if (currentType == TYPE_SHARE_STUDY) {
			tv_days.setText(studyDays + "");
			tv_counts.setText(times + "");
			leftText.setText(R.string.study_day_count);
			rightText.setText(R.string.already_study_time);
		} else {
			tv_days.setText(reviewDays + "");
			tv_counts.setText(reviewPercent + "%");
			leftText.setText(R.string.review_number);
			rightText.setText(R.string.review_percent);
		}
	}

	private void setCurrentTitle() {
		if (currentType == TYPE_SHARE_STUDY) {
			setTitle(getString(R.string.study_achieve));
		} else {
			setTitle(getString(R.string.review_achieve));
		}
	}

	private void initTopButton() {
		// Hides the back button and turns the right button into a close control.
		setBackVisibility(View.GONE);
		getRightButton().setBackgroundResource(R.drawable.icon_go);
		getRightButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViews() {
		tv_days = (TextView) findViewById(R.id.already_study_day);
		tv_counts = (TextView) findViewById(R.id.already_study_count);
		tv_counts.setText(String.valueOf(ConfigUtil.getCardStudyTimes(this)));
		leftText = (TextView) findViewById(R.id.text_study_share_left_text);
		leftText.setText(currentType == TYPE_SHARE_STUDY ? R.string.study_day_count : R.string.review_number);
		rightText = (TextView) findViewById(R.id.text_study_share_right_text);
		rightText.setText(currentType == TYPE_SHARE_STUDY ? R.string.already_study_time : R.string.review_percent);
		shareWeChatFriend = (LinearLayout) findViewById(R.id.layout_share_wechat_friends);
		// Each share button registers this activity, so its clicks reach onClick below.
		shareWeChatFriend.setOnClickListener(this);
		shareWeChatCircle = (LinearLayout) findViewById(R.id.layout_share_wechat_circle);
		shareWeChatCircle.setOnClickListener(this);
		shareQzone = (LinearLayout) findViewById(R.id.layout_share_qq_zone);
		shareQzone.setOnClickListener(this);
		shareQQFriend = (LinearLayout) findViewById(R.id.layout_share_qq_friends);
		shareQQFriend.setOnClickListener(this);
	}

	private void getDataByType() {
		if (currentType == TYPE_SHARE_STUDY) {
			studyDays = ConfigUtil.getStudyDays(this);
			times = ConfigUtil.getCardStudyTimes(this);
		} else {
			reviewDays = ConfigUtil.getReviewNum(this);
			// Stored as tenths of a percent, so 750 becomes 75.0.
			reviewPercent = ConfigUtil.getReviewPercent(this) / 10.0f;
		}
	}

	@Override
	public void onClick(View v) {
		// Lets the base class handle its own clicks first.
		super.onClick(v);
		int i = v.getId();
		if (i == R.id.layout_share_wechat_friends) {
			share2WeChatFriend(path);
		} else if (i == R.id.layout_share_wechat_circle) {
			share2WeChatCircle(path);
		} else if (i == R.id.layout_share_qq_zone) {
			share2Qzone(path);
		} else if (i == R.id.layout_share_qq_friends) {
			share2QQ(path);
		}
	}

	/**
	 * Lays the view out at screen width, draws it onto a white ARGB_8888 bitmap of its measured
	 * size, and saves it under a name ending in the current time in milliseconds. Returns "" when
	 * saving throws IOException.
	 */
	private String loadPathFromView(View view) {
		String path = "";
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			layoutView(view, dm.widthPixels, dm.heightPixels);
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			view.layout(0, 0, view.getWidth(), view.getHeight());
			view.draw(canvas);
			path = new ShareNoteUtils().saveBitmapAndName(bitmap, "shareStudyAchieve" + System.currentTimeMillis());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	private void layoutView(View v, int width, int height) {
		// Width is fixed to the screen, while height may shrink to fit the content up to the
		// screen height. The final layout uses the measured size, so getWidth and getHeight give
		// the bitmap size.
		int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
		v.layout(0, 0, width, height);
		v.measure(measuredWidth, measuredHeight);
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
	}

	private void share2QQ(String path) {
		// QQ receives the saved name as is, while the WeChat calls below prefix it with
		// PICTURE_TEMP_CACHE_DIR; the boolean selects Qzone or Moments over a direct chat.
		mShareFunction.sharedOnlyImageToQQ(false, path);
	}

	private void share2Qzone(String path) {
		mShareFunction.sharedOnlyImageToQQ(true, path);
	}

	private void share2WeChatCircle(String path) {
		mShareFunction.sharedOnlyImageToWx(true, Constants.PICTURE_TEMP_CACHE_DIR.concat(path));
	}

	private void share2WeChatFriend(String path) {
		mShareFunction.sharedOnlyImageToWx(false, Constants.PICTURE_TEMP_CACHE_DIR.concat(path));
	}

	/**
	 * Builds the share text: a title, fixed content, the icon thumbnail, and the study or review
	 * link for the current user.
	 */
	private ShareItem getShareItem() {
		ShareItem item = new ShareItem();
		item.setTitle(getShareTitle());
		item.setContent(getString(R.string.share_study_content));
		item.setThumbUrl(ShareUrls.iconUrl);
		item.setLinkUrl(getShareLinkUrl());
		return item;
	}

	private String getShareLinkUrl() {
		String shareStudyUrl = ShareUrls.shareStudy(MyApp.sUserInfo.mUsername);
		String shareReviewUrl = ShareUrls.shareReview(MyApp.sUserInfo.mUsername);
		return currentType == TYPE_SHARE_STUDY ? shareStudyUrl : shareReviewUrl;
	}

	private String getShareTitle() {
		// Only the study title takes arguments, the days and times counts.
		String studyTitle = getString(R.string.share_study_title, studyDays, times);
		String reviewTitle = getString(R.string.share_review_title);
		return currentType == TYPE_SHARE_STUDY ? studyTitle : reviewTitle;
	}
}
