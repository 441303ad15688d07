/*
 * Robolectric tests for the disease browser's screens. Each screen is opened through start, which
 * builds it with the caller's intent and then settles the main looper so loads started during
 * creation finish. Before every test, installSampleData copies the sample over the app's data
 * path, deletes the recents file, releases the app's data factory and sets launcher mode, so each
 * test reads the same fresh data. Helpers read adapter items, pop the next started intent and look
 * up a disease's address in the data factory, and the tests use those addresses to check what one
 * screen hands the next. start, settle and installSampleData are also used by other test classes.
 */
package com.jx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jx.fragment.TypeFragment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The disease browser's screens, started as their callers start them, on the sample data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class HaScreensTest {
	/**
	 * These are the intent extra keys carrying a disease's address and name to the disease page.
	 * They are public so other classes can build the same intents.
	 */
	public static final String CONTENT_INDEX = "com.jx.healthaadvisor.contentIndex";
	public static final String CONTENT_NAME = "com.jx.healthaadvisor.contentName";
	/** The disease data the stand-in server serves. */
	static final File SAMPLE = new File("stubs/server/files/data.vendor.example/ajzbb/ajzbb_data.bin");

	/**
	 * Set anew in setUp for each test. addressOf and the recents checks read its data factory.
	 */
	private HaApp app;

	@Before
	public void setUp() throws Exception {
		app = installSampleData();
	}

	/** Puts the sample where the app keeps its disease data, with no recents, and drops the open reader. */
	public static HaApp installSampleData() throws Exception {
		// mkdirs lets the copy succeed when the data directory does not exist yet, and
		// REPLACE_EXISTING overwrites a file left by an earlier test.
		File target = new File(HAConfigUtil.AJZBB_DATA_FILEPATH);
		target.getParentFile().mkdirs();
		Files.copy(SAMPLE.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Removing the recents file beside the data keeps entries saved by other tests out of the
		// recent-list checks.
		new File(target.getParentFile(), HaDataFactory.RECENT_FILE).delete();
		HaApp app = (HaApp) RuntimeEnvironment.getApplication();
		// Releasing the factory keeps later getDataFactory calls from reusing one made before the
		// copy.
		app.releaseDataFactory();
		app.setMode(HaApp.MODE_FROM_LAUNCHER);
		// EnglishCh is static and outlives a single test in the same JVM, so the asset is parsed
		// only while the map is still null.
		if (TypeFragment.EnglishCh == null) {
			TypeFragment.EnglishCh = englishNames();
		}
		return app;
	}

	/** The names the app shows: Chinese ones, or their English names outside Chinese. */
	static String shown(String zh) {
		// Outside Chinese, each name is looked up in EnglishCh, which yields null for a name the
		// map lacks.
		return HaLogoActivity.LocalLanguage ? zh : TypeFragment.EnglishCh.get(zh);
	}

	static HashMap<String, String> englishNames() throws Exception {
		// The whole asset is read as UTF-8 into one JSON object whose keys are the Chinese names
		// and whose string values are the names shown instead.
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("azbz_data.json");
		JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		HashMap<String, String> map = new HashMap<String, String>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, json.getString(key));
		}
		return map;
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setClass pins the target on the caller's intent, so a bare Intent carrying only extras
		// opens cls. The intent passed in is changed in place.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
		T activity = controller.setup().get();
		// Settling after setup lets data loaded during creation reach the views before the test
		// reads them.
		settle();
		return activity;
	}

	/** Lets background tasks finish and the main thread take their results. */
	public static void settle() {
		// Thirty rounds alternate a main-looper idle with a 10 ms sleep, giving background threads
		// about 300 ms to post results. The final idle runs whatever the last sleep let them post.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt is rethrown unchecked, so callers need no throws clause.
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<Object> items(Adapter adapter) {
		List<Object> items = new ArrayList<Object>();
		// Collects getItem for positions 0 to getCount() - 1, in adapter order, which is what the
		// list assertions compare against.
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	static Intent next(Activity activity) {
		// Each call removes the next recorded intent from the shadow, and returns null once none
		// are left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private int addressOf(String name) {
		// Scans the factory's sorted names linearly and returns the address at the matching index.
		// An unknown name fails the test with that name as the message.
		HaDataFactory f = app.getDataFactory(app, false);
		for (int i = 0; i < f.getDirItemSortNameCount(); i++) {
			if (f.getDirItemSortName(i).equals(name)) {
				return f.getDirItemSortNameAddr(i);
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void logoShowsSubjectsBodyPartsAndCommonTopics() {
		HaLogoActivity activity = start(HaLogoActivity.class, new Intent());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpage);
		GridView subjects = (GridView) pager.findViewById(R.id.gridview);
		// every root subject but the appendix, which matches no subject
		assertEquals(6, subjects.getAdapter().getCount());
		// performItemClick with a null view still reaches the grid's listener with position 0,
		// which must open the subject browser at subject index 0.
		subjects.performItemClick(null, 0, 0);
		Intent intent = next(activity);
		assertEquals(HaKmBrowser.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("com.jx.healthaadvisor.subjectIndex", -1));

		pager.setCurrentItem(1);
		settle();
		// After the page switch settles, the body figure must fill more than half of the pager's
		// height.
		assertTrue(pager.findViewById(R.id.bw_imageview).getHeight() > pager.getHeight() / 2);
		HaClickTextView parts = (HaClickTextView) pager.findViewById(R.id.bw_tv);
		// startsWith allows more parts after the first two names, which are separated by two
		// spaces.
		assertTrue(parts.getText().toString().startsWith(shown("全身") + "  " + shown("头部")));
		pager.setCurrentItem(2);
		settle();
		ListView topics = (ListView) pager.findViewById(R.id.listview);
		// The third page lists seven common topics.
		assertEquals(7, topics.getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "+w411dp-h891dp-xxhdpi")
	public void bodyFigureOpensThePartTheFingerEndsOnAndIgnoresATapBesideTheParts() {
		HaLogoActivity activity = start(HaLogoActivity.class, new Intent());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpage);
		pager.setCurrentItem(1);
		settle();
		View figure = pager.findViewById(R.id.bw_imageview);
		// the figure is fitted into the view at 283:588; its parts lie on a 263 x 588 grid
		float h = Math.min(figure.getHeight(), figure.getWidth() * 588f / 283);
		// Example: a 400 x 700 px view gives h = min(700, 400 * 588 / 283 ≈ 831) = 700, so w = 700
		// * 283 / 588 ≈ 336.9, left ≈ 31.5 and top = 0.
		float w = h * 283 / 588, left = (figure.getWidth() - w) / 2, top = (figure.getHeight() - h) / 2;
		// beside the arm, at (20, 150), lies no part
		touch(figure, MotionEvent.ACTION_DOWN, left + 20 * w / 263, top + 150 * h / 588);
		// A grid point becomes pixels by scaling x by w / 263 and y by h / 588 from the figure's
		// corner. The up event at the same point completes a tap.
		touch(figure, MotionEvent.ACTION_UP, left + 20 * w / 263, top + 150 * h / 588);
		// A tap on no part must start nothing, so next finds no intent.
		assertNull(next(activity));
		// pressed on the head, slid to the chest and lifted there
		touch(figure, MotionEvent.ACTION_DOWN, left + 131 * w / 263, top + 40 * h / 588);
		// The move carries the finger from head to chest before the lift, and the part expected is
		// the one under the lift point, not the press point.
		touch(figure, MotionEvent.ACTION_MOVE, left + 131 * w / 263, top + 140 * h / 588);
		touch(figure, MotionEvent.ACTION_UP, left + 131 * w / 263, top + 140 * h / 588);
		assertEquals("胸部", next(activity).getStringExtra("com.jx.healthaadvisor.buweiname"));
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all zero. Dispatching straight to the view
		// bypasses the window, so x and y are in the view's own frame.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void logoDownloadsTheDiseaseDataWhenItIsMissing() throws Exception {
		File data = new File(HAConfigUtil.AJZBB_DATA_FILEPATH);
		// With the data file gone, the logo screen has to fetch it.
		data.delete();
		HaLogoActivity activity = start(HaLogoActivity.class, new Intent());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpage);
		// Waits up to 100 settle rounds, about 30 s of sleeps, for the pager adapter, which
		// appears once the data is ready.
		for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
			settle();
		}
		// Byte-for-byte equality with the sample shows the saved file is exactly the one served,
		// and the non-empty etag file shows the response's tag was stored as well.
		assertTrue(Arrays.equals(Files.readAllBytes(SAMPLE.toPath()), Files.readAllBytes(data.toPath())));
		assertTrue(new File(HAConfigUtil.AJZBB_DATA_ETAGPATH).length() > 0);
		assertFalse(activity.findViewById(R.id.reload).isShown());
		assertEquals(6, ((GridView) pager.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void subjectBrowserWalksTheTreeToADisease() {
		HaKmBrowser activity = start(HaKmBrowser.class, new Intent().putExtra("com.jx.healthaadvisor.subjectIndex", 0));
		GridView grid = (GridView) activity.findViewById(R.id.list_dir);
		// Items are compared as a List of Object because items returns one. The names are the
		// first subject's children in tree order.
		assertEquals(Arrays.<Object>asList("呼吸系统", "头痛", "胃痛", "失眠"), items(grid.getAdapter()));
		assertTrue(((TextView) activity.findViewById(R.id.hist_dir)).getText().toString().endsWith(shown("内科")));
		// Tapping the first entry replaces the grid's contents in place with that branch's
		// children, and no new screen is started.
		grid.performItemClick(null, 0, 0);
		assertEquals(Arrays.<Object>asList("感冒", "咳嗽"), items(grid.getAdapter()));
		grid.performItemClick(null, 1, 1);
		Intent intent = next(activity);
		assertEquals(HaItemContent.class.getName(), intent.getComponent().getClassName());
		assertEquals("咳嗽", intent.getStringExtra(CONTENT_NAME));
		// The address passed must equal the data factory's address for the name, so the page opens
		// the matching record.
		assertEquals(addressOf("咳嗽"), intent.getIntExtra(CONTENT_INDEX, 0));
	}

	@Test
	public void diseaseShowsItsSectionsAndPrescriptionTable() {
		// The page is opened directly with the address looked up by name, as the browsers pass it.
		HaItemContent activity = start(HaItemContent.class,
				new Intent().putExtra(CONTENT_INDEX, addressOf("感冒")).putExtra(CONTENT_NAME, "感冒"));
		assertEquals("感冒", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		// In the launcher mode set by setUp, the save-prescription button is expected to be gone.
		assertEquals(View.GONE, activity.findViewById(R.id.detail_slbtn).getVisibility());
		ListView list = (ListView) activity.findViewById(R.id.detail_lv);
		List<String> tags = new ArrayList<String>();
		for (Object item : items(list.getAdapter())) {
			tags.add(((HaItemContent.HaItem) item).tag);
		}
		assertEquals(Arrays.asList("【概述】", "【症状】", "【艾灸取穴】", "【按语】", "【案例】"), tags);

		// The click comes first, so the row built by getView afterwards reflects the clicked
		// section, including its table text.
		list.performItemClick(null, 2, 2);
		View row = list.getAdapter().getView(2, null, list);
		String table = ((TextView) row.findViewById(R.id.detail_item_table)).getText().toString();
		// Each day heading in the table is followed by tab-indented rows of four fields. The table
		// closes with the course note.
		assertTrue(table, table.startsWith("第1天\n\t大椎\t单穴\t45℃\t20分钟"));
		assertTrue(table, table.contains("第2天\n\t合谷\t双穴\t43℃\t10分钟"));
		assertTrue(table, table.endsWith("每日一次，三天为一个疗程。"));

		ArrayList<Integer> addrs = new ArrayList<Integer>();
		ArrayList<String> names = new ArrayList<String>();
		// Opening the page records it as recent. Since setUp deleted the recents file, it is the
		// only name.
		app.getDataFactory(app, false).externGetRecents(addrs, names);
		assertEquals(Arrays.asList("感冒"), names);
	}

	@Test
	public void diseasePageWithoutTheDataOpensAndSaysTheDataIsMissing() {
		new File(HAConfigUtil.AJZBB_DATA_FILEPATH).delete();
		// Releasing after the delete makes the page work from the now absent file, not from a
		// factory opened earlier.
		app.releaseDataFactory();
		HaItemContent activity = start(HaItemContent.class,
				new Intent().putExtra(CONTENT_INDEX, 1).putExtra(CONTENT_NAME, "感冒"));
		// The page must still open, show the resource-lost toast and keep the title taken from the
		// intent.
		assertEquals(activity.getString(R.string.resouce_lost), ShadowToast.getTextOfLatestToast());
		assertEquals("感冒", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void bodyPartBrowserShowsThePartsDiseases() {
		HaBwBrowser activity = start(HaBwBrowser.class, new Intent().putExtra("com.jx.healthaadvisor.buweiname", "头部"));
		GridView grid = (GridView) activity.findViewById(R.id.list_bwbrowser_lv);
		assertEquals(Arrays.<Object>asList("头痛", "牙痛"), items(grid.getAdapter()));
		// Position 1 is the second disease of the part, and its name is what the page receives.
		grid.performItemClick(null, 1, 1);
		assertEquals("牙痛", next(activity).getStringExtra(CONTENT_NAME));
	}

	@Test
	public void searchListsMatchingDiseasesInPinyinOrder() {
		HaSearchBrowser activity = start(HaSearchBrowser.class, new Intent().putExtra("com.jx.healthaadvisor.searchStr", "痛"));
		GridView grid = (GridView) activity.findViewById(R.id.list_dir);
		// Matches are ordered by the pinyin of their names, not by where the searched character
		// occurs.
		assertEquals(Arrays.<Object>asList("痛经", "头痛", "胃痛", "腰痛", "牙痛"), items(grid.getAdapter()));
		grid.performItemClick(null, 3, 3);
		// Position 3 is the fourth match in that order, and its address comes from the data
		// factory.
		assertEquals(addressOf("腰痛"), next(activity).getIntExtra(CONTENT_INDEX, 0));
	}

	@Test
	public void recentBrowserListsViewedDiseasesNewestFirst() {
		HaDataFactory f = app.getDataFactory(app, false);
		// Saved oldest first, so the browser must put the later save at the top.
		f.externSaveOneRecent(addressOf("落枕"), "落枕");
		f.externSaveOneRecent(addressOf("湿疹"), "湿疹");
		HaRvBrowser activity = start(HaRvBrowser.class, new Intent());
		GridView grid = (GridView) activity.findViewById(R.id.list_dir);
		assertEquals(Arrays.<Object>asList("湿疹", "落枕"), items(grid.getAdapter()));
		grid.performItemClick(null, 1, 1);
		assertEquals("落枕", next(activity).getStringExtra(CONTENT_NAME));
	}

	@Test
	public void extraArticlesListAndShow() {
		// The index array lists the articles to show. Clicking position 2 must pass an array that
		// starts with 3, that article's index.
		HaExtrAboutBrowser browser = start(HaExtrAboutBrowser.class, new Intent()
				.putExtra("com.jx.healthaadvisor.subTitle", "艾灸常识")
				.putExtra("com.jx.healthaadvisor.subIndexArray", new int[] { 1, 2, 3, 4 }));
		ListView list = (ListView) browser.findViewById(R.id.detail_lv);
		assertEquals(Arrays.<Object>asList("艾灸的起源", "艾灸的作用", "艾灸的方法", "艾灸的注意事项"), items(list.getAdapter()));
		list.performItemClick(null, 2, 2);
		Intent intent = next(browser);
		assertEquals(3, intent.getIntArrayExtra("com.jx.healthaadvisor.subIndexArray")[0]);

		// The intent recorded from the list is started as it is, chaining the two screens.
		HaExtrAboutSingle single = start(HaExtrAboutSingle.class, intent);
		assertEquals("艾灸的方法", ((TextView) single.findViewById(R.id.title_text)).getText().toString());
		String text = (String) ((ListView) single.findViewById(R.id.detail_lv)).getAdapter().getItem(0);
		assertTrue(text.contains("艾条温和灸"));

		HaExtrBrowser extr = start(HaExtrBrowser.class, new Intent().putExtra("com.jx.healthaadvisor.extraStr", 0));
		assertTrue(((String) ((ListView) extr.findViewById(R.id.detail_lv)).getAdapter().getItem(0)).startsWith("经典范例"));
		// The return button finishes the screen with RESULT_OK.
		extr.findViewById(R.id.btn_return).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(extr).getResultCode());
	}

	@Test
	public void oldLogoScreenShowsSubjectsAndLaunchBar() {
		HaLogo activity = start(HaLogo.class, new Intent());
		assertEquals(6, ((AdapterView<?>) activity.findViewById(R.id.list_km_lv)).getAdapter().getCount());
		// The old logo screen's launch bar holds six child views.
		assertEquals(6, ((HaLaunchBar) activity.findViewById(R.id.logo_bar)).getChildCount());
	}

	@Test
	public void resourceCombinerWithoutRoomOnTheDeviceReportsIt() {
		// With the sample installed, resource 1 counts as ready.
		assertTrue(HaResouceComb.isResourceReady(app, 1));
		ActivityController<HaResouceComb> controller = Robolectric.buildActivity(HaResouceComb.class).setup();
		// Advancing the main looper by 600 ms lets the combiner's delayed step run, after which it
		// must be finishing with RESULT_CANCELED.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertTrue(controller.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
		// Once the data file is deleted, the same check must report not ready.
		new File(HAConfigUtil.AJZBB_DATA_FILEPATH).delete();
		assertTrue(!HaResouceComb.isResourceReady(app, 1));
	}
}
