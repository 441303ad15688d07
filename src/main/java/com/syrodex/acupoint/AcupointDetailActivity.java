/*
 * Shows the detail screen for one acupoint: it resolves the point from local JingLuoData, fills in
 * its name, meridian, code, pinyin and meridian picture, then fetches counts, favorite users and
 * the top note from the server on every resume. A floating action menu and the tappable count
 * labels trigger sharing, collecting and adding the point to the personal study deck. Collect
 * state flows back through a NoteCollectUtils callback that updates the shared isCollect flag and
 * the displayed count. Actions that need an account first check MyApp.isLoginOK() and otherwise
 * offer a dialog that opens LoginActivity.
 */
package com.syrodex.acupoint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.syrodex.acupoint.fragment.XueWeiDetailFragment;
import com.syrodex.acupoint.guide.FunctionGuide;
import com.syrodex.acupoint.guide.GuideItem;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.Activity.NoteActivity;
import com.syrodex.acupoint.study.Activity.NoteDetailActivity;
import com.syrodex.acupoint.study.Activity.PreviewImageActivity;
import com.syrodex.acupoint.study.Activity.WriteNoteActivity;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.study.StudyService.StudyService;
import com.syrodex.acupoint.study.adapter.ImageGridViewAdapter2;
import com.syrodex.acupoint.study.beans.Note;
import com.syrodex.acupoint.study.beans.PersonalDeckNote;
import com.syrodex.acupoint.study.beans.XWTopCounts;
import com.syrodex.acupoint.util.BitmapUtils;
import com.syrodex.acupoint.util.MenuMoreListener;
import com.syrodex.acupoint.util.NoteCollectUtils;
import com.syrodex.acupoint.util.PopupWindowUtil;
import com.syrodex.acupoint.util.ShareXueWeiUtils;
import com.syrodex.acupoint.view.MyGridView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.DensityUtil;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.RemoteImageView2;
import com.welnenix.yangsheng.view.WrapContentHeightViewPager;
import com.other.utils.JingLuoData;
import com.other.utils.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that implements the page-change and radio-check listeners; its own views register it as
 * their click listener and onClick tells them apart by identity.
 */
