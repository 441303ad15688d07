/*
 * Downloads the meridian JSON files, and every picture named in the served file list, into
 * JingLuoData's data folder. It then checks that JingLuoData parses them into meridians,
 * acupoints, pairing groups and search lists. fetchServedData is public and static so the screen
 * tests can reuse it. It has to run before JingLuoData.readyJingLuoData, because that reads from
 * the same folder.
 */
package com.other.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The meridian data, as the server hands it out, read into meridians, acupoints, pairings and the search lists. */
@RunWith(RobolectricTestRunner.class)
public class JingLuoDataTest {
	private static final String SERVED = "http://data.vendor.example/jingluo/";

	/** Puts the served meridian files, and the pictures their file list names, where JingLuoData reads them. */
	public static void fetchServedData() throws Exception {
		// the data folder is fixed when JingLuoData is first loaded, which an earlier test of this JVM may have done
		Field path = JingLuoData.class.getDeclaredField("JL_DATA_PATH");
		// The field is private, so reflection opens it; it is static, so get(null) reads it
		// without an instance.
		path.setAccessible(true);
		File dir = new File((String) path.get(null));
		// mkdirs creates any missing parent folders and does nothing harmful when the folder
		// already exists.
		dir.mkdirs();
		// The three JSON files are saved under their served names, the names JingLuoData looks for
		// in the folder.
		for (String name : new String[] {"jmjl.json", "jmxw.json", "jingluo_v2.json"}) {
			fetch(name, new File(dir, name));
		}
		new File(dir, "images").mkdirs();
		try (InputStream in = new URL(SERVED + "jmfilelist.json").openStream()) {
			// The file list is a JSON object whose images array holds objects with a name; each
			// picture is requested and stored as that name plus .jpic.
			JSONArray images = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("images");
			for (int i = 0; i < images.length(); i++) {
				String name = images.getJSONObject(i).getString("name") + ".jpic";
				// The request path carries the URL-encoded name, since names may hold non-ASCII
				// characters, while the local file keeps the raw name the screens later build
				// paths from.
				fetch("images/" + URLEncoder.encode(name, "UTF-8"), new File(dir, "images/" + name));
			}
		}
	}

	private static void fetch(String name, File to) throws Exception {
		try (InputStream in = new URL(SERVED + name).openStream()) {
			// REPLACE_EXISTING lets a second run overwrite files left by an earlier test; without
			// it Files.copy throws when the target exists.
			Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	public void readsTheServedMeridiansAcupointsAndPairings() throws Exception {
		fetchServedData();
		// jsonDataIsExist must see the fetched files before parsing starts, so a failed download
		// shows here.
		assertTrue(JingLuoData.jsonDataIsExist());
		JingLuoData.readyJingLuoData(RuntimeEnvironment.getApplication());
		// readyJingLuoData runs on the test thread, and the ready flag is already cleared when it
		// returns.
		assertFalse(JingLuoData.isReadyingData());

		JingLuoData.JLJingLuoItem meridian = JingLuoData.getJLJingLuoItem("手阳明大肠经");
		assertTrue(meridian.mXueWeiList.contains("合谷") && meridian.codeList.contains("LI4"));
		assertEquals("经脉循行", meridian.mDataList.get(0).mTitle);
		JingLuoData.JLXueWeiItem point = JingLuoData.getJLXueWeiItem("足三里");
		assertEquals("足阳明胃经", point.mJingLuoName);
		assertEquals(point, JingLuoData.getJLXueWeiItemYw("zusanli"));
		// An unknown name yields null rather than an exception.
		assertNull(JingLuoData.getJLXueWeiItem("不存在"));
		assertArrayEquals(new String[] {"足三里", "足阳明胃经"}, JingLuoData.getXueWeiNameById("3"));
		// The name list holds one entry per acupoint record, so both sizes match.
		assertEquals(JingLuoData.getXueWeiData().size(), JingLuoData.getXueWeiNameList().size());
		assertTrue(JingLuoData.getJLXueWeiPyList().contains("ZSL"));
		// Pairing groups keep the served order; the second one is 脾胃.
		assertEquals("脾胃", JingLuoData.getPeiXueData().get(1).mType);
	}
}
