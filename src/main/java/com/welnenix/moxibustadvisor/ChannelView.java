/*
 * Compound view for one channel: it inflates R.layout.channel, shows a duration line and a time
 * line, and holds a power button whose click and long-click handlers receive this view. Callers
 * drive it through setMode, setDuration, setTime, setPicture and the text-size methods. setMode
 * recolors the text, the button and the background alpha, and in modes 2 and 3 the colors also
 * depend on the current duration. The tag field is read from the android:tag XML attribute when
 * one is present.
 */
package com.welnenix.moxibustadvisor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通道显示组件：显示通道状态、控制通道启动/停止等
 */
public class ChannelView extends RelativeLayout {

	/**
	 * 通道启动/停止按钮
	 */
	private ImageButton powerButton = null;
	/**
	 * 通道背景图像
	 */
	private ImageView backgroundView = null;
	/**
	 * 通道熏灸时长显示控件
	 */
	private TextView durationText = null;
	/**
	 * 通道熏灸时间显示控件
	 */
	private TextView timeText = null;
	 

	/**
	 * 默认文字大小
	 */
	private float defaultTextSize = 26.0f-6.0f;

	/**
	 * The sizes work out to a minimum of 12, a default of 20 and a maximum of 26, and the two
	 * text-size methods clamp to this range.
	 */
	private float minTextSize = 18.0f-6.0f;

	private float maxTextSize = 32.0f-6.0f;
	/**
	 * This is the current size, changed in steps of 1 and pushed to both text views by
	 * applyTextSize.
	 */
	private float textSize = defaultTextSize;

	/**
	 * 通道tag
	 */
	private int tag = -1;
	
	/**
	 * The listener is stored by setListener and is not read anywhere else in this class.
	 */
	ChannelListener listener = null;
	
	/**
	 * 构造函数
	 * @param context
	 * 				上下文
	 */
	public ChannelView(Context context) {
		this(context, null);
	}

	/**
	 * 构造函数
	 * @param context
	 * 				上下文
	 * @param attrs
	 * 				通道的属性集合
	 */
	public ChannelView(Context context, AttributeSet attrs) {
		// Passes windowTitleStyle as the default style attribute, so a channel inflated from XML
		// takes that theme style.
		this(context, attrs, android.R.attr.windowTitleStyle);
	}

	/**
	 * 构造函数
	 * @param context
	 * 				上下文
	 * @param attrs
	 * 				通道的属性集合
	 * @param defStyle
	 * 				默认样式
	 */
	public ChannelView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		
		// Channels start in mode 1, which matches the gray text that resetTextColor applies below.
		mode = 1;
		
		// The starting values come from Command and are shown by setDuration and setTime once the
		// text views exist.
		duration = Command.defaultLevel;
		time = Command.defaultTime;
		durationLabel = context.getResources().getString(R.string.duration);
		durationUnit = context.getResources().getString(R.string.min);
		timeLabel = context.getResources().getString(R.string.channel_time);
		timeUnitMinutes = context.getResources().getString(R.string.minute);
		timeUnitSeconds = context.getResources().getString(R.string.second);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating must come before the findViewById calls below, because every child view comes
		// from this layout attached to this view.
		inflater.inflate(R.layout.channel, this, true);

		powerButton = (ImageButton) findViewById(R.id.powerbutton);
		backgroundView = (ImageView) findViewById(R.id.channelbackground);
		// setPicture later replaces this background with one of the pictureIds drawables.
		backgroundView.setBackgroundResource(R.drawable.channelon);

		durationText = (TextView) findViewById(R.id.duration);
		timeText = (TextView) findViewById(R.id.workingtime);

		powerButton.setOnClickListener(new ChannelButtonClickListener(this));
		powerButton.setOnLongClickListener(new ChannelButtonLongClickListener(this));

		// These calls need the label and unit strings loaded above, because setDuration and
		// setTime join them into the displayed text.
		applyTextSize();
		setDuration(duration);
		setTime(time);
		resetTextColor();
		
