/*
 * Lets the user write a new note or edit an existing one, attach photos to it, and post it to the
 * server. getExtra picks the mode: a NoteBean passed as "note_data" means editing and supplies the
 * target type and id, otherwise the "type" and "xuewei_id" extras are used. The photo grid adapter
 * reads the shared photoList field, which album, preview and camera results replace or extend in
 * onActivityResult. On submit, sendNote or editNote posts the JSON from getParamsNew together with
 * compressed images on a worker thread, stores the returned note through NoteCacheDao and finishes
 * with RESULT_OK. Camera and album access are gated by EasyPermissions, with a message dialog
 * shown while each request is pending.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.dialog.CommonPermissionDialog;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.study.beans.WriteNoteBean;
import com.syrodex.acupoint.util.AcupointConstant;
import com.syrodex.acupoint.util.BitmapHelp;
import com.syrodex.acupoint.util.NoteEditUtils;
import com.syrodex.acupoint.util.PhotoBitmapUtils;
import com.syrodex.acupoint.util.Utils;
import com.syrodex.acupoint.view.ActionSheetDialog;
import com.syrodex.acupoint.view.SquareImageView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.view.MyWaitDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WriteNoteActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
	private String TAG = getClass().getSimpleName();
	private String path;
	private String thumbPath;
	/**
	 * Request codes that onActivityResult uses to tell album picker, camera and preview results
	 * apart.
	 */
	private final int PICK_PHOTO = 100;
	private final static int PICK_PREVIEW = 120;
	private final static int REQUEST_CAMERA = 110;
	private MyWaitDialog mWaitDialog;
	private GridView photoShow;
	private EditText noteEdit;
	private PreviewSelectPhotoAdapter adapter;
	/**
	 * Photo entries in grid order: local file paths, or in edit mode also http addresses of
	 * existing images. Album and preview results replace the whole list, so the adapter reads this
	 * field each time rather than holding its own copy.
	 */
	private ArrayList<String> photoList = new ArrayList<>();
	/**
	 * Output file handed to the camera; it must stay set between showCamera and the REQUEST_CAMERA
	 * result, which reads the photo back from it.
	 */
	private File mTmpFile;
	/**
	 * Non-null means edit mode: it sets the title, prefills the text, selects editNote over
	 * sendNote and toEditJson over toSendJson, and is updated in place from the server reply.
	 */
	private NoteBean data;
	private String type;
	private String xueWeiId;
	/**
	 * Photo cap, enforced when album results are trimmed and, through the matching literal 9, when
	 * camera shots are added; the add cell is hidden once the list reaches it.
	 */
	private int maxSize = 9;
	private String permissionsCamera = "为了上传相片，需要使用您的拍摄权限";
	private String permissionsPhoto = "为了上传相片，需要使用您的存储文件/照片/媒体内容权限";
	/**
	 * The camera array is the same on every API level; only storage differs, using
	 * READ_MEDIA_IMAGES from API 33 and WRITE_EXTERNAL_STORAGE below.
	 */
	private String[] PERMISSIONS_CAMERA = {
			android.Manifest.permission.CAMERA
	};
	private String[] PERMISSIONS_NEW_CAMERA = {
			android.Manifest.permission.CAMERA
	};

	private String[] PERMISSIONS_STORAGE = {

			android.Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	private final String[] PERMISSIONS_NEW_STORAGE = {
			android.Manifest.permission.READ_MEDIA_IMAGES
	};
	/**
	 * EasyPermissions request codes, matched in onPermissionsGranted and onRationaleAccepted.
	 */
	private final int REQUEST_CAM_CODE = 100;
	private final int REQUEST_STORAGE_CODE = 101;
	/**
	 * Message dialogs shown while a permission request is pending and dismissed when the camera or
	 * album opens.
	 */
	private CommonPermissionDialog permissionCarmeDialog = null;
	private CommonPermissionDialog permissionPhotoDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_note);
		// getExtra must run before initWidget, because initWidget reads data to decide whether to
		// prefill the editor.
		getExtra();
		initWidget();
		initSubmitBtn();
		permissionCarmeDialog=new CommonPermissionDialog.Builder(this)
				.setMessage(permissionsCamera).create();
		permissionPhotoDialog=new CommonPermissionDialog.Builder(this)
				.setMessage(permissionsPhoto).create();
	}
	/**
	 * Reads the launch extras; a "note_data" NoteBean overrides the "type" and "xuewei_id" extras
	 * with its own target type and id, and its presence selects the edit title.
	 */
	private void getExtra() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		xueWeiId = intent.getStringExtra("xuewei_id");
		Serializable serializable = intent.getSerializableExtra("note_data");

		// The list is replaced only when the extra exists, so photoList stays a non-null empty
		// list otherwise.
		if (intent.getStringArrayListExtra("photolist") != null) {
			photoList = intent.getStringArrayListExtra("photolist");
		}
		if (intent.hasExtra("path")) {
			path = intent.getStringExtra("path");
		}
		if (intent.hasExtra("thumbPath")) {
			thumbPath = intent.getStringExtra("thumbPath");
		}
		if (serializable != null) {
			data = (NoteBean) serializable;
			if (data != null) {
				type = data.getTarget_type();
				xueWeiId = data.getTarget_id();
			}
		}
		this.setTitle(this.getString(data != null ? R.string.edit_notes : R.string.write_notes));
	}

	/**
	 * The right button submits; the back button goes through goBack so unsaved text triggers the
	 * discard prompt.
	 */
	private void initSubmitBtn() {
		getRightButton().setText(R.string.submit_note);
		getRightButton().setBackgroundResource(R.color.transparent);
		getRightButton().setTextColor(getResources().getColor(R.color.gray67));
		getRightButton().setOnClickListener(submitClick);
		getBackButton().setOnClickListener(onBackClick);
	}

	private void setAcupointTitle() {

	}

	private View.OnClickListener onBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goBack();
		}
	};

	private void initWidget() {
		photoShow = (GridView) findViewById(R.id.gv_showpic);
		photoShow.setOnItemClickListener(this);
		adapter = new PreviewSelectPhotoAdapter(WriteNoteActivity.this);
		photoShow.setAdapter(adapter);
		noteEdit = (EditText) findViewById(R.id.edit_note_edit_write_note);
		if (data != null) {
			// 编辑注解
			String content = PubFunc.decode(data.getContent());
			if (!TextUtils.isEmpty(content)) {
				noteEdit.setText(content);
				noteEdit.setSelection(content.length());
				adapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * 提交注解
	 */
	private View.OnClickListener submitClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Whitespace-only text is rejected before the login check, so getParamsNew always sees
			// non-empty text; a logged-out user is offered LoginActivity instead of a request.
			if (TextUtils.isEmpty(noteEdit.getText().toString().trim())) {
				mToast(WriteNoteActivity.this.getString(R.string.no_data_write));
			} else {
				hideKeyBoard();
				if (MyApp.isLoginOK()) {
					if (data != null) {
						editNote();
					} else {
						sendNote();
					}
				} else {
					showDialog(WriteNoteActivity.this.getString(R.string.has_no_login),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getContext(), LoginActivity.class);
									startActivity(intent);
								}
							});
				}
			}

		}
	};

	/**
	 * Confirmation appears only when the trimmed text is non-empty; attached photos alone do not
	 * trigger it.
	 */
	private void goBack() {
		String trim = noteEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(trim)) {
			showDialog(getString(R.string.note_goback_hint), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按了返回键，但已经不能返回，则执行退出确认
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true; // 已处理
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 提交注解接口
	 */

	private Map<String, String> getParamsNew() {
		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(noteEdit.getText())) {
			if (data != null) {
				map.put("cmt", toEditJson(noteEdit.getText().toString().trim()));
			} else {
				map.put("cmt", toSendJson(noteEdit.getText().toString().trim()));
			}
		}

		return map;
	}

	/**
	 * Runs the upload on a new thread. On error 0 it clears the upload image cache, stores the
	 * note via buildNoteItem, then on the UI thread toasts, sets RESULT_OK and finishes; error -12
	 * opens LoginActivity. A null response only dismisses the progress dialog and leaves the
	 * screen open.
	 */
	private void sendNote() {
		showSendProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = WebService.MAIN_URL + "study/v2/comments";
				String response = WebService.submitPost(url, getParamsNew(), compressBitmap(photoList));
				dissmisSendProgress();
				if (response == null) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(response);
					// A reply without an "error" field gives -10010, which matches no branch, so
					// only the log line runs.
					int error = obj.optInt("error", -10010);
					if (error == 0) {//本地笔记创建成功

						Utils.deleteDir(new File(AcupointConstant.UPLOAD_IMAGE_CACHE_DIR));
						buildNoteItem(obj);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mToast(R.string.note_submit_succeed);
								setResult(RESULT_OK);
								finish();
							}
						});
					} else if (error == -12) {
						Intent intent=new Intent(getContext(),LoginActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.d("TAG", response);
			}
		}).start();
	}

	/**
	 * Maps the reply's "data" object onto a NoteBean using NoteCacheDao's column names as keys;
	 * likes, img_num and id default to "0" when absent. Avatar and nickname come from the
	 * logged-in user's info, and the note is written under MINE_NOTE with replace.
	 */
	private NoteBean buildNoteItem(JSONObject response) throws JSONException {
		NoteCacheDao dao = new NoteCacheDao(getContext());
		JSONObject objData = response.getJSONObject("data");
		NoteBean item = new NoteBean();
		item.setTarget_id(objData.optString(NoteCacheDao.TARGET_ID));
		item.setTarget_type(objData.optString(NoteCacheDao.TARGET_TYPE));
		item.setContent(objData.optString(NoteCacheDao.CONTENT));
		item.setViews(objData.optString(NoteCacheDao.VIEWS));
		item.setLikes(objData.optString(NoteCacheDao.LIKES, "0"));
		item.setShares(objData.optString(NoteCacheDao.SHARES));
		item.setUid(objData.optString(NoteCacheDao.UID));
		item.setCreated_at(objData.optString(NoteCacheDao.CREATED_AT));
		item.setSort_weight(objData.optString(NoteCacheDao.SORT_WEIGHT));
		item.setImgPath(objData.optString(NoteCacheDao.IMG_PATH));
		item.setImgThumbPath(objData.optString(NoteCacheDao.IMG_THUMB_PATH));
		item.setImg_num(objData.optString(NoteCacheDao.IMG_NUM, "0"));
		item.setId(objData.optString("id", "0"));
		item.setAvatar(MyApp.sUserInfo.getHeadIconUrl());
		item.setNickname(MyApp.sUserInfo.getNickname());
		dao.replace(NoteCacheDao.MINE_NOTE, item);//更新到数据库
		return item;
	}

	/**
	 * Posts the edited note to comments/<id> on a new thread. On success it clears the upload
	 * cache and the note picture cache, updates data in place and returns its content as
	 * "data_string" and the note as "note_data"; -12 opens LoginActivity and -100 shows the
	 * server's "msg".
	 */
	private void editNote() {
		showSendProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = WebService.MAIN_URL + "/study/v2/comments/" + data.getId();
				String response = WebService.submitPost(url, getParamsNew(), compressBitmap(photoList));
				dissmisSendProgress();
				if (response == null) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(response);
					int error = obj.optInt("error", -10010);
					String errorMsg = obj.optString("msg");
					if (error == 0) {
						Utils.deleteDir(new File(AcupointConstant.UPLOAD_IMAGE_CACHE_DIR));
						String dir = NoteEditUtils.getNotePictureCachePath(getApplicationContext());
						Utils.deleteDir(new File(dir));
						NoteCacheDao dao = new NoteCacheDao(getContext());
						final NoteBean note = data;
						// getInt and getString throw when a key is missing, which jumps to the
						// catch and skips the success path, unlike the defaulting optString reads
						// in buildNoteItem.
						JSONObject objData = obj.getJSONObject("data");
						// The id is read as an int and stored back as its decimal string.
						note.setId(String.valueOf(objData.getInt("id")));
						note.setContent(objData.getString(NoteCacheDao.CONTENT));
						note.setImgPath(objData.getString(NoteCacheDao.IMG_PATH));
						note.setImgThumbPath(objData.getString(NoteCacheDao.IMG_THUMB_PATH));
						note.setImg_num(objData.getString(NoteCacheDao.IMG_NUM));
						dao.replace(NoteCacheDao.MINE_NOTE, note);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mToast(R.string.note_edit_succeed);
								Intent callData = new Intent();
								callData.putExtra("data_string", note.getContent());
								callData.putExtra("note_data", note);
								setResult(RESULT_OK, callData);
								finish();
							}
						});
					} else if(error==-12) {
						Intent intent=new Intent(getContext(),LoginActivity.class);
						startActivity(intent);
					}else if(error==-100){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mToast(errorMsg);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.d("TAG", response);
			}
		}).start();
	}

	/**
	 * Built lazily once and reused; it cannot be cancelled by back or outside touch, so the user
	 * stays on the screen until the request returns.
	 */
	private void showSendProgress() {
		if (null == mWaitDialog) {
			mWaitDialog = new MyWaitDialog(
					this, 0, R.string.sns_send_progress);
			mWaitDialog.setCancelable(false);
			mWaitDialog.setCanceledOnTouchOutside(false);
		}
		mWaitDialog.show();
	}

	/**
	 * Checks isShowing first, so calling it when no dialog was shown does nothing.
	 */
	private void dissmisSendProgress() {
		if (null != mWaitDialog && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
	}

	/**
	 * 提交云文本注解
	 *
	 * @param content
	 */
	private void submitNote(final String content) {
		Retrofit retrofit = RetrofitManager.getRetrofit();
		NoteService noteService = retrofit.create(NoteService.class);
		noteService.createNote(RequestBody.create(MediaType.parse("charset=utf-8"), toSendJson(content))).enqueue(new Callback<WriteNoteBean>() {
			@Override
			public void onResponse(Call<WriteNoteBean> call, Response<WriteNoteBean> response) {
				WriteNoteBean body = response.body();
				parseResponse(body, content);
			}

			@Override
			public void onFailure(Call<WriteNoteBean> call, Throwable t) {
				t.printStackTrace();
			}
		});

	}

	/**
	 * 解析返回注解响应
	 *
	 * @param body
	 * @param content
	 */
	private void parseResponse(WriteNoteBean body, String content) {
		if (body != null) {
			if (body.getError() == 0) {
				NoteCacheDao dao = new NoteCacheDao(getContext());
				if (data == null) {
					// 发表注解
					mToast(this.getString(R.string.note_submit_succeed));
					NoteBean newNote = body.getData();
					if (newNote != null) {
						newNote.setAvatar(MyApp.sUserInfo.getHeadIconUrl());
						newNote.setNickname(MyApp.sUserInfo.getNickname());
						dao.replace(NoteCacheDao.MINE_NOTE, newNote);
					}
				} else {
					// 编辑注解
					mToast(this.getString(R.string.note_edit_succeed));
					Intent data = new Intent();
					data.putExtra("data_string", content);
					setResult(RESULT_OK, data);
				}
				finish();
			} else {
				mToast(body.getMsg());
			}
		}
	}

	/**
	 * Null type and empty id become empty strings so the keys are always present; img_num is the
	 * photo count at call time. Example: type "1", no id, three photos gives target_type "1",
	 * target_id "" and img_num 3.
	 */
	private String toSendJson(String content) {
		JSONObject j = new JSONObject();
		try {
			j.put("target_type", type != null ? type : "");
			j.put("target_id", !TextUtils.isEmpty(xueWeiId) ? xueWeiId : "");
			j.put("content", content);
			j.put("img_num", photoList.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j.toString();
	}

	/**
	 * Needs data to be non-null; sends the note id instead of the target fields, and img_num
	 * counts kept URLs and new local paths alike.
	 */
	private String toEditJson(String content) {
		JSONObject j = new JSONObject();
		try {
			j.put("id", data.getId());//笔记id
			j.put("content", content);
			j.put("img_num", photoList.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j.toString();
	}

	/**
	 * 编辑注解
	 */
	private void submitEditNote(final String content) {
		final String finalContent = PubFunc.encode(content);
		Retrofit retrofit = RetrofitManager.getRetrofit();
		NoteService noteService = retrofit.create(NoteService.class);
		noteService.editNote(data.getId(), finalContent).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				String body = response.body();
				try {
					if (!TextUtils.isEmpty(body)) {
						JSONObject object = new JSONObject(body);
						WriteNoteBean bean = new WriteNoteBean();
						bean.setError(object.optInt("error", -10086));
						bean.setMsg(object.optString("msg"));
						parseResponse(bean, finalContent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}

	/**
	 * The adapter has one more cell than photoList, so position equal to the list size is the
	 * trailing add cell, which opens the camera/album sheet. Example: with two photos, positions 0
	 * and 1 open PreviewImageActivity at that index, expecting a "resultList" back, and position 2
	 * adds.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == photoList.size()) {
			new ActionSheetDialog(this)
					.builder()
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem(getString(R.string.take_pic_tips_text), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							openCamera();
						}
					})
					.addSheetItem(getString(R.string.select_photo_album_tips_text), ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									pickImage();
								}
							}).show();
		} else {
			Intent intent = new Intent(this, PreviewImageActivity.class);
			intent.putStringArrayListExtra("list", photoList);
			intent.putExtra("mode", PreviewImageActivity.MODE_PHOTO_PICK);
			intent.putExtra("position", position);
			startActivityForResult(intent, PICK_PREVIEW);
		}
	}

	/**
	 * Without permission this only starts the request; a grant reaches openAlbum through
	 * onPermissionsGranted.
	 */
	private void pickImage() {
		if (!hasStoragePermissions()) {
			requestStoragePermissions();
		} else {
			openAlbum();
		}
	}
	/**
	 * Passes the current selection to the picker; its "picker_result" later replaces photoList.
	 */
	private void openAlbum() {
		permissionPhotoDialog.dismiss();
		Intent intent = new Intent(WriteNoteActivity.this, PhotoPickerActivity.class);
		intent.putExtra("select_mode", 1);
		intent.putExtra("select_images", photoList);
		startActivityForResult(intent, PICK_PHOTO);
	}
	/**
	 * Same pattern as pickImage: a grant reaches showCamera through onPermissionsGranted.
	 */
	private void openCamera() {

		if (!hasCameraPermissions()) {
			requestPermissions();
		} else {
			showCamera();
		}
	}

	private boolean hasCameraPermissions() {
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			return EasyPermissions.hasPermissions(this, PERMISSIONS_NEW_CAMERA);
		} else {
			return EasyPermissions.hasPermissions(this, PERMISSIONS_CAMERA);
		}
	}

	private boolean hasStoragePermissions() {
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			return EasyPermissions.hasPermissions(this, PERMISSIONS_NEW_STORAGE);
		} else {
			return EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE);
		}
	}

	/**
	 * Shows the camera message dialog first, then requests with REQUEST_CAM_CODE; showCamera
	 * dismisses the dialog once permission is granted.
	 */
	private void requestPermissions() {
		permissionCarmeDialog.show();
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			EasyPermissions.requestPermissions(this, permissionsCamera,
					REQUEST_CAM_CODE, PERMISSIONS_NEW_CAMERA);
		} else {
			EasyPermissions.requestPermissions(this, permissionsCamera,
					REQUEST_CAM_CODE, PERMISSIONS_CAMERA);
		}
	}

	private void requestStoragePermissions() {
		permissionPhotoDialog.show();
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			EasyPermissions.requestPermissions(this, getString(R.string.need_read_external_permission),
					REQUEST_STORAGE_CODE, PERMISSIONS_NEW_STORAGE);
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.need_read_external_permission),
					REQUEST_STORAGE_CODE, PERMISSIONS_STORAGE);
		}
	}

	/**
	 * Forwards the result so EasyPermissions can call onPermissionsGranted or onPermissionsDenied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * The camera opens only when every requested camera permission (one) is in perms; the album
	 * opens on any storage grant.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			if (requestCode == REQUEST_CAM_CODE&&perms.size() == PERMISSIONS_NEW_CAMERA.length) {
				showCamera();
			}else if(requestCode==REQUEST_STORAGE_CODE){
				openAlbum();
			}
		} else {
			if (requestCode == REQUEST_CAM_CODE&&perms.size() == PERMISSIONS_CAMERA.length) {
				showCamera();
			}else if(requestCode==REQUEST_STORAGE_CODE){
				openAlbum();
			}
		}
	}

	/**
	 * Any denial shows the app settings dialog; returning from settings arrives in
	 * onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		new AppSettingsDialog.Builder(this)
				.setTitle(getString(R.string.app_setting_dialog_title_text))
				.setRationale(getString(R.string.app_setting_dialog_rationale_text))
				.setPositiveButton(getString(R.string.app_setting_dialog_pos_text))
				.setNegativeButton(getString(R.string.app_setting_dialog_neg_text))
				.build().show();
	}

	/**
	 * Re-shows the message dialog matching the request; any code other than storage is treated as
	 * the camera.
	 */
	@Override
	public void onRationaleAccepted(int requestCode) {
		if (requestCode == REQUEST_STORAGE_CODE) {
			permissionPhotoDialog.show();
		}else{
			permissionCarmeDialog.show();
		}
	}

	@Override
	public void onRationaleDenied(int requestCode) {

	}
	/**
	 * 压缩照片
	 * @param pathlist
	 * @return
	 */
	private List<String> compressBitmap(List<String> pathlist) {
		List<String> resultlist= new ArrayList<>();
		for (String path : pathlist) {
			resultlist.add(BitmapHelp.compress(path, WriteNoteActivity.this, 150));
		}
		return resultlist;
	}

	/**
	 * Reads the activity's photoList directly and adds one trailing add cell, so getCount is size
	 * plus one.
	 */
	private class PreviewSelectPhotoAdapter extends BaseAdapter {

		private final int TYPE_ADD = 0;
		private final int TYPE_COMMON = 1;

		private int mWidth;
		private Context mContext;
		private DisplayImageOptions mOptions;

		public PreviewSelectPhotoAdapter(Context context) {
			mContext = context;
			mWidth = (Utils.getWidthInPx() - Utils.dip2px(context, 20)) / 3;
		}

		@Override
		public int getCount() {
			return photoList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Uses the holder pattern; the image is cleared first so a recycled cell does not keep its
		 * previous picture while the new one loads.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(R.layout.item_preview_pick_photo, null);
				holder.imageView = (SquareImageView) convertView.findViewById(R.id.image_preview_pick_photo);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.imageView.setImageBitmap(null);

			// The add cell is hidden once the list reaches maxSize, although the grid still counts
			// its position.
			if (position == photoList.size()) {
				GlideManager.loader(getContext(), "drawable://2131232241", R.drawable.photo_add,
						R.drawable.photo_add, true, holder.imageView);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
				if (photoList.size() >= maxSize) {
					holder.imageView.setVisibility(View.GONE);
				} else {
					holder.imageView.setVisibility(View.VISIBLE);
				}
			} else {
				//photoList给笔记详情网络地址的缩略图和拍摄或者相册的原图路径
				String url = "";
				if (data != null) {//区分添加和编辑
					url = photoList.get(position);
					if (!isURL(url)) {
						url = "file://" + url;
					}
				} else {
					url = "file://" + photoList.get(position);
				}
				// Memory and disk caching are both off, so each bind loads the image from its path
				// rather than a cached copy.
				Glide.with(getApplicationContext()).load(url).error(R.drawable.default_map)
						.placeholder(R.drawable.default_map)
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.imageView);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			Log.i("TAG", "getView: position=" + position);
			return convertView;
		}

		private class Holder {
			private SquareImageView imageView;
		}

	}

	/**
	 * Any string starting with "http" counts as a remote address, which covers "https" too.
	 */
	private boolean isURL(String url) {
		return url.startsWith("http") || url.startsWith("https");
	}

	/**
	 * Keeps the first maxSize entries and needs at least that many, which the caller's size check
	 * ensures. Example: twelve picked photos become the first nine.
	 */
	private ArrayList<String> cutList(ArrayList<String> photoList) {
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < maxSize; i++) {
			list.add(photoList.get(i));
		}
		return list;
	}

	/**
	 * Only RESULT_OK results change photoList, followed by a grid refresh; the return from app
	 * settings cancels both permission message dialogs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == PICK_PHOTO) {
				// The picker result replaces the whole list; past maxSize a toast is shown and the
				// list trimmed.
				photoList = data.getStringArrayListExtra("picker_result");
				if (photoList.size() > maxSize) {
					// 超过可选张数上限
					mToast(R.string.msg_maxi_capacity);
					photoList = cutList(photoList);
				}
			} else if (requestCode == REQUEST_CAMERA) {
				// The shot is read from mTmpFile, passed through amendRotatePhoto and the returned
				// path is appended only while fewer than nine photos exist.
				if (mTmpFile != null) {
					String cameraFilePath = PhotoBitmapUtils.amendRotatePhoto(mTmpFile.getAbsolutePath(),
							Bitmap.CompressFormat.JPEG);
					if (photoList.size() < 9) {
						photoList.add(cameraFilePath);
					} else {
						mToast(R.string.msg_maxi_capacity);
					}
				}
			} else if (requestCode == PICK_PREVIEW) {
				// The preview screen returns the full list it ends with, which replaces photoList.
				photoList = data.getStringArrayListExtra("resultList");
			}
			adapter.notifyDataSetChanged();
		} else if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
			permissionCarmeDialog.cancel();
			permissionPhotoDialog.cancel();
		}

	}

	private void showCamera() {
		permissionCarmeDialog.dismiss();
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		mTmpFile = Utils.createFile(getApplicationContext());
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			try {
				uri =FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", mTmpFile);
			} catch (Exception e) {
				e.printStackTrace();
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());
				uri = Uri.fromFile(mTmpFile);
			}
		} else {
			uri = Uri.fromFile(mTmpFile);
		}
		camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(camera	, REQUEST_CAMERA);
	}

	private String getType() {
		if (photoList != null && photoList.size() > 0) {
			return "image";
		}
		return "text";
	}

}
