/*
 * Screen that collects a name and a relation and adds them as a moxibustion user under
 * MyApp.currentUser. Preset relation options fill the relation field with their tag text and keep
 * it read-only; the custom option fills it and makes it editable. Submit checks both fields, then
 * hands off to createMoxaUserTask. That task reads mName and mRelation from this activity and sets
 * mHasDatas and the activity result.
 */
package com.welnenix.yangsheng.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welnenix.yangsheng.LayoutIds;
import com.welnenix.yangsheng.StringIds;
import com.welnenix.yangsheng.ViewIds;
import com.welnenix.yangsheng.view.LabelEditView;

/*
 * 添加艾灸用户
 */
public class AddMoxaUserActivity extends Base2Activity implements
		View.OnClickListener {
	private LabelEditView mNameLabelEditView = null;
	private LabelEditView mRelationLabelEditView = null;

	/**
	 * Package-private so createMoxaUserTask can read the submitted values; they are set only on
	 * submit.
	 */
	String mName = null;
	String mRelation = null;
	/**
	 * Set to true by createMoxaUserTask after a successful add.
	 */
	boolean mHasDatas = false;

	/*
	 * 初始化界面
	 */
	private void initView() {
		setCaption(StringIds.addMoxaUserTitle);

		mNameLabelEditView = (LabelEditView) findViewById2(ViewIds.nameEditView);
		mRelationLabelEditView = (LabelEditView) findViewById2(ViewIds.relationEditView);
		// Read-only until the custom relation option is chosen.
		mRelationLabelEditView.getEditText().setEnabled(false);

		findViewById2(ViewIds.submitButton).setOnClickListener(this);
		findViewById2(ViewIds.relationOption11).setOnClickListener(this);
		findViewById2(ViewIds.relationOption7).setOnClickListener(this);
		findViewById2(ViewIds.relationOption8).setOnClickListener(this);
		findViewById2(ViewIds.relationOption3).setOnClickListener(this);
		findViewById2(ViewIds.relationOption13).setOnClickListener(this);
		findViewById2(ViewIds.relationOption15).setOnClickListener(this);
		findViewById2(ViewIds.relationOption12).setOnClickListener(this);
		findViewById2(ViewIds.relationOption1).setOnClickListener(this);
		findViewById2(ViewIds.relationOption9).setOnClickListener(this);
		findViewById2(ViewIds.relationOption4).setOnClickListener(this);
		findViewById2(ViewIds.relationOption6).setOnClickListener(this);
		findViewById2(ViewIds.relationOption2).setOnClickListener(this);
		findViewById2(ViewIds.relationOption10).setOnClickListener(this);
		findViewById2(ViewIds.relationOption14).setOnClickListener(this);
		findViewById2(ViewIds.relationOption5).setOnClickListener(this);
		findViewById2(ViewIds.relationOptionCustom).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		if (viewId == ViewIds.submitButton) {
			// 提交处理
			mName = mNameLabelEditView.getEditText().getText().toString();
			mRelation = mRelationLabelEditView.getEditText().getText().toString();
			// TextUtils.isEmpty treats null and zero-length text alike. The name is checked before
			// the relation, so only the first empty field is flagged.
			if (TextUtils.isEmpty(mName)) {
				shakeMessage(StringIds.nameEmpty, mNameLabelEditView);
			} else if (TextUtils.isEmpty(mRelation)) {
				shakeMessage(StringIds.relationEmpty, mRelationLabelEditView);
			} else {
				// 后台添加艾灸用户
				new createMoxaUserTask(this).execute();
			}
		} else if (viewId == ViewIds.relationOption11 || viewId == ViewIds.relationOption7
				|| viewId == ViewIds.relationOption8 || viewId == ViewIds.relationOption3
				|| viewId == ViewIds.relationOption13 || viewId == ViewIds.relationOption15
				|| viewId == ViewIds.relationOption12 || viewId == ViewIds.relationOption1
				|| viewId == ViewIds.relationOption9 || viewId == ViewIds.relationOption4
				|| viewId == ViewIds.relationOption6 || viewId == ViewIds.relationOption2
				|| viewId == ViewIds.relationOption10 || viewId == ViewIds.relationOption14
				|| viewId == ViewIds.relationOption5) {
			mRelationLabelEditView.getEditText().setEnabled(false);
			// The tag must be a String or null, or this cast fails; its text becomes the relation.
			mRelationLabelEditView.setText((String) v.getTag());
		} else if (viewId == ViewIds.relationOptionCustom) {
			// The custom option unlocks the field so the user can type any relation, starting from
			// the tag text.
			mRelationLabelEditView.getEditText().setEnabled(true);
			mRelationLabelEditView.setText((String) v.getTag());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView looks up views in this layout, so it must run after the layout is set.
		setContentView2(LayoutIds.addMoxaUserActivity);
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
