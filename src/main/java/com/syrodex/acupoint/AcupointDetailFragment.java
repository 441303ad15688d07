/*
 * Shows the detail page for one acupoint. The acupoint name arrives in the arguments and is
 * resolved against the local JingLuoData tables, following a standard name if the entry has one,
 * along with its meridian. That data fills the header texts and the top picture. On every resume
 * it fetches the study, favourite and note state from the server through Retrofit and shows the
 * first note. Click handling drives favouriting, adding to the study deck, sharing, writing and
 * viewing notes, and scrolling to sections, with login checks before most actions. onCreateView
 * resolves the acupoint before onViewCreated and onResume read it, so that order matters. Two
 * copies of the section tab bar, rgNormal and rgFloat, are kept in step by a scroll listener that
 * pins the floating copy under the title bar.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.bean.XueWeiDataBean;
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
import com.syrodex.acupoint.study.adapter.ImageGridViewAdapter;
import com.syrodex.acupoint.study.beans.Note;
import com.syrodex.acupoint.study.beans.PersonalDeckNote;
import com.syrodex.acupoint.study.beans.XWTopCounts;
import com.syrodex.acupoint.util.BitmapUtils;
import com.syrodex.acupoint.util.MenuMoreListener;
import com.syrodex.acupoint.util.NoteCollectUtils;
import com.syrodex.acupoint.util.PopupWindowUtil;
import com.syrodex.acupoint.util.ShareXueWeiUtils;
import com.syrodex.acupoint.view.XueWeiDataLayout;
import com.syrodex.acupoint.view.XueWeiDataLayout2;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.classroom.BaseFragment;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.interfaces.OnRecyclerViewItemClickListener;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Constants;
import com.welnenix.yangsheng.util.DensityUtil;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.UMengUtils;
import com.welnenix.yangsheng.view.ObservableScrollView;
import com.welnenix.yangsheng.view.WrapContentHeightViewPager;
import com.other.utils.JingLuoData;
import com.other.utils.ZoomImageView;

import java.lang.ref.WeakReference;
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
 * 穴位详情部分
 */
