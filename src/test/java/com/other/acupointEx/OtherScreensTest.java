/*
 * Tests for the com.other screens, each started through HaScreensTest.start. They cover the about
 * page's menu and folding sections, the news centre filled from the server's list, the search
 * history kept by PList, the health lore index, the acupoint page's hand-off by action, the web
 * page's title and more button, and copying the official account. Each test checks what a screen
 * shows and the intent, result or stored data it leaves behind.
 */
package com.other.acupointEx;

import static com.jx.HaScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.HaScreensTest;
import com.other.news.NewsEntry;
import com.other.utils.ComplexReader;
import com.other.utils.PList;
import com.other.utils.YSXFrame;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The com.other screens, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class OtherScreensTest {

	@Test
	public void aboutShowsMenusAndFoldsSections() {
		AboutActivity about = start(AboutActivity.class, new Intent());
		ViewGroup menu = (ViewGroup) about.findViewById(R.id.id_about_menu);
		// Four menu entries, the first labelled with the about-us text.
		assertEquals(4, menu.getChildCount());
		assertEquals("关于我们", ((TextView) menu.getChildAt(0)).getText().toString());
		LinearLayout sections = (LinearLayout) about.findViewById(R.id.id_llayout_about);
		ComplexReader first = (ComplexReader) sections.getChildAt(0);
		ComplexReader second = (ComplexReader) sections.getChildAt(1);
		// The first section starts in state 1.
		assertEquals(1, first.GetStrectState());
		View last = sections.getChildAt(sections.getChildCount() - 1);
		int[] at = new int[2];
		last.getLocationInWindow(at);
		// The last section's bottom edge must lie within the decor view, so all sections fit on
		// screen while the first one is open.
		assertTrue(at[1] + last.getHeight() <= about.getWindow().getDecorView().getHeight());
		// Clicking the second section's header moves the first to state 0 and the second to state
		// 1, so opening one closes the other. settle lets the change finish before the states are
		// read.
		second.getChildAt(0).performClick();
		HaScreensTest.settle();
		assertEquals(0, first.GetStrectState());
		assertEquals(1, second.GetStrectState());

		// The fourth menu entry replaces the section list with a single ScrollView.
		menu.getChildAt(3).performClick();
		HaScreensTest.settle();
		assertTrue(sections.getChildAt(0) instanceof android.widget.ScrollView);
	}

	@Test
	public void newsCentreListsTheServersNewsAndOpensOne() throws Exception {
		CenterOfNewsActivity news = start(CenterOfNewsActivity.class, new Intent());
		ListView list = (ListView) news.findViewById(R.id.mListView);
		// Waits up to 100 settle rounds until the count exceeds header plus footer, which means
		// the first page of entries has arrived.
		for (int i = 0; i < 100 && list.getAdapter().getCount() <= 2; i++) {
			HaScreensTest.settle();
		}
		// header and footer around the entries
		assertEquals(6, list.getAdapter().getCount());
		// no more pages are asked for until a scroll comes to rest at the end
		HaScreensTest.settle();
		// Only laid-out children are scanned. A shown row with the loading-more text would mean a
		// further page had been requested without any scroll.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			assertFalse(row instanceof TextView && row.isShown()
					&& ((TextView) row).getText().toString().equals(news.getString(R.string.news_loading_more)));
		}
		// Adapter position 1 holds the first entry because position 0 is the header.
		NewsEntry first = (NewsEntry) list.getAdapter().getItem(1);
		assertEquals("足三里：长寿第一穴", first.getTitle());
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(news).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		// The entry travels as a Serializable under the package name key, and matching link URLs
		// show the same entry arrived.
		assertEquals(first.getLinkUrl(), ((NewsEntry) intent.getSerializableExtra(news.getPackageName())).getLinkUrl());
	}

	@Test
	public void historyShowsSearchesOpensThemAndClears() {
		Context app = RuntimeEnvironment.getApplication();
		// Written before the screen starts, so it builds one button per stored search, in stored
		// order.
		PList.writeHistory(app, new ArrayList<String>(Arrays.asList("合谷", "足三里")));
		HisRecActivity history = start(HisRecActivity.class, new Intent());
		ViewGroup buttons = (ViewGroup) history.findViewById(R.id.button_layout);
		assertEquals("合谷", ((Button) buttons.getChildAt(0)).getText().toString());
		// The second button must open the acupoint screen with its search text as a CharSequence
		// extra under the package name.
		buttons.getChildAt(1).performClick();
		Intent intent = shadowOf(history).getNextStartedActivity();
		assertEquals(XueWeiActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("足三里", intent.getCharSequenceExtra(history.getPackageName()).toString());
		// The menu button must clear both the buttons and the stored history.
		history.findViewById(R.id.menu_button).performClick();
		assertEquals(0, buttons.getChildCount());
		assertTrue(PList.readHistory(app).isEmpty());
	}

	@Test
	public void healthLoreIndexListsEntriesAndOpensOne() {
		YSXActivity ysx = start(YSXActivity.class, new Intent());
		LinearLayout container = (LinearLayout) ysx.findViewById(R.id.container);
		String[] names = ysx.getResources().getStringArray(R.array.ysx_key);
		// One child frame per entry of the ysx_key string array, and the first frame's name is the
		// one passed on when it is clicked.
		assertEquals(names.length, container.getChildCount());
		container.getChildAt(0).performClick();
		Intent intent = shadowOf(ysx).getNextStartedActivity();
		assertEquals(names[0], ((YSXFrame) container.getChildAt(0)).getName());
		assertEquals(names[0], intent.getStringExtra(ysx.getPackageName()));
	}

	@Test
	public void acupointPageIsHandedOnByAction() {
		// The page only forwards: it starts the scroll action with the same name under the package
		// name key, then finishes itself.
		XueWeiActivity page = start(XueWeiActivity.class, new Intent().putExtra(RuntimeEnvironment.getApplication().getPackageName(), "合谷"));
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals("com.welnenix.action.XueWeiScroll", intent.getAction());
		assertEquals("合谷", intent.getStringExtra(page.getPackageName()));
		assertTrue(page.isFinishing());
	}

	@Test
	public void webPageShowsTitleAndHandsTheNewsToTheListener() throws Exception {
		WebViewActivity plain = start(WebViewActivity.class, new Intent()
				.putExtra("title", "活动").putExtra("dataUrl", "https://api.vendor-main.example/v2/acupoint/info/head?id=1"));
		assertEquals("活动", ((TextView) plain.findViewById(R.id.webview_title)).getText().toString());
		// A plain page opened with a title and a dataUrl hides the more button.
		assertEquals(View.GONE, plain.findViewById(R.id.webview_more).getVisibility());

		final NewsEntry[] handed = new NewsEntry[1];
		// The listener is static, so it is reset to null after the click to keep it out of later
		// tests.
		WebViewActivity.setOnClickNewsCenterListen(new WebViewActivity.ClickNewsCenterListen() {
			@Override
			public void onClickMore(View v, NewsEntry news) {
				handed[0] = news;
			}
		});
		// The JSON carries id 2, which the listener must receive back.
		NewsEntry entry = NewsEntry.build(new JSONObject("{\"id\":2,\"title\":\"失眠多梦\",\"summary\":\"安神\","
				+ "\"link_url\":\"https://api.vendor-main.example/v2/acupoint/info/head?id=2\",\"headimg_url\":\"\"}"));
		WebViewActivity news = start(WebViewActivity.class, new Intent().putExtra(RuntimeEnvironment.getApplication().getPackageName(), entry));
		assertEquals("失眠多梦", ((TextView) news.findViewById(R.id.webview_title)).getText().toString());
		// The more button hands the page's entry to the listener.
		news.findViewById(R.id.webview_more).performClick();
		WebViewActivity.setOnClickNewsCenterListen(null);
		assertNotNull(handed[0]);
		assertEquals(2, handed[0].getId());
	}

	@Test
	public void weixinPageCopiesTheAccount() {
		WeiXinActivity weixin = start(WeiXinActivity.class, new Intent());
		assertTrue(((TextView) weixin.findViewById(R.id.weixin_account)).getText().toString().contains(WeiXinActivity.OFFICIAL_ACCOUNT));
		// The open button must put the account on the clipboard as the first clip item.
		weixin.findViewById(R.id.weixin_open).performClick();
		ClipboardManager cm = (ClipboardManager) weixin.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(WeiXinActivity.OFFICIAL_ACCOUNT, cm.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
