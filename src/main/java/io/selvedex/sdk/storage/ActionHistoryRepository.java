/*
 * Exposes the action-history table through calls that report failure as a Result value instead of
 * throwing. It builds its own ActionHistoryDbHelper, deletes rows through that helper's database
 * using the shared table and column names, and bulk-saves server JSON through insertActionHistory.
 * Every row it saves is flagged as synced, so clearSyncedActionHistory later removes those rows.
 */
package io.selvedex.sdk.storage;

import android.content.Context;

import java.util.Optional;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.domain.model.ActionHistoryError;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.Success;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionHistoryRepository {
    public Context context;
    public ActionHistoryDbHelper historyDb;

    /**
     * Creating the helper does not open the file; the first getWritableDatabase call does.
     */
    public ActionHistoryRepository(Context context, DataRegistry dispatcher) {
        this.context = context;
        historyDb = new ActionHistoryDbHelper(context);
    }

    public Result<Empty> clearSyncedActionHistory() {
        try {
            // Removes only rows with IsServerSynced = 1, which covers every row saved by
            // saveActionHistories.
            long deleteTargetRowCount = historyDb.getWritableDatabase().delete(ActionHistoryDbHelper.ActionHistoryEntry.TABLE_NAME,
                    ActionHistoryDbHelper.ActionHistoryEntry.COLUMN_NAME_IS_SERVER_SYNCED + " = 1",
                    null
            );
            AbxLog.d("clearSyncedActionHistoryInLocalDB: Deleted row count = " + deleteTargetRowCount, true);
            return Success.empty();
        } catch (Exception e) {
            return ActionHistoryError.SQLITE_QUERY_ERROR.getError();
        }
    }

    /**
     * Deletes every row. Any exception is returned as SQLITE_QUERY_ERROR rather than thrown.
     */
    public Result<Empty> deleteAll() {
        try {
            // The where clause "1" is true for every row.
            long deleteTargetRowCount = historyDb.getWritableDatabase().delete(ActionHistoryDbHelper.ActionHistoryEntry.TABLE_NAME, "1", null);
            AbxLog.d("deleteAllActionHistoryInLocalDB: Deleted row count = " + deleteTargetRowCount, true);
            return Success.empty();
        } catch (Exception e) {
            return ActionHistoryError.SQLITE_QUERY_ERROR.getError();
        }
    }

    public Result<Empty> saveActionHistories(JSONArray actionHistories) {
        Result<Empty> result = Success.empty();
        // Each element is inserted on its own: a failure sets the error result but the loop goes
        // on, and rows already inserted stay; an empty array returns success.
        for (int i = 0; i < actionHistories.length(); i++) {
            try {
                JSONObject actionHistory = actionHistories.getJSONObject(i);
                // Missing fields fall back through the opt getters: absent strings become "",
                // numbers 0 and is_read false, while contents is stored as its JSON text, or ""
                // when it is not an object.
                historyDb.insertActionHistory(
                        actionHistory.optString("id"),
                        actionHistory.optString("type"),
                        Optional.ofNullable(actionHistory.optJSONObject("contents"))
                                .map(JSONObject::toString)
                                .orElseGet(() -> ""),
                        actionHistory.optLong("timestamp"),
                        actionHistory.optString("campaign_id"),
                        actionHistory.optInt("campaign_revision_no"),
                        actionHistory.optString("step_id"),
                        actionHistory.optString("cycle_time"),
                        actionHistory.optString("action_group"),
                        true,
                        actionHistory.optBoolean("is_read")
                );
            } catch (Exception e) {
                result = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
            }
        }
        return result;
    }
}
