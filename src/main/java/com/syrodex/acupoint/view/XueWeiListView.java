/*
 * Builds a vertical list in which each addData call appends one section: a meridian header row
 * followed by a grid of acupoint names laid out in a RelativeLayout. setActivity must run before
 * addData, because it fills the shared display metrics, the names-per-row count and the
 * English-to-Chinese meridian map that the layout and click code read. Tapping a header opens the
 * meridian detail screen, passing the whole meridian list and a position when the name is in it.
 * Tapping an acupoint name opens the acupoint scroller over every acupoint of that point's
 * meridian. View ids come from a counter that clear resets.
 */
package com.syrodex.acupoint.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrodex.acupoint.ClickReadActivity;
import com.syrodex.acupoint.JingLuoDetailActivity;
import com.syrodex.acupoint.NewXueWeiScrollActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.fragment.AcupointFragment;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.UMengUtils;
import com.jx.HaLogoActivity;
import com.other.utils.JingLuoData;
import com.other.utils.ShareConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XueWeiListView extends LinearLayout {

	/**
	 * Static, so every instance shares it and each init call overwrites it with the current
	 * activity's display size.
	 */
	private static DisplayMetrics mMetrics = null;
	/**
	 * Acupoint cells per grid row, also static and recomputed by each init; integer division, e.g.
	 * a 1080px screen with 250px cells gives 4.
	 */
	private static int mAcuSumPerLine = 0;
	private Activity mActivity;

	private static final int ID_BIN = 1;

	private static final String ITEM_DILEVER_COLOR = "#c9bc9c";

	/**
	 * Count of sections added since the last clear; addData turns it into the id base of the next
	 * section.
	 */
	private int mCurrentId = 0;

	/**
	 * Counts header rows built by addAllJingLuoButton; clear does not reset it, so only the first
	 * such header since construction gets no top margin.
	 */
	private int fristNum = 0;

	/**
	 * Filled only when HaLogoActivity.LocalLanguage is false, mapping each Chinese meridian name
	 * to its English label; lookups go from the English value back to the Chinese key.
	 */
	public HashMap<String, String> dirStrConver = new HashMap<String, String>();

	/**
	 * Does not call init, so setActivity must follow before any section is added.
	 */
	public XueWeiListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Reads mActivity, so it must only be called after mActivity is set, as setActivity does.
	 */
	private void init() {
		if (!HaLogoActivity.LocalLanguage) {
			dirStrConver.put("手太阴肺经", "Lung meridian of hand Taiyin");
			dirStrConver.put("手阳明大肠经", "Hand Yangming large intestine meridian");
			dirStrConver.put("足阳明胃经", "Stomach meridian of Foot Yangming");
			dirStrConver.put("足太阴脾经", "Spleen meridian of foot Taiyin");
			dirStrConver.put("手少阴心经", "Hand Shaoyin heart meridian");
			dirStrConver.put("足太阳膀胱经", "Foot Taiyang bladder meridian");
			dirStrConver.put("足少阴肾经", "Kidney meridian of foot Shaoyin");
			dirStrConver.put("手厥阴心包经", "Pericardial meridian of hand Jueyin");
			dirStrConver.put("手少阳三焦经", "Three jiao meridians of hand Shaoyang");
			dirStrConver.put("足少阳胆经", "Gallbladder meridian of foot Shaoyang");
			dirStrConver.put("足厥阴肝经", "Liver meridian of foot Jueyin");

			dirStrConver.put("督脉", "Governor vessel");
			dirStrConver.put("任脉", "Renmai");
			dirStrConver.put("经外奇穴", "Extra meridian acupoint");
		}

		mMetrics = new DisplayMetrics();
		this.mActivity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		int onlyWigth = getResources().getDimensionPixelSize(R.dimen.xuewei_name_wid);
		// Cell width and window width decide how many names fit per row; addData then splits the
		// full width evenly among that many cells.
		mAcuSumPerLine = mMetrics.widthPixels / onlyWigth;
	}

	private ArrayList<String> mJLNameList;

	/**
	 * 设置经络名列表
	 *
	 * @param list
	 */
	public void setJLNameList(ArrayList<String> list) {
		// The list is kept by reference and later handed to the detail screen together with a
		// click position.
		mJLNameList = list;
	}

	/**
	 * Setting the activity also runs init, which is the step that makes addData usable.
	 */
	public void setActivity(Activity activity) {
		mActivity = activity;
		init();
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * Resetting the counter lets the next section reuse ids starting from 12345.
	 */
	public void clear() {
		mCurrentId = 0;
		this.removeAllViews();
	}

	public void addData(String jlname, String jingluoTime, List<String> item, ArrayList<String> code) {
		addData(jlname, jingluoTime, item, code, false);
	}

	/**
	 * When v3 is true the richer header with a keyword and time bar is built; otherwise the
	 * simpler header is used. An empty jlname gives a section with names only.
	 */
	public void addData(String jlname, String jingluoTime, List<String> item, ArrayList<String> code, boolean v3) {
		Context context = getContext();

		// Sections are spaced 100 ids apart: section 0 uses 12345, section 1 uses 12445. A section
		// therefore holds up to 99 names before its ids reach the next section's base.
		int id = mCurrentId * 100 + 12345;
		mCurrentId++;

		RelativeLayout rLayout = new RelativeLayout(context);
		// Both header builders give the id itself to the view the first name row is placed below.
		if (!TextUtils.isEmpty(jlname)) {
			if (v3) {
				addAllJingLuoButton(rLayout, jlname, jingluoTime, id);
			} else {
				addJingLuoButton(rLayout, jlname, jingluoTime, id);
			}
		}

		String acupointNameToSrc;
		RelativeLayout.LayoutParams rlp;
		int jingMargin = getResources().getDimensionPixelSize(R.dimen.jingluo_xuewei_margin);
		int rowMargin = getResources().getDimensionPixelSize(R.dimen.xuewei_row_margin);
		int codeSize = getResources().getDimensionPixelSize(R.dimen.xuewei_code_size);
		boolean showCodeForXueWei = ConfigUtil.getShowCodeForXueWei(context);

		// The code list, when used, is read with the same index, so it must have at least as many
		// entries as item.
		for (int i = 0; i < item.size(); i++) {
			TextView acuName = new TextView(context);
			acuName.setId(id + 1);
			if (HaLogoActivity.LocalLanguage) {
				acuName.setTextSize(17);
			} else {
				acuName.setTextSize(14);
			}

			acuName.setTextColor(ShareConstants.AcupointColor);
			// Codes appear only when the list is non-empty and the user setting allows them;
			// otherwise the plain name is shown.
			if (code != null && code.size() > 0 && showCodeForXueWei) {
				String codeText = code.get(i);
				// An empty code becomes two spaces, so the second line still reads as parentheses
				// around a blank.
				codeText = TextUtils.isEmpty(codeText) ? "  " : codeText;
				acupointNameToSrc = item.get(i) + "\n" + "(" + codeText + ")";
				String[] acuNameArray = acupointNameToSrc.split("\n");
				SpannableString ss = new SpannableString(acupointNameToSrc);
				// The smaller size runs from the newline to the end, so only the code line
				// shrinks; e.g. "ABC\n(X1)" gets the span over 3..8.
				ss.setSpan(new AbsoluteSizeSpan(codeSize), acuNameArray[0].length(), acupointNameToSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				acuName.setText(ss);
			} else {
				acuName.setText(item.get(i));
			}

			acuName.setClickable(true);
			// Every cell gets an equal share of the window width, e.g. 1080 / 4 = 270px.
			rlp = new RelativeLayout.LayoutParams(this.mMetrics.widthPixels / mAcuSumPerLine, LayoutParams.WRAP_CONTENT);
			// id still holds the id of the previous view here
			if (i % mAcuSumPerLine == 0) {
				rlp.setMargins(0, (i == 0) ? jingMargin : rowMargin, 0, 0);
				// A new row goes below the view mAcuSumPerLine names back. With 4 per row, the
				// name at i=4 has id 12350; at that point id is 12349, so it sits below 12346, the
				// first name of row one. Row 0 sits below the header id.
				rlp.addRule(RelativeLayout.BELOW, id - ((i < mAcuSumPerLine) ? 0 : (mAcuSumPerLine - 1)));
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				// Only the last cell of a full row gets a right margin.
				if ((i + 1) % mAcuSumPerLine == 0) {
					rlp.setMargins(0, 0, dp2px(20), 0);
				}

				rlp.addRule(RelativeLayout.RIGHT_OF, id);
				rlp.addRule(RelativeLayout.ALIGN_BOTTOM, id);
			}
			// 设置中心
			acuName.setGravity(Gravity.CENTER);
			rLayout.addView(acuName, rlp);

			// Down and move show the pressed colour, and any other action, such as up or cancel,
			// restores the normal one.
			acuName.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_MOVE:
							((TextView) v).setTextColor(ShareConstants.ClickColor);
							break;
						default:
							((TextView) v).setTextColor(ShareConstants.AcupointColor);
							break;
					}
					// Returning false leaves the event unconsumed, so the click listener below
					// still fires.
					return false;
				}
			});

			acuName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					String s = ((TextView) v).getText().toString();

					// Only the text before the newline is used, which strips the "(code)" line
					// added when codes are shown.
					String[] acuNameToDest = s.split("\n");
					doViewXueWei(acuNameToDest[0]);
					UMengUtils.acupointValueClick(acuNameToDest[0]);
				}
			});
			id++;
		}

		rLayout.setTag(jlname);

		this.addView(rLayout);
	}

	/**
	 * Places an invisible anchor image with id idB at the left, the bold meridian name to its
	 * right, the time text to the right of the name and aligned to its bottom, an arrow at the far
	 * right, and a 1px divider below the anchor.
	 */
	private void addJingLuoButton(RelativeLayout rLayout, String jlName, String jingluoTime, int idB) {
		Context context = getContext();

		int jingMargin = getResources().getDimensionPixelSize(R.dimen.jingluo_xuewei_margin);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		final TextView txtJingLuo = new TextView(context);
		int id = 123456 + idB;
		txtJingLuo.setId(id);
		txtJingLuo.setBackgroundResource(R.color.white);
		txtJingLuo.setText(jlName);
		txtJingLuo.getPaint().setFakeBoldText(true);
		txtJingLuo.setTextColor(Color.BLACK);
		txtJingLuo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		txtJingLuo.setTextSize(19);
		txtJingLuo.setClickable(true);
		txtJingLuo.setOnClickListener(mOnClickListener);

		// 经络时间,无下划线
		TextView txtSpn = new TextView(context);
		txtSpn.setBackgroundResource(R.color.white);
		txtSpn.setText(jingluoTime);
		txtSpn.setTextColor(ShareConstants.JingLuoTimeColor);
		txtSpn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		txtSpn.setTextSize(15);
		txtSpn.setClickable(true);
		txtSpn.setTag(jlName);
		txtSpn.setOnClickListener(mOnClickListener);

		// Never shown, but it carries idB so the name and the divider can be placed relative to
		// it, and so the first acupoint row sits below it.
		ImageView buttonIndex = new ImageView(context);
		buttonIndex.setImageResource(R.drawable.index_title);
		buttonIndex.setVisibility(View.INVISIBLE);
		buttonIndex.setId(idB);

		ImageView buttonNext = new ImageView(context);
		buttonNext.setImageResource(R.drawable.index_arrow);

		View divider = new View(context);
		divider.setBackgroundColor(ShareConstants.jingLuoItemDivisionColor);
		rl.setMargins(dp2px(10), jingMargin, 0, 0);
		rl.addRule(RelativeLayout.ALIGN_LEFT);
		rLayout.addView(buttonIndex, rl);

		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The name is placed right of the anchor id idB.
		rl2.addRule(RelativeLayout.RIGHT_OF, idB);
		rl2.setMargins(0, dp2px(8), 0, 0);
		rLayout.addView(txtJingLuo, rl2);

		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Here id is 123456 + idB, which is txtJingLuo's id.
		rl3.addRule(RelativeLayout.RIGHT_OF, id);
		rl3.addRule(RelativeLayout.ALIGN_BOTTOM, id);
		rl3.setMargins(0, dp2px(4), 0, 0);
		rLayout.addView(txtSpn, rl3);

		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl4.setMargins(0, dp2px(8), dp2px(10), 0);
		rl4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rLayout.addView(buttonNext, rl4);
		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);
		rl5.setMargins(0, dp2px(8), 0, 0);
		// Height 1 makes this a thin line under the header.
		rl5.addRule(RelativeLayout.BELOW, idB);
		rLayout.addView(divider, rl5);
	}


	/**
	 * Wraps a coloured bar with keyword and time text, the bold meridian name below it, an arrow
	 * aligned with the name and a divider, all inside one RelativeLayout whose id is idB so that
	 * acupoint rows can sit below it.
	 */
	private void addAllJingLuoButton(RelativeLayout rLayout, final String jlName, String jingluoTime, int idB) {
		Context context = getContext();
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setId(idB);

		// Only the first header built by this view gets no top margin.
		int topMargin = fristNum == 0 ? 0 : getResources().getDimensionPixelSize(R.dimen.jingluo_xuewei_margin);
		fristNum++;

		final TextView txtJingLuo = new TextView(context);
		txtJingLuo.setId(123456 + idB);
		txtJingLuo.setBackgroundResource(R.color.white);
		txtJingLuo.setText(jlName);
		txtJingLuo.setTextColor(Color.BLACK);
		txtJingLuo.setGravity(Gravity.CENTER);
		txtJingLuo.getPaint().setFakeBoldText(true);
		txtJingLuo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		if (HaLogoActivity.LocalLanguage) {
			txtJingLuo.setTextSize(19);
		} else {
			txtJingLuo.setTextSize(16);
		}
		txtJingLuo.setClickable(true);
		txtJingLuo.setOnClickListener(mOnClickListener);

		// 经络时间,无下划线
		TextView jinglishijian = new TextView(context);
		jinglishijian.setId(142536 + idB);
		jinglishijian.setBackgroundColor(Color.TRANSPARENT);
		String ywname = "";
		// A name that is not Chinese is turned back into its Chinese key through dirStrConver
		// before the keyword lookup.
		String sType = new AcupointFragment().getStringType(jlName);

		if (sType != "zh") {
			ywname = getKey(dirStrConver, jlName);
		} else {
			ywname = jlName;
		}
		String jingLuoKeyword = JingLuoData.matchJingLuoKeyWord(getContext(), ywname);

		// A null time is shown as nothing, so the text is just the keyword.
		jingluoTime = (jingluoTime == null ? "" : jingluoTime);
		jinglishijian.setText(jingLuoKeyword + jingluoTime);
		jinglishijian.setTextColor(ShareConstants.JingLuoTimeColor);
		jinglishijian.setGravity(Gravity.LEFT);
		jinglishijian.setTextSize(15);
		jinglishijian.setClickable(true);
		jinglishijian.setTag(jlName);
		jinglishijian.setOnClickListener(mOnClickListener);

		// 经络时间,上边框
		LinearLayout jinglishijianLayout = new LinearLayout(context);
		jinglishijianLayout.setId(635241 + idB);
		jinglishijianLayout.setBackgroundColor(ShareConstants.jingLuoTimeItemColor);
		jinglishijianLayout.setOrientation(LinearLayout.HORIZONTAL);
		jinglishijianLayout.setGravity(Gravity.LEFT);
		jinglishijianLayout.setPadding(dp2px(20), dp2px(6), 0, dp2px(6));

		ImageView buttonIndex = new ImageView(context);
		buttonIndex.setImageResource(R.drawable.index_title);
		buttonIndex.setId(654321 + idB);

		ImageView buttonNext = new ImageView(context);
		buttonNext.setImageResource(R.drawable.index_arrow);

		View divider = new View(context);
		divider.setBackgroundColor(ShareConstants.jingLuoItemDivisionColor);

		LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayoutParam.gravity = Gravity.LEFT;
		linearLayoutParam.setMargins(0, 0, 0, 0);
		jinglishijianLayout.setLayoutParams(linearLayoutParam);
		jinglishijianLayout.addView(jinglishijian);
		// jinglishijian

		RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParam.setMargins(0, topMargin, 0, 0);
		relativeLayoutParam.addRule(RelativeLayout.ALIGN_LEFT);
		relativeLayout.addView(jinglishijianLayout, relativeLayoutParam);

		// jingluo
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The meridian name sits below the coloured time bar.
		rl2.addRule(RelativeLayout.BELOW, jinglishijianLayout.getId());
		rl2.setMargins(dp2px(20), dp2px(8), 0, 0);
		relativeLayout.addView(txtJingLuo, rl2);

		// arrow
		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl4.setMargins(0, dp2px(8), dp2px(22), 0);
		rl4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl4.addRule(RelativeLayout.ALIGN_TOP, txtJingLuo.getId());
		relativeLayout.addView(buttonNext, rl4);

		// xiahuaxian
		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);
		rl5.setMargins(0, dp2px(8), 0, 0);
		rl5.addRule(RelativeLayout.BELOW, txtJingLuo.getId());
		relativeLayout.addView(divider, rl5);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rLayout.addView(relativeLayout, rl);

	}

	// Map根据vlue ，获得key
	public String getKey(HashMap<String, String> map, String vlue) {
		// Scans every entry and keeps the last matching key, returning "" when no value matches.
		// Since the values put by init are all distinct, at most one entry matches there.
		String key = "";
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getValue().equals(vlue)) {
				key = entry.getKey();
			}
		}
		return key;
	}

	/**
	 * Returns the first position of name, or -1 when the list is unset, empty or lacks it.
	 */
	private int getJLIndexByName(String name) {
		if (mJLNameList != null && !mJLNameList.isEmpty()) {
			int size = mJLNameList.size();
			for (int i = 0; i < size; i++) {
				if (mJLNameList.get(i).equals(name)) {
					return i;
				}
			}
		}
		return -1;
	}

	// 将Dp变成px
	private int dp2px(int dp) {
		// Converts with the screen density and truncates, e.g. 20dp at density 2.0 gives 40px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
	}

	/**
	 * Appends one more row holding a centred button that opens ClickReadActivity; the row is
	 * tagged with the button text, as sections are tagged with their meridian name.
	 */
	public void showGbGuaTuButton() {
		Context context = getContext();

		int jingMargin = getResources().getDimensionPixelSize(R.dimen.jingluo_xuewei_margin);
		RelativeLayout rl = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.setMargins(0, jingMargin, 0, jingMargin);
		Button button = new Button(getActivity());
		button.setBackgroundResource(R.drawable.jingluobar);

		String str = context.getString(R.string.jx_point);
		button.setText(str);

		button.setTextColor(Color.BLACK);
		button.setPadding(dp2px(8), dp2px(4), dp2px(8), dp2px(4));
		button.setGravity(Gravity.CENTER);
		button.setShadowLayer(1.5f, 1.2f, 1.2f, Color.WHITE);
		button.setTextSize(19);
		button.setClickable(true);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(getActivity(), ClickReadActivity.class));
			}
		});
		rl.addView(button, layoutParams);
		rl.setTag(str);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rl2.setMargins(0, 0, 0, jingMargin);
		addView(rl, rl2);
	}

	/**
	 * Shared by the header name and time views. A tagged view, such as a time view, supplies its
	 * name through the tag; otherwise the visible text is used.
	 */
	OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), JingLuoDetailActivity.class);
			TextView jl = (TextView) v;
			String jlName = v.getTag() == null ? jl.getText().toString() : v.getTag().toString();
			String sType = new AcupointFragment().getStringType(jlName);

			// A non-Chinese name is mapped back to its Chinese key, so the comparison and the list
			// lookup work on Chinese names.
			if (sType != "zh") {
				jlName = getKey(dirStrConver, jlName);
			}
			// Names containing the extra-meridian string get only a short toast and open nothing.
			if (jlName.contains(getContext().getString(R.string.jingwai_acupoint))) {
				Toast.makeText(getContext(), getContext().getString(R.string.no_detail_info), Toast.LENGTH_SHORT).show();
				return;
			}
			// When the name is in mJLNameList, the screen gets the full list and the position.
			// Otherwise the name goes in under the package name as the extra key. Both paths also
			// set "jingluo_name".
			if (v.getTag() == null) {
				int index = getJLIndexByName(jlName);
				if (index == -1) {
					intent.putExtra(getActivity().getPackageName(), jl.getText());
				} else {
					Bundle extras = new Bundle();
					extras.putStringArrayList("post_jlArray", mJLNameList);
					extras.putInt("clickPosition", getJLIndexByName(jlName));
					intent.putExtras(extras);
				}
				intent.putExtra("jingluo_name", jlName);
			} else {
				String name = v.getTag().toString();
				int index = getJLIndexByName(name);
				if (index == -1) {
					intent.putExtra(getActivity().getPackageName(), v.getTag().toString());
				} else {
					Bundle extras = new Bundle();
					extras.putStringArrayList("post_jlArray", mJLNameList);
					extras.putInt("clickPosition", getJLIndexByName(name));
					intent.putExtras(extras);
				}
				intent.putExtra("jingluo_name", name);
			}

			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_tran_in, R.anim.activity_tran_out);
		}
	};

	/**
	 * Opens the acupoint scroller over the list of names on the same meridian, starting at the
	 * tapped one.
	 */
	private void doViewXueWei(String mName) {
		Intent intent = new Intent();
		// A non-Chinese acupoint name is replaced by the Chinese name of the matching item first,
		// so the meridian lookup works on Chinese names.
		String sType = new AcupointFragment().getStringType(mName);

		if (sType != "zh") {
			mName = JingLuoData.getJLXueWeiItemYw(mName).mName;
		}
		intent.setClass(getActivity(), NewXueWeiScrollActivity.class);
		ArrayList<String> array = getXWListByName(mName);

		// Starts at array.size(), so a name not found in the list yields a position one past the
		// end.
		int index = array.size();
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).equals(mName)) {
				index = i;
				break;
			}
		}

		Bundle extras = new Bundle();
		extras.putInt("clickPosition", index);
		extras.putStringArrayList("post_xwArray", array);
		intent.putExtras(extras);

		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.activity_tran_in, R.anim.activity_tran_out);

	}

	/**
	 * Finds the acupoint, then the meridian whose name matches the acupoint's meridian, and
	 * returns that meridian's own list object.
	 */
	private ArrayList<String> getXWListByName(String name) {
		ArrayList<JingLuoData.JLJingLuoItem> jldata = JingLuoData.getJingLuoData();
		JingLuoData.JLXueWeiItem item = JingLuoData.getJLXueWeiItem(name);
		if (item != null) {
			String keyJl = item.mJingLuoName;
			if (jldata != null) {
				for (JingLuoData.JLJingLuoItem itemName : jldata) {
					if (keyJl.equals(itemName.mName)) {
						return itemName.mXueWeiList;
					}
				}
			}
		}
		// When the acupoint or its meridian cannot be found, the result is a one-element list
		// holding just the name, so doViewXueWei finds it at position 0.
		ArrayList<String> newA = new ArrayList<String>(1);
		newA.add(name);
		return newA;
	}

}
