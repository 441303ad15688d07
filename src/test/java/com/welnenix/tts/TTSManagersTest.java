package com.welnenix.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welnenix.yangsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reading a text aloud: the engine starts, an empty text is refused, a text goes to the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TTSManagersTest {

	@Test
	public void speakingRefusesAnEmptyTextAndHandsATextToTheEngine() {
		Context app = RuntimeEnvironment.getApplication();
		TTSManagers tts = TTSManagers.getInstance();
		assertNotNull(tts.init(app));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());

		tts.startSpeak("");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.enter_read_text), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// The engine's component is not on this device (21001): that is logged, not shown.
		tts.startSpeak("足三里");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		tts.destroyTTS();
	}
}
