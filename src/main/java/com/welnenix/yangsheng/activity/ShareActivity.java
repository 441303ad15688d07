/*
 * Shows a share chooser built in code: a centered white panel over a transparent window, holding a
 * title and a three-column grid of the five labels from mMode. onCreate reads either a serialized
 * ShareItem or three separate strings from the intent, then builds the icon map, the views and the
 * slide animations in that order before sliding the panel in. A grid tap is matched by its label
 * text and either passed to ShareFunction or copies the link to the clipboard. Closing by the back
 * key, a tap outside the panel or a copy plays the slide-out first, and only the end of that
 * animation really finishes the activity.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.MyGridviewAdapter;
import com.welnenix.yangsheng.share.ShareItem;
import com.brimezo.demo.ShareFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareActivity extends Activity implements AdapterView.OnItemClickListener {

    /** area **/
    private FrameLayout mFlPage = null;
    /**
     * Panel holding the title and grid; both animations move it, and its on-screen rectangle
     * decides whether a touch counts as outside.
     */
    private LinearLayout mllPage = null;
    /**
     * Built by initAnim; finish() attaches to mAimHide the listener that completes the close.
     */
    private Animation mAnimShow = null;
    private Animation mAimHide = null;
    private GridView mGridView = null;

    /** data **/
    private ShareFunction mShareFunction = null;
    /**
     * Used only when the intent has no ShareItem; each is null if its extra is absent, and an
     * empty or null mShareLink makes the copy entry show the empty-link toast.
     */
    private String mShareTitle = null;
    private String mShareLink = null;
    private String mThumbPath = null;
    /**
     * When set, every grid action reads from this object, and the three strings above stay null.
     */
    private ShareItem mShareItem = null;
    /**
     * Maps each label shown in the grid to its drawable, keyed by the same strings getStringData
     * produces; it is static and public, so it is reachable without an instance, and each onCreate
     * replaces it with a new map.
     */
    public static Map<String, Integer> mAppMap = null;
    /**
     * initMap and onItemClick pair each index here with a fixed icon and a fixed action, so
     * reordering entries must be done in all three places together; two labels with equal text
     * would collapse into one map key.
     */
    private int[] mMode = {R.string.QQ, R.string.QQqzone, R.string.weixin,
            R.string.weixin_friend, R.string.copy_url};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareFunction = new ShareFunction(this);
        // getSerializableExtra gives null when the extra is missing, which selects the
        // three-string mode.
        Serializable shareObject = getIntent().getSerializableExtra("shareItem");
        if (null != shareObject) {
            mShareItem = (ShareItem) shareObject;
        } else {
            mShareTitle = getIntent().getStringExtra("share_title");
            mShareLink = getIntent().getStringExtra("share_url");
            mThumbPath = getIntent().getStringExtra("Img_local_path");
        }
        // initMap runs before initView, so mAppMap is already filled when the grid adapter is
        // created; initAnim only has to run before the panel is animated below.
        initMap();
        initView();
        initAnim();
        setContentView(mFlPage);
        // Clearing first makes mAnimShow start from its beginning, so the panel slides up into its
        // centered place.
        mllPage.clearAnimation();
        mllPage.startAnimation(mAnimShow);
    }

    /**
     * init all the view
     * */
    private void initView() {
        mFlPage = new FrameLayout(this);
        mFlPage.setBackgroundColor(Color.TRANSPARENT);

        mllPage = new LinearLayout(this);
        mllPage.setOrientation(LinearLayout.VERTICAL);
        mllPage.setBackgroundColor(getResources().getColor(R.color.white));
        int padding = getResources().getDimensionPixelSize(R.dimen.medium_margin);
        mllPage.setPadding(0, padding, 0, padding);
        WindowManager manager = getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // Panel width is 85% of the shorter screen side, so it matches in portrait and landscape;
        // on a 1080×1920 display that is (int)(1080×0.85) = 918 px, and Gravity.CENTER centers it
        // both ways.
        int smallside = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
        int width = (int) (smallside * 0.85f);
        FrameLayout.LayoutParams paramsll = new FrameLayout.LayoutParams(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsll.gravity = Gravity.CENTER;
        mllPage.setLayoutParams(paramsll);
        mFlPage.addView(mllPage);

        TextView tvTitle = new TextView(this);
        tvTitle.setText(R.string.title_share_to);
        tvTitle.setTextColor(getResources().getColor(R.color.light_blue));
        // The one-argument setTextSize uses sp, so 22 scales with the user's font size setting.
        tvTitle.setTextSize(22);
        LinearLayout.LayoutParams paramTitle = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        paramTitle.gravity = Gravity.CENTER;
        paramTitle.bottomMargin = padding;
        tvTitle.setLayoutParams(paramTitle);
        mllPage.addView(tvTitle);

        mGridView = new GridView(this);
        mGridView.setNumColumns(3);
        mGridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.medium_margin));
        mGridView.setVerticalScrollBarEnabled(true);
        // A transparent selector removes the grid's default pressed highlight.
        mGridView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // The adapter gets the labels in mMode order; onItemClick reads each item's text back from
        // R.id.appName, so the item layout has to show the label there unchanged.
        MyGridviewAdapter arrayAdapter = new MyGridviewAdapter(this, getStringData());
        mGridView.setAdapter(arrayAdapter);
        mGridView.setOnItemClickListener(this);
        mllPage.addView(mGridView);
    }

    /**
     * init the map which is used to show the image
     * */
    private void initMap() {
        mAppMap = new HashMap<String, Integer>();
        mAppMap.put(getResources().getString(mMode[0]), R.drawable.share_qq_selector);
        mAppMap.put(getResources().getString(mMode[1]), R.drawable.share_qzone_selector);
        mAppMap.put(getResources().getString(mMode[2]), R.drawable.share_weixin_selector);
        mAppMap.put(getResources().getString(mMode[3]), R.drawable.share_weixin_friends_selector);
        mAppMap.put(getResources().getString(mMode[4]), R.drawable.share_copy_url);
    }

    /**
     * init the animations which slide the panel in and out
     * */
    private void initAnim() {
        // RELATIVE_TO_SELF values are fractions of the panel's own size: show moves Y from 1.0,
        // one full panel height lower, to 0.0, and hide does the reverse, each over 300 ms; a 600
        // px tall panel starts or ends 600 px below its place.
        mAnimShow = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f );
        mAnimShow.setDuration(300);
        mAimHide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        mAimHide.setDuration(300);
    }

    /**
     * @return ArrayList<String> the data which will show in the dialog
     * */
    private ArrayList<String> getStringData() {
        // Resolves each resource in mMode order, giving the same strings used as mAppMap keys and
        // compared in onItemClick.
        ArrayList<String> dataString = new ArrayList<String>();
        for (int i = 0; i < mMode.length; i++) {
            dataString.add(getResources().getString(mMode[i]));
        }
        return dataString;
    }

    /**
     * Defers the real finish: it starts the slide-out, and only onAnimationEnd calls super.finish,
     * so every close path shows the animation and the activity stays alive for those 300 ms.
     */
    @Override
    public void finish() {
        mAimHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mllPage.clearAnimation();
                // Without fillAfter the translation is dropped when the animation ends, so hiding
                // the panel keeps it from reappearing in its centered place before the window goes
                // away.
                mllPage.setVisibility(View.GONE);
                ShareActivity.super.finish();
            }
        });
        mllPage.clearAnimation();
        mllPage.startAnimation(mAimHide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the animated finish(), and super is skipped for this key, so the
            // platform's default back handling does not also run from this key-down.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect frameRect = new Rect();
        // Activity.onTouchEvent receives only touches that no view consumed; a release outside the
        // panel's visible rectangle closes the chooser, e.g. a 918 px panel centered on a 1080 px
        // wide screen spans x 81 to 999, so releasing at x = 40 finishes.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mllPage.getGlobalVisibleRect(frameRect);
            if (!frameRect.contains((int) event.getX(), (int) event.getY())) {
                finish();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need to access
     * the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is matched by the tapped item's label text, not by position, so the first
        // branch whose label text matches runs.
        TextView tvName = (TextView) view.findViewById(R.id.appName);
        String slectedStr = tvName.getText().toString();
        // Without a ShareItem, the three intent strings are passed on as they are, possibly null;
        // only the copy entry closes the chooser, while the share entries leave it open.
        if (null == mShareItem) {
            if (slectedStr.equals(this.getResources().getString(mMode[0]))) {
                mShareFunction.shareQQfrien(mShareTitle, mShareLink, mThumbPath);
            } else if (slectedStr.equals(getResources().getString(mMode[1]))) {
                mShareFunction.shareQQqzone( mShareTitle, mShareLink,
                        mThumbPath);
            } else if (slectedStr.equals(getResources().getString(mMode[2]))) {
                mShareFunction.ShareToWXFriend(mShareTitle, mShareLink,
                        mThumbPath);
            } else if (slectedStr.equals(getResources().getString(mMode[3]))) {
                mShareFunction.ShareToWXCircleofFriends(mShareTitle, mShareLink,
                        mThumbPath);
            } else if (slectedStr.equals(getResources().getString(mMode[4]))) {
                // TextUtils.isEmpty covers both null and "", so a missing share_url extra gives
                // the empty-link toast and nothing is written to the clipboard.
                if (!TextUtils.isEmpty(mShareLink)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(mShareLink);
                    Toast.makeText(this, R.string.copy_url_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.copy_url_empty, Toast.LENGTH_SHORT).show();
                }
                // Runs after either toast, so the chooser slides away whether or not a link was
                // copied.
                finish();
            }
        }else {
            // With a ShareItem, the whole object goes to the ShareFunction methods, and the copy
            // entry takes its link from getLinkUrl; again only copying closes the chooser.
            if (slectedStr.equals(this.getResources().getString(mMode[0]))) {
                mShareFunction.shareToQQBuddy(mShareItem);
            } else if (slectedStr.equals(getResources().getString(mMode[1]))) {
                mShareFunction.shareToQQZone(mShareItem);
            } else if (slectedStr.equals(getResources().getString(mMode[2]))) {
                mShareFunction.shareToWXBuddy(mShareItem);
            } else if (slectedStr.equals(getResources().getString(mMode[3]))) {
                mShareFunction.shareToWXFriends(mShareItem);
            } else if (slectedStr.equals(getResources().getString(mMode[4]))) {
                if (!TextUtils.isEmpty(mShareItem.getLinkUrl())) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(mShareItem.getLinkUrl());
                    Toast.makeText(this, R.string.copy_url_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.copy_url_empty, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        }
    }
}
