/*
 * Wraps the inflated title_bar layout in a FrameLayout and exposes its back button, title text, a
 * row for action views and a search input view. Both constructors call inflateLayout, which fills
 * the four view fields, so every other method depends on it having run first. Action buttons and
 * images are created in code and appended to the action row, each with the same right margin from
 * createLp. showInputView hides the title text and shows and styles the input view in its place.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.R;

public class TitleBar extends FrameLayout {
	private Button backBtn;
	private TextView titleView;
	private LinearLayout actionLayout;
	private LabelBgEditView labelInput;

	public TitleBar(Context context) {
		super(context);
		inflateLayout();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}
	
	/**
	 * 是否显示后退按钮
	 * @param isShow
	 */
	public void toggleBackButton(boolean isShow) {
		if (isShow) {
			backBtn.setVisibility(View.VISIBLE);
		} else {
			backBtn.setVisibility(View.GONE);
		}
	}
	
	public void show() {
		// Calls setVisibility only when the state actually differs; hide below does the same for
		// GONE.
		if (this.getVisibility() != View.VISIBLE) {
			this.setVisibility(View.VISIBLE);
		}
	}
	
	public void hide() {
		if (this.getVisibility() != View.GONE) {
			this.setVisibility(View.GONE);
		}
	}
	
	public void showTitle(boolean isShow, String title) {
		// Hiding leaves the old text in place; a later showTitle(true, ...) overwrites it.
		if (isShow) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}
	
	public Button getBackView() {
		return backBtn;
	}
	
	public Button addActionButton(String name, View.OnClickListener onClickListener) {
		return addActionButton(name, 0, onClickListener);
	}
	
	/**
	 * A bgResId of 0 removes the button background, which is what the two-argument overload
	 * passes.
	 */
	public Button addActionButton(String name, int bgResId, View.OnClickListener onClickListener) {
		Button button = new Button(this.getContext());
		button.setText(name);
		button.setOnClickListener(onClickListener);
		button.setBackgroundResource(bgResId);
		
		// Views are appended in call order, each with its own LayoutParams from createLp.
		actionLayout.addView(button, createLp());
		return button;
	}

	public ImageView addActionImage(int resId, View.OnClickListener onClickListener) {
		ImageView imageView = new ImageView(this.getContext());
		imageView.setImageResource(resId);
		// Resource id 0 clears any background, so only the image drawable shows.
		imageView.setBackgroundResource(0);
		imageView.setOnClickListener(onClickListener);
		actionLayout.addView(imageView, createLp());
		return imageView;
	}
	
	public LinearLayout getActionLayout() {
		return actionLayout;
	}

	/**
	 * 显示可输入的view
	 */
	public void showInputView() {
		titleView.setVisibility(View.GONE);
		labelInput.setVisibility(View.VISIBLE);
		labelInput.setEditBackground(R.drawable.box_import_reply);
		labelInput.setImageBackgroundResource(R.drawable.icon_search_jyq);
		// The margins are plain ints handed to LabelBgEditView, while the left padding below comes
		// from a dimension resource; getDimension returns pixels as a float and the cast drops the
		// fraction.
		labelInput.setImageMargin(30, 34, 0, 30);
		int pl = (int) getResources().getDimension(R.dimen.normal_edittext_pading_left);
		labelInput.setEditTextPaddingLeft(pl);
	}

	/**
	 * 返回可输入的view控件
	 * @return
     */
	public LabelBgEditView getInputView() {
		return labelInput;
	}
	
	/**
	 * Both sides wrap content, with a right margin of 20 pixels so consecutive action views do not
	 * touch.
	 */
	private LinearLayout.LayoutParams createLp() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);
		lp.rightMargin = 20;
		return lp;
	}

	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the layout's root attributes are not attached; addView
		// below gives it default FrameLayout params.
		View layoutView = inflater.inflate(R.layout.title_bar, null);
		backBtn = (Button) layoutView.findViewById(R.id.btn_back);
		titleView = (TextView) layoutView.findViewById(R.id.title);
		actionLayout = (LinearLayout) layoutView.findViewById(R.id.action_layout);
		labelInput = (LabelBgEditView) layoutView.findViewById(R.id.input_search_titlebar);
		this.addView(layoutView);
	}

}
