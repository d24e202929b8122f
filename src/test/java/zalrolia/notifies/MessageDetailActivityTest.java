/*
 * Opens MessageDetailActivity with pibs_id and pibs_title extras. It checks that the screen loads
 * the stored body as a URL in its WebView with JavaScript on and marks the message read. It also
 * checks that the WebViewClient callbacks, taken from the shadow and called by hand, drive the
 * progress bar, error view and link handling, and that the screen reloads once connectivity
 * changes. setUp resets the singletons and Firebase and builds MessageCenter so that
 * MessageDatabase.getInstance() is ready.
 */
package zalrolia.notifies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detail screen showing a message's URL body. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MessageCenter.instance = null;
        MessageDatabase.instance = null;
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        MessageCenter.getInstance(app);
    }

    /**
     * Builds, lays out and resumes the screen for the given id, then idles the main Looper so the
     * load it starts has run.
     */
    private MessageDetailActivity open(int id) {
        Intent intent = new Intent(app, MessageDetailActivity.class)
                .putExtra("pibs_id", id).putExtra("pibs_title", "Offer");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loadsBodyUrlOpensLinksOutsideShowsErrorsAndReloadsWhenOnline() {
        Message message = new Message();
        message.setTitle("Offer");
        message.setBody("https://example.com/offer");
        int id = MessageDatabase.getInstance().insertMessage(message);
        MessageDetailActivity activity = open(id);

        assertEquals("Offer", ((TextView) activity.findViewById(Util.getViewId(activity, "pibs_toolbar_title"))).getText().toString());
        assertEquals("https://example.com/offer", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        // Opening the screen marks the message read in the database.
        assertTrue(MessageDatabase.getInstance().getMessageById(id).isRead());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "https://example.com/offer", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onPageFinished(activity.webView, "https://example.com/offer");
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // A link to another page returns true and goes out as an ACTION_VIEW intent, while
        // about:blank returns false so the WebView loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://other.example/page"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/page", outside.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "about:blank"));

        // A load error swaps the WebView for the error view.
        client.onReceivedError(activity.webView, -2, "host lookup", "https://example.com/offer");
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());

        // A global connectivity broadcast, not a local one, makes the screen hide the error view
        // and load the body URL again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals("https://example.com/offer", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void missingMessageShowsTheErrorView() {
        // No message has id 404, so the screen shows its error view with a fixed text.
        MessageDetailActivity activity = open(404);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        TextView error = activity.findViewById(Util.getViewId(activity, "pibs_detail_tv_error"));
        assertEquals("This message cannot be shown.", error.getText().toString());
    }
}
