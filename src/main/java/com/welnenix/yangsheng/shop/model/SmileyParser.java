/*
 * Replaces face codes in text with images. The constructor builds one regex from every code in the
 * face map, and replace marks each match with an ImageSpan for the mapped drawable. getInstance
 * shares a single parser between callers.
 */
package com.welnenix.yangsheng.shop.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.welnenix.yangsheng.database.FaceData;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情代码（"/01"到"/52"）换成表情图片
 */
public class SmileyParser {
	private static SmileyParser sInstance = null;

	private final Context mContext;
	private final Map<String, Integer> mFaceMap;
	private final Pattern mPattern;

	public SmileyParser(Context context) {
		// The application context is kept so the shared instance does not hold on to an activity.
		mContext = context.getApplicationContext();
		mFaceMap = new FaceData().getmFaceMap();
		StringBuilder regex = new StringBuilder();
		for (String code : mFaceMap.keySet()) {
			if (regex.length() > 0) {
				regex.append('|');
			}
			// Each code is quoted so any regex characters in it match literally.
			regex.append(Pattern.quote(code));
		}
		mPattern = Pattern.compile(regex.toString());
	}

	public static synchronized SmileyParser getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SmileyParser(context);
		}
		return sInstance;
	}

	public CharSequence replace(CharSequence text) {
		// A null text gives an empty result; the text passed in is left unchanged.
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		Matcher matcher = mPattern.matcher(builder);
		// The span covers the matched code, so the characters stay in the text but are drawn as
		// the image.
		while (matcher.find()) {
			int resId = mFaceMap.get(matcher.group());
			builder.setSpan(new ImageSpan(mContext, resId), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
