/*
 * Exercises the push receiver and the sync jobs under Robolectric. A system-type JSON push is fed
 * to the receiver and must leave an unread message row, a broadcast carrying the raw text, and a
 * notification on a registered channel. Opening a notification must start the push screen showing
 * the alert. The job creator's tag mapping and push scheduling are checked last.
 */
package com.syrodex.acupoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.evernote.android.job.JobManager;
import com.syrodex.acupoint.job.CardSyncJob;
import com.syrodex.acupoint.job.DeckSyncJob;
import com.syrodex.acupoint.job.JJobCreator;
import com.welnenix.yangsheng.database.DatabaseMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The push receiver the manifest registers, and the study sync jobs the application hands to android-job.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void systemPushIsStoredUnreadAndAnnouncedAndAnOpenedNotificationShowsItsText() {
        String msg = "{\"data\":{\"type\":\"system\",\"message\":{\"title\":\"通知\",\"content\":\"今日穴位：合谷\"}}}";
        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, msg));
        assertEquals(1, new DatabaseMessage(app).unreadMessageCount());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is taken, since the receiver's announcement is expected to be the
        // last one sent.
        Intent announced = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.NEW_SYSTEM_MESSAGE", announced.getAction());
        assertEquals(msg, announced.getStringExtra("message"));

        // a message that is no JSON is dropped
        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "hello"));
        // The count stays at 1 because the unparseable text adds no row.
        assertEquals(1, new DatabaseMessage(app).unreadMessageCount());

        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_ALERT, "今日穴位：合谷"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JPushMainActivity.class.getName(), opened.getComponent().getClassName());
        // The screen is built from the very intent the receiver started, so the alert extra it
        // carries must reach the displayed text.
        assertTrue(AcupointScreensTest.texts(Robolectric.buildActivity(JPushMainActivity.class, opened).setup().get()).contains("今日穴位：合谷|"));
    }

    @Test
    public void systemPushIsNotifiedOnAChannelThatExists() {
        String msg = "{\"data\":{\"type\":\"system\",\"message\":{\"title\":\"通知\",\"content\":\"今日穴位：合谷\"}}}";
        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, msg));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Reads the first posted notification, the one made from the push above.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Android 8 and later drop a notification whose channel is missing
        assertNotNull(shown.getChannelId());
        // The channel must be registered with the manager, not merely named.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void applicationRegistersTheSyncJobsAndAPushIsScheduledAsACardSync() {
        // Confirms Robolectric built the manifest's application class rather than a plain
        // Application.
        assertTrue(app instanceof AcupointApp);
        JJobCreator creator = new JJobCreator();
        assertTrue(creator.create(CardSyncJob.TAG) instanceof CardSyncJob);
        assertTrue(creator.create(DeckSyncJob.TAG) instanceof DeckSyncJob);
        // An unknown tag yields null, which android-job takes to mean this creator does not handle
        // it.
        assertNull(creator.create("other"));

        CardSyncJob.schedulePush();
        // A single push schedule must leave exactly one pending card sync request.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(CardSyncJob.TAG).size());
    }
}
