/*
 * A full-width dialog at the bottom of the screen that lets the user pick a frequency from a
 * StringScrollPicker and passes it on as an int. The constructor sets the layout and the starting
 * value, then initView sizes the window, preselects that value and wires the close icon and the
 * confirm button. The value reaches the caller only through an OnClickListener set with
 * setOnClickListener.
 */
package com.syrodex.acupoint.study.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.syrodex.acupoint.R;

public class CustomFrequencyDialog extends Dialog {


	public interface OnClickListener {
		public void onClick(final int frequency);
	}

	private ImageView dimissIconImg;
	private StringScrollPicker picker;
	private Button sureBtn;
	private OnClickListener onClickListener;

	/**
	 * Value preselected in the picker; the one-argument constructor passes 5.
	 */
	private int day = 5;

	public CustomFrequencyDialog(Context context) {
		this(context, 5);
	}

	public CustomFrequencyDialog(Context context, int currentFrequency) {
		super(context, R.style.WheelDialogStyle);
		this.setContentView(R.layout.dialog_custom_fregency);
		this.day = currentFrequency;
		initView();
	}

	private void initView() {
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;

		WindowManager m = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay();
		Point size = new Point();
		d.getSize(size);
		// The window width is set to the display's pixel width so the dialog spans the screen.
		wl.width = size.x;

		dimissIconImg = (ImageView) findViewById(R.id.dimiss_icon_img);
		dimissIconImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomFrequencyDialog.this.dismiss();
			}
		});
		picker = (StringScrollPicker) findViewById(R.id.stringScrollPicker);
		// The value is looked up by its string form in the picker data; if it is absent, indexOf
		// returns -1 and that is passed on as is.
		picker.setSelectedPosition(picker.getData().indexOf(day+""));
		sureBtn = (Button) findViewById(R.id.sure_btn);
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, the confirm button does nothing, not even dismiss. A
				// selected item that doesn't parse as an integer is printed as a stack trace and
				// the dialog stays open.
				if (onClickListener != null) {
					try {
						onClickListener.onClick(Integer
								.valueOf(picker.getSelectedItem() + ""));
						CustomFrequencyDialog.this.dismiss();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void setOnClickListener(OnClickListener listener) {
		this.onClickListener = listener;
	}
}