		if(attrs != null) {
			String attr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
			if(attr != null) {
				// Integer.valueOf throws NumberFormatException when the tag is not a decimal
				// number; without the attribute, tag stays -1.
				tag = Integer.valueOf(attr);
			}
		}
	}
	
	private void setTextColors(int color) {
		durationText.setTextColor(color);
		timeText.setTextColor(color);
	}
	
	private void applyTextSize() {
		durationText.setTextSize(textSize);
		timeText.setTextSize(textSize);
	}

	private void setButtonColor() {
		powerButton.setBackgroundColor(getResources().getColor(R.color.stop_button_bkg));
	}
	
	private void resetTextColor() {
		int color = getResources().getColor(R.color.text_gray);
		setTextColors(color);
	}
	
	/**
	 * 获取当前通道模式
	 * @return 通道当前模式
	 */
	public final int getMode() {
		return mode;
	}

	private int mode;
	/**
	 * 设置当前通道模式
	 * @param mode 通道要设到的模式
	 */
	public final void setMode(int mode) {
		this.mode = mode;
		// Mode 1 restores gray text, the start button color and a fully opaque background. Values
		// other than 1, 2 and 3 change no colors.
		if(this.mode == 1) {
			resetTextColor();
			powerButton.setBackgroundColor(getResources().getColor(R.color.start_button_bkg));				
			// mutate gives this view its own drawable state, so the alpha change does not reach
			// other users of the same drawable.
			backgroundView.getBackground().mutate().setAlpha(255);
		} else if(this.mode == 2) {
			int tc = getResources().getColor(R.color.tran_white);
			setTextColors(tc);
			// 53 is the threshold. A duration below 53 gives the button stop_button_bkg1, and 53
			// or more gives it stop_button_bkg through setButtonColor.
			if(duration < 53) {
				tc = getResources().getColor(R.color.stop_button_bkg1);				
				powerButton.setBackgroundColor(tc);
			} else {
				setButtonColor();
			}
			// Modes 2 and 3 both dim the background to alpha 160 out of 255.
			backgroundView.getBackground().mutate().setAlpha(160);
		} else if(this.mode == 3) {
			if(duration < 53){
				int tc = getResources().getColor(R.color.running_text_color);
				setTextColors(tc);
				tc = getResources().getColor(R.color.running_button_bkg);
				powerButton.setBackgroundColor(tc);
			} else {				
				int color = getResources().getColor(R.color.no_seltext);
				setTextColors(color);
				setButtonColor();
			}
			backgroundView.getBackground().mutate().setAlpha(160);
		}
	}
	
	public final void setListener(ChannelListener listener) {
		this.listener = listener;
	}
	
	Context context;
	private int duration;
	private String durationLabel;
	private String durationUnit;
	public final int getDuration(){
		return duration;
	}
	
	public final void setDuration(int duration) {
		this.duration = duration;
		// For example, a duration of 30 shows the label, a colon, 30 and then the unit string.
		String text = durationLabel + ":" + this.duration + durationUnit;
		durationText.setText(text);
	}
	
	private int time;
	private String timeLabel;
	private String timeUnitMinutes;
	private String timeUnitSeconds;
	public final int getTime() {
		return time;
	}
	
	public final void setTime(int time) {
		this.time = time;

		// The time in seconds is split into minutes and seconds. For example, 125 gives m=2 and
		// s=5, shown as 02 and 05, each followed by its unit string.
		int m = this.time / 60;
		int s = this.time % 60;

		// 不足两位时补0
		String mtext = m > 9 ? String.valueOf(m) : "0" + m;
		mtext += timeUnitMinutes;

		String stext = s > 9 ? String.valueOf(s) : "0" + s;
		stext += timeUnitSeconds;
		
		String text = timeLabel + ":" + mtext + stext;
		timeText.setText(text);
	}
	
	public final void increaseTextSize() {
		textSize += 1.0f;
		// The clamp at maxTextSize means repeated calls stop growing the text at 26.
		textSize = textSize > maxTextSize ? maxTextSize : textSize;
		applyTextSize();
	}
	
	static private int[] pictureIds = {
		R.drawable.channelon,
		R.drawable.channelon2,
		R.drawable.channelon3,
		R.drawable.channelon4,
		R.drawable.channelon5,
		R.drawable.channelon6
	};
	int pictureIndex;
	public final void setPicture(int pictureIndex) {
		this.pictureIndex = pictureIndex;
		// pictureIndex must be between 0 and 5; any other value throws
		// ArrayIndexOutOfBoundsException.
		backgroundView.setBackgroundResource(pictureIds[pictureIndex]);
	}
	
	public final void decreaseTextSize() {
		textSize -= 1.0f;
		// The clamp at minTextSize means the size never falls below 12.
		textSize = textSize < minTextSize ? minTextSize : textSize;		
		applyTextSize();
	}
	
}
