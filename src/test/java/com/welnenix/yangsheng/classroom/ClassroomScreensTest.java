/*
 * Starts the audio and video lecture players with intents built the way a pushed message carries
 * them, a start mode plus a serialized Media. It then checks the title and lecturer texts, the
 * play request sent to the playback service, the video's address, and that a paused video keeps
 * its place. The @Before step binds PlaybackService, so the players' bind reaches a working
 * binder. startedPlaying searches every service start the application shadow recorded. Tests idle
 * the main looper before checking, so that work queued on it has run.
 */
package com.welnenix.yangsheng.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrodex.acupoint.AcupointScreensTest;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.classroom.model.Media;
import com.welnenix.yangsheng.util.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The classroom players, started as the push receiver starts them, and the live-start rule. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomScreensTest {

    /**
     * Only status and media_type vary between tests. The other fields are fixed to the title,
     * lecturer and play_url that the assertions and startedPlaying look for. The tests pass 0
     * where nothing may play yet, and 1 or 2 where a play request is expected.
     */
    static Media media(int status, String type) throws Exception {
        return Media.createFrom(new JSONObject("{id:'m7',title:'艾灸入门',media_type:'" + type + "',status:" + status
                + ",play_url:'http://api.vendor-main.example/lecture/7.mp3',start_time:1700000000,lecturer:{real_name:'王医生'}}"));
    }

    /** Binding the player's service hands back the real service's binder. */
    @Before
    public void bindTheRealService() {
        Application app = RuntimeEnvironment.getApplication();
        // A PlaybackService created through Robolectric's lifecycle, so its onBind hands out the
        // binder a running service would.
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        // After this, any bindService to that component receives this binder, and the player talks
        // to a real service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlaybackService.class), service.onBind(null));
    }

    /** Whether the player asked its service to play the lecture's address. */
    static boolean startedPlaying(Application app) {
        // Every recorded start is checked, not only the latest, so other service starts made along
        // the way cannot hide the play request.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            // Both the action and the data URI must match. A start with no data gives the string
            // "null" here and so never matches.
            if ("com.welnenix.intent.action.PLAY_MUSIC".equals(started.getAction())
                    && "http://api.vendor-main.example/lecture/7.mp3".equals(String.valueOf(started.getData()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same intent serves two roles: it starts an activity, and it is later sent as the
     * broadcast that updates a running player.
     */
    static Intent pushed(Media media) {
        return new Intent("com.welnenix.yangsheng.intent.ACTION_RECEIVE_MSG")
                .putExtra("classroom.START_MODE", Constants.START_MODE_JPUSH).putExtra("classroom.MEDIA_INFO", media);
    }

    @Test
    public void audioPlayerShowsTheLectureAndAsksTheServiceToPlay() throws Exception {
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class,
                pushed(media(2, "audio"))).setup().get();
        assertEquals("艾灸入门", ((TextView) player.findViewById(R.id.media_title)).getText().toString());
        assertEquals(player.getString(R.string.format_lecturer, "王医生"),
                ((TextView) player.findViewById(R.id.media_lecturer)).getText().toString());
        // The play request is only checked after the queued main-looper work has run.
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(startedPlaying(app));
    }

    @Test
    public void aWaitingLectureStartsPlayingWhenThePushSaysItIsLive() throws Exception {
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class,
                pushed(media(0, "audio"))).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        // Proves nothing played at setup, so the play seen below comes from the broadcast alone.
        assertFalse(startedPlaying(app));
        // The same lecture, now with status 1, arrives while the player is still resumed and must
        // make it start playing.
        app.sendBroadcast(pushed(media(1, "audio")));
        ShadowLooper.idleMainLooper();
        assertTrue(startedPlaying(app));
    }

    @Test
    public void videoPlayerPlaysTheLiveLecturesAddress() throws Exception {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                pushed(media(2, "video"))).setup().get();
        // first walks the window's view tree and returns the first VideoView it meets.
        VideoView video = AcupointScreensTest.first(player.getWindow().getDecorView(), VideoView.class);
        assertEquals("http://api.vendor-main.example/lecture/7.mp3", shadowOf(video).getVideoURIString());
    }

    @Test
    public void aVideoPausedByTheUserGoesOnWhereItWasLeft() throws Exception {
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                pushed(media(2, "video"))).setup();
        VideoView video = AcupointScreensTest.first(player.get().getWindow().getDecorView(), VideoView.class);
        // Gives the view a length of 600000 ms, so a seek to 90000 ms lies inside it.
        shadowOf(video).setDuration(600000);
        video.seekTo(90000);
        video.pause();
        // The activity goes through its own pause and resume. The position the user left must
        // survive this, instead of restarting from zero.
        player.pause().resume();
        assertEquals(90000, video.getCurrentPosition());
    }
}
