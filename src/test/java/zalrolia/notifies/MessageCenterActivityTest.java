/*
 * Drives MessageCenterActivity under Robolectric against the real message store. store() writes
 * rows through MessageDatabase, the activity is then built and laid out, and rowView() reads back
 * the views of a given row. setUp clears the MessageCenter and MessageDatabase singletons and the
 * default FirebaseApp so each test starts over, then rebuilds MessageCenter before any activity
 * exists. After each action the main Looper is idled, so work the activity posted there has run
 * before the assertions. The tests cover list order and styling, read-all, remove-all with its
 * confirm dialog, refresh on the local broadcast, row clicks and a launch from a notification.
 */
package zalrolia.notifies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.MaterialAdView;
import com.dalrezo.richads.networking.config.RxConfigApp;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message list screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Nulling the static instances makes the getInstance calls below build new ones for this
        // test's application instead of reusing the previous test's.
        MessageCenter.instance = null;
        MessageDatabase.instance = null;
        // The previous test's default FirebaseApp is dropped so that initializeApp sets one up for
        // this application object.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        // What the app's MainApp starts: the ad layer's config, read by the list's ad card.
        RxConfigApp.init(new RxConfigApp.Options(app).setAppCode(GlobalConstant.encodedAppId));
        // store() calls MessageDatabase.getInstance() with no init of its own, so it relies on
        // this call having set the database up.
        MessageCenter.getInstance(app);
    }

    /**
     * Returns the id that insertMessage gives the new row; time decides the list order, newest
     * first, as the first test shows with 2000 above 1000.
     */
    private int store(String title, String body, boolean read, boolean label, long time) {
        Message message = new Message();
        message.setTitle(title);
        message.setBody(body);
        message.setRead(read);
        message.setShowLabel(label);
        message.setTime(time);
        return MessageDatabase.getInstance().insertMessage(message);
    }

    /**
     * getChildAt counts the attached row views, which matches adapter position only while all rows
     * fit on screen, as the one or two rows here do; view ids are looked up by resource name
     * through Util.getIdRes.
     */
    private TextView rowView(MessageCenterActivity activity, int row, String name) {
        View item = activity.recyclerView.getChildAt(row);
        return item.findViewById(Util.getIdRes(activity, name));
    }

    @Test
    public void rowsShowUnreadBoldThenReadAllRemoveAllAndRefreshOnBroadcast() {
        // Stored in the order old then new, yet expected as row 1 and row 0, so the list sorts by
        // time rather than by insertion.
        store("old", "read text", true, false, 1000);
        store("new", "unread text", false, true, 2000);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Messages", ((TextView) activity.findViewById(Util.getIdRes(activity, "pibs_toolbar_title"))).getText().toString());
        ViewGroup adSlot = activity.findViewById(Util.getIdRes(activity, "pibs_center_layout_ad"));
        // The ad slot's first child is the ad view, which needs the RxConfigApp set up in setUp.
        assertTrue(adSlot.getChildAt(0) instanceof MaterialAdView);
        assertEquals(2, activity.recyclerView.getChildCount());
        assertEquals("new", rowView(activity, 0, "pibs_item_tv_title").getText().toString());
        // Unread rows get a bold title and, with showLabel set, a visible label; the read,
        // unlabelled row below gets the default typeface and no label.
        assertEquals(Typeface.DEFAULT_BOLD, rowView(activity, 0, "pibs_item_tv_title").getTypeface());
        assertEquals(View.VISIBLE, rowView(activity, 0, "pibs_item_tv_label").getVisibility());
        assertEquals(Typeface.DEFAULT, rowView(activity, 1, "pibs_item_tv_title").getTypeface());
        assertEquals(View.GONE, rowView(activity, 1, "pibs_item_tv_label").getVisibility());

        // Read all both restyles row 0 and marks every stored message read in the database.
        activity.findViewById(Util.getIdRes(activity, "pibs_read_all")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Typeface.DEFAULT, rowView(activity, 0, "pibs_item_tv_title").getTypeface());
        for (Message m : MessageDatabase.getInstance().getAllMessages()) {
            assertTrue(m.isRead());
        }

        // Remove all only asks first: nothing is deleted until the dialog's positive button is
        // pressed, after which the empty view replaces the list.
        activity.findViewById(Util.getIdRes(activity, "pibs_remove_all")).performClick();
        assertTrue(activity.deleteDialog.isShowing());
        activity.deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MessageDatabase.getInstance().getAllMessages().isEmpty());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());

        // A row written behind the activity's back shows up only after the local broadcast with
        // action MessageCenterService, the action the service sends after storing a push batch.
        store("pushed", "text", false, false, 3000);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("MessageCenterService"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void rowClickMarksReadAndOpensTheDetailScreenForUrlBody() {
        // A body that is nothing but a URL makes a row click start MessageDetailActivity, passing
        // the row's id and title as pibs_id and pibs_title.
        int id = store("web", "https://example.com/page", false, false, 1000);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The click also marks the message read at once, both in the database and in the row's
        // typeface.
        activity.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MessageDatabase.getInstance().getMessageById(id).isRead());
        assertEquals(Typeface.DEFAULT, rowView(activity, 0, "pibs_item_tv_title").getTypeface());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getIntExtra("pibs_id", 0));
        assertEquals("web", opened.getStringExtra("pibs_title"));
    }

    @Test
    public void openedFromNotificationMarksTheMessageReadAndShowsIt() {
        // The body has text around its URL; per MessageNotificationTest, such a message's
        // notification opens this list screen, which then shows it in detailDialog.
        int id = store("promo", "See https://example.com/offer", false, false, 1000);
        // from_noti together with pibs_id makes the activity look the message up, mark it read and
        // open it in detailDialog on launch.
        Intent intent = new Intent(app, MessageCenterActivity.class)
                .putExtra("from_noti", true).putExtra("pibs_id", id);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MessageDatabase.getInstance().getMessageById(id).isRead());
        assertTrue(activity.detailDialog.dialog.isShowing());
        TextView title = activity.detailDialog.dialog.findViewById(Util.getViewId(activity, "pibs_dialog_title"));
        assertEquals("promo", title.getText().toString());

        activity.findViewById(Util.getIdRes(activity, "pibs_remove_all")).performClick();
        // The negative button only dismisses the confirm dialog and leaves the stored message in
        // place.
        activity.deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.deleteDialog.isShowing());
        assertEquals(1, MessageDatabase.getInstance().getAllMessages().size());
    }
}
