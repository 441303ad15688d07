/*
 * Shows a detail page for one meridian entry, looked up in JingLuoData by the name passed in the
 * launching Intent. onCreate builds the collect helper and measures the status bar, then loadData
 * resolves the entry, binds the views, fills the header text and top picture, and gives the base
 * class its alias. Each onResume asks the server through Retrofit for the favourite state, the
 * counts and the newest note, and fills the note section from the reply. Taps on either of the two
 * tab rows scroll the ObservableScrollView to a matching section. Scroll events show the floating
 * row once the in-page row reaches the bottom of the title and status bars.
 */
package com.syrodex.acupoint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.syrodex.acupoint.fragment.JingLuoDetailFragment;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.Activity.NoteActivity;
import com.syrodex.acupoint.study.Activity.NoteDetailActivity;
import com.syrodex.acupoint.study.Activity.WriteNoteActivity;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.study.beans.XWTopCounts;
import com.syrodex.acupoint.util.BitmapUtils;
import com.syrodex.acupoint.util.MenuMoreListener;
import com.syrodex.acupoint.util.NoteCollectUtils;
import com.syrodex.acupoint.util.PopupWindowUtil;
import com.syrodex.acupoint.util.ShareUrls;
import com.syrodex.acupoint.view.JingLuoDataLayout;
import com.syrodex.acupoint.view.ShareDialog;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.model.RequestBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.view.ObservableScrollView;
import com.welnenix.yangsheng.view.WrapContentHeightViewPager;
import com.other.utils.JingLuoData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JingLuoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener{
	private String TAG = this.getClass().getSimpleName();

	private WrapContentHeightViewPager viewPager;
	/**
	 * Newest comment from the last successful fetch. It stays null until a reply arrives, so
	 * tapping the note layout before then does nothing.
	 */
	private XWTopCounts.DataBean.CommentsBean notes;
	private ArrayList<String> xwArray = new ArrayList<String>();
	private List<String> mList;
	private RadioGroup rgNormal, rgFloat;
	private ObservableScrollView mScrollView;

	private FloatingActionMenu floatMenu;
	private FloatingActionButton floatShare, floatCollect, floatStudy;
	private Button writeNote;
	private int position = 0;
	private int index = 0;
	private PopupWindow popupWindow;
	private TextView collectNum, shareNum, noteNum;
	// 顶部的经络名称、国际代码、时间
	private TextView jingLuoName, jingLuoTime, jingLuoCode;
	private ImageView topImage;
	// 最新笔记的顶部信息
	private ImageView noteHeadIcon;
	private TextView noteViewMore, noteCotent, moreMenu;
	private TextView noteCreatTime, noteNickname, noteViewCount, notePraiseCount;
	// 收藏人数的每个布局信息
	private TextView noCollect;

	private LinearLayout collectLayout, noteLayout, noDataLayout, topLayout;
	private LinearLayout outerLayerNote;

	private Bitmap mPicBitmap;

	private NoteCollectUtils utils;
	/**
	 * Set from the server's has_fav value and from collect callbacks. notifyCollect reads it to
	 * move collectCount and the selected state of the collect view.
	 */
	private boolean isCollect;
	private int collectCount;
	/**
	 * Window x and y of rgNormal, filled by getTitleBarHeight. Only location[1] is compared
	 * against titleBarHeight plus mStatusBarHeight.
	 */
	private int[] location = new int[2];
	private int titleBarHeight;
	/**
	 * Stays 0 if the platform dimen cannot be found, so the tab-row comparisons then use the title
	 * bar height alone.
	 */
	private int mStatusBarHeight;
	private JingLuoDataLayout mJingLuoDataLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jingluo_detail);
		// Built before loadData because collect actions go through it, and the listener field is
		// already set by field initialisation.
		utils = new NoteCollectUtils(this, listener);
		getStatusBarHeight();
		loadData();
	}

	/**
	 * If the extras are missing, it returns before initWidget, so no views are bound. onResume's
	 * fetch then stops early because jingLuoItem is still null. An empty name binds the views, but
	 * setValues logs and returns.
	 */
	private void loadData() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			Log.e(getClass().getName(), "Bundle is empty !");
			return;
		}
		JingluoName = extras.getString("jingluo_name");
		if (!TextUtils.isEmpty(JingluoName)) {
			jingLuoItem = JingLuoData.getJLJingLuoItem(JingluoName);
			setTitle(jingLuoItem.mName == null ? "":jingLuoItem.mName);
		}
		// Views must be bound before setValues writes to them.
		initWidget();
		setValues();
		setSubActivityListener();
	}

	private void setSubActivityListener() {
		// The alias handed to the base activity is read from JingluoName each time it is asked
		// for.
		setOnSubActivityListener(new OnSubActivityListener() {
			@Override
			public String getAlias() {
				return JingluoName;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetched on every resume, so counts and the newest note reflect changes made on the
		// note screens.
		getCollectAndNotes();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 暂停与Glide相关的请求
		if (!getSupportFragmentManager().isDestroyed()) {
			Glide.with(this).pauseRequests();
		}
	}

	private void getStatusBarHeight() {
		// Looks up the platform "status_bar_height" dimen by name. An identifier of 0 means it was
		// not found, and the height is left at 0.
		int i = getResources().getIdentifier("status_bar_height","dimen","android");
		if (i > 0) {
			mStatusBarHeight =  getResources().getDimensionPixelSize(i);
		}
	}

	private void setValues() {
		if (jingLuoItem == null) {
			Log.e(TAG, "load jingluo item fail the xueWeiItem is null");
			return;
		}

		String tCode = getContentByName("国际代码");
		// 判断穴位点编号是否无数据
		String tempCode = TextUtils.isEmpty(tCode) ? getString(R.string.has_none):tCode;
		// The label is formatted with an empty argument, then the name is appended in bold by
		// setFontBold.
		jingLuoName.setText(setFontBold(getString(R.string.jingluo_name,""), jingLuoItem.mName == null ? "" : jingLuoItem.mName));
		jingLuoCode.setText(setFontBold(getString(R.string.acupoint_code), tempCode));

		String time = TextUtils.isEmpty(jingLuoItem.time) ? getString(R.string.none_tips_text):jingLuoItem.time;
		jingLuoTime.setText(setFontBold(getString(R.string.jingluo_time,""), time));
		// 设置置顶图片
		String pictrue = getTopImageRes();
		// 判断置顶图片路径是否能读取到
		if (TextUtils.isEmpty(pictrue) || pictrue.equals(getString(R.string.none_tips_text))) {
			topImage.setBackgroundResource(R.drawable.default_picture);
		} else {
			byte[] b = JingLuoData.readJPic(pictrue);
			// getBitmap runs once for the check and again for the assignment, so the bytes are
			// decoded twice. mPicBitmap keeps the second result, which onClick tests before
			// opening the preview.
			if (getBitmap(b)!=null){
				topImage.setImageBitmap(getBitmap(b));
			}
		}
	}

	/**
	 * Tries BitmapUtils.decodeByteArray first and falls back to byteToBitmap on OutOfMemoryError.
	 * The result, possibly null, is stored in mPicBitmap and also returned.
	 */
	private Bitmap getBitmap(byte[] b){
		try {
			// 放在try中，防止byte数组太大导致OOM
			mPicBitmap = BitmapUtils.decodeByteArray(b);
		} catch (OutOfMemoryError e) {
			mPicBitmap = BitmapUtils.byteToBitmap(b);
		}
		return  mPicBitmap;
	}

	// 获取置顶图片路径
	private String getTopImageRes() {
		String tempPicture= getContentByName("总图");
		tempPicture=tempPicture==null?"":tempPicture;
		return tempPicture;
	}

	private void initWidget() {
		// 穴位右上角名称、编号
		jingLuoName = (TextView) findViewById(R.id.text_point_name_jingluo_details);
		jingLuoCode = (TextView) findViewById(R.id.text_point_code_jingluo_details);
		jingLuoTime = (TextView) findViewById(R.id.text_point_root_jingluo_details);
		// 置顶图片
		topImage = (ImageView) findViewById(R.id.image_top_acupoint_details);
		// 笔记、收藏、分享的数量设置以及点击后学习点的Activity
		noteNum = (TextView) findViewById(R.id.text_note_number_jingluo_details);
		collectNum = (TextView) findViewById(R.id.text_collect_number_jingluo_details);
		shareNum = (TextView) findViewById(R.id.text_share_number_jingluo_details);

		// 滚动布局中RadioButton的点击使用
		rgNormal = (RadioGroup) findViewById(R.id.layout_nav_normal_jingluo);
		rgFloat = (RadioGroup) findViewById(R.id.layout_nav_float_jingluo);
		// 最新笔记的部分
		noteHeadIcon = (ImageView) findViewById(R.id.image_headicon_note_item);
		noteViewMore = (TextView) findViewById(R.id.text_viewmore_acupoint_detail);
		moreMenu = (TextView) findViewById(R.id.text_more_note_item);
		noteNickname = (TextView) findViewById(R.id.text_name_note_detail);
		noteCreatTime = (TextView) findViewById(R.id.text_time_note_detail);
		// 阅读数、喜欢数
		noteViewCount = (TextView) findViewById(R.id.text_viewCount_note_item);
		notePraiseCount = (TextView) findViewById(R.id.text_praiseCount_note_item);
		noteCotent = (TextView) findViewById(R.id.text_content_note_item);

		// 书写笔记按钮显示与学习点的界面
		writeNote = (Button) findViewById(R.id.btn_write_note_acupoint_detail);
		// This activity is the click listener for all of these views, and onClick tells them apart
		// by identity. noteHeadIcon only gets its listener in setNoteData, once a note exists.
		noteNum.setOnClickListener(this);
		collectNum.setOnClickListener(this);
		shareNum.setOnClickListener(this);
		noteViewMore.setOnClickListener(this);
		moreMenu.setOnClickListener(this);
		topImage.setOnClickListener(this);
		writeNote.setOnClickListener(this);

		// Every direct child of both tab rows routes to onClick, which sends them on to
		// checkTopIndexView by testing their parent.
		setClickListener(rgNormal);
		setClickListener(rgFloat);

		// 显示最新笔记、无数据默认布局
		noteLayout = (LinearLayout) findViewById(R.id.layout_note_item);
		noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data_acupoint_detail);

		noteLayout.setOnClickListener(this);
		// 最新笔记布局是否显示
		outerLayerNote = (LinearLayout) findViewById(R.id.layout_outer_note_jingluo_detail);
		// activity中的observableScrollView 监听
		topLayout = (LinearLayout) findViewById(R.id.layout_top_jingluo_detail);
		mScrollView = (ObservableScrollView) findViewById(R.id.scrollView_jingluo_details);
		mScrollView.setScrollViewListener(scrollViewListener);
		mJingLuoDataLayout = (JingLuoDataLayout) findViewById(R.id.layout_jingluodata_detail);
		// scrollToPosition later finds sections inside this layout by their title text.
		mJingLuoDataLayout.setJingLuoName(JingluoName);
	}

	/**
	 * Linear scan of mDataList that returns the content of the first section whose mTitle equals
	 * itemName. It returns null when the entry is missing or no title matches, and with duplicate
	 * titles the first one wins.
	 */
	private String getContentByName(String itemName) {
		if(jingLuoItem != null ) {
			for (JingLuoData.JLDataItem did:jingLuoItem.mDataList) {
				if(itemName.equals(did.mTitle)) {
					return did.mContent;
				}
			}
		}
		return null;
	}

	/**
	 * Only direct children are wired, and a null group is ignored.
	 */
	private void setClickListener(ViewGroup view) {
		if (null != view) {
			int childCount = view.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childAt = view.getChildAt(i);
				childAt.setOnClickListener(this);
			}
		}
	}


	/**
	 * Builds HTML and parses it, so a label "Code: " and value "LU" become "Code: <b>LU</b>",
	 * shown with LU in bold.
	 */
	private Spanned setFontBold(String label, String fontBold) {
		return Html.fromHtml(label.concat("<b>").concat(fontBold).concat("</b>"));
	}

	@Override
	public void onClick(View v) {
		// The tab-row test below is a separate if, so it runs for tab buttons after the identity
		// chain has found no match.
		super.onClick(v);
		if (v == noteNum) {
			startNoteActivity();
		} else if (v == collectNum) {
			doCollectAction();
		} else if (v == shareNum) {
			start2Share();
		} else if (v == topImage) {
			// A null bitmap means no picture was decoded, so a toast is shown instead of opening
			// the preview.
			if(mPicBitmap == null) {
				mToast(getString(R.string.no_jingluo_picture));
				return;
			}
			start2BigImage();
		} else if (v == noteHeadIcon) {
			// currentUid is the uid of the note most recently bound by setNoteData.
			startUserDetail(currentUid);
		} else if (v == noteViewMore) {
			startNoteActivity();
		} else if (v == moreMenu) {
			clickNoteMore(v);
		} else if (v == writeNote) {
			startWriteNote();
		} else if (v == noteLayout) {
			if (null != notes)
				startNoteDetail(notes);
		}
		if (v.getParent() == rgNormal || v.getParent() == rgFloat) {
			checkTopIndexView(v.getId());
		}
	}

	/**
	 * A new popup is built on every tap from the cached listener and shown 10 pixels below the
	 * anchor view.
	 */
	private void clickNoteMore(View v) {
		MenuMoreListener l = getListener();
		popupWindow = PopupWindowUtil.makePopupWindow(getContext(),l.getPopList() , l);
		l.setPopupWindow(popupWindow);
		popupWindow.showAsDropDown(v, 0, 10);
	}

	private MenuMoreListener moreListener;
	private MenuMoreListener getListener() {
		// The listener is built from the note present at the first tap. A later refresh of
		// notes clears it, so it is rebuilt for the newer note.
		if(moreListener == null) {
			moreListener = new MenuMoreListener(XWTopCounts.DataBean.CommentsBean.convertNote(notes),getContext());
		}
		return moreListener;
	}

	/**
	 * The comment is converted to a NoteBean and passed as a Serializable, together with the
	 * SELECTED_NOTE marker under "data_string".
	 */
	private void startNoteDetail(XWTopCounts.DataBean.CommentsBean n) {
		NoteBean nc = XWTopCounts.DataBean.CommentsBean.convertNote(n);
		Intent intent = new Intent(this, NoteDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("note_data", nc);
		bundle.putString("data_string", NoteCacheDao.SELECTED_NOTE);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void start2BigImage() {
		Intent intent = new Intent(this, PreviewJingLuoActivity.class);
		// Passes the picture path from the entry data, not the decoded bitmap.
		intent.putExtra("jingluo_path", getTopImageRes());
		startActivity(intent);
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}

	private void startWriteNote() {
		Intent intent = new Intent(this, WriteNoteActivity.class);
		// Uses the same "type" and "xuewei_id" keys that startNoteActivity sends to NoteActivity.
		intent.putExtra("type", "jingluo");
		intent.putExtra("xuewei_id", jingLuoItem.id);
		startActivity(intent);
	}

	/**
	 * The share text is the jingluo_circle section, the link comes from ShareUrls, and the app
	 * icon is used as the thumbnail. The share is recorded on the server as soon as the dialog is
	 * shown.
	 */
	private void start2Share() {
		ArrayList<String> thumbList = new ArrayList<String>();
		ShareItem shareItem = new ShareItem();
		shareItem.setContent(getContent());
		shareItem.setLinkUrl(getLinkUrl());
		shareItem.setThumbUrl(ShareUrls.iconUrl);
		thumbList.add(ShareUrls.iconUrl);
		shareItem.setImgeUrls(thumbList);
		String t = JingluoName == null ? "" : JingluoName;
		shareItem.setTitle(getString(R.string.jingmai_share_title, t));
		ShareDialog dialog = new ShareDialog(this, shareItem);
		dialog.showDialog();
		recodeShareCount();
	}

	private String getLinkUrl() {
		if(null == jingLuoItem)
			return "";
		String url = ShareUrls.shareJingLuoUrl(jingLuoItem.id);
		return url == null ? "" : url;
	}

	/**
	 * Returns the content of the first section titled with the jingluo_circle string, or "" when
	 * the list is null, empty, or has no match.
	 */
	private String getContent() {
		ArrayList<JingLuoData.JLDataItem> dataList = jingLuoItem.mDataList;
		if (dataList != null && dataList.size() > 0) {
			for (JingLuoData.JLDataItem d : dataList) {
				if (this.getString(R.string.jingluo_circle).equals(d.mTitle)) {
					return d.mContent;
				}
			}
		}
		return "";
	}

	private void startNoteActivity() {
		Intent intent;
		// Without a login, the login screen opens instead of the note list.
		if (MyApp.isLoginOK()) {
			intent = new Intent(this, NoteActivity.class);
			intent.putExtra("xuewei_id", jingLuoItem.id);
			intent.putExtra("type", "jingluo");
			startActivity(intent);
		} else {
			goToLoginPage();
		}
	}

	private void startUserDetail(String uid) {
		Intent intent;
		if (MyApp.isLoginOK()) {
			intent = new Intent(this, UserDetailActivity.class);
			intent.putExtra("data_string", uid);
			intent.putExtra("type", "jingluo");
			startActivity(intent);
		} else {
			goToLoginPage();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checks the tab at the same child position as the page. A child that is not a RadioButton
		// is ignored.
		View childAt = rgNormal.getChildAt(position);
		if (childAt instanceof RadioButton) {
			RadioButton rrd = (RadioButton) childAt;
			rgNormal.check(rrd.getId());
		}
	}


	/**
	 * Each fragment gets its page index and the meridian name as arguments.
	 */
	private Fragment getFragment(int i) {
		Fragment f = new JingLuoDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", i);
		bundle.putString("xuewei_name", JingluoName);
		f.setArguments(bundle);
		return f;
	}

	private void initFloatingActionMenu() {
		floatMenu.setClosedOnTouchOutside(true);

		// The menu icon scales down to 0.2 in 50 ms, then back to full size in 150 ms with an
		// overshoot.
		final AnimatorSet set = new AnimatorSet();
		ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
		ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
		ObjectAnimator scaleInX = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
		ObjectAnimator scaleInY = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

		scaleOutX.setDuration(50);
		scaleOutY.setDuration(50);
		scaleInX.setDuration(150);
		scaleInY.setDuration(150);

		scaleInX.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				floatMenu.getMenuIconView().setImageResource(floatMenu.isOpened()
						? R.drawable.more_green : R.drawable.more_green);
			}
		});

		set.play(scaleOutX).with(scaleOutY);
		// after(scaleOutX) makes the scale-in pair start only when the scale-out has finished. The
		// icon image is set at that moment by the listener above.
		set.play(scaleInX).with(scaleInY).after(scaleOutX);
		set.setInterpolator(new OvershootInterpolator(2));

		floatMenu.setIconToggleAnimatorSet(set);

		floatShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				floatMenu.close(true);
				start2Share();
			}
		});

		floatCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				floatMenu.close(true);
				doCollectAction();
			}
		});

		floatStudy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				floatMenu.close(true);
				mToast(floatStudy.getLabelText());
			}
		});
	}

	/**
	 * Runs asynchronously. A null body is ignored, and only error 0 updates the page, while a
	 * failure is only printed.
	 */
	private void getCollectAndNotes() {
		if (jingLuoItem == null) {
			return;
		}
		NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
		Call<XWTopCounts> noteCall = service.getTopCountsInXueWei("jingluo", jingLuoItem.id);
		noteCall.enqueue(new Callback<XWTopCounts>() {
			@Override
			public void onResponse(Call<XWTopCounts> call, Response<XWTopCounts> response) {
				XWTopCounts xw = response.body();
				if (xw == null) {
					return;
				}
				Log.d(TAG, "onResponse: " + xw);
				if (xw.getError() == 0) {
					// Any nonzero has_fav counts as collected. notifyCollect runs before
					// setTopCount, so the server's favourite total then replaces its one-step
					// adjustment.
					isCollect = xw.getData().getHas_fav() == 0 ? false : true;
					notifyCollect();
					setTopCount(xw.getData().getStats());
					setNoteData(xw.getData().getComments());
				}
			}

			@Override
			public void onFailure(Call<XWTopCounts> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}

	private void initCollect(List<XWTopCounts.DataBean.FavUsersBean> list) {
	}

	private void setNoteData(List<XWTopCounts.DataBean.CommentsBean> comments) {
		// Only the first comment is shown. A null or empty list shows the no-data layout and hides
		// the note and its "view more" link.
		if (comments != null && comments.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
			noteLayout.setVisibility(View.VISIBLE);
			noteViewMore.setVisibility(View.VISIBLE);
			notes = comments.get(0);
			// Clearing the cached menu listener makes the next "more" tap build it for this note.
			moreListener = null;
			GlideManager.loaderCircle(getApplicationContext(), notes.getAvatar(),
					R.drawable.icon_login_default_head, R.drawable.icon_login_default_head, noteHeadIcon);
			noteHeadIcon.setOnClickListener(this);
			// Stored as a string for the head-icon tap, for example uid 42 becomes "42".
			currentUid = notes.getUid() + "";
			noteCotent.setText(PubFunc.decode(notes.getContent()));
			noteCreatTime.setText(notes.getCreated_at());
			noteNickname.setText(notes.getNickname());
			noteViewCount.setText(notes.getViews() + "");
			notePraiseCount.setText(notes.getLikes() + "");
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
			noteLayout.setVisibility(View.GONE);
			noteViewMore.setVisibility(View.GONE);
		}
	}

	private void setTopCount(XWTopCounts.DataBean.StatsBean stats) {
		// A null stats object leaves collectCount as it was.
		if (stats != null) {
			collectCount = stats.getFavs();
		}
	}
	private String JingluoName;
	private String currentUid;
	private JingLuoData.JLJingLuoItem jingLuoItem;
	private JingLuoData.JLJingLuoItem luoItem;
	public ScrollView getScrollView() {
		return mScrollView;
	}

	/**
	 * Only "jingluo" results change this page's state. The "xw" and "cmt" types fall through with
	 * no effect.
	 */
	private NoteCollectUtils.CollectListener listener = new NoteCollectUtils.CollectListener() {

		@Override
		public void collectStatus(boolean isCollect, String type) {
			if ("jingluo".equals(type)) {
				JingLuoDetailActivity.this.isCollect = isCollect;
				notifyCollect();
			} else if ("xw".equals(type)) {

			} else if ("cmt".equals(type)) {

			}
		}

	};

	private void addJingLuoCollect() {
		// The result arrives later through the CollectListener, which is the only place the page's
		// collect state changes after this call.
		utils.addCollect("jingluo", jingLuoItem.id);
	}

	private void deleteJingLuoCollect() {
		utils.cancelCollect("jingluo", jingLuoItem.id);
	}

	/**
	 * The reply is not used to change the screen, and failures are dropped.
	 */
	private void recodeShareCount() {
		NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
		Call<RequestBean> reCall = service.recordShareCount("jingluo", jingLuoItem.id);
		reCall.enqueue(new Callback<RequestBean>() {
			@Override
			public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
				RequestBean bean = response.body();
				if (bean != null) {
					int code = bean.getError();
				}
			}

			@Override
			public void onFailure(Call<RequestBean> call, Throwable t) {
			}
		});
	}

	/**
	 * Login is checked first. The current isCollect value then decides whether to add or cancel
	 * the favourite.
	 */
	private void doCollectAction() {
		if (!MyApp.isLoginOK()) {
			goToLoginPage();
			return;
		}
		if (isCollect) {
			deleteJingLuoCollect();
		} else {
			addJingLuoCollect();
		}
	}

	private void loginDialog(String msg) {
		showDialog(msg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog's button opens the login screen.
				Intent intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	private void goToLoginPage() {
		startActivity(new Intent(getContext(), LoginActivity.class));
	}

	// 根据收藏状态更新收藏数量与收藏按钮状态
	private void notifyCollect() {
		// Moves the count one step with the state, never below 0. For example, 3 becomes 4 on
		// collect and 3 again on cancel, and at 0 a cancel leaves it 0. Only the selected state of
		// collectNum is updated here.
		if (isCollect) {
			collectCount++;
		} else if (collectCount > 0) {
			collectCount--;
		}
		collectNum.setSelected(isCollect);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Gaining focus happens after layout, so the title bar height is no longer 0 by then.
		if (hasFocus) {
			getTitleBarHeight();
		}
	}

	private void getTitleBarHeight() {
		// The title bar height is measured only while it is still 0. A first measure taken before
		// layout returns 0, so it is retried on the next focus or scroll. The tab row position is
		// measured on every call, so it follows scrolling.
		if (titleBarHeight == 0) {
			titleBarHeight = getTitleBar().getHeight();
		}
		rgNormal.getLocationInWindow(location);
	}

	private void checkTopIndexView(int id) {
		// When the in-page row's top is at or above the bars, which is when the floating row is
		// shown, rgNormal is checked. Otherwise rgFloat is checked, and both branches scroll to
		// the same section.
		if (location[1] <= titleBarHeight + mStatusBarHeight) {
			rgNormal.check(id);
			scrollToPosition(id);
		} else {
			rgFloat.check(id);
			scrollToPosition(id);
		}
	}

	private void scrollToPosition(int id) {
		View v = null;
		// Only tab clicks in onClick reach this switch. Only the four tab ids map to indices 0 to 3
		// of jingluo_detail_name_list, and any other id leaves v null, so nothing scrolls.
		switch (id) {
			case R.id.rb_circle_jingluo_details:
				v = getIndexView(0);
				break;
			case R.id.rb_indication_jingluo_details:
				v = getIndexView(1);
				break;
			case R.id.rb_skill_point_details:
				v = getIndexView(2);
				break;
			case R.id.rb_circle_image_jingluo_details:
				v = getIndexView(3);
				break;
		}
		if (v != null) {
			// The section's parent is cast to LinearLayout. The target is its top plus the header
			// height, so a top of 1200 and a header of 400 scroll to 1600 over 300 ms.
			LinearLayout layout = (LinearLayout) v.getParent();
			int h = topLayout.getHeight();
			int lh = layout.getTop();
			int y = lh + h;
			mScrollView.smoothScrollToSlow(0, y, 300);
		}
	}

	/**
	 * Returns null when the data layout is missing or no section view matches the title text.
	 */
	private View getIndexView(int i) {
		if (mJingLuoDataLayout != null) {
			return mJingLuoDataLayout.getIndexViewByText(getTextByIndex(i));
		}
		return null;
	}

	private String getTextByIndex(int i) {
		// The array is read on every call, and the index must lie within its length.
		String[] items = getResources().getStringArray(R.array.jingluo_detail_name_list);
		return items[i];
	}

	private ObservableScrollView.ScrollViewListener scrollViewListener = new ObservableScrollView.ScrollViewListener() {
		@Override
		public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
			getTitleBarHeight();
			rgFloat.setVisibility(location[1] <= titleBarHeight + mStatusBarHeight ? View.VISIBLE : View.GONE);
		}
	};
	/**
	 * Click listener that opens the profile of the bound favourite user, going through the same
	 * login gate as startUserDetail.
	 */
	private class ImageViewClickListener implements View.OnClickListener {

		private int index;
		private XWTopCounts.DataBean.FavUsersBean usersBean;

		public ImageViewClickListener(int index, XWTopCounts.DataBean.FavUsersBean usersBean) {
			this.index = index;
			this.usersBean = usersBean;
		}

		@Override
		public void onClick(View v) {
			startUserDetail(usersBean.getUid() + "");
		}
	}

	/**
	 * Values 0 to 3, the same indices that scrollToPosition passes to getIndexView.
	 */
	private final int JING_MAI_XUN_XING = 0;
	private final int BING_HOU_ZHU_ZHI = 1;
	private final int CUO_ZUO_YAO_DIAN = 2;
	private final int XUN_XING_TU = 3;
}
