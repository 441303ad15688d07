/*
 * Opens one forum thread page, reusing the parent's WebView setup by overriding getPageUrl with
 * the thread and forum ids.
 */
package com.welnenix.yangsheng.jiuyou;

import android.os.Bundle;

import com.welnenix.yangsheng.jiuyou.util.ThreadItem;
import com.welnenix.yangsheng.service.WebService;

/**
 * 九友圈的一个帖子（extra "thread"）：帖子的手机网页，标题为帖子标题
 */
public class JyqThreadInfoActivity extends JiuYouBangActivity {
	private ThreadItem mThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate because the parent builds the URL inside onCreate through
		// getPageUrl, which needs mThread.
		mThread = (ThreadItem) getIntent().getSerializableExtra("thread");
		super.onCreate(savedInstanceState);
		// Keeps the parent's caption when the thread has no title.
		if (mThread.getTitle() != null) {
			setCaption(mThread.getTitle());
		}
	}

	@Override
	protected String getPageUrl() {
		return WebService.JIUYOU_URL + "/index.php?m=mobile&c=thread&a=info&tid=" + mThread.getId()
				+ "&fid=" + mThread.getFid();
	}
}
