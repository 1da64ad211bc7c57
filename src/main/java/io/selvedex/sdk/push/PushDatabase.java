/*
 * Stores pushes in one SQLite table, push_store, in a database file whose name depends on the
 * instance key. The helper creates the table on first open and rebuilds it on upgrade or
 * downgrade, which drops the stored rows. getEvents reads every row in id order into a JSON array;
 * on an SQLite failure it deletes the whole database file.
 */
package io.selvedex.sdk.push;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.utils.CommonUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushDatabase extends SQLiteOpenHelper implements PushStore {
    public static PushDatabase instance;

    private static final int DATABASE_VERSION = 2;
    public File databaseFile;

    /**
     * A null or empty key, or default_instance, uses abrix.v2.sql; any other key is appended, so
     * the key shop gives abrix.v2.sql_shop.
     */
    public static String getDatabaseName(String instanceKey) {
        String dbName = "abrix.v2.sql";
        if (!CommonUtils.isNullOrEmpty(instanceKey) && !instanceKey.equals("default_instance")) {
            dbName = "abrix.v2.sql_" + instanceKey;
        }
        return dbName;
    }

    public PushDatabase(Context context, String instanceKey) {
        super(context, getDatabaseName(instanceKey), null, DATABASE_VERSION);
        // Resolves the same name that is passed to the helper, so deleteDatabase removes the file
        // this helper opens.
        this.databaseFile = context.getDatabasePath(getDatabaseName(instanceKey));
    }

    /**
     * Removes only the main database file; exceptions are logged rather than thrown.
     */
    public final void deleteDatabase() {
        try {
            this.databaseFile.delete();
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    /**
     * Dropping before creating discards all stored rows and gives the table the current column
     * layout.
     */
    public final void recreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS push_store");
        db.execSQL("CREATE TABLE IF NOT EXISTS push_store (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "event_id INTEGER," +
                "reserved_time INTEGER," +
                "is_stacked INTEGER," +
                "title TEXT," +
                "content TEXT" +
                ");");
    }

    public JSONArray getEvents(){
        // Locking on this object keeps a second call on the same helper from reading while another
        // call is running.
        synchronized (this){
            JSONArray events = new JSONArray();
            String tableName = "push_store";
            Cursor cursor = null;
            try {
                // The cursor getters below read by position, so they depend on this column order:
                // id, event_id, reserved_time, title, content, is_stacked.
                cursor = getReadableDatabase().query(tableName, new String[]{"id", "event_id", "reserved_time", "title", "content", "is_stacked"}, null, null, null, null, "id ASC", null);
                while(cursor.moveToNext()){
                    int id = cursor.getInt(0);
                    int eventId = cursor.getInt(1);
                    long notificationTime = cursor.getLong(2);
                    String title = cursor.getString(3);
                    String content = cursor.getString(4);
                    int isStacked = cursor.getInt(5);

                    JSONObject event = new JSONObject();
                    event.put("id", id);
                    event.put("eventId", eventId);
                    // The reserved_time column is exposed under the key notification_time.
                    event.put("notification_time", notificationTime);
                    event.put("title", title);
                    event.put("content", content);
                    events.put(event);
                }
            } catch (SQLiteException e) {
                // These two failures delete the database file; in every catch, the events read
                // before the failure are still returned.
                AbxLog.w(String.format("getEvents from %s failed: %s", tableName, e.getMessage()), true);
                deleteDatabase();
            } catch (StackOverflowError e) {
                AbxLog.w(String.format("getEvents from %s failed: %s", tableName, e.getMessage()), true);
                deleteDatabase();
            } catch (Exception e) {
                AbxLog.w(e, true);
            } finally {
                // Runs on every path; the cursor is still null when the query itself threw.
                CommonUtils.close(cursor);
            }
            return events;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS push_store (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "event_id INTEGER," +
                "reserved_time INTEGER," +
                "is_stacked INTEGER," +
                "title TEXT," +
                "content TEXT" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is rebuilt on every path except an upgrade to version 1 or lower; for example,
        // going from version 1 to 2 drops and recreates push_store.
        if (oldVersion > newVersion) {
            AbxLog.e("onUpgrade() with invalid oldVersion and newVersion", true);
            recreateTable(db);
            return;
        }
        if (newVersion <= 1) {
            return;
        }
        // any upgrade to version 2 or later rebuilds the table
        recreateTable(db);
    }

    /**
     * SQLiteOpenHelper fails a downgrade by default; this override instead rebuilds the table, so
     * opening a file with a higher version number resets it rather than failing.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // reset
            recreateTable(db);
            db.setVersion(DATABASE_VERSION);
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }
}
