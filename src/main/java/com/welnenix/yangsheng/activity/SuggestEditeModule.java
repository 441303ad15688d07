/*
 * Collects a question for a doctor and hands it back to the activity that started it as a result
 * Intent. onCreate calls initVariable, initView and initControls in that order. The first reads
 * the caller's package and class names and the screen size, the second binds the widgets and
 * presets the sex, and the third builds the visibility popup from labels that the second fills. A
 * picture comes from the gallery or the camera through onActivityResult into showChoosePicture,
 * which keeps its path and shows a scaled-down preview. referData prefixes the text with sex and
 * age and finishes with RESULT_OK.
 */
package com.welnenix.yangsheng.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Utils;
import com.welnenix.yangsheng.view.FacePopuwindow;
import com.welnenix.yangsheng.view.MyEditText;
import com.other.utils.PermissionUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Description :问大夫编辑模块
 */

public class SuggestEditeModule extends Base2Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	/**
	 * Extra keys of the result Intent built in referData; the two FROM_ keys are instead read from
	 * the launching Intent in initVariable.
	 */
	public static final String QUESTION_CONTENT = "questioncontent";
	public static final String QUESTION_PICTURE = "questionPicture";
	public static final String QUESTION_ASKER_SEX = "questionAskerSex";
	public static final String QUESTION_ASKER_AGE = "questionAskerAge";
	public static final String QUESTION_PUBLICITY = "questionpublicity";
	public static final String FROM_PACKAGE_NAME = "from_package_name";
	public static final String FROM_CLASS_NAME = "from_class_name";
	
	
	//表情
	private Button mFaceBtn = null;
	//图库
	private Button mPicture = null;
	//相机
	private Button mTakePhoto = null;
	private ImageView mPrvPicture = null;
	private MyEditText mEditText = null;
	//参与问大夫
	private TextView mReferbtn = null;
	
	private TextView mBackbtn = null;
    private int mScreenWithd = -1;
    private int mScreenHeight = -1;
    /**
     * Folder for camera output, set from ConfigUtil.PIC_DATA_PATH only when external storage is
     * mounted; while it is null, gotoCamra shows a no-SD-card toast.
     */
    private String mSDCardPath = null;
    /**
     * Path of the file the camera is told to write, read back in onActivityResult for request 2.
     */
    private String mPhotoPath = null;
    private String mReturnText = null;
    /**
     * Path of the last chosen picture, sent as QUESTION_PICTURE; it stays null when no picture was
     * picked.
     */
    private String mReturnPicturePath = null;
    private String mPackageName = null;
    private String mClassName = null;
    
    private RadioGroup mRadioGroupSex = null;
    private EditText mEditTextAge = null;
    private String mSelectSex = null;
    private String mRetureAge = null;
    
    //问大夫对所有人公开：1/仅自己：0
    private String mPublicityVal = "1";
    private RadioButton mRadioButtonMan = null;
    private RadioButton mRadioButtonWoman = null;
    /**
     * The two visibility labels, filled in initView; getData and onItemClick both index them by
     * list position, so their order must match the popup rows.
     */
    private String[] strs = null;
    private ToggleButton mOpenTypeBtn = null;
    private PopupWindow popupWindow = null;
    private ListView mTypeOpenView = null;
    //相机权限
    private final String[] CAMERA_PERMISSION = new String[] {
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private final String[] STORAGE_PERMISSION = new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Request codes for PermissionUtils; the gallery and camera pickers themselves use the
     * activity request codes 1 and 2.
     */
    private final int CAMERA_REQUEST = 102;
    private final int STORAGE_REQUEST = 104;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.suggest_edite_view);
		initVariable();
		initView();
		initControls();
	}
	/**
	 * 初始化变量
	 */
	private void initVariable() {
		mPackageName = this.getIntent().getStringExtra(FROM_PACKAGE_NAME);
		mClassName = this.getIntent().getStringExtra(FROM_CLASS_NAME);
		// 获取屏幕高度
		mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// 获取屏幕宽度
		mScreenWithd = this.getWindowManager().getDefaultDisplay().getWidth();

		// Without mounted storage the method stops here, so mSDCardPath stays null and the caption
		// below is not set.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		mSDCardPath = ConfigUtil.PIC_DATA_PATH;
		this.setCaption(this.mContext.getResources().getString(R.string.ask_doctor));
	}
	/**
	 * 初始化视图
	 */
	private void initView() {
		
		mFaceBtn = (Button)this.findViewById2(R.id.face);
		mFaceBtn.setOnClickListener(this);
		
		mPicture = (Button)this.findViewById2(R.id.picture);
		mPicture.setOnClickListener(this);
		
		mTakePhoto = (Button)this.findViewById2(R.id.photo);
		mTakePhoto.setOnClickListener(this);
		
		mPrvPicture = (ImageView)this.findViewById2(R.id.prvpicture);
		mEditText = (MyEditText)this.findViewById2(R.id.input);
		mReferbtn = (TextView)this.findViewById2(R.id.referBtn);
		mRadioButtonMan = (RadioButton)this.findViewById2(R.id.radioMale);
		mRadioButtonWoman = (RadioButton)this.findViewById2(R.id.radioFemale);
		
		// isSuggestEditModule is overridden to return true in this class, so the refer button is
		// made visible here.
		if (this.isSuggestEditModule()) {
			mReferbtn.setVisibility(View.VISIBLE);
		}
		mReferbtn.setOnClickListener(this);
		//公开
		
		mOpenTypeBtn = (ToggleButton)this.findViewById2(R.id.btn_open);
		mOpenTypeBtn.setOnClickListener(this);
		// strs must be filled before initControls runs, because getData builds the popup rows from
		// it.
		strs = new String[] {mContext.getString(R.string.sug_publicity).toString(),
				mContext.getString(R.string.sug_only_me).toString()};

		//性别、年龄初始化
		mRadioGroupSex = (android.widget.RadioGroup) this.findViewById2(R.id.radioGroup);

		//默认选中性别
		if (MyApp.sUserInfo.getSex()=='M'){
			mRadioButtonMan.setChecked(true);
			mSelectSex=this.getString(R.string.male_text);;
		}
		else if (MyApp.sUserInfo.getSex()=='W'){
			mRadioButtonWoman.setChecked(true);
			mSelectSex=this.getString(R.string.female_text);;
		}
		else
		{
			mRadioButtonMan.setChecked(false);
			mRadioButtonWoman.setChecked(false);
			mSelectSex="";
		}
		
		mRadioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				if (radioButtonId==R.id.radioMale) {
					mSelectSex=getString(R.string.male_text);
				}else if (radioButtonId==R.id.radioFemale) {
					mSelectSex=getString(R.string.female_text);
				}
			}
		});
		mEditTextAge= (EditText) this.findViewById2(R.id.age_editText);

		mEditTextAge.setOnClickListener(this);

	}
	/**
	 * 初始化控件
	 */
	private void initControls() {
		
		// Builds the popup of visibility choices: one row per entry of strs, with this activity's
		// onItemClick as the row listener.
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.listview_shan, null);
		
		SimpleAdapter adapter = new SimpleAdapter(mContext, getData(),
				R.layout.item_shan, new String[] { "text", },
				new int[] { R.id.item });

		mTypeOpenView = (ListView) contentView
				.findViewById(R.id.lv_open_type);
		mTypeOpenView.setAdapter(adapter);
		mTypeOpenView.setOnItemClickListener(this);

		popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.box_limit));
		// With a background drawable set, outside-touchable and focusable let a touch outside the
		// popup or the back key dismiss it.
		popupWindow.setOutsideTouchable(true);
		popupWindow
				.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		
	}
	private List<Map<String, String>> getData() {
		// One map per label under the key "text", which is the from-key the SimpleAdapter binds to
		// R.id.item.
		List<Map<String, String>> nubers = new ArrayList<Map<String, String>>();
		for (int i = 0; i < strs.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", strs[i]);
			nubers.add(map);
		}
		return nubers;
	}
	/**
	 * 去图库取图片路径
	 */
	private void gotoTuku() {
		Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is matched in onActivityResult, which resolves the returned content Uri
        // to a file path.
        startActivityForResult(pick, 1);
	}
	/**
	 * 去相机取图片路径
	 */
	private void gotoCamra() {
	    // Every capture goes to the same tempDate.jpg, so a new photo overwrites the previous one;
	    // mPhotoPath records it for onActivityResult request 2.
	    if (mSDCardPath != null) {
	    	Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    	// When no app handles the capture intent, the method returns without any feedback.
	    	if (camera.resolveActivity(getPackageManager()) != null) {
	    		File p = new File(mSDCardPath);
		        if (!p.exists()) {
		            p.mkdirs();
		        }
		        File f = new File(mSDCardPath, "tempDate.jpg");
		        mPhotoPath = f.toString();
		        Uri uri = null;
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	        		try {
	        			uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", f);
	        		} catch (Exception e) {
	        			e.printStackTrace();
	        			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
	        			StrictMode.setVmPolicy(builder.build());
	        			uri = Uri.fromFile(f);
	        		}
		        } else {
		            uri = Uri.fromFile(f);
		        }
		        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		        startActivityForResult(camera, 2);
	    	}
	    } else {
	        Toast toast = Toast.makeText(this, R.string.no_sdCard,Toast.LENGTH_SHORT);
	        toast.show();
	    }
	}
	/**
	 * 参与问大夫
	 */
	private void referData() {
		// Empty text stops the submission with a hint toast, and the activity stays open.
		if (TextUtils.isEmpty(mEditText.getText())) {
			Toast.makeText(this, R.string.content_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		mReturnText = mEditText.getText().toString();

		mRetureAge=mEditTextAge.getText().toString();
		// When age or sex is present, the text gets a prefix. For example, sex label S, age "30"
		// and text T give "(S 30" + the age suffix + ")T"; with sex empty and age "30" it starts
		// "( 30". Age is used as typed, without checks.
		if (!TextUtils.isEmpty(mRetureAge) || !TextUtils.isEmpty(mSelectSex)){
			StringBuilder stringBuilder=new StringBuilder();
			stringBuilder.append( "(");
			stringBuilder.append(mSelectSex);
			if (!TextUtils.isEmpty(mRetureAge)) {
				stringBuilder.append(" "+ mRetureAge+getResources().getString(R.string.age));
			}
			stringBuilder.append(")");
			stringBuilder.append(mReturnText);
			mReturnText=stringBuilder.toString();
		}

		// The result Intent targets the caller's class given by the FROM_ extras and carries the
		// raw sex and age as well as the combined text.
		Intent intent = new Intent();
		intent.setClassName(mPackageName, mClassName);
		intent.putExtra(QUESTION_CONTENT, mReturnText);
		intent.putExtra(QUESTION_PICTURE, mReturnPicturePath);
		intent.putExtra(QUESTION_ASKER_SEX, mSelectSex);
		intent.putExtra(QUESTION_ASKER_AGE, mRetureAge);
		intent.putExtra(QUESTION_PUBLICITY, mPublicityVal);
		((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
		InputMethodManager.HIDE_NOT_ALWAYS);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	/**
	 * 取消发起问大夫
	 */
	private void cancle() {
		// Returns RESULT_CANCELED with no question extras, only the caller's class as the
		// component.
		Intent intent = new Intent();
		intent.setClassName(mPackageName, mClassName);
		this.setResult(RESULT_CANCELED, intent);
		this.finish();
	}
	/**
	 * 根据PATH获得文件
	 * @param path
	 * @return
	 */
	private Bitmap getBitmap(String path) {
        // Decodes the whole file at full size; returns null when the file cannot be opened or
        // decoding fails.
        File file = new File(path);  
        FileInputStream fis = null;  
        Bitmap bitmap = null;  
        try {  
            fis = new FileInputStream(file);  
            BufferedInputStream bis = new BufferedInputStream(fis);  
            bitmap = BitmapFactory.decodeStream(bis);  
            bis.close();  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {
        	e.printStackTrace();
        }
        return bitmap;
    }
	/**
	 * 图片压缩
	 * @param path
	 * @return
	 */
	private int judgmentSize(String path) {
		// Reads only the image bounds and returns the factor that brings the longer side near a
		// third of the screen. For example, on a 1080x1920 screen a 4000x3000 image gives ww = 360
		// and 4000 / 360 = 11, and a 3000x4000 image gives hh = 640 and 6. Images smaller than a
		// third give 0, which BitmapFactory treats like 1.
		int inSampleSize = 1;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
		
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = mScreenHeight / 3;// 这里设置高度为mScreenHeight/3
		float ww = mScreenWithd / 3;// 这里设置宽度为mScreenWithd/3
		if (w > h) {
			inSampleSize = (int) (w / ww);
		} else {
			inSampleSize = (int) (h / hh);
		}
		return inSampleSize;
	}
	/**
	 * 展示选择的图片
	 * @param path
	 */
	private void showChoosePicture(String path) {
		Log.i("TAG", "showChoosePicture: the path " + path);
		// The path is stored before decoding, so referData still sends it even when the preview
		// decode returns null.
		mReturnPicturePath = path;
		int inSampleSize = judgmentSize(path);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = inSampleSize;
		// The decoder rounds the sample size down to a power of two, so a factor of 11 acts as 8
		// and reads about one pixel in eight per side.
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		mPrvPicture.setImageBitmap(bm);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		if (parent == mTypeOpenView) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// mPublicityVal becomes "1" only when the chosen label equals R.string.publicity; any
			// other choice gives "0".
			mOpenTypeBtn.setText(strs[position]);
			if (mOpenTypeBtn.getText().equals(mContext.getResources().getString(R.string.publicity))) {
				mPublicityVal = "1"; 
			} else {
				mPublicityVal = "0"; 
			}
			
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.face) {
			FacePopuwindow pop = new FacePopuwindow(this, mEditText);
			pop.ShowUp(v);
		} else if (id == R.id.picture) {
			// Without storage permission, the request is made and the click ends here without
			// opening the gallery.
			if (!PermissionUtils.hasPermission(STORAGE_PERMISSION)) {
			    PermissionUtils.requestPermissions(this, getString(R.string.need_read_external_permission), STORAGE_REQUEST, STORAGE_PERMISSION);
			    return;
			}
			gotoTuku();
		} else if (id == R.id.photo) {
			if (!PermissionUtils.hasPermission(CAMERA_PERMISSION)) {
			    PermissionUtils.requestPermissions(this, getString(R.string.open_camera_permission), CAMERA_REQUEST, CAMERA_PERMISSION);
			    return;
			}
			gotoCamra();
		} else if (id == R.id.referBtn) {
			// Submission needs a network connection; otherwise a long toast is shown and the
			// activity stays open.
			if (MyApp.isNetworkConnected()) {
				referData();
			} else {
				Toast.makeText(mContext, R.string.sub_failure_unline_text, Toast.LENGTH_LONG).show();
			}
		} else if (id == R.id.btn_open) {
			// The toggle sets visibility directly: checked means "1" (public) and unchecked means
			// "0".
			mPublicityVal = mOpenTypeBtn.isChecked()?"1":"0";
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick or capture leaves the current picture
		// unchanged.
		if (resultCode ==  RESULT_OK) {
			if (requestCode == 1) {
				Uri uri = data.getData();
				ContentResolver resolver = this.getContentResolver();
		        // Gallery result: the content Uri is queried with the full projection to find a
		        // file path.
		        Cursor cursor = resolver.query(uri, null, null, null, null);
		        if (cursor != null) {
		        	cursor.moveToFirst();
		        	// The DATA column of the full projection is tried first, and column 1 is used only
		        	// when it is missing or empty.
		        	int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		        	String path = column_index >= 0 ? cursor.getString(column_index) : null;
		            if (TextUtils.isEmpty(path)) {
		                path =  cursor.getString(1);
		            }
		            cursor.close();
		            showChoosePicture(path);
		        } else {
		            if (uri != null && uri.toString().startsWith("file://")) {
		            	String imagePath = Uri.decode(uri.toString().substring(7));
		                showChoosePicture(imagePath);
		            } else {
		                Toast.makeText(mContext, R.string.error_image_path, Toast.LENGTH_SHORT).show();
		            }
		        }
			} else if (requestCode == 2) {
				if (mPhotoPath != null) {
					// Camera result: the captured file is passed through Utils.amendRotatePhoto
					// with JPEG format, and the path it returns is shown and later sent.
					String path = Utils.amendRotatePhoto(mPhotoPath, Bitmap.CompressFormat.JPEG);
					showChoosePicture(path);
				}
			}
		}
	}
	@Override
	protected boolean isSuggestEditModule() {
		return true;
	}
}
