/*
 * Hosts the ask-doctor screen as a ViewPager holding a single question page, and forwards the
 * activity's start, resume, stop and destroy callbacks, plus one kind of result, to that page.
 * When the page's action fires, the activity checks the record-audio permission through
 * EasyPermissions and then either calls the page's button handler or asks for the permission. A
 * permanent denial leads to a dialog that points to the app settings. Usage statistics are
 * reported on resume and pause.
 */
package com.welnenix.yangsheng.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout.LayoutParams;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.AskDoctorAdapter;
import com.welnenix.yangsheng.model.QuestionNewCommentManager;
import com.welnenix.yangsheng.util.JDFStatService;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class AskDoctorActivity extends Base2Activity implements
		View.OnClickListener,
		ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener,
		EasyPermissions.PermissionCallbacks
{
	private final int ASK_DOCTOR = 0;
	private final int MAIN_MASTER = 1;
	private MainPage questionPage;
	private List<View> pagers;
	private ViewPager vp;
	private QuestionNewCommentManager manager;
	private int left;
	private static final int RC_MY_PERMISSIONS = 0x1001;
	private static final String[] MY_PERMISSIONS = new String[] {
			Manifest.permission.RECORD_AUDIO,
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ask_doctor);
		addData();
		initView();
	}
	
	
	/**
	 * Must run before initView, because the pager adapter there is built from the pagers list
	 * filled here.
	 */
	private void addData() {
		pagers = new ArrayList<View>();
		// The page is created and its onCreate called here, ahead of the onStart that the activity
		// forwards to it later.
		questionPage = new MainQuestionPage(this);
		questionPage.onCreate();
		manager = QuestionNewCommentManager.getInstance();
		// Asks the shared comment manager to check for new comments when the screen opens.
		manager.checkHasNewComment();
		if (questionPage != null) {
			((MainQuestionPage) questionPage).setActionListener(new MainQuestionPage.ActionListener() {
				@Override
				public void action() {
					requestMyPermission();
				}
			});
		}
		// Only this one page is added, so the pager shows just the question page.
		pagers.add(questionPage);
	}

	@Override
	protected void onStart() {
		super.onStart();
		questionPage.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		questionPage.onResume();
		JDFStatService.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		JDFStatService.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		questionPage.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		questionPage.onDestroy();
	}

	private void initView() {
		super.setCaption(R.string.ask_doctor);
		vp = (ViewPager) findViewById(R.id.vp_ask_doctor);
		vp.setOnPageChangeListener(this);
		vp.setAdapter(new AskDoctorAdapter(pagers));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// On systems up to Jelly Bean the left margin comes from the separate
		// red_point_margin_left_2 resource.
		int top = (int)getResources().getDimension(R.dimen.red_point_margin_top);

		if (android.os.Build.VERSION.SDK_INT<=android.os.Build.VERSION_CODES.JELLY_BEAN) {
			left = (int)getResources().getDimension(R.dimen.red_point_margin_left_2);
		} else {
			left = (int)getResources().getDimension(R.dimen.red_point_margin_left);
		}
		
		params.setMargins(left, top, 0, 0);
		setChecked(ASK_DOCTOR);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK reaches the page; other results stop here.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			questionPage.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Any click delivered to this listener closes the screen.
		finish();
	}
	
	private void setChecked(int index) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/**
	 * The annotation makes EasyPermissions call this method again once RC_MY_PERMISSIONS is
	 * granted, so the page action runs right after the user accepts.
	 */
	@AfterPermissionGranted(RC_MY_PERMISSIONS)
	protected void requestMyPermission() {
		try {
			// Below Android 6.0 permissions are granted at install time, so the action runs
			// without a runtime check.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				// 检查录音权限，权限不足时先申请
				if (hasMyPermissions()) {
					if (questionPage != null) {
						((MainQuestionPage) questionPage).floatBtnClick();
					}
				} else {
					EasyPermissions.requestPermissions(
							new PermissionRequest.Builder(this, RC_MY_PERMISSIONS, MY_PERMISSIONS)
									.setRationale(R.string.rationale_content)
									.setPositiveButtonText(R.string.rat_posbtn_text)
									.setNegativeButtonText(R.string.rat_negbtn_text)
									.build());
				}

			} else {
				if (questionPage != null) {
					((MainQuestionPage) questionPage).floatBtnClick();
				}
			}

		} catch (Exception e) {
			// Any exception from the check or the page call is printed and otherwise ignored.
			e.printStackTrace();
		}
	}


	private boolean hasMyPermissions() {
		return EasyPermissions.hasPermissions(this, MY_PERMISSIONS);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {


	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// Only a permanent denial shows the settings dialog; after an ordinary denial nothing
		// happens, and the next tap asks again.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).setTitle(R.string.denied_dailog_title)
					.setRationale(R.string.denied_dailog_rationale)
					.setPositiveButton(R.string.denied_dailog_pos)
					.setNegativeButton(R.string.denied_dailog_neg)
					.build().show();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passing the result to EasyPermissions is what triggers onPermissionsGranted,
		// onPermissionsDenied and the annotated re-call of requestMyPermission.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
