/*
 * Checks the push path through MessageCenterService and the topic handling in MessageCenter. The
 * first test hands a JSON batch straight to onMessageReceived, then reads back the database, a
 * counting LocalBroadcastManager receiver and the active notifications. The second reads the
 * topic-operation queue that Firebase Messaging keeps in the com.google.android.gms.appid shared
 * preferences, where each subscription shows as S!topic between commas. setUp resets the
 * singletons and Firebase so subscriptions start from nothing.
 */
package zalrolia.notifies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A push batch through MessageCenterService; topics and token. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MessageCenter.instance = null;
        MessageDatabase.instance = null;
        // What FirebaseInitProvider does on a device, from the plain values in firebase_notifies.xml.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
    }

    @Test
    public void receivedBatchIsFilteredStoredNotifiedAndBroadcastOnce() {
        // A one-element array lets the anonymous receiver count, since a local it captures must be
        // effectively final.
        final int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("MessageCenterService"));
        Bundle bundle = new Bundle();
        // Four messages sit under the data key. Hello targets all and is kept. Excluded targets
        // all but excludes en, the test locale's language as the second test's en subscription
        // shows, so it is dropped. Elsewhere targets only fr_FR and is dropped. Everyone has no
        // topics and is kept. slabel becomes showLabel.
        bundle.putString("data", "[{\"title\":\"Hello\",\"body\":\"plain text\",\"slabel\":true,\"tgTopic\":[\"all\"]},"
                + "{\"title\":\"Excluded\",\"body\":\"x\",\"exTopic\":[\"en\"],\"tgTopic\":[\"all\"]},"
                + "{\"title\":\"Elsewhere\",\"body\":\"x\",\"tgTopic\":[\"fr_FR\"]},"
                + "{\"title\":\"Everyone\",\"body\":\"y\"}]");

        // FCM finds the service through the manifest's MESSAGING_EVENT filter.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MessageCenterService.class.getName(),
                app.getPackageManager().resolveService(push, 0).serviceInfo.name);
        // Built through Robolectric so onCreate runs, then fed the message directly instead of
        // through Firebase delivery.
        MessageCenterService service = Robolectric.buildService(MessageCenterService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> titles = new ArrayList<>();
        for (Message m : MessageDatabase.getInstance().getAllMessages()) {
            titles.add(m.getTitle() + (m.isRead() ? "/read" : "/unread") + (m.isShowLabel() ? "/label" : ""));
        }
        assertTrue(titles.toString(), titles.contains("Hello/unread/label"));
        assertTrue(titles.toString(), titles.contains("Everyone/unread"));
        assertEquals(2, titles.size());
        // Two messages are stored, yet there is one broadcast and one active notification for the
        // whole batch.
        assertEquals(1, broadcasts[0]);
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void defaultChannelsAreSubscribedAndNewTokenResubscribesAndIsHandedOn() {
        // getInstance subscribes the default topics as it builds MessageCenter: all, the package
        // name, the package name with _release, and the locale's language, country and
        // language_country.
        MessageCenter msc = MessageCenter.getInstance(app);
        String queue = app.getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "");
        String pkg = app.getPackageName();
        for (String topic : new String[]{"all", pkg, pkg + "_release", "en", "US", "en_US"}) {
            // A trailing comma is added so the last entry matches too; matching whole entries
            // keeps en from matching inside en_US.
            assertTrue(queue, (queue + ",").contains(",S!" + topic + ","));
        }
        final List<String> tokens = new ArrayList<>();
        msc.tokenListener = new MessageCenter.OnNewTokenListener() {
            @Override
            public void onTokenReceived(String newToken) {
                tokens.add(newToken);
            }
        };
        // onNewToken hands the token to tokenListener and subscribes again, which lengthens the
        // queue.
        Robolectric.buildService(MessageCenterService.class).create().get().onNewToken("token-2");
        assertEquals("[token-2]", tokens.toString());
        String after = app.getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "");
        assertTrue(after.length() > queue.length());
    }
}
