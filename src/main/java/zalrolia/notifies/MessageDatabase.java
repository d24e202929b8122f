/*
 * Stores notification-center messages in a single SQLite table named messages and maps rows to and
 * from Message objects. One shared instance is created by init and fetched with getInstance, so
 * init must run first. Writes run inside explicit transactions that are marked successful only
 * after the statement completes. Any exception is printed and swallowed, so callers get -1, an
 * empty or partial list, or an unpopulated Message instead of an error. onCreate builds schema
 * version 3, and onUpgrade brings older files up to it.
 */
package zalrolia.notifies;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * MessageDatabase to manage data.
 */
public class MessageDatabase extends SQLiteOpenHelper {

  /**
   * Holds the shared instance; stays null until init runs, which getInstance checks.
   */
  public static MessageDatabase instance;

  public MessageDatabase(Context context) {
    // Database file name and schema version 3; raising the version makes the framework call
    // onUpgrade on existing installs with the old number.
    super(context, "message_center", null, 3);
  }

  public static MessageDatabase getInstance() {
    // Fails fast with a NullPointerException carrying the text DB is null when init has not been
    // called.
    Objects.requireNonNull(instance, "DB is null");
    return instance;
  }

  public static void init(Context context) {
    // The lock makes concurrent first calls create only one helper; later calls with other
    // contexts keep the first instance.
    synchronized (MessageDatabase.class) {
      if (instance == null) {
        instance = new MessageDatabase(context);
      }
    }
  }

  public int insertMessage(Message message) {
    SQLiteDatabase localSQLiteDatabase = this.getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    // Stays -1 when the insert throws, so callers can test for failure.
    int rowID = -1;
    try {
      ContentValues values = new ContentValues();
      values.put("title", message.getTitle());
      values.put("body", message.getBody());
      values.put("button", message.getButton());
      values.put("link", message.getDeepLink());
      values.put("icon", message.getIcon());
      values.put("banner", message.getBanner());
      // Booleans are stored as 0 or 1 integers; readers treat only 1 as true.
      values.put("is_read", message.isRead() ? 1 : 0);
      values.put("time", message.getTime());
      values.put("label",message.isShowLabel()?1:0);
      // insertOrThrow raises on a constraint or SQL failure, which skips setTransactionSuccessful
      // so endTransaction rolls the insert back. The long row id is narrowed to int.
      rowID = (int) localSQLiteDatabase.insertOrThrow("messages", null, values);
      localSQLiteDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Always ends the transaction, committing only if it was marked successful.
      localSQLiteDatabase.endTransaction();
    }
    return rowID;
  }

  public void deleteAll() {
    SQLiteDatabase localSQLiteDatabase = this.getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try {
      // A null where clause deletes every row; the table itself remains.
      localSQLiteDatabase.delete("messages", null, null);
      localSQLiteDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      localSQLiteDatabase.endTransaction();
    }
  }

  public List<Message> getAllMessages() {
    List<Message> arrayList = new ArrayList<>();
    // Newest time first; messages with equal time fall back to ascending _id.
    String query = "SELECT * FROM messages ORDER BY time DESC, _id";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(query, null);
    try {
      // moveToFirst is false on an empty table, so an empty list is returned.
      if (cursor.moveToFirst()) {
        do {
          Message message = new Message();
          // getColumnIndex returns -1 for a missing column, which makes the getter throw; the
          // catch then returns whatever rows were already added.
          message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
          message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
          message.setBody(cursor.getString(cursor.getColumnIndex("body")));
          message.setButton(cursor.getString(cursor.getColumnIndex("button")));
          message.setDeepLink(cursor.getString(cursor.getColumnIndex("link")));
          message.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
          message.setBanner(cursor.getString(cursor.getColumnIndex("banner")));
          message.setRead(cursor.getInt(cursor.getColumnIndex("is_read")) == 1);
          message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
          message.setShowLabel(cursor.getInt(cursor.getColumnIndex("label")) == 1);
          arrayList.add(message);
        }
        while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return arrayList;
  }

  public Message getMessageById(int id) {
    Message message = new Message();
    // The id is an int, so the concatenated clause always compares against a number.
    String query = "SELECT * FROM messages WHERE _id = " + id;
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(query, null);
    try {
      // With no matching row, the Message built above is returned with none of its fields set, so
      // callers must check its contents rather than test for null.
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        message.setBody(cursor.getString(cursor.getColumnIndex("body")));
        message.setButton(cursor.getString(cursor.getColumnIndex("button")));
        message.setDeepLink(cursor.getString(cursor.getColumnIndex("link")));
        message.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
        message.setBanner(cursor.getString(cursor.getColumnIndex("banner")));
        message.setRead(cursor.getInt(cursor.getColumnIndex("is_read")) == 1);
        message.setShowLabel(cursor.getInt(cursor.getColumnIndex("label")) == 1);
        message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return message;
  }

  /**
   * Writes the message's current read flag, whatever it is, to the row with the matching _id; the
   * caller sets the flag first, as loadMessage does in the detail screen.
   */
  public void markRead(Message message) {
    SQLiteDatabase localSQLiteDatabase = this.getWritableDatabase();
    try {
      localSQLiteDatabase.beginTransaction();
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("is_read", message.isRead() ? 1 : 0);
      // Zero matching rows is not an error; the update then changes nothing.
      localSQLiteDatabase.update("messages", localContentValues, "_id=" + message.getId(),
          null);
      localSQLiteDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      localSQLiteDatabase.endTransaction();
    }
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    // IF NOT EXISTS lets onUpgrade call this again after altering the table without failing on the
    // existing one.
    String sql = "CREATE TABLE IF NOT EXISTS " + "messages" + "("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "title TEXT,"
        + "body TEXT,"
        + "button TEXT,"
        + "link TEXT,"
        + "icon TEXT,"
        + "banner TEXT,"
        + "is_read INTEGER,"
        + "time INTEGER,"
        + "label INTEGER"
        + ")";
    sqLiteDatabase.execSQL(sql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    // A version-1 file lacks label; the new column defaults to 0, which is read back as false.
    if (oldVersion < 2) {
      String queryAddIsShow = String.format("ALTER TABLE %1$s ADD COLUMN %2$s INTEGER DEFAULT 0;",
          "messages", "label");
      sqLiteDatabase.execSQL(queryAddIsShow);
    }
    // Versions below 3 gain button, link and banner, which stay null for old rows. From version 1
    // both blocks run in order, so going from 1 to 3 adds label and then the three text columns.
    if (oldVersion < 3){
      String queryAddIsButton = String.format("ALTER TABLE %1$s ADD COLUMN %2$s TEXT;",
          "messages", "button");
      sqLiteDatabase.execSQL(queryAddIsButton);

      String queryAddIsLink = String.format("ALTER TABLE %1$s ADD COLUMN %2$s TEXT;",
          "messages", "link");
      sqLiteDatabase.execSQL(queryAddIsLink);

      String queryAddIsBanner = String.format("ALTER TABLE %1$s ADD COLUMN %2$s TEXT;",
          "messages", "banner");
      sqLiteDatabase.execSQL(queryAddIsBanner);
    }
    // Creates the table if it is missing; when the table exists, the IF NOT EXISTS clause makes
    // this a no-op.
    onCreate(sqLiteDatabase);
  }
}
