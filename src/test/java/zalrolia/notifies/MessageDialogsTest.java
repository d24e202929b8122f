/*
 * Shows MessageDetailDialog and MessageVideoDialog on a plain Activity and checks their views,
 * found by resource name through find and Util.getViewId, and the intents their buttons start,
 * read from the activity's shadow. The detail dialog's button picks its target from the message: a
 * deepLink naming an activity class starts that class; otherwise the first URL in the body is
 * viewed; with neither, the button is hidden. The video dialog opens its deepLink.
 */
package zalrolia.notifies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message dialogs and where their buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        MessageCenter.instance = null;
        MessageDatabase.instance = null;
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * deepLink and button may be null; with a null button the detail dialog's button reads Open.
     */
    private Message message(String title, String body, String deepLink, String button) {
        Message message = new Message();
        message.setTitle(title);
        message.setBody(body);
        message.setDeepLink(deepLink);
        message.setButton(button);
        return message;
    }

    private <T extends View> T find(MessageDetailDialog dialog, String name) {
        return dialog.dialog.findViewById(Util.getViewId(activity, name));
    }

    @Test
    public void detailDialogLinkifiesBodyAndItsButtonOpensTheLinkOrTheAppScreen() {
        MessageDetailDialog dialog = new MessageDetailDialog(activity,
                message("Deal", "Visit https://example.com/deal now", null, null));
        dialog.show();
        assertEquals("Deal", this.<TextView>find(dialog, "pibs_dialog_title").getText().toString());
        CharSequence body = this.<TextView>find(dialog, "pibs_dialog_body").getText();
        // The body text is linkified: its one URL becomes one URLSpan.
        assertEquals(1, ((Spanned) body).getSpans(0, body.length(), URLSpan.class).length);
        assertNotNull(this.<ImageView>find(dialog, "pibs_dialog_icon").getDrawable());
        TextView cta = find(dialog, "pibs_dialog_cta");
        assertEquals("Open", cta.getText().toString());
        // Pressing the button dismisses the dialog and starts the view intent.
        cta.performClick();
        assertFalse(dialog.dialog.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/deal", opened.getDataString());

        // A class name as deepLink makes the button start that activity, labelled with the
        // message's own button text.
        dialog = new MessageDetailDialog(activity,
                message("Inbox", "words", MessageCenterActivity.class.getName(), "Go"));
        dialog.show();
        cta = find(dialog, "pibs_dialog_cta");
        assertEquals("Go", cta.getText().toString());
        cta.performClick();
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dialog = new MessageDetailDialog(activity, message("Note", "no link here", null, null));
        dialog.show();
        // No URL in the body and no deepLink leaves nothing to open, so the button is gone.
        assertEquals(View.GONE, this.<TextView>find(dialog, "pibs_dialog_cta").getVisibility());
    }

    @Test
    public void videoDialogShowsTitleOnDefaultBannerAndOpensTheVideo() {
        Message message = message("Clip", "watch", "https://youtu.be/abc123", null);
        assertTrue(Util.isVideoLink(message.getDeepLink()));
        MessageVideoDialog dialog = new MessageVideoDialog(activity, message);
        dialog.show();
        // Idled so that anything the dialog posts to the main Looper has run before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = dialog.dialog.findViewById(Util.getViewId(activity, "pibs_video_title"));
        assertEquals("Clip", title.getText().toString());
        ImageView banner = dialog.dialog.findViewById(Util.getViewId(activity, "pibs_video_thumbnails"));
        // The banner's background is the pibs_video_dialog_banner_default colour, looked up by
        // name.
        assertEquals(activity.getColor(activity.getResources().getIdentifier(
                "pibs_video_dialog_banner_default", "color", activity.getPackageName())),
                ((ColorDrawable) banner.getBackground()).getColor());

        ((View) title.getParent()).performClick();
        assertFalse(dialog.dialog.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://youtu.be/abc123", opened.getDataString());
        // No package is set on the intent, so any app that handles the link may open it.
        assertNull(opened.getPackage());
    }
}
