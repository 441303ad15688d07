/*
 * Builds a reply input bar from a layout and runs it: a text field, a switch between typing and
 * press-and-hold voice recording, and a panel under the bar that shows either a face grid or
 * picture buttons. Text, picked or captured pictures and finished recordings all leave through the
 * ReferOnClink callback, and each press and release of the record button is also reported to
 * recordOnClink. The gallery and camera are started with startActivityForResult on the host
 * Activity, so their results reach this object only when the host passes them to its
 * onActivityResult. Voice playback lives in static fields, so one clip plays at a time across all
 * instances, and stopPlay or release frees that shared player.
 */
package com.welnenix.yangsheng.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.FaceAdapter;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.DensityUtil;
import com.welnenix.yangsheng.util.Utils;
import com.brimezo.demo.MP3Recorder;
import com.other.utils.PermissionUtils;

import java.io.File;
import java.io.IOException;

/**
 * One object is the click, item-click, touch, text-watcher and long-click listener for its own
 * child views, and it tells the sources apart by view id.
 */
public class ReplyCommentEdite implements OnClickListener, OnItemClickListener,
        OnTouchListener, TextWatcher, OnLongClickListener {
    /**
     * Buttons built in code get these ids and onClick matches them, so each must differ from the
     * others and from the layout ids handled in the same switch.
     */
    private static final int PHOTO_BTN_ID = 81;
    private static final int PICTURE_BTN_ID = 80;
    private static final int TEMPLATE_BTN_ID = 82;
    /**
     * Request codes handed to PermissionUtils.requestPermissions together with the matching
     * permission arrays below.
     */
    private static final int CAMERA_REQUEST_CODE = 104;
    private static final int STORAGE_REQUEST_CODE = 105;

    /**
     * The camera path checks and requests both entries, while the gallery path checks only storage
     * write.
     */
    private static final String[] PERMISSION_CAMERA = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * showTemplateText puts the cursor at this index, so the joined template text must be at least
     * 16 characters long or setSelection throws IndexOutOfBoundsException.
     */
    private static final int CURSOR_POSITION = 16;
    private static final String TAG = "ReplyCommentEdite";
    // 功能栏是否显示
    public final static int FUNCTION_SHOW = 1;
    //表情栏是否显示
    public final static int FACE_SHOW = 0;

    /**
     * Values of mEditMode; recordAction flips between them and changeEditMode applies the result
     * to the views.
     */
    public static final int TEXT_MODE = 0;
    public static final int SOUND_MODE = 1;

    /**
     * Static, so every instance shares one player, one playing view and one animation; play and
     * stopPlay read and replace them.
     */
    private static MediaPlayer mPlayer;
    private static ImageView mPlayView;
    private static AnimationDrawable mAnimationDrawable;

    private Context mContext = null;
    private Activity mMainActivity = null;

    private RelativeLayout mMainView = null;

    private RelativeLayout mFuctionBar = null;
    private Button mFace = null;
    private Button mFuction = null;
    private Button mRecord = null;
    private Button mStartRecord = null;
    private MyEditText mEditText = null;
    private FaceAdapter mFaceAdapter = null;

    /**
     * Both stay -1 when the context is not an Activity; the panel builders then use a fixed 400 px
     * height instead of a third of the screen.
     */
    private int mScreenHeight = -1;
    private int mScreenWidth = -1;

    //表情的View
    private View mFaceContentView = null;
    //功能选择的View
    private LinearLayout mFunctionContentView = null;

    /**
     * A new recorder is made for each long press; it stays null until the first recording starts.
     */
    private MP3Recorder mMP3Recorder = null;

    /**
     * -1 when the panel is empty, otherwise FACE_SHOW or FUNCTION_SHOW; the add methods set it and
     * removeContainView resets it.
     */
    private int mShowFunctionFlag = -1;
    private int mEditMode = TEXT_MODE;
    /**
     * Stays null when external storage is not mounted, and gotoCamra checks it to show the
     * no_sdCard toast.
     */
    private String mSDCardPath = null;
    /**
     * Set by gotoCamra before the camera starts and read when the result with request code 2 comes
     * back.
     */
    private String mPhotoPath = null;
    private File mSoundDataPath = null;
    private ReferOnClink mReferOnClink = null;
    private recordOnClink mRecordOnClink = null;
    private OnRecordListener onRecordListener;

    /**
     * Set after a long press starts the recorder and cleared on release or by the error handler;
     * only while it is true does a release stop the recorder and submit the file.
     */
    private boolean hasRecord = false;

    /**
     * The recorder posts what == MSG_ERROR on error. Clearing hasRecord here means the next ACTION_UP
     * neither stops nor submits the failed recording. The no-argument Handler is bound to the
     * looper of the thread that constructs this object.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // recorder error message
            if (msg.what == MP3Recorder.MSG_ERROR) {
                hasRecord = false;
                Toast.makeText(mContext, R.string.record_error,
                        Toast.LENGTH_LONG).show();
            }

        }
    };

    /**
     * The views are built here, at construction; the screen size and mMainActivity are filled in
     * only for an Activity context, and gotoCamra and gotoTuKu call through mMainActivity.
     */
    public ReplyCommentEdite(Context context) {
        mContext = context;
        if (mContext instanceof Activity) {
            mMainActivity = ((Activity) mContext);
            // 获取屏幕的宽和高
            mScreenHeight = mMainActivity.getWindowManager().getDefaultDisplay()
                    .getHeight();
            mScreenWidth = mMainActivity.getWindowManager().getDefaultDisplay()
                    .getWidth();
        }
        initVariable();
        initView();
    }

    /**
     * Returns early when storage is not mounted, leaving the picture and sound paths null;
     * otherwise it makes sure the sound folder exists.
     */
    private void initVariable() {
        boolean sdCardExit = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   // 判断sdcard是否存在
        if (!sdCardExit) {
            return;
        }

        mSDCardPath = ConfigUtil.PIC_DATA_PATH;
        String filePath = ConfigUtil.SOUND_DATA_PATH;
        File savePath = new File(filePath);
        if (!savePath.exists()) {
            savePath.mkdirs();
            Log.v(TAG, "创建录音文件！" + savePath.exists());
        }
        // Every recording is written to this one path.
        mSoundDataPath = new File(savePath, "temp.mp3");
    }

    /**
     * Inflates the bar with no parent and wires this object into each control; the caller fetches
     * the root through getmMainView and attaches it.
     */
    private void initView() {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        setmMainView((RelativeLayout) vi.inflate(
                R.layout.reply_comment_edite_view, null));

        mFuctionBar = (RelativeLayout) mMainView.findViewById(
                R.id.fuctionshow);
        mFace = (Button) mMainView.findViewById(R.id.face2);
        mFace.setOnClickListener(this);

        mFuction = (Button) mMainView.findViewById(R.id.fuction);
        mFuction.setOnClickListener(this);

        mRecord = (Button) mMainView.findViewById(R.id.record);
        mRecord.setOnClickListener(this);

        mStartRecord = (Button) mMainView.findViewById(R.id.recordbtn);
        mStartRecord.setOnTouchListener(this);
        mStartRecord.setOnLongClickListener(this);

        mEditText = (MyEditText) mMainView.findViewById(R.id.replyEdit);
        mEditText.setOnClickListener(this);
        mEditText.addTextChangedListener(this);

        // Any focus change, gained or lost, closes an open panel.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {

                if (mFuctionBar.getVisibility() == View.VISIBLE
                        || mShowFunctionFlag != -1) {
                    removeContainView();
                }

            }
        });
    }

    public RelativeLayout getmMainView() {
        return mMainView;
    }

    /**
     * Only swaps the root reference; the child views found in initView stay those of the first
     * inflated layout.
     */
    public void setmMainView(RelativeLayout mMainView) {
        this.mMainView = mMainView;
    }

    /**
     * 添加表情的View
     */
    private void addFaceGridView() {
        int height = -1;
        // The face view is inflated and sized once and then reused; later calls only attach it
        // again. Height is a third of the screen, e.g. 1920 / 3 = 640 px.
        if (mFaceContentView == null) {
            mFaceContentView = LayoutInflater.from(mContext).inflate(
                    R.layout.face_gridview, null);

            GridView faceGridView = (GridView) mFaceContentView
                    .findViewById(R.id.face_gridview);
            faceGridView.setOnItemClickListener(this);

            if (mScreenHeight == -1) {
                height = 400;
            } else {
                height = mScreenHeight / 3;
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            mFaceContentView.setLayoutParams(layoutParams);

            if (mFaceAdapter == null) {
                mFaceAdapter = new FaceAdapter(mContext);
            }
            faceGridView.setAdapter(mFaceAdapter);
        }

        // addView throws if the view still has a parent, so every path here first leaves the panel
        // empty through removeContainView or from a GONE state.
        mFuctionBar.addView(mFaceContentView);
        mFuctionBar.setVisibility(View.VISIBLE);
        mShowFunctionFlag = FACE_SHOW;
    }

    /**
     * 添加功能选择的View
     */
    private void addFunctionView() {
        int height = -1;
        int width = -1;
        // Built once, so the doctor check below runs only the first time the panel opens; the
        // result is two buttons, or three for a doctor.
        if (mFunctionContentView == null) {
            mFunctionContentView = new LinearLayout(mContext);
            mFunctionContentView.setOrientation(LinearLayout.HORIZONTAL);
            mFunctionContentView.setGravity(Gravity.CENTER);
            mFunctionContentView.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.default_bg));

            if (mScreenHeight == -1) {
                height = 400;
            } else {
                height = mScreenHeight / 3;
            }

            // Each button gets a third of the screen width, e.g. 1080 / 3 = 360 px, so up to three
            // fit in the row.
            width = mScreenWidth / 3;

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            mFunctionContentView.setLayoutParams(layoutParams);

            Button tuku = new Button(mContext);
            tuku.setId(PICTURE_BTN_ID);
            tuku.setOnClickListener(this);
            LinearLayout.LayoutParams tuku_LayoutParams = new LinearLayout.LayoutParams(
                    width, LayoutParams.WRAP_CONTENT);
            tuku_LayoutParams.setMargins(5, 5, 5, 5);
            tuku.setLayoutParams(tuku_LayoutParams);
            tuku.setScaleX(0.35f);
            tuku.setBackgroundResource(R.drawable.album);
            mFunctionContentView.addView(tuku);

            Button takePhoto = new Button(mContext);
            takePhoto.setId(PHOTO_BTN_ID);
            takePhoto.setOnClickListener(this);
            // LayoutParams here is LinearLayout.LayoutParams through the import, the same type as
            // the first button's.
            LayoutParams photo_LayoutParams = new LayoutParams(width,
                    LayoutParams.WRAP_CONTENT);
            photo_LayoutParams.setMargins(0, 5, 5, 5);
            takePhoto.setLayoutParams(photo_LayoutParams);
            takePhoto.setScaleX(0.35f);
            takePhoto.setBackgroundResource(R.drawable.take_photo);
            mFunctionContentView.addView(takePhoto);

            if (MyApp.sUserInfo.isDoctor()) {
                Button template = new Button(mContext);
                template.setId(TEMPLATE_BTN_ID);
                template.setOnClickListener(this);
                LayoutParams template_Params = new LayoutParams(width,
                        LayoutParams.WRAP_CONTENT);
                template_Params.setMargins(0, 5, 5, 5);
                template.setLayoutParams(template_Params);
                template.setScaleX(0.35f);
                template.setBackgroundResource(R.drawable.template_btn);
                mFunctionContentView.addView(template);
            }

        }
        mFuctionBar.addView(mFunctionContentView);
        mFuctionBar.setVisibility(View.VISIBLE);
        mShowFunctionFlag = FUNCTION_SHOW;
    }

    /**
     * Detaching all children is what lets the cached face or function view be added again later.
     */
    private void removeContainView() {
        mShowFunctionFlag = -1;
        mFuctionBar.removeAllViews();
        mFuctionBar.setVisibility(View.GONE);
    }

    /**
     * Uses the edit text's window token, so it hides the keyboard that belongs to this bar's
     * window.
     */
    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * In text mode the face button and text field show and the hold-to-record button hides; sound
     * mode is the reverse. The record icon is 18×26 dp in text mode and 26×26 dp in sound mode.
     */
    private void changeEditMode() {
        if (mEditMode == TEXT_MODE) {
            mFace.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.VISIBLE);

            mStartRecord.setVisibility(View.GONE);
            mRecord.setBackgroundResource(R.drawable.doctor_icon_voice_sel);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(18), DensityUtil.dip2px(26));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(DensityUtil.dip2px(10),
                    DensityUtil.dip2px(6), DensityUtil.dip2px(10),
                    DensityUtil.dip2px(6));
            // The new params fully replace those from the layout file, so only CENTER_VERTICAL and
            // these margins position the button.
            mRecord.setLayoutParams(layoutParams);
        } else {
            mFace.setVisibility(View.GONE);
            mEditText.setVisibility(View.GONE);

            mStartRecord.setVisibility(View.VISIBLE);
            mRecord.setBackgroundResource(R.drawable.doctor_icon_enter_sel);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(26), DensityUtil.dip2px(26));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(DensityUtil.dip2px(10),
                    DensityUtil.dip2px(6), DensityUtil.dip2px(10),
                    DensityUtil.dip2px(6));
            mRecord.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View arg0) {
        // Clicking record does not switch modes here; it only notifies onRecordListener, and
        // recordAction is the public method that switches modes.
        switch (arg0.getId()) {
            case R.id.record:
                if(onRecordListener!=null){
                    onRecordListener.onRecord();
                }
                break;
            case R.id.replyEdit:
                if (mFuctionBar.getVisibility() == View.VISIBLE
                        || mShowFunctionFlag != -1) {
                    removeContainView();
                }
                break;
            // After hiding the keyboard it waits 200 ms before showing the panel. A GONE bar gets
            // the face grid, a bar showing the function row swaps to faces, and a bar already
            // showing faces stays as it is.
            case R.id.face2:
                hideSoftInput();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mFuctionBar.getVisibility() == View.GONE) {
                            addFaceGridView();
                        } else if (mShowFunctionFlag != FACE_SHOW) {
                            removeContainView();
                            addFaceGridView();
                        }
                    }
                }, 200);

                break;
            case R.id.fuction:
                // onTextChanged keeps this button's text empty while the field is empty and sets
                // it to Send_out otherwise, so empty text means the add icon is showing and the
                // tap opens or closes the function panel.
                if (!mFuction.getText().equals("")) {
                    if (mFuction.getText().equals(
                            mContext.getResources().getString(R.string.Send_out))
                            && mReferOnClink != null) {
                        hideSoftInput();
                        // Whitespace-only input counts as empty: "   " trims to "" and only the
                        // input_before_commit toast appears.
                        if (TextUtils.isEmpty(mEditText.getText().toString())
                                || mEditText.getText().toString().trim()
                                .equals("")) {
                            Toast toast = Toast.makeText(mContext,
                                    R.string.input_before_commit,
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            mReferOnClink.referText(mEditText.getText()
                                    .toString());
                            // Clearing the field fires onTextChanged with empty text, which turns
                            // the button back into the add icon.
                            mEditText.setText("");
                        }
                    }
                } else {
                    hideSoftInput();
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Unlike the face button this is a true toggle: GONE opens the
                            // function row, an open function row closes, and an open face grid is
                            // swapped for the function row.
                            int bar_state = mFuctionBar.getVisibility();
                            if (bar_state == View.GONE) {
                                addFunctionView();
                            } else {
                                if (mShowFunctionFlag == FUNCTION_SHOW) {
                                    removeContainView();
                                } else {
                                    removeContainView();
                                    addFunctionView();
                                }
                            }
                        }
                    }, 200);

                }
                break;
            // These ids belong to the buttons created in addFunctionView.
            case PICTURE_BTN_ID: {
                checkStorageCanNext();
                break;
            }
            case PHOTO_BTN_ID: {
                checkCameraCanNext();
                break;
            }
            case TEMPLATE_BTN_ID: {
                showTemplateText();
                break;
            }

        }
    }

    /**
     * A permission request does not open the camera; only a call that finds the permission already
     * granted reaches gotoCamra.
     */
    private void checkCameraCanNext() {
        if (!hasCameraPermission()) {
            requestCameraPermission();
        } else {
            gotoCamra();
        }
    }

    private void checkStorageCanNext() {
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            gotoTuKu();
        }
    }

    /**
     * Checks the whole PERMISSION_CAMERA array, which holds storage write as well as camera.
     */
    private boolean hasCameraPermission() {
        if (!PermissionUtils.hasPermission(PERMISSION_CAMERA)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * With a non-Activity context nothing is requested and nothing is shown.
     */
    private void requestCameraPermission() {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            String rationale = activity.getString(R.string.open_camera_permission);
            PermissionUtils.requestPermissions(activity, rationale, CAMERA_REQUEST_CODE, PERMISSION_CAMERA);
        }
    }

    private boolean hasStoragePermission() {
        if (!PermissionUtils.hasPermission(PERMISSION_STORAGE)) {
            return false;
        } else {
            return true;
        }
    }

    private void requestStoragePermission() {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            String rationale = activity.getString(R.string.need_read_external_permission);
            PermissionUtils.requestPermissions(activity, rationale, STORAGE_REQUEST_CODE, PERMISSION_STORAGE);
        }
    }
    /**
     * Hides the panel by visibility only and flips the keyboard with toggleSoftInput, then
     * replaces the field's text with the two template parts joined by a newline.
     */
    private void showTemplateText(){
        mFuctionBar.setVisibility(View.GONE);
        InputMethodManager manager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        mEditText.setText(mContext.getResources().getString(R.string.template_part1)+"\n"+
                mContext.getResources().getString(R.string.template_part2));
        mEditText.requestFocus();
        mEditText.setSelection(CURSOR_POSITION);
    }

    /**
     * Starts only when mSDCardPath is known and some app can take the capture intent; otherwise
     * nothing is launched. The photo always goes to the same tempDate.jpg, replacing the previous
     * one.
     */
    private void gotoCamra() {
        if (mSDCardPath != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri = null;
            if (intent.resolveActivity(mMainActivity.getPackageManager()) != null){
                File dir = new File(mSDCardPath);

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String tempName = "tempDate.jpg";
                File f = new File(mSDCardPath, tempName);
                mPhotoPath = f.toString();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        photoUri = FileProvider.getUriForFile(mMainActivity.getApplicationContext(),
                                mMainActivity.getApplicationContext().getPackageName() + ".fileprovider", f);
                    } catch (Exception e) {
                        e.printStackTrace();
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        photoUri = Uri.fromFile(f);
                    }
                }else {
                    photoUri = Uri.fromFile(f);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Request code 2 is what onActivityResult treats as a camera result.
                mMainActivity.startActivityForResult(intent, 2);
            }
        } else {
            Toast toast = Toast.makeText(mContext, R.string.no_sdCard,
                    Toast.LENGTH_SHORT);
            toast.show();
        }

    }
    private void gotoTuKu(){
        Intent imgPickIntent = new Intent();
        imgPickIntent.setAction(Intent.ACTION_PICK);
        imgPickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is what onActivityResult treats as a gallery pick.
        mMainActivity.startActivityForResult(imgPickIntent, 1);
    }
    /**
     * Passing mHandler lets recorder errors come back as MP3Recorder.MSG_ERROR and clear
     * hasRecord.
     */
    private void startRecord() {
        mMP3Recorder = new MP3Recorder(mSoundDataPath.getAbsolutePath(),
                8000);
        mMP3Recorder.setHandle(mHandler);
        mMP3Recorder.start();
    }

    private void stopRecord() {
        if (mMP3Recorder != null) {
            mMP3Recorder.stop();
        }
    }

    /**
     * With bCompletion true the player is released and nulled, so the next play creates a new one;
     * with false it is only stopped and kept for reuse. The playing view's tag is cleared but its
     * icon is left as it is.
     */
    public static void stopPlay(boolean bCompletion) {
        if (mPlayer != null) {
            mPlayer.stop();
            if (bCompletion) {
                mPlayer.release();
                mPlayer = null;
            }
        }

        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
        if (mPlayView != null) {
            mPlayView.setTag(R.id.record_play_tag, null);
        }
    }

    /**
     * Switching to another view resets the old view's icon and tag and stops the old animation and
     * player. The same view with a non-empty tag is still playing, so repeat taps return at once.
     * The tag value "true" marks the view that is playing.
     */
    public static void play(final String path, AnimationDrawable animationDrawable, ImageView mVoicePlayBg) {
        if (mVoicePlayBg != mPlayView) {
            if (mPlayView != null) {
                mPlayView.setBackgroundResource(R.drawable.doctor_icon_speak_nor);
                mPlayView.setTag(R.id.record_play_tag, null);
            }
            mPlayView = mVoicePlayBg;
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
            }
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
            }
        } else {
            if (!TextUtils.isEmpty((String) mPlayView.getTag(R.id.record_play_tag))) {
                return;
            }
        }

        mAnimationDrawable = animationDrawable;

        // The player and its completion listener are made once; the listener resets whichever view
        // mPlayView names when playback ends.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayView.setTag(R.id.record_play_tag, null);
                    mPlayView.setBackgroundResource(R.drawable.doctor_icon_speak_nor);
                    if (mAnimationDrawable != null) {
                        mAnimationDrawable.stop();
                        mAnimationDrawable = null;
                    }
                }
            });
        }
        // reset returns the player to the idle state that setDataSource needs, and it also cuts
        // off a clip still playing on this instance.
        mPlayer.reset();

        mPlayView.setTag(R.id.record_play_tag, "true");
        // Locals pin this call's player, view and animation so the thread and the failure callback
        // act on them even if a later play replaces the statics.
        final MediaPlayer player = mPlayer;
        final ImageView playView = mVoicePlayBg;
        final AnimationDrawable playAnimation = animationDrawable;
        // prepare blocks until the source is ready, so loading and starting happen on a separate
        // thread while the animation starts at once on the caller's thread.
        Thread playThread = new Thread() {

            public void run() {
                try {
                    player.setDataSource(path);
                    player.prepare();
                    player.start();
                } catch (IOException e) {

                    Log.e(TAG, "xzj---------------prepare() failed");
                    playView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The reset is skipped when another play has since taken over the
                            // static view or animation, so a newer clip's state is not undone.
                            if (mPlayView == playView && mAnimationDrawable == playAnimation) {
                                playView.setTag(R.id.record_play_tag, null);
                                playView.setBackgroundResource(R.drawable.doctor_icon_speak_nor);
                                if (mAnimationDrawable != null) {
                                    mAnimationDrawable.stop();
                                    mAnimationDrawable = null;
                                }
                            }
                        }
                    });
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        playThread.start();
        mAnimationDrawable.start();
    }

    public void setReferOnClink(ReferOnClink referOnClink) {
        mReferOnClink = referOnClink;
    }

    public void setRecordOnClink(recordOnClink recordOnclink) {
        mRecordOnClink = recordOnclink;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The item id is cast to int and used as an index into the face index list; that entry and
        // its value in the face map are both passed to insertPhoto.
        mEditText.insertPhoto(mFaceAdapter.getmFaceData().getmFaceIndexlist().get((int) id),
                mFaceAdapter.getmFaceData().getmFaceMap().get(
                        mFaceAdapter.getmFaceData().getmFaceIndexlist().get((int) id)));
    }

    /**
     * referText comes from the send button, referPicture from both gallery and camera results, and
     * referRecord from releasing the record button after a recording.
     */
    public interface ReferOnClink {
        void referText(String string);

        void referPicture(String string);

        void referRecord(String string);
    }

    /**
     * Called on every press and release of the record button, even when no recording was started.
     */
    public interface recordOnClink {
        void startRecord();

        void stopRecord();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Switches mFuction between the 26 dp add icon with empty text and the 32 dp send ring
     * labelled Send_out; onClick relies on this text to choose between opening the panel and
     * sending. The -1 passed with ALIGN_PARENT_RIGHT equals RelativeLayout.TRUE.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s.toString())) {
            mFuction.setBackgroundResource(R.drawable.add_btn);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(26), DensityUtil.dip2px(26));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutParams.setMargins(DensityUtil.dip2px(6), DensityUtil.dip2px(6),
                    DensityUtil.dip2px(6), DensityUtil.dip2px(6));
            mFuction.setLayoutParams(layoutParams);
            mFuction.setText("");
        } else {
            mFuction.setBackgroundResource(R.drawable.shape_send_ring);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(32), DensityUtil.dip2px(32));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutParams.setMargins(DensityUtil.dip2px(6), DensityUtil.dip2px(6),
                    DensityUtil.dip2px(6), DensityUtil.dip2px(6));
            mFuction.setLayoutParams(layoutParams);
            mFuction.setText(R.string.Send_out);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Acts only on RESULT_OK, using request code 1 for a gallery pick and 2 for a camera capture.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri picUri = data.getData();
                android.util.Log.d(TAG, "xzj-----------imgPath uri= " + (picUri == null ? "IS NULL" : picUri));
                ContentResolver resolver = mContext.getContentResolver();
                // The picked content URI is queried for a file path. The DATA column is tried
                // first, and column 1 is used when it is missing or empty.
                Cursor cursor = resolver.query(picUri, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String imgPath = dataIndex >= 0 ? cursor.getString(dataIndex) : null;

                    if (TextUtils.isEmpty(imgPath)) {
                        imgPath = cursor.getString(1);
                    }
                    android.util.Log.d(TAG, "xzj-----------imgPath = " + imgPath);
                    cursor.close();
                    if (mReferOnClink != null) {
                        mReferOnClink.referPicture(imgPath);
                    }
                } else {
                    if (picUri != null && picUri.toString().startsWith("file://")){
                        String imgPath = picUri.toString().substring(7);
                        imgPath = Uri.decode(imgPath);
                        if (mReferOnClink != null) {
                            mReferOnClink.referPicture(imgPath);
                        }
                    }else{
                        Toast toast = Toast.makeText(mContext,
                                R.string.error_image_path, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }

            } else if (requestCode == 2) {
                // data is not read here because the camera wrote to the file at mPhotoPath; the
                // path submitted is the one Utils.amendRotatePhoto returns for that file.
                if (mPhotoPath != null && mReferOnClink != null) {
                    String imgPath = Utils.amendRotatePhoto(mPhotoPath,
                            Bitmap.CompressFormat.JPEG);
                    mReferOnClink.referPicture(imgPath);
                }
            }
        }
    }

    /**
     * Recording starts only once a hold counts as a long press. Returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.recordbtn:
                startRecord();
                hasRecord = true;

        }
        return false;
    }

    /**
     * Returning false lets the button keep handling the touch itself, which is what still allows
     * the long press to be detected after ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {

            case R.id.recordbtn:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mRecordOnClink != null) {
                        mRecordOnClink.startRecord();
                    }
                    mStartRecord.setText(R.string.stop_record);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mRecordOnClink != null) {
                        mRecordOnClink.stopRecord();
                    }
                    mStartRecord.setText(R.string.start_record);
                    if (hasRecord) {
                        hasRecord = false;
                        stopRecord();
                        // A recorder that reports size 0 stops without submitting anything.
                        if (mReferOnClink != null && mMP3Recorder.getRecordsize() != 0) {
                            mReferOnClink
                                    .referRecord(mSoundDataPath.getAbsolutePath());
                        }
                    }
                }

        }
        return false;
    }

    /**
     * 判断功能栏是否显示
     */
    public boolean isFuctionBarVisible() {
        if (mFuctionBar.getVisibility() == View.VISIBLE) {
            return true;
        } else if (mFuctionBar.getVisibility() == View.GONE) {
            return false;
        }
        return false;
    }

    /**
     * Clears the panel's children and flag as well as hiding it, and does nothing when the bar is
     * not visible.
     */
    public void setHideFuctionBar() {
        if (mFuctionBar.getVisibility() == View.VISIBLE) {
            removeContainView();
        }
    }

    /**
     * Acts on the static player shared by all instances, releasing and nulling it; unlike stopPlay
     * it leaves the animation and the view tag alone.
     */
    public void release() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Hides the keyboard, then after 200 ms closes any open panel, flips between text and sound
     * mode and applies the new mode to the views.
     */
    public void recordAction() {
        hideSoftInput();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mFuctionBar.getVisibility() == View.VISIBLE) {
                    removeContainView();
                }
                if (mEditMode == TEXT_MODE) {
                    mEditMode = SOUND_MODE;
                } else {
                    mEditMode = TEXT_MODE;
                }
                changeEditMode();
            }
        }, 200);
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public interface OnRecordListener {
        void onRecord();
    }
}
