package com.welnenix.moxibustadvisor;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        AudioService service = Robolectric.buildService(AudioService.class, intent).create().startCommand(0, 1).get();
        assertTrue(service.player.isPlaying());
    }
}
