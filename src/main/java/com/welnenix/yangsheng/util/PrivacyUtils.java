/*
 * Opens in-app web pages by sending an implicit intent with a custom action, carrying a title, a
 * link and type 100 as extras. The receiving activity must declare that action. The three entry
 * points differ only in their extras.
 */
package com.welnenix.yangsheng.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PrivacyUtils
{
	public static void startPrivacy(Activity activity)
	{
		// The landscape flag is not read by the overload below.
		startPrivacy(activity,false);
	}

	public static void startPrivacy(Context context, boolean landscape)
	{
		Intent intent = new Intent("com.welnenix.action.AdvertActivity");
		String url = "http://pages.vendor.example/web/privacy/";
		intent.putExtra("adTitle", "隐私政策");
		intent.putExtra("linkUrl", url);
		intent.putExtra("type", 100);

		context.startActivity(intent);
	}

	public static void startVipPrivacy(Context context) {
		Intent intent = new Intent("com.welnenix.action.AdvertActivity");
		String url = "https://pages.vendor.example/web/vip";
		intent.putExtra("adTitle", "会员协议");
		intent.putExtra("linkUrl", url);
		intent.putExtra("type", 100);

		context.startActivity(intent);
	}

	public static void startMallLink(Context context, String url)
	{
		Intent intent = new Intent("com.welnenix.action.AdvertActivity");
		// No title extra is set for mall links.
		intent.putExtra("linkUrl", url);
		intent.putExtra("type", 100);

		context.startActivity(intent);
	}
}
