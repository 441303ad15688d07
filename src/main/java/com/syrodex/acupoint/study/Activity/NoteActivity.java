/*
 * Hosts a pager of note pages whose radio-button tabs are kept in step with it, plus a top-right
 * button that opens the note editor. The xuewei_id and type extras from the launching intent are
 * kept and passed on to the editor; type also goes to the pager adapter.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.adapter.NotePagerAdapter;

public class NoteActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {
	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	private NotePagerAdapter adapter;
	private String xueWeiId;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);
		setTitle(getString(R.string.relevant_note));
		// Either value is null if the launching intent left that extra out.
		xueWeiId = getIntent().getStringExtra("xuewei_id");
		type = getIntent().getStringExtra("type");
		initWidget();
		initWriteButton();
	}
	
	private void initWriteButton() {
		Button button = getRightButton();
		button.setBackgroundResource(R.drawable.icon_notes_details_modify);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startWriteNoteActivity();
			}

		});
	}
	
	private void startWriteNoteActivity() {
		Intent intent = new Intent(this, WriteNoteActivity.class);
		intent.putExtra("xuewei_id", xueWeiId);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	private void initWidget() {
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_groups_notes);
		mRadioGroup.setOnCheckedChangeListener(this);

		mViewPager = (ViewPager) findViewById(R.id.vp_notes);
		adapter = new NotePagerAdapter(getSupportFragmentManager(),type);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);

		// Checking the first tab fires onCheckedChanged, which moves the pager to page 0.
		mRadioGroup.check(mRadioGroup.getChildAt(0).getId());
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Turns the checked id into its child index, so the tab order must match the page order.
		int checkedIndex = group.indexOfChild(group.findViewById(checkedId));
		mViewPager.setCurrentItem(checkedIndex);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int index) {
		// Checking the matching button fires onCheckedChanged again, which sets the pager to the
		// page it is already showing.
		View view = mRadioGroup.getChildAt(index);
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			mRadioGroup.check(button.getId());
		}
	}

	public void onPageScrollStateChanged(int state) {

	}

	public String getXueWeiId() {
		return xueWeiId;
	}

	public String getType() {
		if("jingluo".equals(type)){
			return "jingluo";
		}else if ("jingluo".equals(type)) {
			return "xw";
		}else {
			return null;
		}
	}

}
