/*
 * Shows a full-screen camera preview for photographing the tongue, or lets the user pick a gallery
 * image instead, and hands the result on to a preview or crop screen. Camera captures flow from
 * the CameraView listener to onPicture, then through convertBitmap, which cuts a centre square on
 * an IO thread, writes it to the external cache and opens the preview on the main thread. Gallery
 * picks go through PhotoPickerActivity, then the uCrop-based MyCropActivity, then the preview
 * screen, all joined in onActivityResult. Camera and storage permissions go through
 * EasyPermissions, and two explanatory dialogs stay visible while a system prompt or settings
 * screen is pending.
 */
package com.syrodex.acupoint;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.syrodex.acupoint.dialog.CommonPermissionDialog;
import com.syrodex.acupoint.study.Activity.PhotoPickerActivity;
import com.welnenix.common.utils.UCropHelper;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Size;
import com.other.utils.PermissionUtils;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Permission results are routed through EasyPermissions. The rationale callbacks land on this
 * activity, and grant or deny results land on the permissionCallbacks object passed in
 * onRequestPermissionsResult.
 */
public class TakeTongueActivity extends TongueStatisticsActivity implements EasyPermissions.RationaleCallbacks,
        EasyPermissions.PermissionCallbacks {

    private static final String TAG = "TongueCamera";
    /**
     * The camera request code is what separates camera grants from storage grants in every grant,
     * deny and rationale handler below.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 101;
    private static final int REQUEST_STORAGE_PERMISSION = 102;
    /**
     * Result code for the photo picker; onActivityResult only accepts it when the returned Intent
     * is not null.
     */
    private static final int REQUEST_CODE_OPEN_ALBUM = 102;
    private static final int REQUEST_CODE_CAPTURE_CROP = 103;
    private static final int REQUEST_CODE_CROP_PREVIEW = 104;

    private CameraView mCameraView;
    private TextView switchCamera;
    private View takePictureView;
    private ViewGroup controlGroup;
    private int num = 0;
    /**
     * Counted only in onPermissionsDenied for one request code; reaching 2 closes the screen.
     */
    private int deniedCount = 0;
    /**
     * These three capture fields are only written in onPicture, the time and size only on the
     * first callback while they are still unset.
     */
    private boolean mCapturingPicture;
    private long mCaptureTime;
    private Size mCaptureNativeSize;
    /**
     * Uri of the first picked image, kept so that a confirmed preview can restart the crop on the
     * same source.
     */
    private Uri lastSelectImage;
    /**
     * Requested on API 33 and above; older versions use PERMISSIONS_STORAGE instead.
     */
    private String[] PERMISSIONS_NEW_STORAGE = {
            "android.permission.READ_MEDIA_IMAGES"
    };
    /**
     * The two messages serve both as dialog text and as the EasyPermissions rationale for the
     * matching request.
     */
    private String permissionsCamera = "为了上传相片，需要使用您的拍摄权限";
    private String permissionsPhoto = "为了上传相片，需要使用您的存储文件/照片/媒体内容权限";
    /**
     * Sent to the picker as its starting selection after being cleared, then replaced by the
     * picker's "picker_result" list.
     */
    private ArrayList<String> albumList = new ArrayList<>();

    /**
     * Camera permission set checked below API 33; PERMISSIONS_NEW_CAMERA is used from API 33 on.
     */
    private String[] perms = {Manifest.permission.CAMERA};
    private String[] PERMISSIONS_NEW_CAMERA = {
            Manifest.permission.CAMERA,
    };

    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    private boolean firstShowDialog = true;
    /**
     * Both dialogs are built in onCreate before any permission check, because the check and
     * request methods show them and every callback dismisses them.
     */
    private CommonPermissionDialog permissionCarmeDialog = null;
    private CommonPermissionDialog permissionPhotoDialog = null;



    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_take_tongue_activty;
    }

    @Override
    public boolean toolbarIsShow() {
        return false;
    }

    /**
     * Only the picture callback does work; registered in initView, so captures taken after a later
     * grant still reach onPicture.
     */
    private CameraListener cameraListener = new CameraListener() {
        @Override
        public void onCameraOpened(CameraOptions options) {
            super.onCameraOpened(options);
        }

        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
        }

        @Override
        public void onCameraError(CameraException exception) {
            super.onCameraError(exception);

        }

        @Override
        public void onPictureTaken(@NonNull byte[] jpeg) {
            onPicture(jpeg);
        }
    };

    /**
     * Receiver for results forwarded in onRequestPermissionsResult. A camera grant starts the
     * preview, any other grant only hides the photo dialog, and any denial opens the app-settings
     * dialog through popTips.
     */
    private EasyPermissions.PermissionCallbacks permissionCallbacks = new EasyPermissions.PermissionCallbacks() {
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            permissionCarmeDialog.dismiss();
            permissionPhotoDialog.dismiss();
        }

        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            if (requestCode == REQUEST_CAMERA_PERMISSION) {
                permissionCarmeDialog.dismiss();
                initCameraView();
            } else {
                permissionPhotoDialog.dismiss();
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            popTips(perms);
        }
    };

    /**
     * Attached to every child of the control group and dispatched by view id, so a new button only
     * needs its id handled here.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.take_picture) {
                takePicture();
            } else if (id == R.id.tv_switch_camera) {
                switchCamera();
            } else if (id == R.id.tv_tongue_rule) {
                intentActivity(TakePhotoRuleActivity.class);
            } else if (id == R.id.tv_tongue_record) {
                intentActivity(TongueRecordActivity.class);
            } else if (id == R.id.tv_tongue_album) {
                // A storage grant only hides the dialog and does not open the picker, so the user
                // taps the album button again after granting.
                if (!hasStoragePermissions()) {
                    //不具有获取存储图片的权限
                    requestStoragePermissions();
                } else {
                    //具有获取存储图片的权限
                    openAlbum();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        permissionCarmeDialog = new CommonPermissionDialog.Builder(this).setMessage(permissionsCamera).create();
        permissionPhotoDialog = new CommonPermissionDialog.Builder(this).setMessage(permissionsPhoto).create();
        // This runs before initView, so mCameraView is still null here. When permission is already
        // granted, the switchCamera branch therefore does nothing on first creation.
        checkCameraPermission();
        initView();
        setStatusBarTransparent();
    }

    /**
     * Starts the preview at once only when permission is already held; otherwise the grant
     * callback or the return from settings calls initCameraView later.
     */
    private void initView() {
        mCameraView = findViewById(R.id.camera);
        switchCamera = findViewById(R.id.tv_switch_camera);
        takePictureView = findViewById(R.id.take_picture);
        controlGroup = findViewById(R.id.control);
        findViewById(R.id.iv_close_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Below API 33, a failed check also shows the camera dialog as a side effect.
        if (hasCameraPermissions()) {
            initCameraView();
        }
        mCameraView.addCameraListener(cameraListener);
        initClickListener();
    }

    /**
     * 初始化摄像机预览界面
     */
    public void initCameraView() {
        // Ties camera open and close to this activity's lifecycle, so the preview starts once the
        // activity is resumed and releases the camera when it pauses.
        mCameraView.setLifecycleOwner(this);
        mCameraView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化各个按钮的点击监听
     */
    private void initClickListener() {
        if (controlGroup != null) {
            int count = controlGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                controlGroup.getChildAt(i).setOnClickListener(mOnClickListener);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    // 判断相机权限，没开启的话，申请权限，开启了，就切换摄像头
    private void checkCameraPermission() {
        if (!hasCameraPermissions()) {
            requestPermissions();
        } else {
            switchCamera();
        }
    }

    /**
     * 申请相机权限
     */
    private void requestPermissions() {
        // The dialog is shown before the system request, so its message stays visible behind the
        // system prompt.
        permissionCarmeDialog.show();
        EasyPermissions.requestPermissions(this, permissionsCamera, REQUEST_CAMERA_PERMISSION, PERMISSIONS_NEW_CAMERA);
    }

    private boolean hasExternalStoragePermission() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            return PermissionUtils.hasPermission(PERMISSIONS_NEW_CAMERA);
        }else {
            return PermissionUtils.hasPermission(perms[1]);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    /**
     * 权限获取失败，弹一个框督促用户去开启
     *
     * @param perms
     */
    public void popTips(List<String> perms) {
        // The settings screen this opens reports back through onActivityResult with
        // DEFAULT_SETTINGS_REQ_CODE, where camera permission decides whether the screen stays
        // open.
        new AppSettingsDialog.Builder(this)
                .setTitle(getString(R.string.app_setting_dialog_title_text))
                .setRationale(getString(R.string.app_setting_dialog_rationale_text))
                .setPositiveButton(getString(R.string.app_setting_dialog_pos_text))
                .setNegativeButton(getString(R.string.app_setting_dialog_neg_text))
                .build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallbacks);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both dialogs are cleared on every returning result, whichever branch follows.
        permissionCarmeDialog.cancel();
        permissionPhotoDialog.cancel();
        // Only the first selected path is used; it is turned into a shareable Uri and sent to
        // cropping.
        if (requestCode == REQUEST_CODE_OPEN_ALBUM && data != null) {
            albumList = data.getStringArrayListExtra("picker_result");
            lastSelectImage = getUri(albumList.get(0));
            UCropHelper.INSTANCE.startCropWithTarget(lastSelectImage, this,MyCropActivity.class);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                String url = resultUri.getPath();
                Log.i("TongueCamera", "onActivityResult: ====requestCode====" + resultUri + "    ========" + url);
                if (url != null) {
                    startPreview(url, "preview");
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP_PREVIEW && resultCode == Activity.RESULT_OK) {
            if (lastSelectImage != null) {
                UCropHelper.INSTANCE.startCropWithTarget(lastSelectImage, this, MyCropActivity.class);
            }
        }else if(requestCode==AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            permissionPhotoDialog.dismiss();
            if(hasCameraPermissions()){
                initCameraView();
            }else {
                finish();
            }
        }
    }

    /**
     * On API 33 and above this only checks; below it, it also shows the camera dialog when
     * permission is missing.
     */
    private boolean hasCameraPermissions() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            return EasyPermissions.hasPermissions(this, PERMISSIONS_NEW_CAMERA);
        }
        boolean permissionGranted = EasyPermissions.hasPermissions(this, perms);
        if (!permissionGranted) {
            permissionCarmeDialog.show();
        }

        return permissionGranted;
    }

    private boolean hasStoragePermissions() {
        boolean permissionGranted;
        // Picks the media-images permission on API 33 and above, and the legacy write permission
        // before that.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            permissionGranted = EasyPermissions.hasPermissions(this, PERMISSIONS_NEW_STORAGE);
        }else {
            permissionGranted = EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE);
        }
        return permissionGranted;
    }

    private void requestStoragePermissions() {
        permissionPhotoDialog.show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EasyPermissions.requestPermissions(this, permissionsPhoto, REQUEST_STORAGE_PERMISSION, PERMISSIONS_NEW_STORAGE);
        } else {
            EasyPermissions.requestPermissions(this, permissionsPhoto, REQUEST_STORAGE_PERMISSION, PERMISSIONS_STORAGE);
        }
    }

    /**
     * The list is cleared before it is passed, so the picker opens with nothing preselected.
     */
    private void openAlbum() {
        permissionPhotoDialog.dismiss();
        albumList.clear();
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("select_mode", 0);
        intent.putExtra("select_images", albumList);
        startActivityForResult(intent, REQUEST_CODE_OPEN_ALBUM);
    }

    private void takePicture() {
        if (mCameraView != null) {
            permissionCarmeDialog.dismiss();
            // The capture is asynchronous; the JPEG arrives later through
            // cameraListener.onPictureTaken.
            mCameraView.capturePicture();
        }
    }

    private void intentActivity(Class<?> cls) {
        if (cls != null) {
            startActivity(new Intent(getBaseContext(), cls));
        }
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        if (mCameraView != null) {
            // Flips between the front and back cameras.
            mCameraView.toggleFacing();
        }
    }

    /**
     * Decodes the JPEG off the caller and passes whether the front camera was active, read at
     * decode time, to convertBitmap.
     */
    private void onPicture(@NonNull byte[] jpeg) {
        mCapturingPicture = false;
        long callbackTime = System.currentTimeMillis();
        // With no recorded start time, the capture is taken to have begun 300 ms before the
        // callback.
        if (mCaptureTime == 0) mCaptureTime = callbackTime - 300;
        if (mCaptureNativeSize == null) mCaptureNativeSize = mCameraView.getPictureSize();

        CameraUtils.decodeBitmap(jpeg, new CameraUtils.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                TakeTongueActivity.this.convertBitmap(bitmap, mCameraView.getFacing() == Facing.FRONT);
            }
        });
    }

    /**
     * 裁剪图片，这里取中心裁剪
     *
     * @param bitmap
     * @param flipX
     */
    public void convertBitmap(Bitmap bitmap, final boolean flipX) {
        // The map step runs on Schedulers.io() for decoding-free file work, and the subscriber
        // runs on the main thread, because it starts an activity.
        Observable.just(bitmap)
                .map(new Func1<Bitmap, File>() {
                    @Override
                    public File call(Bitmap bmp) {
                        // The stamp has minute resolution, so two captures within the same minute
                        // write to the same file names and the second overwrites the first.
                        String date = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.CHINA).format(new Date());
                        String largeName = "large_" + date + ".jpg";
                        String thumbnailName = "thumb_" + date + ".jpg";
                        File largeFile = new File(getExternalCacheDir(), largeName);
                        int height = bmp.getHeight();
                        int width = bmp.getWidth();
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;

                        //保存小图
                        {
                            // Cuts a square with side width/5 centred on the bitmap, using
                            // width/10 for both offsets. For a 1080x1920 bitmap, that gives x =
                            // 540 - 108 = 432, y = 960 - 108 = 852 and a side of 216.
                            Bitmap thumbBmp = Bitmap.createBitmap(bmp, width / 2 - (width / 10), height / 2 - (width / 10), width / 5, width / 5);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The thumbnail is compressed at quality 100 into memory first, then
                            // written to the cache file in one call.
                            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            File thumbFile = new File(getExternalCacheDir(), thumbnailName);
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(thumbFile);
                                fos.write(baos.toByteArray());
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                                // A write failure is printed, and no file is passed to the
                                // preview.
                                e.printStackTrace();
                                return null;
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            return thumbFile;
                        }
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        if (file == null) {
                            return;
                        }
                        startPreview(file.getPath(), null);
                    }
                });
    }

    /**
     * A non-empty type starts the preview for a result, so the crop loop in onActivityResult can
     * continue. A null or empty type starts it with no result, as the camera path does.
     */
    private void startPreview(String path, String type) {
        Intent intent = new Intent(getContext(), PreviewCropActivity.class);
        intent.putExtra("path", path);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
            startActivityForResult(intent, REQUEST_CODE_CROP_PREVIEW);
        } else {
            startActivity(intent);
        }
    }

    private Uri getUri(String path) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Needs a FileProvider with this authority declared in the manifest; from API 24 on,
            // plain file Uris cannot be handed to other activities.
            uri = FileProvider.getUriForFile(this, "com.syrodex.acupoint.fileprovider", new File(path));
        } else {
            uri = Uri.parse("file://" + path);
        }
        return uri;
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Accepting the rationale re-shows the dialog for whichever request it belonged to.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            permissionCarmeDialog.show();
        } else {
            permissionPhotoDialog.show();
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the camera rationale closes the screen, while declining the storage rationale
        // only hides its dialog.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            permissionCarmeDialog.dismiss();
            finish();
        } else {
            permissionPhotoDialog.dismiss();
        }
    }

    /**
     * Handles grants the same way as permissionCallbacks: a camera grant starts the preview, and
     * any other grant just hides the photo dialog.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            permissionCarmeDialog.dismiss();
            initCameraView();
        } else {
            permissionPhotoDialog.dismiss();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        permissionCarmeDialog.dismiss();
        permissionPhotoDialog.dismiss();
        // Only this request code is counted. The first denial opens the settings dialog and the
        // second, with deniedCount at 2, finishes the activity; other codes only close the
        // dialogs.
        if (requestCode == 16) {
            deniedCount++;
            if (deniedCount >= 2) {
                finish();
            } else {
                popTips(perms);
            }
        }
    }

}
