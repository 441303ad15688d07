/*
 * Drives two lecture player views, a video one and an audio one with lyrics, inside a bare
 * Robolectric activity by clicking their start buttons. ShadowMediaPlayer reports 125000 ms for
 * every source, so the total-time label reads 02:05 once loading finishes, and the tests poll for
 * that text with the shared until helper. One test registers an IOException for its path to reach
 * the failure branch. Every test releases its player at the end.
 */
package com.brimezo.demo;

import static com.welnenix.yangsheng.activity.AccountScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import com.welnenix.yangsheng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A lecture played as video, or as audio with its text as lyrics: the start button loads and plays it. */
@RunWith(RobolectricTestRunner.class)
public class LecturePlayersTest {
	/**
	 * JUnit builds a fresh instance for each test, so this initializer gives every test its own
	 * activity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/**
	 * The provider maps each data source to a MediaInfo whose second argument, the preparation
	 * delay, is zero, so preparing completes without waiting.
	 */
	@Before
	public void setUp() {
		// Robolectric plays no media: every lecture counts as 2 min 5 s long.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
	}

	@Test
	public void videoLectureLoadsAndShowsItsLength() throws Exception {
		LecturePlayer player = new LecturePlayer(activity, "https://media.vendor-main.example/lecture.mp4");
		View view = player.getmMainView();
		view.findViewById(R.id.startBtn).performClick();
		// the player's background thread starts the lecture, the main thread shows it
		until(() -> "02:05".equals(((TextView) view.findViewById(R.id.Alltime)).getText().toString()));
		// The spinner is checked only after the poll has seen the length, so the check cannot race
		// the background start.
		assertEquals(View.GONE, view.findViewById(R.id.loadprogressbar).getVisibility());
		// Tapping the play button while the lecture is playing must leave the player paused.
		view.findViewById(R.id.playbtn).performClick();
		assertTrue(player.isPause());
		player.release();
	}

	@Test
	public void lectureThatCannotBeOpenedOffersItsStartButtonAgain() {
		String path = "https://media.vendor-main.example/missing.mp4";
		// Setting this exact path as a data source now throws IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("not found"));
		LecturePlayer player = new LecturePlayer(activity, path);
		View view = player.getmMainView();
		view.findViewById(R.id.startBtn).performClick();
		// These asserts follow the click without polling, so the failure is expected to have reset
		// the controls before the click returns: start button back, spinner hidden.
		assertEquals(View.VISIBLE, view.findViewById(R.id.startBtn).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.loadprogressbar).getVisibility());
		player.release();
	}

	@Test
	public void audioLectureLoadsAndShowsItsTextFullScreen() throws Exception {
		// As the lecture screen does: full screen shows the lecture's text as lyrics.
		LrcPlayer player = new LrcPlayer(activity, "https://media.vendor-main.example/lecture.mp3") {
			@Override
			public void onFullScreen() {
				setLrcContent("艾灸的要领");
				showLrc();
			}

			@Override
			public void onRecoverScreen() {
				hideLrc();
			}
		};
		View view = player.getmMainView();
		view.findViewById(R.id.startBtn).performClick();
		// The audio layout keeps its own total-time label, lrcAlltime, separate from the video
		// player's Alltime.
		until(() -> "02:05".equals(((TextView) view.findViewById(R.id.lrcAlltime)).getText().toString()));
		assertEquals(View.VISIBLE, view.findViewById(R.id.lrctimebar).getVisibility());
		// The first tap on lrcfullscreen must enter full screen, and the bar and text shown can
		// only have come from onFullScreen above.
		view.findViewById(R.id.lrcfullscreen).performClick();
		assertTrue(player.isFullScreen());
		assertEquals(View.VISIBLE, view.findViewById(R.id.lrcBar).getVisibility());
		assertEquals("艾灸的要领", ((TextView) view.findViewById(R.id.lrcContent)).getText().toString());
		// A second tap leaves full screen, and the hidden lyric bar shows that onRecoverScreen
		// ran.
		view.findViewById(R.id.lrcfullscreen).performClick();
		assertEquals(View.GONE, view.findViewById(R.id.lrcBar).getVisibility());
		player.release();
	}
}
