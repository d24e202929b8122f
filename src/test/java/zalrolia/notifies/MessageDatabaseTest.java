/*
 * Builds a schema-version-1 message_center database by hand, then lets MessageDatabase.init open
 * and upgrade it before inserting, listing, reading, marking and deleting. setUp only clears the
 * MessageDatabase singleton, so init opens the file this test has just written.
 */
package zalrolia.notifies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Message storage, including the upgrade of an old database. */
@RunWith(RobolectricTestRunner.class)
public class MessageDatabaseTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MessageDatabase.instance = null;
    }

    /**
     * Sets deepLink and showLabel, which the version-1 table has no columns for, so reading them
     * back shows that the upgrade added them.
     */
    private Message message(String title, long time) {
        Message message = new Message();
        message.setTitle(title);
        message.setBody("body " + title);
        message.setDeepLink("https://example.com/" + title);
        message.setTime(time);
        message.setShowLabel(true);
        return message;
    }

    @Test
    public void insertListGetMarkReadAndDeleteAllAfterUpgradeFromVersionOne() {
        // A version-1 database: the table as it was before label, button, link and banner.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("message_center"), null);
        old.execSQL("CREATE TABLE messages(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT,"
                + " body TEXT, icon TEXT, is_read INTEGER, time INTEGER)");
        old.setVersion(1);
        old.close();

        MessageDatabase.init(app);
        MessageDatabase db = MessageDatabase.getInstance();
        // Ids are positive and grow with each insert.
        int first = db.insertMessage(message("first", 1000));
        int second = db.insertMessage(message("second", 2000));
        assertTrue(first > 0);
        assertTrue(second > first);

        List<Message> all = db.getAllMessages();
        // Listed with the newest time first: 2000 before 1000.
        assertEquals("second", all.get(0).getTitle());
        assertEquals("first", all.get(1).getTitle());

        Message got = db.getMessageById(first);
        assertEquals("body first", got.getBody());
        assertEquals("https://example.com/first", got.getDeepLink());
        assertTrue(got.isShowLabel());
        assertFalse(got.isRead());
        got.setRead(true);
        // markRead stores the read flag the message carries, changing only that row.
        db.markRead(got);
        assertTrue(db.getMessageById(first).isRead());
        assertFalse(db.getMessageById(second).isRead());

        db.deleteAll();
        assertTrue(db.getAllMessages().isEmpty());
        // A missing id still gives a Message, with a null body, rather than null.
        assertNull(db.getMessageById(first).getBody());
    }
}
