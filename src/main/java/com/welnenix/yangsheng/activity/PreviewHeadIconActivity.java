/*
 * Lets the user take a new head icon from the camera or the album, crop it, and hand the cropped
 * file path back to the activity that started this one. A button click first checks the matching
 * runtime permission; when it is missing, an explanation dialog is shown beside the
 * EasyPermissions request, and the granted callback then resumes the same action. Both sources
 * feed an image path into CropImageActivity, whose result is forwarded as this activity's own
 * result before it finishes. From Android 13 the album asks for READ_MEDIA_IMAGES, and earlier
 * versions ask for WRITE_EXTERNAL_STORAGE.
 */
package com.welnenix.yangsheng.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.melderio.crop.CropImageActivity;
import com.melderio.crop.OpenAlbumActivity;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.dialog.CommonPermissionDialog;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PreviewHeadIconActivity extends Base2Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks
{
	private ImageView mPreviewHeadIconView = null;

	/**
	 * Activity request codes: the album, camera and crop codes each select a branch in
	 * onActivityResult.
	 */
	private static final int REQUEST_POPUP_IMAGE = 100;
	private static final int REQUEST_POPUP_CAMERA = 101;
	private static final int REQUEST_CROP_IMAGE = 102;
	/**
	 * Used as a permission request code, so onPermissionsGranted and onRationaleAccepted tell the
	 * storage request apart from the camera request by it.
	 */
	private static final int REQUEST_EXTERNAL = 103;
	private static final int RC_CAMERA_PERMISSIONS = 12306;
	private static final int RC_EXTERNAL_PERMISSIONS = 12307;
	private static final String EXTERNAL_PERMISSIONS = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private static final String[] CAMERA_PERMISSIONS = new String[]{
			Manifest.permission.CAMERA
	};
	private String permissionsCamera = "为了上传相片，需要使用您的拍摄权限";
	private String permissionsPhoto = "为了上传相片，需要使用您的存储文件/照片/媒体内容权限";
	private String[] PERMISSIONS_NEW_CAMERA = new String[]{
			Manifest.permission.CAMERA,
	};
	private String[] PERMISSIONS_NEW_STORAGE = new String[]{
			Manifest.permission.READ_MEDIA_IMAGES
	};
	private CommonPermissionDialog permissionCarmeDialog = null;
	private CommonPermissionDialog permissionPhotoDialog = null;
	private Button camera;
	private Button album;
	/**
	 * Set by openCamera; onActivityResult takes a non-null value as the sign that a capture was
	 * started from this instance.
	 */
	private Uri mImageFileUri = null;
	private File imageFile = new File("");
	private String currentPhotoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_preview_headicon);
		permissionCarmeDialog = new CommonPermissionDialog.Builder(this).setMessage(permissionsCamera).create();
		permissionPhotoDialog = new CommonPermissionDialog.Builder(this).setMessage(permissionsPhoto).create();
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

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.from_camera_button) {
			if (!hasCameraPermissions()) {
				requestPermissions();
			} else{
				openCamera();
			}
		}else if (v.getId() == R.id.from_album_button) {
			if(!hasStoragePermissions()){
				requestStoragePermissions();
			}else {
				goAlbum();
			}
		}
	}

	private void requestPermissions() {
		// The explanation dialog stays up beside the system prompt until
		// openCamera dismisses it or the settings return cancels it.
		if(ContextCompat.checkSelfPermission(this, PERMISSIONS_NEW_CAMERA[0]) == PackageManager.PERMISSION_DENIED){
			permissionCarmeDialog.show();
		}
		EasyPermissions.requestPermissions(this, permissionsCamera, RC_CAMERA_PERMISSIONS, CAMERA_PERMISSIONS);
	}

	/**
	 * The explanation dialog appears only while the permission is still denied, but the request
	 * itself is made either way.
	 */
	private void requestStoragePermissions(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			if(ContextCompat.checkSelfPermission(this, PERMISSIONS_NEW_STORAGE[0]) == PackageManager.PERMISSION_DENIED){
				permissionPhotoDialog.show();
			}
			EasyPermissions.requestPermissions(this, permissionsPhoto, REQUEST_EXTERNAL,PERMISSIONS_NEW_STORAGE);
		}else {
			if(ContextCompat.checkSelfPermission(this, EXTERNAL_PERMISSIONS) == PackageManager.PERMISSION_DENIED){
				permissionPhotoDialog.show();
			}
			EasyPermissions.requestPermissions(this, permissionsPhoto, REQUEST_EXTERNAL,EXTERNAL_PERMISSIONS);
		}
	}

	private boolean hasStoragePermissions(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			return EasyPermissions.hasPermissions(this,PERMISSIONS_NEW_STORAGE);
		}else {
			return EasyPermissions.hasPermissions(this, EXTERNAL_PERMISSIONS);
		}
	}

		private void goAlbum() {
		permissionPhotoDialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(this, OpenAlbumActivity.class);
		startActivityForResult(intent, REQUEST_POPUP_IMAGE);
	}

	private void initView()
	{
		setCaption(R.string.modify_head_icon);
		mPreviewHeadIconView = (ImageView) findViewById2(R.id.preview_head_icon);
		mPreviewHeadIconView.setImageDrawable(MyApp.sUserInfo.getHeadIcon());
		camera = (Button) findViewById2(R.id.from_camera_button);
		camera.setOnClickListener(this);
		album = (Button) findViewById2(R.id.from_album_button);
		album.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUEST_POPUP_IMAGE == requestCode)
		{
			if (Activity.RESULT_OK == resultCode && null != data)
			{
				Bundle bundle = data.getExtras();
				// OpenAlbumActivity returns the chosen image under "filePath", and it is passed on
				// to the cropper under "crop".
				String filePath = bundle.getString("filePath");

				Intent intent = new Intent(PreviewHeadIconActivity.this, CropImageActivity.class);
				intent.putExtra("crop", filePath);
				startActivityForResult(intent, REQUEST_CROP_IMAGE);
			}
		}
		else if (REQUEST_POPUP_CAMERA == requestCode)
		{
			// The capture intent carried EXTRA_OUTPUT, so the photo is read from imageFile and not
			// from data.
			if (Activity.RESULT_OK == resultCode && null != mImageFileUri && null != imageFile)
			{
				Intent intent = new Intent(PreviewHeadIconActivity.this, CropImageActivity.class);
				intent.putExtra("crop", imageFile.getPath());
				startActivityForResult(intent, REQUEST_CROP_IMAGE);
			}
		}
		else if (REQUEST_CROP_IMAGE == requestCode)
		{
			if (Activity.RESULT_OK == resultCode && null != data)
			{
				Bundle bundle = data.getExtras();
				// The cropped path goes back under the same "cropFilePath" key, and finishing here
				// ends the whole pick-and-crop flow.
				String cropPath = bundle.getString("cropFilePath");

				Intent intent = new Intent();
				intent.putExtra("cropFilePath", cropPath);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} else if (requestCode == 16061) {
			permissionCarmeDialog.cancel();
			permissionPhotoDialog.cancel();
		}
	}


	private void openCamera() {
		// Closes the explanation dialog that requestPermissions may have left up.
		permissionCarmeDialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Naming the file by the current time in milliseconds gives each capture its own file in
		// the image folder of the external cache.
		String currentTimeMillis = String.format("%d", System.currentTimeMillis());//毫秒数
		File path = new File(getExternalCacheDir(), "image");
		if (!path.exists())path.mkdirs();
		imageFile = new File(path, currentTimeMillis + ".jpg");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) mImageFileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
		else mImageFileUri = Uri.fromFile(imageFile);
		Log.e("TAG","openCamera: 拍照初始路径==="+mImageFileUri+"===\n"+imageFile.getPath());
		if(null != mImageFileUri){
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageFileUri);
			startActivityForResult(intent, REQUEST_POPUP_CAMERA);
		}
	}

	private boolean hasCameraPermissions()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			return EasyPermissions.hasPermissions(this, PERMISSIONS_NEW_CAMERA);
		}else {
			return EasyPermissions.hasPermissions(this, CAMERA_PERMISSIONS);
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions matches the results to their request codes and calls
		// onPermissionsGranted or onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			if (requestCode == REQUEST_EXTERNAL){
				goAlbum();
			}else if (requestCode == RC_CAMERA_PERMISSIONS && perms.size() == PERMISSIONS_NEW_CAMERA.length) {
				openCamera();
			}
		}else {
			if (requestCode == REQUEST_EXTERNAL){
				goAlbum();
			}else if (requestCode == RC_CAMERA_PERMISSIONS && perms.size() == CAMERA_PERMISSIONS.length) {
				openCamera();
			}
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		new AppSettingsDialog.Builder(this)
				.setTitle(getString(R.string.app_setting_dialog_title_text))
				.setRationale(getString(R.string.app_setting_dialog_rationale_text))
				.setPositiveButton(getString(R.string.app_setting_dialog_pos_text))
				.setNegativeButton(getString(R.string.app_setting_dialog_neg_text))
				.build()
				.show();
	}

	@Override
	public void onRationaleAccepted(int requestCode) {
		if (requestCode == REQUEST_EXTERNAL) {
			permissionPhotoDialog.show();
		} else {
			permissionCarmeDialog.show();
		}
	}

	@Override
	public void onRationaleDenied(int requestCode) {

	}
}
