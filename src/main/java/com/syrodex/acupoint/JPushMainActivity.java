/*
 * Shows a push message taken from the launching or newest intent's "message" extra. While the
 * screen is resumed, it also takes messages from broadcasts of MESSAGE_RECEIVED_ACTION. The static
 * isForeground flag, set in onResume and cleared in onPause, tells other code whether this screen
 * is showing. Every button tap finishes the page; "enter" and "more" first open their screen.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.syrodex.acupoint.databinding.JpushmainBinding;
import com.welnenix.yangsheng.activity.MyMessageActivity;

/**
 * 点开推送通知后显示推送内容（extra “message”）。在前台时（isForeground）JPushReceiver 把新到的自定义消息
 * 以 MESSAGE_RECEIVED_ACTION 广播过来，内容随之更新。“进入”打开应用首页，“更多”打开我的消息，“关闭”关掉本页。
 */
public class JPushMainActivity extends Activity implements View.OnClickListener {

	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

	/**
	 * Static, so it is shared by every instance; it is true only between onResume and onPause.
	 */
	public static boolean isForeground = false;

	private JpushmainBinding binding;

	private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				showMessage(intent.getStringExtra("message"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = JpushmainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.closeImageButton.setOnClickListener(this);
		binding.enterImageButton.setOnClickListener(this);
		binding.moreImageButton.setOnClickListener(this);
		showMessage(getIntent().getStringExtra("message"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newer intent, so later reads see the latest
		// message.
		setIntent(intent);
		showMessage(intent.getStringExtra("message"));
	}

	private void showMessage(String message) {
		// A null or empty extra clears the text instead of leaving the previous message.
		binding.pushTextView.setText(TextUtils.isEmpty(message) ? "" : message);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
		IntentFilter filter = new IntentFilter(MESSAGE_RECEIVED_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On Android 13 and later, registration takes an export flag. RECEIVER_NOT_EXPORTED
			// limits delivery to broadcasts sent from this app.
			registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mMessageReceiver, filter);
		}
	}

	@Override
	protected void onPause() {
		isForeground = false;
		// Registering in onResume and unregistering here keeps the pairs balanced, so the receiver
		// is never registered twice.
		unregisterReceiver(mMessageReceiver);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if (v == binding.enterImageButton) {
			Intent intent = new Intent(this, NewMainActivity.class);
			// CLEAR_TOP returns to an existing NewMainActivity in the task by removing the screens
			// above it, instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v == binding.moreImageButton) {
			startActivity(new Intent(this, MyMessageActivity.class));
		}
		finish();
	}
}