public class AcupointDetailFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,
        View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private ImageView topImage;
    private TextView acupointName;
    private TextView acupointRoot;
    private TextView acupointCode;
    private TextView acupointPinYin;
    /**
     * Set only when the host is a NewXueWeiScrollActivity; otherwise null, and the scroll listener
     * then cannot read the title bar height.
     */
    private NewXueWeiScrollActivity activity;
    /**
     * Action icons; their selected state mirrors studyCollected and isCollect, and each is routed
     * through onClick.
     */
    private ImageView studyNum, collectNum, shareNum, noteNum;
    private ArrayList<String> xwArray = new ArrayList<>();
    private String xwName = "";
    private String jlName = "";
    private ArrayList<String> photoList = new ArrayList<>();
    private LinearLayout collectLayout;
    private Handler handler = new Handler();
    /**
     * Positions in the R.array.xuewei_index_title_list string array; the text at a position is
     * what getIndexView uses to find the matching section inside mCanScrollLayout.
     */
    private final int INDEX_GAISHU = 0;
    private final int INDEX_CAOZUO = 1;
    private final int INDEX_NOTE = 2;
    private WrapContentHeightViewPager viewPager;
    /**
     * Favourite state of the note shown in the note item, taken from the server list and later
     * from "cmt" collect callbacks.
     */
    private boolean noteCollected;
    private int studyCount;
    /**
     * First note of the most recent server list; null until a response with notes arrives, and the
     * note item click does nothing while it is null.
     */
    private XueWeiDataBean.DataBean.NotesBean.CommentsBean notes;
    private ImageView noteHeadIcon;
    private TextView noteNickname;
    private TextView noteCreatTime;
    /**
     * Author uid of the shown note as a string, opened by a click on the note's head icon.
     */
    private String currentUid;
    private TextView noteViewCount;
    private TextView notePraiseCount;
    private LinearLayout noteLayout;
    private RecyclerView gridView;
    private LinearLayout noteItemLayout;
    private LinearLayout noDataLayout;
    private TextView noteViewMore;
    private TextView noteContent;
    private final String FRAGMENT_TAG = "childFragment";
    /**
     * Pixel height of the system status bar, left at 0 when the platform dimension is not found;
     * added to titleBarHeight to get the line where the tab bar becomes pinned.
     */
    private int mStatusBarHeight = 0;
    /**
     * True when the acupoint is already in the user's study deck, from the server's study flag or
     * after a successful add; addStudy refuses a second add while it is true.
     */
    private boolean studyCollected;
    private TextView noCollect;
    private boolean FRAGMENT_IS_ADD;
    private HorizontalScrollView scrollView;
    private MenuMoreListener moreListener;
    private PopupWindow popupWindow;
    private XueWeiDataLayout2 mCanScrollLayout;
    /**
     * Two copies of the same section tabs: rgNormal sits in the scrolling content and rgFloat is
     * shown fixed once rgNormal has scrolled up under the title bar.
     */
    private RadioGroup rgNormal, rgFloat;
    private LinearLayout topLayout;
    /**
     * Decoded top picture. Null means there is no picture, and the top image click checks this
     * before opening the preview. It is recycled in onDestroy.
     */
    private Bitmap mPicBitmap;
    private Button writeNote;
    private TextView moreMenu;
    /**
     * Performs collect and cancel requests and reports the outcome through the listener field,
     * which is built at field initialisation and so exists before onCreateView.
     */
    private NoteCollectUtils utils;
    private JingLuoData.JLXueWeiItem xueWeiItem;
    private JingLuoData.JLJingLuoItem luoItem;
    private ObservableScrollView mScrollView;
    private XueWeiDataLayout mXueWeiDataLayout;
    /**
     * Set once a server response carried a notes block; until then the scroll listener leaves
     * rgFloat alone.
     */
    private boolean xueWeiDataIsReady;
    /**
     * Whether the user has favourited this acupoint; drives the collect icon and decides whether a
     * click adds or cancels.
     */
    private boolean isCollect;

    /**
     * No-argument constructor used when the system recreates the fragment; topTitleView is then
     * taken from the host in onCreateView.
     */
    public AcupointDetailFragment() {
    }

    /**
     * Takes the title bar view that is later handed to mXueWeiDataLayout.inflate for its scroll
     * handling.
     */
    public AcupointDetailFragment(RelativeLayout topTitleView) {
        this.topTitleView = topTitleView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.activity_acupoint_detail, null);
        FragmentActivity activity = getActivity();
        utils = new NoteCollectUtils(activity, listener);
        if (activity instanceof NewXueWeiScrollActivity) {
            this.activity = (NewXueWeiScrollActivity) activity;
            // A fragment the system recreates gets no title bar through the constructor.
            if (topTitleView == null) {
                topTitleView = this.activity.getTitleBar();
            }
        }
        // Read before any view work so the pin threshold is ready when scrolling starts.
        getStatusBarHeight();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The acupoint name is stored under the host's package name as the key; without
            // arguments xwName stays empty.
            xwName = bundle.getString(this.activity.getPackageName());
            setTitle(xwName);
        }
        // Must run before setValues in onViewCreated and before getCollectAndNotes in onResume,
        // both of which read xueWeiItem.
        loadJinLuoInfoByName(xwName);
        initWidget(view);
        setSubFragmentListener();
        return view;
    }

    /**
     * Registers a listener through which the base fragment can ask for the acupoint name as this
     * page's alias.
     */
    private void setSubFragmentListener() {
        setOnSubFragmentInfoListener(new OnSubFragmentInfoListener() {
            @Override
            public String getAlias() {
                return xwName;
            }

        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the header views already exist when they are filled.
        setValues();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume, so changes made on other screens, such as logging in, writing
        // a note or collecting, show up on return.
        getCollectAndNotes();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any video held by either data layout when the page is no longer visible.
        releaseVideoView();
    }

    @Override
    public void onStart() {
        super.onStart();
        restartVideoView();
    }

    /**
     * Both layouts are null checked, since they exist only after initWidget has run.
     */
    private void releaseVideoView() {
        if (mXueWeiDataLayout != null) {
            mXueWeiDataLayout.onStop();
        }
        if (mCanScrollLayout != null) {
            mCanScrollLayout.onStop();
        }
    }

    private void restartVideoView() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initGuideView() {
        if (!Constants.IS_FIRST_IN) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
        Constants.IS_FIRST_IN = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the top picture bitmap before the view hierarchy goes away.
        recycleBitmap();
        if (!getChildFragmentManager().isDestroyed()) {
            // Glide requests for this activity are paused only while the child fragment manager is
            // still alive.
            Glide.with(getActivity()).pauseRequests();
        }
        mXueWeiDataLayout.clearVideo();
    }

    /**
     * Short form: default title and button texts, and the negative button gets a listener with an
     * empty body.
     */
    public void showDialog(String msg,
                           View.OnClickListener listener) {
        showDialog(null, msg, null, null, listener, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * A null or empty title or button text falls back to the tips, confirm and cancel string
     * resources, and a null message becomes empty. For example, showDialog(null, "x", "", null, a,
     * b) shows the tips title, the message "x", and the confirm and cancel labels.
     */
    public void showDialog(String title, String msg,
                           String positiveText, String negativeText,
                           View.OnClickListener positiveLst,
                           View.OnClickListener negativeLst) {
        MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder();
        title = TextUtils.isEmpty(title) ? getString(R.string.dialog_tips) : title;
        msg = msg == null ? "" : msg;
        positiveText = TextUtils.isEmpty(positiveText) ? getString(R.string.dialog_confirm) : positiveText;
        negativeText = TextUtils.isEmpty(negativeText) ? getString(R.string.dialog_cancel) : negativeText;
        dialog.setTitle(title).setMsg(msg)
                .setPositiveButton(positiveText, positiveLst)
                .setNegativeButton(negativeText, negativeLst)
                .show();
    }

    /**
     * Fills the header from xueWeiItem. A missing item is logged and the header is left untouched.
     * A null meridian name shows as empty, and an empty i18n alias shows the has_none string.
     */
    private void setValues() {
        if (xueWeiItem == null) {
            Log.e(TAG, "load XueWei item fail the xueWeiItem is null");
            return;
        }
        // Title is the acupoint name followed by the pinyin formatted through the acupoint_pinyin2
        // resource.
        String uTitle = xueWeiItem.mName + getString(R.string.acupoint_pinyin2, xueWeiItem.mPinYin);
        setTitle(uTitle);
        jlName = xueWeiItem.mJingLuoName == null ? "" : xueWeiItem.mJingLuoName;
        String jlAlias = TextUtils.isEmpty(xueWeiItem.i18n) ? getString(R.string.has_none) : xueWeiItem.i18n;
        acupointName.setText(setFontBold(getString(R.string.acupoint_name), xueWeiItem.mName));
        acupointRoot.setText(setFontBold(getString(R.string.acupoint_root), jlName));
        acupointCode.setText(setFontBold(getString(R.string.acupoint_code), jlAlias));
        acupointPinYin.setText(getString(R.string.acupoint_pinyin, xueWeiItem.mPinYin));
        // An empty resource name gets the default picture as background. A name that decodes to
        // null leaves the image view as laid out.
        String topImageRes = getTopImageRes();
        if (!TextUtils.isEmpty(topImageRes)) {
            byte[] bytes = JingLuoData.readJPic(topImageRes);
            Bitmap bm = getBitmap(bytes);
            if (bm != null) {
                topImage.setImageBitmap(bm);
            }
        } else {
            topImage.setBackgroundResource(R.drawable.default_picture);
        }
    }

    /**
     * Wraps only the value in bold HTML tags. For example, label "Root: " with value "Lung"
     * renders "Root: " in normal weight followed by "Lung" in bold.
     */
    private Spanned setFontBold(String label, String value) {
        return Html.fromHtml(label.concat("<b>").concat(value).concat("</b>"));
    }

    /**
     * Tries BitmapUtils first and falls back to ZoomImageView's decoder on OutOfMemoryError. The
     * result is kept in mPicBitmap so the click handler and recycleBitmap see it.
     */
    private Bitmap getBitmap(byte[] bytes) {
        try {
            mPicBitmap = BitmapUtils.decodeByteArray(bytes);
        } catch (OutOfMemoryError error) {
            mPicBitmap = ZoomImageView.byteToBitmap(bytes);
        }
        return mPicBitmap;
    }

    /**
     * Walks the meridian's data items in order and returns the content of the first item with type
     * "pic" and title "总图". It returns "" when there is no meridian or no such item.
     * start2BigImage asks again, so the preview gets the same name.
     */
    private String getTopImageRes() {
        if (luoItem != null) {
            ArrayList<JingLuoData.JLDataItem> dataList = luoItem.mDataList;
            for (int i = 0; i < dataList.size(); i++) {
                JingLuoData.JLDataItem jlDataItem = dataList.get(i);
                String ty = jlDataItem.mType;
                if (ty.equals("pic")) {
                    if (jlDataItem.mTitle.equals("总图")) {
                        String resName = jlDataItem.mContent;
                        return resName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Looks up every view and routes its clicks to this fragment's onClick. The last step hands
     * the scroll view, the top area, both tab bars, the note section, the other-data layout and
     * the title bar to mXueWeiDataLayout. That step needs all of those found first, and setXueWei
     * called before it.
     */
    private void initWidget(View convertView) {
        mScrollView = convertView.findViewById(R.id.scrollView_acupoint_detail);
        mScrollView.setScrollViewListener(scrollViewListener);
        acupointName = (TextView) convertView.findViewById(R.id.text_point_name_acupoint_details);
        acupointRoot = (TextView) convertView.findViewById(R.id.text_point_root_acupoint_details);
        acupointCode = (TextView) convertView.findViewById(R.id.text_point_code_acupoint_details);
        acupointPinYin = (TextView) convertView.findViewById(R.id.text_point_pinyin_acupoint_details);
        topImage = (ImageView) convertView.findViewById(R.id.image_top_acupoint_details);
        topImage.setOnClickListener(this);
        studyNum = (ImageView) convertView.findViewById(R.id.image_study_acupoint_detail);
        studyNum.setOnClickListener(this);
        collectNum = (ImageView) convertView.findViewById(R.id.image_collect_acupoint_detail);
        collectNum.setOnClickListener(this);
        shareNum = (ImageView) convertView.findViewById(R.id.image_share_acupoint_detail);
        shareNum.setOnClickListener(this);
        rgNormal = convertView.findViewById(R.id.layout_nav_normal);
        setClickListener(rgNormal);
        rgFloat = convertView.findViewById(R.id.layout_nav_float);
        setClickListener(rgFloat);
        noteHeadIcon = (ImageView) convertView.findViewById(R.id.image_headicon_note_item);
        noteViewMore = (TextView) convertView.findViewById(R.id.text_viewmore_acupoint_detail);
        noteViewMore.setOnClickListener(this);
        moreMenu = convertView.findViewById(R.id.text_more_note_item);
        moreMenu.setOnClickListener(this);
        noteNickname = (TextView) convertView.findViewById(R.id.text_name_note_detail);
        noteCreatTime = (TextView) convertView.findViewById(R.id.text_time_note_detail);
        noteViewCount = (TextView) convertView.findViewById(R.id.text_viewCount_note_item);
        notePraiseCount = (TextView) convertView.findViewById(R.id.text_praiseCount_note_item);
        noteContent = (TextView) convertView.findViewById(R.id.text_content_note_item);
        writeNote = (Button) convertView.findViewById(R.id.btn_write_note_acupoint_detail);
        writeNote.setOnClickListener(this);
        noteItemLayout = (LinearLayout) convertView.findViewById(R.id.layout_note_item);
        noteItemLayout.setOnClickListener(this);
        noDataLayout = (LinearLayout) convertView.findViewById(R.id.layout_no_data_acupoint_detail);
        gridView = (RecyclerView) convertView.findViewById(R.id.gv_showImage_item);
        RadioButton rbCaizuo = (RadioButton) convertView.findViewById(R.id.rb_caizuo_acupoint_details);
        rbCaizuo.setOnClickListener(this);
        mXueWeiDataLayout = (XueWeiDataLayout) convertView.findViewById(R.id.layout_container_detail);
        mXueWeiDataLayout.setXueWei(xwName);
        topLayout = (LinearLayout) convertView.findViewById(R.id.layout_top_acupoint_detail);
        noteLayout = (LinearLayout) convertView.findViewById(R.id.layout_note_acupoint_detail);
        mCanScrollLayout = (XueWeiDataLayout2) convertView.findViewById(R.id.layout_other_data);
        mCanScrollLayout.setOnDiseaseClickListener(new MyDiseaseClickListener());
        mXueWeiDataLayout.inflate(mScrollView, this, topLayout, rgFloat, noteLayout, mCanScrollLayout,
                rgNormal, topTitleView);
    }

    /**
     * Only direct children get the listener, so the tab RadioButtons must sit directly inside the
     * group; a null group is skipped.
     */
    private void setClickListener(ViewGroup viewGroup) {
        if (viewGroup != null) {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                viewGroup.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    /**
     * When the looked-up entry carries a standard name, it is treated as an alias and replaced by
     * the entry for that standard name. xwName itself keeps the name that was passed in. luoItem
     * is looked up only when the entry names a meridian, so it can stay null.
     */
    private void loadJinLuoInfoByName(String name) {
        xueWeiItem = JingLuoData.getJLXueWeiItem(name);
        if (!TextUtils.isEmpty(xueWeiItem.mBiaoZhunName)) {
            String tempName = xueWeiItem.mBiaoZhunName;
            xueWeiItem = JingLuoData.getJLXueWeiItem(tempName);
            setTitle(tempName);
        }
        if (!TextUtils.isEmpty(xueWeiItem.mJingLuoName)) {
            luoItem = JingLuoData.getJLJingLuoItem(xueWeiItem.mJingLuoName);
        }
    }

    /**
     * Handles every click by comparing the clicked view with the stored fields; after the action
     * branch, tab buttons also go through checkTopIndexView.
     */
    @Override
    public void onClick(View view) {
        if (view == noteNum) {
            startNoteActivity();
        } else if (view == studyNum) {
            addStudy();
        } else if (view == collectNum) {
            doCollectAction();
        } else if (view == shareNum) {
            start2Share();
        } else if (view == topImage) {
            // No decoded picture means there is nothing to enlarge, so a toast is shown instead of
            // the preview.
            if (mPicBitmap == null) {
                mToast(getString(R.string.no_jingluo_picture));
                return;
            } else {
                start2BigImage();
            }
        } else if (view == noteHeadIcon) {
            startUserDetail(currentUid);
        } else if (view == noteViewMore) {
            startNoteActivity();
        } else if (view == moreMenu) {
            // The menu listener is built from the note shown when the menu is first opened, and
            // reused on later opens until a refresh of the notes clears it.
            moreListener = getListener();
            popupWindow = PopupWindowUtil.makePopupWindow(getContext(), moreListener.getPopList(), moreListener);
            moreListener.setPopupWindow(popupWindow);
            // The popup opens under the menu text, shifted 10 pixels down.
            popupWindow.showAsDropDown(view, 0, 10);
        } else if (view == writeNote) {
            startWriteNote();
        } else if (view == noteItemLayout) {
            // Before the first server response there is no note, so the click is ignored.
            if (notes != null) {
                startNoteDetail(notes);
            }
        }
        // Only clicks on the nav radio buttons go on to check a tab and scroll.
        if (view.getParent() == rgNormal || view.getParent() == rgFloat) {
            checkTopIndexView(view);
        }
    }

    private void checkTopIndexView(View view) {
        checkViews(view.getId());
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; a non-positive id leaves
     * mStatusBarHeight at 0.
     */
    private void getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * Lazily converts the current note to a NoteBean for the menu; setNoteData clears the field so
     * the next call rebuilds it from the newest note.
     */
    private MenuMoreListener getListener() {
        if (moreListener == null) {
            moreListener = new MenuMoreListener(XueWeiDataBean.DataBean.NotesBean.CommentsBean.convertNote(notes), getContext());
        }
        return moreListener;
    }

    /**
     * Passes the converted note, the acupoint and meridian names, and the
     * NoteCacheDao.SELECTED_NOTE marker under "data_string" to the detail screen.
     */
    private void startNoteDetail(XueWeiDataBean.DataBean.NotesBean.CommentsBean bean) {
        NoteBean noteBean = XueWeiDataBean.DataBean.NotesBean.CommentsBean.convertNote(bean);
        Intent intent = new Intent(getActivity(), NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("note_data", noteBean);
        bundle.putString("xuewei_name", xueWeiItem.mName);
        bundle.putString("jingluo_name", xueWeiItem.mJingLuoName);
        bundle.putString("data_string", NoteCacheDao.SELECTED_NOTE);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the meridian picture preview with the same resource name the header used, using a zoom
     * in and zoom out transition.
     */
    private void start2BigImage() {
        Intent intent = new Intent(getActivity(), PreviewJingLuoActivity.class);
        intent.putExtra("jingluo_path", getTopImageRes());
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * Opens the note editor for this acupoint by type "xw" and its id; no login check is made
     * here.
     */
    private void startWriteNote() {
        Intent intent = new Intent(getActivity(), WriteNoteActivity.class);
        intent.putExtra("type", "xw");
        intent.putExtra("xuewei_id", xueWeiItem.id);
        startActivity(intent);
    }

    /**
     * Records a share statistic for the acupoint name before starting the share flow.
     */
    private void start2Share() {
        UMengUtils.acupointShareStatistic(xwName);
        ShareXueWeiUtils shareUtils;
        shareUtils = new ShareXueWeiUtils(getContext(), xwName);
        shareUtils.startShare();
    }

    /**
     * Viewing the note list needs a login; otherwise the login screen is opened.
     */
    private void startNoteActivity() {
        if (!MyApp.isLoginOK()) {
            loginDialog(getString(R.string.login_can_view_more));
        } else {
            Intent intent = new Intent(getActivity(), NoteActivity.class);
            intent.putExtra("type", "xw");
            intent.putExtra("xuewei_id", xueWeiItem.id);
            startActivity(intent);
        }
    }

    /**
     * A user's page is opened only when logged in; the uid string is passed under "data_string".
     */
    private void startUserDetail(String uid) {
        if (!MyApp.isLoginOK()) {
            loginDialog(getString(R.string.login_can_view_more));
            return;
        }
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra("data_string", uid);
        intent.putExtra("type", "xw");
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps rgNormal in step with a paged view: the child at the page position is checked,
     * provided it is a RadioButton.
     */
    @Override
    public void onPageSelected(int position) {
        View childAt = rgNormal.getChildAt(position);
        if (childAt instanceof RadioButton) {
            RadioButton termRb = (RadioButton) childAt;
            int id = termRb.getId();
            rgNormal.check(id);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Uses the same threshold as the scroll listener, with location holding rgNormal's window
     * position from the last scroll event. For example, with a status bar of 24 and a title bar of
     * 48, a top at 60 is at or above 72, so rgNormal is the group checked. Before any scroll event
     * location is {0, 0}, which also takes that branch. Both branches scroll to the section.
     */
    private void checkViews(int checkedId) {
        if (location[1] <= titleBarHeight + mStatusBarHeight) {
            rgNormal.check(checkedId);
            scrollToPosition(checkedId);
        } else {
            rgFloat.check(checkedId);
            scrollToPosition(checkedId);
        }
    }

    /**
     * Buffer filled by getLocationInWindow in the scroll listener; index 1 is rgNormal's top in
     * window pixels.
     */
    int[] location = new int[2];

    /**
     * The note tab scrolls to noteLayout's own top. The other tabs add the section parent's top to
     * the heights of topLayout and mXueWeiDataLayout, so a parent top of 200, a top area of 400
     * and a data layout of 600 give 1200. An unknown id, or a section that is not found, leaves
     * view null and nothing scrolls.
     */
    private void scrollToPosition(int checkedId) {
        View view = null;
        boolean getTop = false;
        if (checkedId == R.id.rb_gaishu_acupoint_details) {
            view = getIndexView(INDEX_GAISHU);
        } else if (checkedId == R.id.rb_caizuo_acupoint_details) {
            view = getIndexView(INDEX_CAOZUO);
        } else if (checkedId == R.id.rb_note_acupoint_details) {
            view = noteLayout;
            getTop = true;
        }
        if (view != null) {
            int yDistance = 0;
            if (getTop) {
                yDistance = view.getTop();
            } else {
                // The section's parent must be a LinearLayout for this cast to succeed.
                LinearLayout layout = (LinearLayout) view.getParent();
                int xueweiHeight = mXueWeiDataLayout.getHeight();
                int topHeight = topLayout.getHeight();
                yDistance = layout.getTop() + topHeight + xueweiHeight;
            }
            mScrollView.smoothScrollToSlow(0, yDistance, 300);
        }
    }

    /**
     * Finds a section by its title text; null when the other-data layout is missing or has no
     * section with that text.
     */
    private View getIndexView(int index) {
        if (mCanScrollLayout != null) {
            return mCanScrollLayout.getIndexViewByText(getTextByIndex(index));
        }
        return null;
    }

    /**
     * The index must be within the string array, or the array access throws.
     */
    private String getTextByIndex(int index) {
        return getResources().getStringArray(R.array.xuewei_index_title_list)[index];
    }

    private Fragment getFragment(int position) {
        fragment = new XueWeiDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putString("xuewei_name", xueWeiItem.mName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initCollect(List<XWTopCounts.DataBean.FavUsersBean> list) {
        int collectCount = 0;
        if (list != null) {
            collectCount = list.size();
        }
        if (collectCount > 0) {
            noCollect.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            noCollect.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        collectLayout.removeAllViews();
        int margin = dp2px(5);
        int width = dp2px(50);
        for (int i = 0; i < collectCount; i++) {
            XWTopCounts.DataBean.FavUsersBean bean = list.get(i);
            ImageView imageView = new ImageView(activity);
            WeakReference<ImageView> reference = new WeakReference<>(imageView);
            ImageView imageView2 = reference.get();
            imageView.setOnClickListener(new ImageViewClickListener(i, bean));
            if (imageView2 != null) {
                GlideManager.loaderCircle(activity, bean.getAvatar(), R.drawable.icon_login_default_head, R.drawable.icon_login_default_head, imageView2);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(margin, margin, margin, margin);
            collectLayout.addView(imageView, lp);
        }
    }

    private class ImageViewClickListener implements View.OnClickListener {

        private int index;
        private XWTopCounts.DataBean.FavUsersBean usersBean;

        public ImageViewClickListener(int index, XWTopCounts.DataBean.FavUsersBean usersBean) {
            this.index = index;
            this.usersBean = usersBean;
        }

        @Override
        public void onClick(View v) {
            if (!MyApp.isLoginOK()) {
                loginDialog(getString(R.string.login_can_view_user));
                return;
            }
            startUserDetail("" + usersBean.getUid());
        }
    }

    /**
     * Asynchronous request for this acupoint's study flag, favourite flag and notes; Retrofit
     * delivers the callbacks on the main thread on Android. A failure is only logged, so every
     * flag and view keeps its previous state.
     */
    private void getCollectAndNotes() {
        NoteService xueWeiService = RetrofitManager.getRetrofit().create(NoteService.class);
        xueWeiService.getXueWeiInfo("xw", xueWeiItem.id)
                .enqueue(new Callback<XueWeiDataBean>() {
                    @Override
                    public void onResponse(Call<XueWeiDataBean> call, Response<XueWeiDataBean> response) {
                        XueWeiDataBean body = response.body();
                        // A missing body, or a view that was never built, ends the update with
                        // nothing changed.
                        if (body == null || mCanScrollLayout == null) {
                            return;
                        }
                        XueWeiDataBean.DataBean data = body.getData();
                        if (data == null) {
                            return;
                        }
                        // Any non-zero study value counts as already in the deck.
                        studyCollected = data.getStudyCollect() != 0;
                        notifyStudy();
                        // The full data object goes to the other-data layout, which builds its
                        // sections from it.
                        mCanScrollLayout.setData(data);
                        XueWeiDataBean.DataBean.NotesBean notesBeans = data.getNotes();
                        // Pinning of the tab bar is enabled only once notes are present, at the
                        // same time as the note section and rgNormal become visible below.
                        xueWeiDataIsReady = notesBeans != null;
                        if (notesBeans != null) {
                            isCollect = notesBeans.getHas_fav() != 0;
                            notifyCollect();
                            //笔记列表
                            List<XueWeiDataBean.DataBean.NotesBean.CommentsBean> comments = notesBeans.getComments();
                            setNoteData(comments);
                            setNoteLayoutVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<XueWeiDataBean> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * The note section and the in-content tab bar are shown or hidden together.
     */
    private void setNoteLayoutVisibility(int visibility) {
        noteLayout.setVisibility(visibility);
        rgNormal.setVisibility(visibility);
    }

    /**
     * A null or empty list shows the no-data view. Otherwise the first note becomes the shown
     * note. The menu listener and the favourite flag are reset before the activity check, so they
     * follow the new note even if the activity is finishing.
     */
    private void setNoteData(List<XueWeiDataBean.DataBean.NotesBean.CommentsBean> list) {
        if (list != null && list.size() > 0) {
            FragmentActivity activity = getActivity();
            noDataLayout.setVisibility(View.GONE);
            noteItemLayout.setVisibility(View.VISIBLE);
            noteViewMore.setVisibility(View.VISIBLE);
            notes = list.get(0);
            moreListener = null;
            noteCollected = notes.getHas_fav() != 0;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            GlideManager.loaderCircle(activity, notes.getAvatar(), R.drawable.icon_login_default_head,
                    R.drawable.icon_login_default_head, noteHeadIcon);
            noteHeadIcon.setOnClickListener(this);
            currentUid = notes.getUid() + "";
            noteContent.setText(PubFunc.decode(notes.getContent()));
            noteCreatTime.setText(splitCreateTime(notes.getCreated_at()));
            noteNickname.setText(notes.getNickname());
            noteViewCount.setText(notes.getViews() + "");
            notePraiseCount.setText(notes.getLikes() + "");
            gridView.setVisibility(View.VISIBLE);
            ImageGridViewAdapter adapter = new ImageGridViewAdapter(getActivity(), notes.getThreeThumb());
            // Thumbnails are laid out three per row; a tap opens the full image paths at the
            // tapped position.
            gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            gridView.setAdapter(adapter);
            adapter.setOnItemClickListener(
                    new OnRecyclerViewItemClickListener<String>() {
                        @Override
                        public void onItemClick(View mView, int position, String bean) {
                            Intent intent = new Intent(activity, PreviewImageActivity.class);
                            intent.putStringArrayListExtra("list", (ArrayList<String>) notes.getThreePath());
                            intent.putExtra("mode", 0);
                            intent.putExtra("position", position);
                            activity.startActivity(intent);
                        }
                    });
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noteItemLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the text before the first space. For example, "a b" gives "a", while a null, empty or
     * space-free value is returned unchanged.
     */
    public String splitCreateTime(String createTime) {
        String[] time;
        if (TextUtils.isEmpty(createTime) || !createTime.contains(" ")) {
            return createTime;
        }
        time = createTime.split(" ");
        return time[0];
    }

    private void setTopCount(XWTopCounts.DataBean.StatsBean statsBean) {
        if (statsBean != null) {
            studyCount = statsBean.getStudys();
        }
    }

    /**
     * Opens the disease detail screen for a non-empty disease name, passing the name as "title"
     * inside a nested Bundle extra named "Bundle".
     */
    private class MyDiseaseClickListener implements XueWeiDataLayout2.OnDiseaseClickListener {

        @Override
        public void onDiseaseClick(View view, String diseaseName) {
            if (!TextUtils.isEmpty(diseaseName)) {
                Intent intent = new Intent(getActivity(), DiseaseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", diseaseName);
                intent.putExtra("Bundle", bundle);
                startActivity(intent);
            }
        }

    }

    /**
     * Adds the favourite only when logged in; the resulting state comes back through listener, not
     * here.
     */
    private void addXueWeiCollect() {
        if (MyApp.isLoginOK()) {
            utils.addCollect("xw", xueWeiItem.id);
        } else {
            goToLoginPage();
        }
    }

    private void loginDialog(String title) {
        goToLoginPage();
    }

    private void goToLoginPage() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    private void deleteXueWeiCollect() {
        utils.cancelCollect("xw", xueWeiItem.id);
    }

    /**
     * Routes collect results by type: "xw" updates this acupoint's flag and icon, "cmt" only
     * updates the shown note's flag, and "jingluo" is ignored.
     */
    private NoteCollectUtils.CollectListener listener = new NoteCollectUtils.CollectListener() {
        @Override
        public void collectStatus(boolean isCollect, String type) {
            if ("jingluo".equals(type)) {

            } else if ("xw".equals(type)) {
                AcupointDetailFragment.this.isCollect = isCollect;
                notifyCollect();
            } else if ("cmt".equals(type)) {
                noteCollected = isCollect;
            }
        }
    };

    /**
     * Requires a login, then toggles based on the current flag. A statistic is recorded only when
     * adding. The icon changes only after NoteCollectUtils reports back.
     */
    private void doCollectAction() {
        if (!MyApp.isLoginOK()) {
            loginDialog(getString(R.string.login_can_collect));
        } else {
            if (isCollect) {
                deleteXueWeiCollect();
            } else {
                UMengUtils.acupointCollectStatistic(xwName);
                addXueWeiCollect();
            }
        }
    }

    /**
     * The icon's selected state is what shows the favourite status.
     */
    private void notifyCollect() {
        collectNum.setSelected(isCollect);
    }

    private void notifyStudy() {
        studyNum.setSelected(studyCollected);
    }

    /**
     * Adding to study requires a login and is refused with a toast when studyCollected is already
     * set. Otherwise the acupoint is posted to the user's personal deck. A null body or a non-zero
     * error ends silently. Returned cards are added to the local deck, and the study page is
     * flagged for refresh before the flag is set. An empty card list is reported as already added.
     * notifyStudy then updates the icon from the flag.
     */
    private void addStudy() {
        if (!MyApp.isLoginOK()) {
            loginDialog(getString(R.string.login_can_add_study));
        } else {
            if (studyCollected) {
                mToast(R.string.already_add_xuewei);
            } else {
                UMengUtils.acupointStudyStatistic(xwName);
                final StudyService studyService = new StudyService(getActivity());
                final int personalDeckID = studyService.getPersonalDeckID();
                NoteService service = RetrofitManager.getRetrofit().create(NoteService.class);
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        getParams());
                service.addXueWei2Study("" + personalDeckID, body)
                        .enqueue(new Callback<PersonalDeckNote>() {
                            @Override
                            public void onResponse(Call<PersonalDeckNote> call,
                                                   Response<PersonalDeckNote> response) {
                                PersonalDeckNote deckNote = response.body();
                                if (deckNote == null || deckNote.getError() != 0) {
                                    return;
                                }
                                List<Note> cards = deckNote.getData();
                                if (cards != null && cards.size() > 0) {
                                    studyService.addNotesToDeckModify(personalDeckID, cards);
                                    ConfigUtil.setUpdateStudyFragment(getContext(), true);
                                    studyCollected = true;
                                    mToast(R.string.add_xuewei_succeed);
                                } else {
                                    mToast(R.string.already_add_xuewei);
                                }
                                notifyStudy();
                            }

                            @Override
                            public void onFailure(Call<PersonalDeckNote> call, Throwable t) {
                                t.printStackTrace();
                            }
                        });
            }
        }
    }

    /**
     * Builds the JSON body for adding to study; an id of "123" gives
     * {"target_type":"xw","target_id":"123"}, and a null id is sent as an empty string. A
     * JSONException is only logged, and the object built so far is returned.
     */
    private String getParams() {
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
     * Shows the four action tips once: it returns at once if the stored flag says they were shown,
     * and sets that flag after showing them.
     */
    public void startShowGuide() {
        if (ConfigUtil.getXueweiGuideIsShowed(getActivity())) {
            return;
        }
        FragmentActivity activity = getActivity();
        FunctionGuide guide = new FunctionGuide(getActivity());
        List<GuideItem> items = new ArrayList<>();
        GuideItem item = new GuideItem(noteNum, null, R.drawable.tip_xw_look_note, Gravity.TOP);
        item.setType(0);
        item.setPadding(DensityUtil.dip2px(activity, 2));
        items.add(item);
        item = new GuideItem(studyNum, null, R.drawable.tip_xw_add_study, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item.setType(0);
        item.setPadding(DensityUtil.dip2px(activity, 2));
        items.add(item);
        item = new GuideItem(collectNum, null, R.drawable.tip_xw_collect, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        item.setType(0);
        item.setPadding(DensityUtil.dip2px(activity, 2));
        items.add(item);
        item = new GuideItem(shareNum, null, R.drawable.tip_xw_share, Gravity.BOTTOM);
        item.setType(0);
        item.setPadding(DensityUtil.dip2px(activity, 2));
        items.add(item);
        guide.setGuideItemList(items);
        guide.showGuide();
        ConfigUtil.setXueweiGuideShowed(activity, true);
    }

    /**
     * Title bar view, from the constructor or from the host activity in onCreateView; passed to
     * mXueWeiDataLayout.
     */
    private RelativeLayout topTitleView;

    /**
     * Filled lazily on the first scroll event, since the title bar has no height before layout;
     * stays 0 while there is no host activity.
     */
    private int titleBarHeight;
    /**
     * Shows rgFloat when rgNormal's top in the window reaches the bottom of the status and title
     * bars, and hides it otherwise. With a status bar of 24 and a title bar of 48, a top at 80
     * hides it and a top at 70 shows it.
     */
    private ObservableScrollView.ScrollViewListener scrollViewListener = new ObservableScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
            if (!xueWeiDataIsReady) {
                return;
            }
            if (titleBarHeight == 0) {
                if (activity != null) {
                    titleBarHeight = activity.getTitleBar().getHeight();
                }
            }
            rgNormal.getLocationInWindow(location);
            rgFloat.setVisibility(location[1] <= titleBarHeight + mStatusBarHeight ? View.VISIBLE : View.GONE);
        }

    };
    private Fragment fragment = null;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (FRAGMENT_IS_ADD) {
            Fragment mapFragment = getFragmentByTag();
            if (mapFragment != null) {
                mapFragment.setUserVisibleHint(isVisibleToUser);
            }
            if (isVisibleToUser) {
                setTitle(xwName);
            }
        }
    }

    private Fragment getFragmentByTag() {
        FragmentManager manager = getChildFragmentManager();
        return manager.findFragmentByTag(FRAGMENT_TAG);
    }

    private void setTitle(String title) {
    }

    /**
     * The image view is cleared first so it does not draw a recycled bitmap; the field is then
     * nulled so a second call does nothing.
     */
    public void recycleBitmap() {
        if (topImage != null) {
            topImage.setImageBitmap(null);
        }
        if (mPicBitmap != null && !mPicBitmap.isRecycled()) {
            mPicBitmap.recycle();
            mPicBitmap = null;
        }
    }

    private void recycleCollect() {
        if (collectLayout != null) {
            int childCount = collectLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = collectLayout.getChildAt(i);
                BitmapUtils.recycleImageView(childAt);
            }
        }
    }
}
