/*
 * Creates the MESSAGE_CENTER channel in setUp, then shows two messages through
 * MessageNotification.show and reads each back from the shadow NotificationManager under id
 * 100519. Both use that id, so the second replaces the first. It checks the title and text, small
 * icon, channel, and the intent saved in the content PendingIntent: a body that is only a URL
 * opens MessageDetailActivity, anything else opens MessageCenterActivity.
 */
package zalrolia.notifies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification's content and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        MessageNotification.createChannel(app);
    }

    private Message message(String title, String body) {
        Message message = new Message();
        message.setTitle(title);
        message.setBody(body);
        // The id travels into the tap intent as pibs_id.
        message.setId(7);
        return message;
    }

    @Test
    public void urlBodyOpensDetailScreenOtherwiseTheList() throws Exception {
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                manager.getNotificationChannel("MESSAGE_CENTER").getImportance());

        MessageNotification.show(app, message("Sale today", "https://example.com/sale"));
        Notification notification = shadowOf(manager).getNotification(100519);
        // Without notiTitle the title is New message, and the text is the message's title, not its
        // body.
        assertEquals("New message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sale today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getResources().getIdentifier("pibs_ic_noti", "drawable", app.getPackageName()),
                notification.getSmallIcon().getResId());
        assertEquals("MESSAGE_CENTER", notification.getChannelId());
        // getSavedIntent gives the intent the PendingIntent wraps, so its target and extras can be
        // read.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("from_noti", false));
        assertEquals("Sale today", tap.getStringExtra("pibs_title"));
        assertEquals(7, tap.getIntExtra("pibs_id", 0));

        Message plain = message("Hi", "just words");
        // notiTitle replaces the default title, and forceClick makes the notification ongoing.
        plain.notiTitle = "Own title";
        plain.forceClick = true;
        MessageNotification.show(app, plain);
        notification = shadowOf(manager).getNotification(100519);
        assertEquals("Own title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageCenterActivity.class.getName(), tap.getComponent().getClassName());
    }
}
