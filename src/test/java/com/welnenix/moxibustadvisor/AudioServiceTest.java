/*
 * Starts AudioService under Robolectric with a raw resource id in the "voiceId" extra and checks
 * its player field. Each test first gives every media source a 1000 ms duration and no preparation
 * delay. The tests check that the player is playing after a start command, that a second start
 * command moves the previous player to the END state, and that a restart with a null intent
 * returns START_STICKY.
 */
package com.welnenix.moxibustadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    @Test
    public void playsTheVoicePromptItIsStartedWith() {
        // Robolectric plays no sound: every prompt counts as a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioService.class);
        intent.putExtra("voiceId", R.raw.connected);
        // create runs onCreate, and startCommand(0, 1) delivers the intent with flags 0 and start
        // id 1.
        AudioService service = Robolectric.buildService(AudioService.class, intent).create().startCommand(0, 1).get();
        assertTrue(service.player.isPlaying());
    }

    @Test
    public void aNewPromptReleasesTheOldPlayerAndARestartWithoutAnIntentIsSurvived() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioService.class);
        intent.putExtra("voiceId", R.raw.connected);
        AudioService service = Robolectric.buildService(AudioService.class, intent).create().startCommand(0, 1).get();
        // The first player is kept so its state can be checked after a second start command with
        // start id 2.
        MediaPlayer first = service.player;
        service.onStartCommand(intent, 0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // START_STICKY: after killing the service the system starts it again with no intent.
        AudioService restarted = Robolectric.buildService(AudioService.class).create().get();
        // A service built with no intent must handle onStartCommand(null, ...) without failing and
        // return START_STICKY.
        assertEquals(Service.START_STICKY, restarted.onStartCommand(null, 0, 1));
    }
}
