/*
 * Runs the app's update check against the version files under SERVER and checks both outcomes.
 * When the server's version matches, the task records the server's version name and shows the
 * no-update toast. When the version is newer, a dialog with the release notes appears, and
 * accepting it downloads the package to UpdateManager.saveFileName, then asks the user to allow
 * installs from unknown sources. Background work is waited for with repeated HaScreensTest.settle
 * calls.
 */
package com.dalvoria.checkupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.jx.HaScreensTest;
import com.syrodex.acupoint.util.UpdateFileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app update: the check against the server's version file, and the download it offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class UpdateTest {
	static final String SERVER = "http://data.appvendor.example/apk/";

	@Test
	public void sameVersionOnTheServerMeansNoUpdate() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CheckUpdateAsyncTask task = new CheckUpdateAsyncTask(activity, SERVER, "jingluoxuewei_version.json", false);
		// get blocks until the background work ends, and settle then lets the main looper run the
		// result handling that shows the toast.
		task.execute().get();
		HaScreensTest.settle();
		assertEquals("5.0.0", CheckUpdateAsyncTask.gApkUrlVersionName);
		assertEquals(activity.getString(R.string.no_new_update_tips_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAppsVersionCheckOffersTheServersNewerVersionAndDownloadsItForTheInstaller() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Deleting any earlier download makes the existence poll below wait for this run's file,
		// not a leftover.
		new File(UpdateManager.saveFileName).delete();
		new UpdateFileUtils(activity).checkApk();
		// Polls up to 100 settle rounds, each sleeping about 300 ms, so the dialog may take up to
		// roughly 30 s to appear.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			HaScreensTest.settle();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		// The message must open with the new version and end with the last release note, so the
		// whole notes text lies in between.
		assertTrue(message, message.startsWith("发现新版本5.1.0") && message.endsWith("2. 学习卡片同步更稳定"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 100 && !new File(UpdateManager.saveFileName).exists(); i++) {
			HaScreensTest.settle();
		}
		// One more settle after the file appears lets the download's completion and the install
		// step it starts reach the main thread.
		HaScreensTest.settle();
		// The length is checked, not mere existence, because a file can exist before any bytes are
		// written to it.
		assertTrue(new File(UpdateManager.saveFileName).length() > 0);
		// the app may not install packages yet: the user is asked first
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next.getAction());
	}
}