@Deprecated
public class AcupointDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private String TAG = getClass().getSimpleName();

    /**
     * Point resolved in loadJinLuoInfoByName; almost every method reads its name, meridian name or
     * id, so it must be set before initWidget's listeners can fire.
     */
    private JingLuoData.JLXueWeiItem xueWeiItem;
    /**
     * Meridian of the point; stays null when the point has no meridian name, which makes
     * getTopImageRes return an empty path.
     */
    private JingLuoData.JLJingLuoItem luoItem;
    private TextView acupointName; //穴位名字
    private TextView acupointRoot; //所属经络
    private TextView acupointCode; //穴位编码
    private TextView acupointPinYin; //穴位拼音
    private ImageView topImage; //经络图片

    private WrapContentHeightViewPager viewPager;
    private RadioGroup rg;
    /**
     * Last decoded meridian picture; a null value makes a tap on topImage show a toast instead of
     * opening the preview.
     */
    private Bitmap mPicBitmap;
    /**
     * Names passed in by the caller; only the entry at position is read, and only when no explicit
     * name was given.
     */
    private ArrayList<String> xwArray = new ArrayList<String>();
    private int position = 0;
    private String xwName = "";
    private String jlName = "";
    private TextView noteNum;
    private TextView studyNum;
    private TextView collectNum;
    private TextView shareNum;
    private TextView noteNickname;
    private TextView noteCreatTime;
    private TextView noteViewCount;
    private TextView notePraiseCount;
    private TextView noteContent;
    private TextView noCollect;
    private HorizontalScrollView scrollView;
    private LinearLayout collectLayout;
    private TextView noteViewMore;
    private Button writeNote;
    private TextView moreMenu;
    private RemoteImageView2 noteHeadIcon;
    private LinearLayout noteLayout;
    private LinearLayout noDataLayout;

    /**
     * Whether the current user has collected this point, set from the server response and from the
     * collect callback.
     */
    private boolean isCollect;
    /**
     * Whether the current user has collected the top note, taken from its has_fav field and from
     * "cmt" collect callbacks.
     */
    private boolean noteCollected;
    /**
     * Displayed collect count, kept in step with collectNum by setTopCount and notifyCollect.
     */
    private int collectCount;
    private int studyCount;
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Uid of the top note's author, stored as a string for startUserDetail when the head icon is
     * tapped.
     */
    private String currentUid;
    private MyGridView gridView;
    private FloatingActionMenu floatMenu;
    private FloatingActionButton floatShare;
    private FloatingActionButton floatCollect;
    private FloatingActionButton floatStudy;
    private PopupWindow popupWindow;
    /**
     * Top note shown in noteLayout; null until a response with at least one comment arrives, so
     * taps on noteLayout do nothing before then.
     */
    private XWTopCounts.DataBean.CommentsBean notes;
    /**
     * Cached menu listener for the note popup; setNoteData resets it to null so the next popup is
     * built for the new note.
     */
    private MenuMoreListener moreListener;
    /**
     * Sends collect and cancel requests and reports the result through listener.
     */
    private NoteCollectUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the point must be loaded before setValues reads it, and the views
        // must be found before setValues and initFloatingActionMenu use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acupoint_detail);
        utils = new NoteCollectUtils(this, listener);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("clickPosition");
            xwArray = bundle.getStringArrayList("post_xwArray");
            xwName = bundle.getString("jingluo_name");
            // An explicit name wins; otherwise the name at clickPosition in the passed list is
            // used, e.g. position 2 picks the third entry.
            if (TextUtils.isEmpty(xwName)) {
                xwName = xwArray.get(position);
            }
            setTitle(xwName);
        }
        loadJinLuoInfoByName(xwName);
        initWidget();
        setValues();
        initFloatingActionMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so counts and the top note refresh after returning from writing a
        // note or logging in.
        getCollectAndNotes();
    }

    private void setValues() {
        if (xueWeiItem == null) {
            Log.e(TAG, "load XueWei item fail the xueWeiItem is null");
            return;
        }
        // The final title combines the name with the pinyin format string, replacing the titles
        // set earlier in onCreate and loadJinLuoInfoByName.
        setTitle(xueWeiItem.mName + getString(R.string.acupoint_pinyin2, xueWeiItem.mPinYin));
        jlName = (xueWeiItem.mJingLuoName == null) ? "" : xueWeiItem.mJingLuoName;
        // Falls back to the has_none string when the point has no code.
        String code = TextUtils.isEmpty(xueWeiItem.i18n) ? getString(R.string.has_none) : xueWeiItem.i18n;
        acupointName.setText(getString(R.string.acupoint_name, xueWeiItem.mName));
        acupointRoot.setText(getString(R.string.acupoint_root, jlName));
        acupointCode.setText(getString(R.string.acupoint_code, code));
        acupointPinYin.setText(getString(R.string.acupoint_pinyin, xueWeiItem.mPinYin));
        String res = getTopImageRes();
        if (!TextUtils.isEmpty(res)) {
            // Decodes the raw picture bytes; the bitmap is only set when decoding gives a non-null
            // result, otherwise the view is left as it was.
            byte[] picValue = JingLuoData.readJPic(res);
            if (getBitmap(picValue) != null) {
                topImage.setImageBitmap(getBitmap(picValue));
            }
        } else {
            // Without a picture path the default image becomes the background, and mPicBitmap
            // stays null so a tap shows the no-picture toast.
            topImage.setBackgroundResource(R.drawable.default_picture);
        }
    }

    private Bitmap getBitmap(byte[] picValue) {
        // Tries BitmapUtils first and falls back to ZoomImageView.byteToBitmap only when the first
        // decode runs out of memory; the result is also kept in mPicBitmap.
        try {
            mPicBitmap = BitmapUtils.decodeByteArray(picValue);
        } catch (OutOfMemoryError e) {
            mPicBitmap = ZoomImageView.byteToBitmap(picValue);
        }
        return mPicBitmap;
    }

    /*获取总图的路径*/
    private String getTopImageRes() {
        // Scans the meridian data list in order and returns the content of the first item whose
        // type is "pic" and whose title is 总图; an empty string means no picture.
        if (luoItem != null) {
            ArrayList<JingLuoData.JLDataItem> itemArrayList = luoItem.mDataList;
            for (int i = 0; i < itemArrayList.size(); i++) {
                JingLuoData.JLDataItem item = itemArrayList.get(i);
                if (item.mType.equals("pic") && item.mTitle.equals("总图")) {
                    return item.mContent;
                }
            }
        }
        return "";
    }

    /**
     * Binds the layout views and registers this activity as click listener for the views that
     * onClick dispatches on.
     */
    private void initWidget() {
        acupointName = findViewById(R.id.text_point_name_acupoint_details);
        acupointRoot = findViewById(R.id.text_point_root_acupoint_details);
        acupointCode = findViewById(R.id.text_point_code_acupoint_details);
        acupointPinYin = findViewById(R.id.text_point_pinyin_acupoint_details);
        topImage = findViewById(R.id.image_top_acupoint_details);
        topImage.setOnClickListener(this);

        noteNum = findViewById(R.id.text_note_number_acupoint_details);
        noteNum.setOnClickListener(this);
        studyNum = findViewById(R.id.text_study_number_acupoint_details);
        studyNum.setOnClickListener(this);
        collectNum = findViewById(R.id.text_collect_number_acupoint_details);
        collectNum.setOnClickListener(this);
        shareNum = findViewById(R.id.text_share_number_acupoint_details);
        shareNum.setOnClickListener(this);
        rg = findViewById(R.id.layout_nav_normal_jingluo);

        noteHeadIcon = findViewById(R.id.image_headicon_note_item);
        noteViewMore = findViewById(R.id.text_viewmore_acupoint_detail);
        noteViewMore.setOnClickListener(this);
        moreMenu = findViewById(R.id.text_more_note_item);
        moreMenu.setOnClickListener(this);

        noteNickname = findViewById(R.id.text_name_note_detail);
        noteCreatTime = findViewById(R.id.text_time_note_detail);
        noteViewCount = findViewById(R.id.text_viewCount_note_item);
        notePraiseCount = findViewById(R.id.text_praiseCount_note_item);
        noteContent = findViewById(R.id.text_content_note_item);
        writeNote = findViewById(R.id.btn_write_note_acupoint_detail);
        writeNote.setOnClickListener(this);

        floatMenu = findViewById(R.id.float_menu);
        floatShare = findViewById(R.id.fab_share);
        floatCollect = findViewById(R.id.fab_collect);
        floatStudy = findViewById(R.id.fab_study);
        noteLayout = findViewById(R.id.layout_note_item);
        noteLayout.setOnClickListener(this);
        noDataLayout = findViewById(R.id.layout_no_data_acupoint_detail);
        gridView = findViewById(R.id.gv_showImage_item);
    }

    /**
     * When the point has a non-empty standard name, the item is looked up again by that name and
     * the title follows it, so later code sees the standard entry.
     */
    private void loadJinLuoInfoByName(String jLName) {
        xueWeiItem = JingLuoData.getJLXueWeiItem(jLName);
        if (!TextUtils.isEmpty(xueWeiItem.mBiaoZhunName)) {
            String biaoZhunName = xueWeiItem.mBiaoZhunName;
            xueWeiItem = JingLuoData.getJLXueWeiItem(biaoZhunName);
            setTitle(biaoZhunName);
        }

        // The meridian is looked up only with a non-empty meridian name, leaving luoItem null
        // otherwise.
        if (!TextUtils.isEmpty(xueWeiItem.mJingLuoName)) {
            luoItem = JingLuoData.getJLJingLuoItem(xueWeiItem.mJingLuoName);
        }
        Log.i(TAG, "onCreate: " + xueWeiItem.toString());
    }

    /**
     * Dispatches by comparing the clicked view to the stored fields after the base class handles
     * it; the note count and "view more" both open the note list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == noteNum) {
            startNoteActivity();
        } else if (v == studyNum) {
            addStudy();
        } else if (v == collectNum) {
            doCollectAction();
        } else if (v == shareNum) {
            start2Share();
        } else if (v == topImage) {
            if (mPicBitmap == null) {
                mToast(getString(R.string.no_jingluo_picture));
                return;
            }
            start2BigImage();
        } else if (v == noteHeadIcon) {
            startUserDetail(currentUid);
        } else if (v == noteViewMore) {
            startNoteActivity();
        } else if (v == moreMenu) {
            moreListener = getListener();
            // The popup uses the cached listener's item list and is opened 10 px below the menu
            // text.
            popupWindow = PopupWindowUtil.makePopupWindow(getContext(), moreListener.getPopList(), moreListener);
            moreListener.setPopupWindow(popupWindow);
            popupWindow.showAsDropDown(v, 0, 10);
        } else if (v == writeNote) {
            startWriteNote();
        } else if (v == noteLayout) {
            if (notes != null) {
                startNoteDetail(notes);
            }
        }
    }

    /**
     * Built from the note shown at the first tap and reused on later taps, until a refresh of the
     * notes clears it.
     */
    private MenuMoreListener getListener() {
        if (moreListener == null) {
            moreListener = new MenuMoreListener(XWTopCounts.DataBean.CommentsBean.convertNote(notes), getContext());
        }
        return moreListener;
    }

    /**
     * Opens the note detail screen with the converted note plus the point's name, meridian name
     * and the cache key constant; no login check is done here.
     */
    private void startNoteDetail(XWTopCounts.DataBean.CommentsBean notes) {
        NoteBean noteBean = XWTopCounts.DataBean.CommentsBean.convertNote(notes);
        Intent intent = new Intent(this, NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("note_data", noteBean);
        bundle.putString("xuewei_name", xueWeiItem.mName);
        bundle.putString("jingluo_name", xueWeiItem.mJingLuoName);
        bundle.putString("data_string", NoteCacheDao.SELECTED_NOTE);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Passes the same picture path used for the thumbnail and plays the zoom animations for the
     * transition.
     */
    private void start2BigImage() {
        Intent intent = new Intent(this, PreviewJingLuoActivity.class);
        intent.putExtra("jingluo_path", getTopImageRes());
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * Opens the note editor for this point with type "xw" and the point id.
     */
    private void startWriteNote() {
        Intent intent = new Intent(this, WriteNoteActivity.class);
        intent.putExtra("type", "xw");
        intent.putExtra("xuewei_id", xueWeiItem.id);
        startActivity(intent);
    }

    private void start2Share() {
        new ShareXueWeiUtils(getContext(), xwName).startShare();
    }

    /**
     * Requires a login; without one a login dialog is shown and nothing opens.
     */
    private void startNoteActivity() {
        if (!MyApp.isLoginOK()) {
            loginDialog(getString(R.string.login_can_view_more));
            return;
        }
        Intent intent = new Intent(this, NoteActivity.class);
        intent.putExtra("type", "xw");
        intent.putExtra("xuewei_id", xueWeiItem.id);
        startActivity(intent);
    }

    /**
     * Requires a login; uid is passed as the data string together with type "xw".
     */
    private void startUserDetail(String uid) {
        if (!MyApp.isLoginOK()) {
            loginDialog(getString(R.string.login_can_view_more));
            return;
        }
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("data_string", uid);
        intent.putExtra("type", "xw");
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps the radio group in step with the pager by checking the child at the same index;
     * children that are not radio buttons are ignored.
     */
    @Override
    public void onPageSelected(int i) {
        View childView = rg.getChildAt(i);
        if (childView instanceof RadioButton) {
            RadioButton rb = (RadioButton) childView;
            rg.check(rb.getId());
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Builds a XueWeiDetailFragment whose arguments carry the index and the point name.
     */
    private Fragment getFragment(int root) {
        Fragment fragment = new XueWeiDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", root);
        bundle.putString("xuewei_name", xueWeiItem.mName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Collect results for target "xw" update the point's flag and count, while "cmt" only records
     * the note's collect state; other targets are ignored.
     */
    private NoteCollectUtils.CollectListener listener = new NoteCollectUtils.CollectListener() {
        @Override
        public void collectStatus(boolean status, String target) {
            if ("xw".equals(target)) {
                AcupointDetailActivity.this.isCollect = status;
                notifyCollect();
            } else if ("cmt".equals(target)) {
                noteCollected = status;
            }
        }
    };

    /**
     * A null or empty list shows the no-collect text and hides the avatar row; otherwise each user
     * gets a tappable 50 dp avatar with 5 dp margins around it.
     */
    private void initCollect(List<XWTopCounts.DataBean.FavUsersBean> favUsers) {
        int size = (favUsers == null ? 0 : favUsers.size());
        if (size > 0) {
            noCollect.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            noCollect.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        // Clearing first prevents avatars from piling up, since this runs again on every resume.
        collectLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            XWTopCounts.DataBean.FavUsersBean usersBean = favUsers.get(i);
            RemoteImageView2 imageView2 = new RemoteImageView2(this);
            imageView2.setOnClickListener(new ImageViewClickListener(i, usersBean));
            // The default icon is set before the URL so users without a usable avatar still show
            // an image.
            imageView2.setDefaultImage(R.drawable.icon1, true);
            if (UserItem.hasHeadIcon(usersBean.getAvatar())) {
                imageView2.setImageUrl(usersBean.getAvatar());
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(50), dp2px(50));
            params.gravity = Gravity.CENTER;
            params.setMargins(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
            collectLayout.addView(imageView2, params);
        }
    }

    /**
     * Makes the menu close on outside taps and replaces its icon toggle with a shrink-then-grow
     * animation.
     */
    private void initFloatingActionMenu() {
        floatMenu.setClosedOnTouchOutside(true);
        AnimatorSet mIconToggleSet = new AnimatorSet();
        // The icon shrinks to 0.2 scale in 50 ms, then grows back to 1 in 150 ms, starting after
        // the shrink; the overshoot interpolator with tension 2 makes it bounce past full size.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleX", 1f, 0.2f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleY", 1f, 0.2f);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleX", 0.2f, 1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleY", 0.2f, 1f);
        scaleX1.setDuration(50);
        scaleY1.setDuration(50);
        scaleX2.setDuration(150);
        scaleY2.setDuration(150);
        scaleX2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatMenu.getMenuIconView().setImageResource(floatMenu.isOpened()
                        ? R.drawable.more_green : R.drawable.more_green);
            }
        });
        mIconToggleSet.play(scaleX1).with(scaleY1);
        mIconToggleSet.play(scaleX2).with(scaleY2).after(scaleX1);
        mIconToggleSet.setInterpolator(new OvershootInterpolator(2));

        floatMenu.setIconToggleAnimatorSet(mIconToggleSet);
        /*分享*/
        floatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatMenu.close(true);
                start2Share();
            }
        });

        // The collect button cancels when the point is already collected and adds otherwise; only
        // adding checks the login.
        floatCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatMenu.close(true);
                if (isCollect) {
                    deleteXueWeiCollect();
                } else {
                    addXueWeiCollect();
                }
            }
        });


        floatStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatMenu.close(true);
                addStudy();
            }
        });
    }

    /**
     * Asynchronous request for the point's counts, favorite users and top comments; a null body, a
     * non-zero error or a failure leaves the screen as it was.
     */
    private void getCollectAndNotes() {
        RetrofitManager.getRetrofit().create(NoteService.class).getTopCountsInXueWei("xw", xueWeiItem.id)
                .enqueue(new Callback<XWTopCounts>() {
                    @Override
                    public void onResponse(Call<XWTopCounts> call, Response<XWTopCounts> response) {
                        XWTopCounts counts = response.body();
                        if (counts == null) {
                            return;
                        }
                        Log.d(TAG, "onResponse: " + counts);
                        if (counts.getError() == 0) {
                            // notifyCollect runs with the old count, then setTopCount overwrites
                            // the count and text with the server value, so here it mainly sets the
                            // selected state.
                            isCollect = (counts.getData().getHas_fav() != 0);
                            notifyCollect();

                            setTopCount(counts.getData().getStats());
                            initCollect(counts.getData().getFav_users());

                            setNoteData(counts.getData().getComments());
                        }
                    }

                    @Override
                    public void onFailure(Call<XWTopCounts> call, Throwable t) {

                    }
                });

    }

    /**
     * Only the first comment is shown; with none, the no-data layout replaces the note, the "view
     * more" link and the image grid.
     */
    private void setNoteData(List<XWTopCounts.DataBean.CommentsBean> comments) {
        if (comments != null && comments.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            noteLayout.setVisibility(View.VISIBLE);
            noteViewMore.setVisibility(View.VISIBLE);
            notes = comments.get(0);
            moreListener = null;
            // The note counts as collected whenever has_fav is anything other than the string "0".
            noteCollected = !notes.getHas_fav().equals("0");

            noteHeadIcon.setDefaultImage(R.drawable.icon1, true);
            noteHeadIcon.setImageUrl(notes.getAvatar());
            noteHeadIcon.setOnClickListener(this);
            currentUid = "" + notes.getUid();

            // The content is passed through PubFunc.decode before display.
            noteContent.setText(PubFunc.decode(notes.getContent()));
            noteCreatTime.setText(notes.getCreated_at());
            noteNickname.setText(notes.getNickname());
            noteViewCount.setText("" + notes.getViews());
            notePraiseCount.setText("" + notes.getLikes());
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ImageGridViewAdapter2(this, notes.getThreeThumb()));
            // Tapping a thumbnail opens the preview on the note's full path list at the tapped
            // index in mode 0.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(AcupointDetailActivity.this, PreviewImageActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) notes.getThreePath());
                    intent.putExtra("mode", 0);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noteLayout.setVisibility(View.GONE);
            noteViewMore.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Also stores the collect and study counts so notifyCollect and notifyStudy adjust from the
     * server values; a null bean keeps the old numbers.
     */
    private void setTopCount(XWTopCounts.DataBean.StatsBean bean) {
        if (bean != null) {
            collectCount = bean.getFavs();
            studyCount = bean.getStudys();
            noteNum.setText("" + bean.getNotes());
            studyNum.setText("" + bean.getStudys());
            collectNum.setText("" + bean.getFavs());
            shareNum.setText("" + bean.getShares());
        }
    }

    /*收藏穴位*/
    private void addXueWeiCollect() {
        // Without a login a dialog offers the login screen instead of sending the request.
        if (MyApp.isLoginOK()) {
            utils.addCollect("xw", xueWeiItem.id);
        } else {
            loginDialog(getString(R.string.login_can_collect));
        }
    }

    /**
     * Shows the message in the base class dialog; its button opens LoginActivity.
     */
    private void loginDialog(String msg) {
        showDialog(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the cancel request without a login check; the callback updates the state.
     */
    private void deleteXueWeiCollect() {
        utils.cancelCollect("xw", xueWeiItem.id);
    }

    /**
     * Used by the collect count label, which checks the login before either action.
     */
    private void doCollectAction() {
        if (!MyApp.isLoginOK()) {
            loginDialog(getString(R.string.login_can_collect));
            return;
        }
        if (isCollect) {
            deleteXueWeiCollect();
        } else {
            addXueWeiCollect();
        }
    }

    /**
     * Adjusts the count by one in the direction of the new state without going below zero: 7
     * becomes 8 on collect, and 0 stays 0 on cancel.
     */
    private void notifyCollect() {
        boolean isCollect = this.isCollect;
        int collects = this.collectCount;
        if (isCollect) {
            collects++;
        } else if (collects > 0) {
            collects--;
        }
        this.collectCount = collects;
        collectNum.setSelected(isCollect);
        collectNum.setText("" + collects);
    }

    /**
     * Only called after the server added at least one note to the deck, so the count rises by one
     * per successful add.
     */
    private void notifyStudy() {
        studyCount++;
        studyNum.setText("" + studyCount);
    }

    /**
     * Requires a login, then posts the JSON from getParamsNew to the server for the local personal
     * deck id.
     */
    private void addStudy() {
        if (!MyApp.isLoginOK()) {
            loginDialog(getString(R.string.login_can_add_study));
            return;
        }
        final StudyService studyService = new StudyService(getContext());
        final int personalDeckID = studyService.getPersonalDeckID();

        NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getParamsNew());
        service.addXueWei2Study(personalDeckID + "", requestBody).enqueue(new Callback<PersonalDeckNote>() {
            @Override
            public void onResponse(Call<PersonalDeckNote> call, Response<PersonalDeckNote> response) {
                PersonalDeckNote note = response.body();
                // A non-empty note list means the point was added: the notes go into the local
                // deck and the study screen is flagged for refresh; an empty list means it was
                // already there.
                if (note != null && note.getError() == 0) {
                    List<Note> noteList = note.getData();
                    if (noteList != null && noteList.size() > 0) {
                        studyService.addNotesToDeckModify(personalDeckID, noteList);
                        ConfigUtil.setUpdateStudyFragment(getContext(), true);
                        notifyStudy();
                        mToast(R.string.add_xuewei_succeed);
                    } else {
                        mToast(R.string.already_add_xuewei);
                    }
                }
                Log.d(TAG, "onResponse: " + note);
            }

            @Override
            public void onFailure(Call<PersonalDeckNote> call, Throwable t) {
                // Failures are only printed, so the user sees no message and the count stays
                // unchanged.
                t.printStackTrace();
            }
        });

    }

    /**
     * Builds a JSON object with target_type "xw" and the point id, using an empty string when the
     * id is null.
     */
    private String getParamsNew() {
        JSONObject object = new JSONObject();
        try {
            object.put("target_type", "xw");
            object.put("target_id", xueWeiItem.id == null ? "" : xueWeiItem.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * On the first window focus, when the stored flag is not yet set, shows five tips anchored to
     * the four count labels and the menu icon, then sets the flag so they never show again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            boolean isShowedGuide = ConfigUtil.getXueweiGuideIsShowed(this);
            if (isShowedGuide) {
                return;
            }
            FunctionGuide guide = new FunctionGuide(this);
            List<GuideItem> guideItemList = new ArrayList<>();
            GuideItem item = new GuideItem(noteNum, null, R.drawable.tip_xw_look_note, Gravity.TOP);
            item.setType(0);
            item.setPadding(DensityUtil.dip2px(this, 2));
            guideItemList.add(item);

            GuideItem item2 = new GuideItem(studyNum, null, R.drawable.tip_xw_add_study, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            item2.setType(0);
            item2.setPadding(DensityUtil.dip2px(this, 2));
            guideItemList.add(item2);

            GuideItem item3 = new GuideItem(collectNum, null, R.drawable.tip_xw_collect, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            item3.setType(0);
            item3.setPadding(DensityUtil.dip2px(this, 2));
            guideItemList.add(item3);

            GuideItem item4 = new GuideItem(shareNum, null, R.drawable.tip_xw_share, Gravity.BOTTOM);
            item4.setType(0);
            item4.setPadding(DensityUtil.dip2px(this, 2));
            guideItemList.add(item4);

            // The menu icon gets 12 dp padding, wider than the 2 dp used for the count labels.
            GuideItem item5 = new GuideItem(floatMenu.getMenuIconView(), null, R.drawable.tip_xw_more_action, Gravity.LEFT);
            item5.setType(0);
            item5.setPadding(DensityUtil.dip2px(this, 12));
            guideItemList.add(item5);

            guide.setGuideItemList(guideItemList);
            guide.showGuide();

            ConfigUtil.setXueweiGuideShowed(this, true);
        }
    }

    /*收藏用户头像点击*/
    private class ImageViewClickListener implements View.OnClickListener {
        /**
         * Position of the avatar in the row, stored with the user it was built for.
         */
        private int index;
        private XWTopCounts.DataBean.FavUsersBean usersBean;

        public ImageViewClickListener(int index, XWTopCounts.DataBean.FavUsersBean usersBean) {
            this.index = index;
            this.usersBean = usersBean;
        }

        /**
         * Requires a login and then opens the detail screen of this avatar's user.
         */
        @Override
        public void onClick(View v) {
            if (!MyApp.isLoginOK()) {
                loginDialog(getString(R.string.login_can_view_user));
                return;
            }
            startUserDetail("" + usersBean.getUid());
        }
    }
}
