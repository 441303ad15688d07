/*
 * Shows one lecture taken from a static hand-off slot, plays it in either a video player or a
 * lyrics-capable audio player, and offers collect, share, comment and lyrics actions. onCreate
 * picks the player from the item's data type, then initView fills the text views and embeds the
 * chosen player's view in the play frame. The collect button changes only the local state and its
 * label, and onDestroy compares that state with FavoriteManager and sends at most one add or
 * delete to the service. The showLrc flag, shared by onClick and the lifecycle callbacks, keeps
 * playback running while the lyrics screen covers this one.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.model.FavoriteManager;
import com.welnenix.yangsheng.model.UpdateManager;
import com.welnenix.yangsheng.model.UserBehaviorManager;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.JDFStatService;
import com.welnenix.yangsheng.util.LectureItem;
import com.welnenix.yangsheng.view.RemoteImageView2;
import com.brimezo.demo.LecturePlayer;
import com.brimezo.demo.LrcPlayer;

public class LectureDetailActivity extends Activity implements
        View.OnClickListener {

    private TextView mCollectBtn = null;
    private TextView mShareBtn = null;
    private Button mCommentBtn = null;
    private TextView mLrcBtn = null;
    private TextView mTilte = null;
    private TextView mIntroduction = null;
    private RelativeLayout mUpFunctionBar = null;
    private LinearLayout mDownFunctionBar = null;
    private RelativeLayout mContentBar = null;
    /**
     * Internal player kinds: an item whose data type is 1 maps to MP4, and every other value maps
     * to MP3.
     */
    private final static int MP3 = 0;
    private final static int MP4 = 1;
    private LecturePlayer mLecturePlayer = null;
    private LrcPlayer mLrcPlayer = null;
    private FrameLayout mPlayView = null;
    private boolean mPlayFlag = false;
    private LectureItem mItem = null;
    /**
     * Collect state as shown on the button; onDestroy pushes it to the service only when it
     * differs from FavoriteManager's record.
     */
    private boolean isMyfavorite = false;
    private boolean showLrc = false;
    /**
     * Stays -1 until onCreate sets MP3 or MP4; onKeyDown treats any value other than MP4 as the
     * audio player.
     */
    private int mDataType = -1;
    /**
     * onCreate moves the item into mItem and clears this slot, so an instance created without a
     * fresh setLectureItem call finishes instead of showing the previous item.
     */
    private static LectureItem mstItem = null;
    private String mEnterTime = null;

    /**
     * Must be called before this activity is started. If the slot is empty, the activity finishes
     * at once.
     */
    public static void setLectureItem(LectureItem item) {
        mstItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_detail);
        if (mstItem != null) {
            mItem = mstItem;
            mstItem = null;
        }
        // The activity finishes before any player or view is built, which is why onDestroy checks
        // mItem before using it.
        if (mItem == null) {
            finish();
            return;
        }
        recordEnterTime();
        if (mItem.getmDataType() == 1) mDataType = MP4; 
        else mDataType = MP3;

        if (mDataType == MP4) {
            mLecturePlayer = new LecturePlayer(LectureDetailActivity.this, mItem.getmDataUrl());
        } else {
            // The audio player's full-screen callbacks hide the three bars and show the item's
            // content as lyrics, and restore the bars on recovery; they use bar fields that
            // initView assigns only afterwards.
            mLrcPlayer = new LrcPlayer(LectureDetailActivity.this,
                    mItem.getmDataUrl()) {
                @Override
                public void onFullScreen() {
                    mUpFunctionBar.setVisibility(View.GONE);
                    mDownFunctionBar.setVisibility(View.GONE);
                    mContentBar.setVisibility(View.GONE);
                    mLrcPlayer.setLrcContent(mItem.getmContent());
                    mLrcPlayer.showLrc();
                }

                @Override
                public void onRecoverScreen() {
                    mUpFunctionBar.setVisibility(View.VISIBLE);
                    mDownFunctionBar.setVisibility(View.VISIBLE);
                    mContentBar.setVisibility(View.VISIBLE);
                    mLrcPlayer.hideLrc();
                }
            };
        }
        // initView must follow player creation, since it adds the player's main view to the play
        // frame.
        initView();
    }

    private void recordEnterTime() {
        // Logs a behaviour event tagged with the lecture id; recordReturnTime writes the matching
        // onDestroy event, so the two bracket one visit.
        UserBehaviorManager.add(this, "onCreate:"+mItem.getmLectureid());
    }
    
    private void recordReturnTime() {
        UserBehaviorManager.add(this, "onDestroy:"+mItem.getmLectureid());
    }
    private void initView() {
        mTilte = (TextView) findViewById(R.id.lecturetitle);
        mTilte.setText(mItem.getmTitle());
        mIntroduction = (TextView) findViewById(R.id.Introduction);
        mIntroduction.setText(mItem.getmContent());
        mCollectBtn = (TextView) findViewById(R.id.collectBtn);
        mCollectBtn.setOnClickListener(this);
        mShareBtn = (TextView) findViewById(R.id.shareBtn);
        mShareBtn.setOnClickListener(this);
        mCommentBtn = (Button) findViewById(R.id.Commentbtn);
        mCommentBtn.setOnClickListener(this);
        // The initial count comes from the item; onResume may replace it through upDateCommentnum.
        mCommentBtn.setText(getResources().getString(R.string.comment) + "(" + mItem.getmCommentNum() + ")");
        mLrcBtn = (TextView) findViewById(R.id.lrcBtn);
        mLrcBtn.setOnClickListener(this);

        mUpFunctionBar = (RelativeLayout) findViewById(R.id.upFuctionBar);
        mDownFunctionBar = (LinearLayout) findViewById(R.id.downFuctionBar);
        mContentBar = (RelativeLayout) findViewById(R.id.contentBar);

        mPlayView = (FrameLayout) findViewById(R.id.playView);
        if (mDataType == MP4) {
            mPlayView.addView(mLecturePlayer.getmMainView());
        } else {
            mPlayView.addView(mLrcPlayer.getmMainView());
        }
    }

    /**
     * Toggles by comparing the button's current label with the collect string: if the label reads
     * collect, the item becomes collected, and otherwise it becomes uncollected. Nothing is sent
     * to the service here.
     */
    private void docollectEvent() {
        if (mCollectBtn.getText().equals(
                getResources().getString(R.string.collect))) {
            showCollectState(true);
        } else {
            showCollectState(false);
        }
    }

    /**
     * Keeps icon, label and isMyfavorite in step; the label set here is what docollectEvent reads
     * back on the next click.
     */
    private void showCollectState(boolean isCollected) {
        if (isCollected) {
            Drawable drawable = this.getResources().getDrawable(
                    R.drawable.cancle_favorites);
            mCollectBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
            mCollectBtn.setText(R.string.cancle_collect);
            isMyfavorite = true;
        } else {
            Drawable drawable = this.getResources().getDrawable(
                    R.drawable.favorites);
            mCollectBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
            mCollectBtn.setText(R.string.collect);
            isMyfavorite = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.collectBtn) {
            // Collecting requires login; without it the login screen opens and the collect state
            // is left unchanged.
            if (!MyApp.isLoginOK()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            docollectEvent();
        } else if (id == R.id.lrcBtn) {
            // Tells onPause, onStop and the next onResume to leave the player alone while the
            // lyrics screen is on top.
            showLrc = true;
            // The item is handed over through the static slot before the start, because
            // LectureLrcActivity reads it in its onCreate.
            LectureLrcActivity.setLectureItem(mItem);
            Intent lintent = new Intent(this, LectureLrcActivity.class);
            startActivity(lintent);
        } else if (id == R.id.shareBtn) {
            Intent share = new Intent(this, ShareActivity.class);
            share.putExtra("share_title", mItem.getmTitle());
            // The share link is the main web URL plus a lecture page keyed by id; for example, id
            // 42 gives MAIN_WEB_URL + "/share/lecture.php?id=42".
            share.putExtra(
                    "share_url",
                    WebService.MAIN_WEB_URL + "/share/lecture.php?id="
                            + mItem.getmLectureid());
            // Passes the local path that RemoteImageView2 maps the picture URL to, for use as the
            // share image.
            share.putExtra("Img_local_path", RemoteImageView2.getImageLocalPath(mItem.getmPictureUrl()));
            startActivity(share);
        } else if (id == R.id.Commentbtn) {
            Intent intent = new Intent(this, LectureCommentActivity.class);
            intent.putExtra("lecture_id", mItem.getmLectureid());
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JDFStatService.onPause(this);
        if (showLrc) {
            return;
        }
        if (mLecturePlayer != null) {
            mLecturePlayer.pause();
        }
        if (mLrcPlayer != null) {
            mLrcPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JDFStatService.onResume(this);
        // Runs 200 ms after every resume, including a return from the lyrics screen, and replaces
        // the button state with FavoriteManager's current record.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FavoriteManager instance = FavoriteManager.getInstance();
                if (!instance.checkIsMyFavorite(mItem.getmLectureid())) {
                    showCollectState(false);
                } else {
                    showCollectState(true);
                }
            }
        }, 200);

        // On return from the lyrics screen the flag is cleared, and resume and the comment refresh
        // are skipped, because onPause and onStop never paused playback.
        if (showLrc) {
            showLrc = false;
            return;
        }
        if (mLecturePlayer != null) {
            mLecturePlayer.resume();
        }
        if (mLrcPlayer != null) {
            mLrcPlayer.resume();
        }
        upDateCommentnum();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The lyrics screen covers this one while the lecture plays on, as in onPause.
        if (showLrc) {
            return;
        }
        if (mLecturePlayer != null) {
            mLecturePlayer.pause();
        }
        if (mLrcPlayer != null) {
            mLrcPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mItem == null) {
            return;
        }
        recordReturnTime();
        // Syncing happens once, here: only a difference between the shown state and
        // FavoriteManager's record triggers an add or a delete under the logged-in user name.
        boolean check = FavoriteManager.getInstance().checkIsMyFavorite(
                mItem.getmLectureid());
        if (check != isMyfavorite) {
            if (isMyfavorite) {
                FavoriteManager.getInstance().addFavoriteToSercie(
                        mItem.getmLectureid(), MyApp.sUserInfo.mUsername);
            } else {
                FavoriteManager.getInstance().deleteFavoriteFromSercie(
                        mItem.getmLectureid(), MyApp.sUserInfo.mUsername);
            }
        }
        if (mLecturePlayer != null) {
            mLecturePlayer.release();
        }
        if (mLrcPlayer != null) {
            mLrcPlayer.release();
        }
    }

    /**
     * Reads the comment count from the list item that the current main page holds at
     * UpdateManager's data list index, not from mItem; for page kinds other than these two, the
     * label is left as it is.
     */
    private void upDateCommentnum() {
        LectureItem mCurrentLectureItem = null;
        MainPage currentPage = UpdateManager.getInstance().getmCurrentPage();
        if (currentPage instanceof MainLectureRoomPage) {
            MainLectureRoomPage mainLectureRoomPage = (MainLectureRoomPage) currentPage;
            List<LectureItem> lectureItems = mainLectureRoomPage.getLectureItems();
            int index = UpdateManager.getInstance().getmDataListIndex();
            mCurrentLectureItem = lectureItems.get(index);
        } else if (currentPage instanceof MainHomePage) {
            MainHomePage mainHomePage =(MainHomePage) currentPage;
            List<LectureItem> lectureItems = mainHomePage.getLectureDataList();
            int index = UpdateManager.getInstance().getmDataListIndex();
            mCurrentLectureItem = lectureItems.get(index);
        }
        if (mCurrentLectureItem != null) {
            int comentnum = mCurrentLectureItem.getmCommentNum();
            mCommentBtn.setText(getResources().getString(R.string.comment)
                    + "(" + comentnum + ")");
        }
    }

    /**
     * Back first leaves full screen: landscape video turns to portrait, and full-screen audio is
     * recovered, with false returned and the activity kept open. Only when neither applies does
     * back reach the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDataType == MP4) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return false;
                }
            } else {
                if (mLrcPlayer.isFullScreen()) {
                    mLrcPlayer.RecoverScreen();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the three bars in landscape so the player fills the screen, and shows them again in
     * portrait; the framework calls this only when the activity is declared to handle orientation
     * changes itself.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mUpFunctionBar.setVisibility(View.GONE);
            mDownFunctionBar.setVisibility(View.GONE);
            mContentBar.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mUpFunctionBar.setVisibility(View.VISIBLE);
            mDownFunctionBar.setVisibility(View.VISIBLE);
            mContentBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled, and its question text and picture path
        // are just logged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                String strContent = data.getStringExtra("questioncontent");
                String strImgpath = data.getStringExtra("questionPicture");
                Log.d("dev", "dev---------------------text = " + strContent
                        + "---picturePath = " + strImgpath);
            }
        }
    }

}
