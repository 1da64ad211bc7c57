/*
 * Owns the SQLite file ActionHistory.db with one ActionHistory table, which is dropped and
 * recreated on any version change in either direction, losing its rows. Rows are inserted or
 * replaced by HistoryId, read back by action type (all of them or a LIMIT/OFFSET window), pruned
 * by sync flag and timestamp, and scanned for the newest synced timestamp. Each method opens the
 * database itself through getReadableDatabase or getWritableDatabase, so the only setup callers
 * need is constructing the helper with a Context.
 */
package io.selvedex.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.ActionHistory;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionHistoryDbHelper extends SQLiteOpenHelper {
    public Guard guard = new Guard();

    public static class Guard {
    }

    /**
     * Holds the table and column names and the create and drop statements; ActionHistoryRepository
     * uses these names to delete rows directly, so a renamed column must be changed for both.
     */
    static class ActionHistoryEntry {
        static final String TABLE_NAME = "ActionHistory";

        /**
         * HistoryId is declared UNIQUE, and that constraint is what lets insertActionHistory
         * replace a row with the same id.
         */
        static final String COLUMN_NAME_HISTORY_ID = "HistoryId";
        static final String COLUMN_NAME_ACTION_TYPE = "ActionType";
        static final String COLUMN_NAME_ACTION_GROUP = "GroupCode";
        static final String COLUMN_NAME_STEP_ID = "StepId";
        static final String COLUMN_NAME_CYCLE_TIME = "CycleTime";
        static final String COLUMN_NAME_TIMESTAMP = "TimeStamp";

        static final String COLUMN_NAME_CONTENTS = "Contents";
        static final String COLUMN_NAME_CAMPAIGN_ID = "CampaignId";
        static final String COLUMN_NAME_CAMPAIGN_REVISION_NO = "CampaignRevisionNO";

        /**
         * Both flags are stored as integers defaulting to 0, and the readers treat only the value
         * 1 as true.
         */
        static final String COLUMN_NAME_IS_SERVER_SYNCED = "IsServerSynced";
        static final String COLUMN_NAME_IS_READ = "IsRead";

        /**
         * The readers below map seven columns into ActionHistory; CampaignId, CampaignRevisionNO,
         * StepId and CycleTime are written on insert but not read back by them.
         */
        private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ActionHistory (" +
                ActionHistoryEntry.COLUMN_NAME_HISTORY_ID + " TEXT UNIQUE, " +
                ActionHistoryEntry.COLUMN_NAME_ACTION_TYPE + " TEXT ," +
                ActionHistoryEntry.COLUMN_NAME_TIMESTAMP + " INT, " +
                ActionHistoryEntry.COLUMN_NAME_STEP_ID + " TEXT, " +
                ActionHistoryEntry.COLUMN_NAME_CYCLE_TIME + " TEXT, " +
                ActionHistoryEntry.COLUMN_NAME_CONTENTS + " TEXT, " +
                ActionHistoryEntry.COLUMN_NAME_CAMPAIGN_REVISION_NO + " INT, " +
                ActionHistoryEntry.COLUMN_NAME_CAMPAIGN_ID + " TEXT, " +
                ActionHistoryEntry.COLUMN_NAME_ACTION_GROUP + " TEXT, " +
                ActionHistoryEntry.COLUMN_NAME_IS_SERVER_SYNCED + " INT DEFAULT 0, " +
                ActionHistoryEntry.COLUMN_NAME_IS_READ + " INT DEFAULT 0)";

        private static final String SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS " + ActionHistoryEntry.TABLE_NAME;
    }

    /**
     * Raising this number makes the next open call onUpgrade, which drops the table and every
     * stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ActionHistory.db";

    public ActionHistoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ActionHistoryEntry.SQL_CREATE_TABLE);
        AbxLog.d("ActionHistory Database onCreate", true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: the old table and its rows are dropped whatever oldVersion was,
        // then onCreate rebuilds it empty.
        db.execSQL(ActionHistoryEntry.SQL_DELETE_ENTRIES);
        onCreate(db);
        AbxLog.d("ActionHistory Database onUpgrade", true);
    }

    public void deleteActionHistory(String id, long timestamp) {
        // Only a synced row that matches both the id and the exact timestamp is removed; the id is
        // bound as a parameter while the long timestamp is written into the SQL text.
        String query = ActionHistoryEntry.COLUMN_NAME_HISTORY_ID + " = ?" + " AND " +
                ActionHistoryEntry.COLUMN_NAME_TIMESTAMP + " = " + timestamp + " AND " +
                ActionHistoryEntry.COLUMN_NAME_IS_SERVER_SYNCED + " = 1";
        long deleteTargetRowCount = getWritableDatabase().delete(
                ActionHistoryEntry.TABLE_NAME,
                query,
                new String[]{String.valueOf(id)}
        );
        AbxLog.d("deleteActionHistory: Deleted row count = " + deleteTargetRowCount, true);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade also rebuilds an empty table; any failure here is logged and swallowed
        // instead of aborting the open.
        try {
            db.execSQL(ActionHistoryDbHelper.ActionHistoryEntry.SQL_DELETE_ENTRIES);
            db.execSQL(ActionHistoryDbHelper.ActionHistoryEntry.SQL_CREATE_TABLE);
            db.setVersion(1);
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    /**
     * Returns every row whose ActionType is one of actionTypes, in whatever order SQLite yields
     * them.
     */
    public List<ActionHistory> getActionHistoriesByType(List<String> actionTypes) {
        List<ActionHistory> actionHistories = new ArrayList<>();
        SQLiteDatabase readableDB = getReadableDatabase();
        // One placeholder is emitted per type with a matching bind argument, so types [push,
        // inapp] give IN (?, ?) with arguments {push, inapp}.
        StringBuilder actionTypeQueries = new StringBuilder();
        String[] selectionArgs = new String[actionTypes.size()];
        for (int i = 0; i < actionTypes.size(); i++) {
            String actionType = actionTypes.get(i);
            actionTypeQueries.append("?");
            selectionArgs[i] = String.valueOf(actionType);
            if (i < actionTypes.size() - 1)
                actionTypeQueries.append(", ");

        }
        String getActionHistoryQuery = "SELECT * FROM " + ActionHistoryEntry.TABLE_NAME +
                " WHERE " + ActionHistoryEntry.COLUMN_NAME_ACTION_TYPE + " IN " + "(" + actionTypeQueries.toString() + ")";
        AbxLog.d("getActionHistoryQuery: " + getActionHistoryQuery, true);

        // try-with-resources closes the cursor; columns are looked up by name so the column order
        // in the DDL does not matter, and IsServerSynced and IsRead become true only when equal to
        // 1.
        try (Cursor cursor = readableDB.rawQuery(getActionHistoryQuery, selectionArgs)) {
            while (cursor.moveToNext()) {
                ActionHistory actionHistory = new ActionHistory(
                        cursor.getString(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_HISTORY_ID)),
                        cursor.getString(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_ACTION_TYPE)),
                        cursor.getString(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_CONTENTS)),
                        cursor.getLong(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_TIMESTAMP)),
                        CommonUtils.convertNullStringToNull(cursor.getString(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_ACTION_GROUP))),
                        cursor.getInt(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_IS_SERVER_SYNCED)) == 1,
                        cursor.getInt(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_IS_READ)) == 1
                );
                actionHistories.add(actionHistory);
            }
        }
        return actionHistories;
    }

    public List<ActionHistory> getActionHistoriesByTypePage(int pageNo, int limit, List<String> actionTypes) {
        List<ActionHistory> actionHistories = new ArrayList<>();
        SQLiteDatabase readableDB = getReadableDatabase();
        StringBuilder actionTypeQueries = new StringBuilder();
        String[] selectionArgs = new String[actionTypes.size()];
        for (int i = 0; i < actionTypes.size(); i++) {
            String actionType = actionTypes.get(i);
            actionTypeQueries.append("?");
            selectionArgs[i] = String.valueOf(actionType);
            if (i < actionTypes.size() - 1)
                actionTypeQueries.append(", ");
        }
        // pageNo is used directly as the row OFFSET, not multiplied by limit: limit 20 with pageNo
        // 2 skips 2 rows and returns at most the next 20, and with no ORDER BY the window follows
        // SQLite's row order.
        String getActionHistoryQuery = "SELECT * FROM " + ActionHistoryEntry.TABLE_NAME +
                " WHERE " + ActionHistoryEntry.COLUMN_NAME_ACTION_TYPE + " IN " + "(" + actionTypeQueries.toString() + ")"
                + " LIMIT " + limit + " OFFSET " + pageNo;
        AbxLog.d("getActionHistoryQuery: " + getActionHistoryQuery, true);

        try (Cursor cursor = readableDB.rawQuery(getActionHistoryQuery, selectionArgs)) {
            while (cursor.moveToNext()) {
                ActionHistory actionHistory = new ActionHistory(
                        cursor.getString(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_HISTORY_ID)),
                        cursor.getString(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_ACTION_TYPE)),
                        cursor.getString(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_CONTENTS)),
                        cursor.getLong(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_TIMESTAMP)),
                        CommonUtils.convertNullStringToNull(cursor.getString(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_ACTION_GROUP))),
                        cursor.getInt(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_IS_SERVER_SYNCED)) == 1,
                        cursor.getInt(cursor.getColumnIndex(ActionHistoryEntry.COLUMN_NAME_IS_READ)) == 1
                );
                actionHistories.add(actionHistory);
            }
        }
        return actionHistories;
    }

    public long getLastServerTimeStamp() {
        SQLiteDatabase readableDB = getReadableDatabase();
        // MAX is an aggregate, so the query yields exactly one row even when no row is synced, and
        // moveToFirst finds it; in that case its value is SQL NULL.
        String getLastServerTimeStampQuery = "SELECT MAX(" + ActionHistoryEntry.COLUMN_NAME_TIMESTAMP + ") " +
                "FROM " + ActionHistoryDbHelper.ActionHistoryEntry.TABLE_NAME +
                " WHERE " + ActionHistoryEntry.COLUMN_NAME_IS_SERVER_SYNCED + " = 1";
        AbxLog.d("getLastServerTimeStampQuery: " + getLastServerTimeStampQuery, true);

        try (Cursor cursor = readableDB.rawQuery(getLastServerTimeStampQuery, null)) {
            if( cursor != null ){
                cursor.moveToFirst();
                return cursor.getLong(0);
            } else {
                return 0L;
            }
        }
    }

    /**
     * Removes rows with IsServerSynced = 0 whose TimeStamp is strictly below threshold: with
     * threshold 1000 a row at 999 is deleted, one at 1000 stays, and synced rows are always kept.
     */
    public void deleteOutdatedServerSynced(long threshold) {
        long deleteTargetRowCount = getWritableDatabase().delete(
                ActionHistoryEntry.TABLE_NAME,
                ActionHistoryEntry.COLUMN_NAME_IS_SERVER_SYNCED + " = 0 AND " +
                        ActionHistoryEntry.COLUMN_NAME_TIMESTAMP + " < " + threshold,
                null
        );
        AbxLog.d("deleteOutdatedPushData: Deleted row count = " + deleteTargetRowCount, true);
    }

    public void insertActionHistory(
            String historyId, String actionType, String contents,
            long timeStamp, String campaignId, int campaignRevisionNo,
            String stepId, String cycleTime, String actionGroup,
            boolean isServerSynced, boolean isRead
    ) throws Exception {
        // The two booleans go in through ContentValues and are stored as 1 or 0, matching the == 1
        // checks in the readers.
        SQLiteDatabase writableDB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ActionHistoryEntry.COLUMN_NAME_HISTORY_ID, historyId);
        values.put(ActionHistoryEntry.COLUMN_NAME_ACTION_TYPE, actionType);
        values.put(ActionHistoryEntry.COLUMN_NAME_CONTENTS, contents);
        values.put(ActionHistoryEntry.COLUMN_NAME_TIMESTAMP, timeStamp);
        values.put(ActionHistoryEntry.COLUMN_NAME_CAMPAIGN_ID, campaignId);
        values.put(ActionHistoryEntry.COLUMN_NAME_CAMPAIGN_REVISION_NO, campaignRevisionNo);
        values.put(ActionHistoryEntry.COLUMN_NAME_STEP_ID, stepId);
        values.put(ActionHistoryEntry.COLUMN_NAME_CYCLE_TIME, cycleTime);
        values.put(ActionHistoryEntry.COLUMN_NAME_ACTION_GROUP, actionGroup);
        values.put(ActionHistoryEntry.COLUMN_NAME_IS_SERVER_SYNCED, isServerSynced);
        values.put(ActionHistoryEntry.COLUMN_NAME_IS_READ, isRead);

        // CONFLICT_REPLACE deletes any existing row with the same HistoryId and inserts this one,
        // so saving an id again overwrites every column.
        long newRowId = writableDB.insertWithOnConflict(ActionHistoryEntry.TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // -1 means the insert failed; it is turned into an exception so that callers such as
        // saveActionHistories can register the failure.
        if (newRowId != -1) {
            AbxLog.d("Insert Success, newRowId in ActionHistoryTable : " + newRowId, true);
        } else {
            AbxLog.d("Insert to ActionHistoryTable fail", true);
            throw new Exception("Insert to ActionHistoryTable fail");
        }
    }

}
